// Stand-in for AdColony's fullscreen video activity: shows nothing.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColonyFullscreen extends Activity {
}
