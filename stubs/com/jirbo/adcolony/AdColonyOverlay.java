// Stand-in for AdColony's overlay video activity: shows nothing; E is its root layout.
package com.jirbo.adcolony;

import android.app.Activity;
import android.view.ViewGroup;

public class AdColonyOverlay extends Activity {
	public ViewGroup E;
}
