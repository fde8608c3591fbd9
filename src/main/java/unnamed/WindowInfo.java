package unnamed;

import android.os.Bundle;

/** Where a view sits: its display, window token and bounds in the window. */
public final class WindowInfo {
    public final int id;
    public int displayId = -1;
    public Object windowToken;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public WindowInfo(int id) {
        this.id = id;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("displayId", displayId);
        bundle.putInt("left", left);
        bundle.putInt("top", top);
        bundle.putInt("right", right);
        bundle.putInt("bottom", bottom);
        return bundle;
    }
}
