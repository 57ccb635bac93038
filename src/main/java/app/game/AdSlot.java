package app.game;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Banner configuration: the market url (package) of the ad-free version, the banner factories and
 * the container placements the banner may use (index 0 is the default).
 */
public final class AdSlot {
	public final String url;
	public final AdmobBannerFactory factory;
	public final AdmobBannerFactory kidsFactory;
	public final boolean kidsMode;
	public int delayIndex;
	public final List<ViewGroup.LayoutParams> layoutParams = Lists.newArrayList();

	public AdSlot(String url, AdmobBannerFactory factory, AdmobBannerFactory kidsFactory, boolean kidsMode) {
		this.url = url;
		this.factory = factory;
		this.kidsFactory = kidsFactory;
		this.kidsMode = kidsMode;
	}

	/** The factory for the current mode. */
	public final AdmobBannerFactory getFactory() {
		// kidsMode is fixed at construction, so the factory choice never changes.
		return kidsMode ? kidsFactory : factory;
	}

	/** Adds a placement at the bottom centre of the parent. */
	public final void addBottomCenterRule() {
		// Wrap-content keeps the banner at its own size.
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Placements are appended, so the first call sets the default at index 0.
		layoutParams.add(params);
	}
}
