package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

/** 重新调整广告容器的高度. */
public class AdViewResizer implements ViewTreeObserver.OnPreDrawListener {

	public final MaxNativeAdView adView;
	public final ViewGroup container;

	public AdViewResizer(MaxNativeAdView adView, ViewGroup container) {
		this.adView = adView;
		this.container = container;
	}

	/**
	 * 将广告容器的高度设为其父视图的宽度
	 */
	@Override
	public boolean onPreDraw() {
		// Removes itself first so the resize happens only once, on the next draw pass.
		adView.getViewTreeObserver().removeOnPreDrawListener(this);

		// The container must be inside a LinearLayout; a parent 1080 px wide makes the container
		// 1080 px tall.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
		View parentView = (View) container.getParent();
		layoutParams.height = parentView.getWidth();
		container.setLayoutParams(layoutParams);

		// Returning true lets the current frame draw.
		return true;
	}
}
