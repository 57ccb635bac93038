// Stand-in for AdColony's in-app browser activity: shows nothing.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColonyBrowser extends Activity {
}
