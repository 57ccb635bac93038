// Stand-in for AdColony's native video ad view (only the fields the game uses): plays nothing.
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

public class AdColonyNativeAdView extends FrameLayout {
	/** Owning activity. */
	public Activity a;
	/** Paused, finished, ended, muted, muted by user. */
	public boolean r, m, n, j, o;
	/** Video player. */
	public MediaPlayer L;
	/** Overlay shown over a paused video. */
	public Overlay B;
	/** The ad shown. */
	public AdColonyAd w;
	/** Current state, compared with z.a. */
	public int D;
	public final States z = new States();

	public AdColonyNativeAdView(Context context) {
		super(context);
	}

	public void setMuted(boolean muted) {
		j = muted;
	}

	public static class States {
		public int a;
	}

	public static class Overlay extends View {
		public boolean a;

		public Overlay(Context context) {
			super(context);
		}
	}
}
