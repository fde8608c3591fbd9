package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Child class of Webview which tracks the most recent user click.
 */
@SuppressLint("ViewConstructor")
public class TouchTrackingWebView extends WebView {
    /**
     * Raw screen coordinates of the latest touch. A fresh PointF at (0,0) means no touch since the
     * last read.
     */
    public PointF lastClickLocation = new PointF();

    public TouchTrackingWebView(Context context) {
        super(context);
    }

    /**
     * Return the last user click, and then clear out the saved data.
     *
     * @return Return the location of the most recent click.
     */
    public PointF getAndClearLastClickLocation() {
        PointF rtn = lastClickLocation;
        // The field gets a new object rather than being zeroed, so the PointF already returned to
        // the caller keeps its values.
        lastClickLocation = new PointF();
        return rtn;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event overwrites this, including moves and releases, not only taps.
        lastClickLocation = new PointF(event.getRawX(), event.getRawY());
        return super.onTouchEvent(event);
    }
}
