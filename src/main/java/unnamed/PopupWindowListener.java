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
 * 游戏客户端使用的监听器，以捕获Android视图窗口和窗口令牌发生变化的事件。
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
   * 初始化一个 {@link PopupWindowListener}.
   *
   * @param client 拥有监听器的游戏客户端
   * @param binderHelperId 传给 {@link WindowInfo} 的 ID.
   */
  public PopupWindowListener(com.google.android.gms.games.internal.e client, int binderHelperId) {
    this.gamesClient = client;
    this.binderHelper = new WindowInfo(binderHelperId);
  }


  /**
   * 返回描述当前窗口信息的额外数据
   *
   * @return 窗口信息的 Bundle。
   */
  public final Bundle getExtras() {
    return binderHelper.toBundle();
  }

  /**
   * 返回当前窗口令牌（可能为null）
   *
   * @return 当前窗口令牌
   */
  public final IBinder getWindowToken() {
    return (IBinder) binderHelper.windowToken;
  }

  /**
   * 更新用于重叠弹出窗口的相关窗口信息
   *
   * @param view 更新窗口信息来自
   */
  @TargetApi(17)
  public final void updateWindowInfo(View view) {
    // Stays -1 below API 17 or when the view has no display.
    int displayId = -1;
    // Display.getDisplayId() 自API JB MR1起可用.
    if (PlatformVersion.isAtLeastJellyBeanMR1()) {
      Display display = view.getDisplay();
      if (display != null) {
        displayId = display.getDisplayId();
      }
    }
    IBinder windowToken = view.getWindowToken();

    // 查找此视图的坐标，相对于视图的窗口。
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
    // 每次全局布局都重新读取窗口信息。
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
   * 将当前窗口信息传给游戏服务；没有窗口令牌时留待下次更新
   */
  public final void notifyBinder() {
    IBinder token = getWindowToken();
    if (token != null) {
      // 公布窗口信息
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
