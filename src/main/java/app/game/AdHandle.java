/*
 * Contract for one ad source that AdViewHandlerImpl shows, hides, sizes and queries for readiness,
 * failure and reload timing.
 */
package app.game;

import android.view.View;

public interface AdHandle {
	void setOnClickListener(View.OnClickListener listener);

	void setAdListener(AdGroupListener listener);

	void show(String location);

	void hide();

	int getWidth();

	int getHeight();

	boolean isReady();

	boolean hasLoadFailed();

	boolean hasError();
	
	boolean needsReload();
	
	void refreshIfStale();
}
