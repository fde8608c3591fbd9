package unnamed;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.common.util.PlatformVersion;

import java.lang.ref.WeakReference;

/**
 * Listener used by the games client to catch changes of an Android view's window and window token.
 */
public final class PopupWindowListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

  public WeakReference<View> viewRef;
  /**
   * Set when notifyBinder finds no window token, so the next updateWindowInfo sends the window
   * info again.
   */
  public boolean sendPending = false;
  public com.google.android.gms.games.internal.e gamesClient;
  public WindowInfo binderHelper;

  /**
   * Creates a {@link PopupWindowListener}.
   *
   * @param client the games client that owns the listener
   * @param binderHelperId the ID given to {@link WindowInfo}.
   */
  public PopupWindowListener(com.google.android.gms.games.internal.e client, int binderHelperId) {
    this.gamesClient = client;
    this.binderHelper = new WindowInfo(binderHelperId);
  }


  /**
   * Returns the extras that describe the current window
   *
   * @return the window information as a Bundle.
   */
  public final Bundle getExtras() {
    return binderHelper.toBundle();
  }

  /**
   * Returns the current window token (may be null)
   *
   * @return the current window token
   */
  public final IBinder getWindowToken() {
    return (IBinder) binderHelper.windowToken;
  }

  /**
   * Updates the window information used to overlay popups
   *
   * @param view the view to take the window information from
   */
  @TargetApi(17)
  public final void updateWindowInfo(View view) {
    // Stays -1 below API 17 or when the view has no display.
    int displayId = -1;
    // Display.getDisplayId() is available from API JB MR1.
    if (PlatformVersion.isAtLeastJellyBeanMR1()) {
      Display display = view.getDisplay();
      if (display != null) {
        displayId = display.getDisplayId();
      }
    }
    IBinder windowToken = view.getWindowToken();

    // Find this view's coordinates relative to its window.
    int[] array = new int[2];
    view.getLocationInWindow(array);
    int width = view.getWidth();
    int height = view.getHeight();
    int locationX = array[0];
    int locationY = array[1];

    // A view at (10, 20) that is 100x50 gives left 10, top 20, right 110 and bottom 70.
    binderHelper.displayId = displayId;
    binderHelper.windowToken = windowToken;
    binderHelper.left = locationX;
    binderHelper.top = locationY;
    binderHelper.right = width + locationX;
    binderHelper.bottom = height + locationY;
    // Only sends when a previous attempt lacked a token; otherwise this just records the window
    // info.
    if (sendPending) {
      notifyBinder();
    }
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
    updateWindowInfo(view);
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    // Unregisters itself, so a later reattach of the same view is no longer reported here.
    gamesClient.j();
    view.removeOnAttachStateChangeListener(this);
  }

  @Override
  public final void onGlobalLayout() {
    // Every global layout reads the window information again.
    if (viewRef == null) {
      return;
    }
    View view = viewRef.get();
    if (view == null) {
      return;
    }
    updateWindowInfo(view);
  }

  /**
   * Hands the current window information to the games service; without a window token it waits for the next update
   */
  public final void notifyBinder() {
    IBinder token = getWindowToken();
    if (token != null) {
      // Publish the window information
      Bundle extras = getExtras();
      if (gamesClient.isConnected()) {
        try {
          ((com.google.android.gms.games.internal.b) gamesClient.getService()).P1(token, extras);
        } catch (RemoteException e) {
          // Remote failures are passed to e.d and are not rethrown.
          com.google.android.gms.games.internal.e.d(e);
        }
      }
      // When a token exists the pending flag is cleared even if the client is disconnected, so
      // nothing is resent.
      sendPending = false;
    } else {
      sendPending = true;
    }
  }
}
