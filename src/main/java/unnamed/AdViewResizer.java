/*
 * Resizes an ad container once, just before the ad view is next drawn. The listener must be
 * registered on the ad view's own ViewTreeObserver, because that is where it removes itself. It
 * then makes the container's height equal to its parent's width.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

/** Resizes the height of the ad container. */
public class AdViewResizer implements ViewTreeObserver.OnPreDrawListener {

	public final MaxNativeAdView adView;
	public final ViewGroup container;

	public AdViewResizer(MaxNativeAdView adView, ViewGroup container) {
		this.adView = adView;
		this.container = container;
	}

	/**
	 * Sets the ad container's height to its parent view's width
	 */
	@Override
	public boolean onPreDraw() {
		// Unregistering first makes the resize run only once; the setLayoutParams call below
		// starts a new layout and pre-draw pass that would otherwise call this method again.
		adView.getViewTreeObserver().removeOnPreDrawListener(this);

		// The cast requires the container to sit inside a LinearLayout; with any other parent's
		// LayoutParams it throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
		View parentView = (View) container.getParent();
		// For example, a parent 1080 px wide gives a container 1080 px high, which makes it
		// square.
		layoutParams.height = parentView.getWidth();
		container.setLayoutParams(layoutParams);

		// Returning true lets the current drawing pass go ahead.
		return true;
	}
}
