package unnamed;

import com.adcolony.sdk.f;
import com.adcolony.sdk.g;

/**
 * Listener for AdColony ads: a request hears whether it was filled, and a filled ad reports its
 * events here. Only onRequestFilled must be implemented; the other events are ignored unless
 * overridden.
 */
public abstract class AdColonyAdListener {

    public abstract void onRequestFilled(f ad);

    public void onRequestNotFilled(g zone) {
    }

    public void onOpened(f ad) {
    }

    public void onClicked(f ad) {
    }

    public void onLeftApplication(f ad) {
    }

    public void onExpiring(f ad) {
    }

    public void onClosed(f ad) {
    }
}
