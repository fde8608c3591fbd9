// Stand-in for Tapjoy's TJPlacement: a named placement whose content comes from the stock, shown once, and the viewer's
// actions on it.
package com.tapjoy;

public class TJPlacement
{
     private final String name;
     private final TJPlacementListener listener;
     private TJPlacementVideoListener videoListener;
     private Integer content;
     private boolean ready;

     TJPlacement(String name, TJPlacementListener listener)
     {
          this.name = name;
          this.listener = listener;
     }

     public void setVideoListener(TJPlacementVideoListener listener)
     {
          videoListener = listener;
     }

     /**
      * Asks for content; the listener hears on the main thread whether there is some, and when it is ready.
      */
     public void requestContent()
     {
          Tapjoy.post(() -> {
               if (!Tapjoy.isConnected())
               {
                    listener.onRequestFailure(this, new TJError(0, "Not connected"));
                    return;
               }
               content = Tapjoy.take(name);
               ready = false;
               listener.onRequestSuccess(this);
               if (content != null)
               {
                    ready = true;
                    listener.onContentReady(this);
               }
          });
     }

     public boolean isContentAvailable()
     {
          return content != null;
     }

     public boolean isContentReady()
     {
          return ready;
     }

     /**
      * Shows ready content, once.
      */
     public void showContent()
     {
          if (!ready)
               return;
          ready = false;
          Tapjoy.onScreen = this;
          listener.onContentShow(this);
          if (videoListener != null)
               videoListener.onVideoStart(this);
     }

     /**
      * The viewer watches the video to its end and earns its reward.
      */
     public void watch()
     {
          if (content != null && content > 0)
               Tapjoy.earn(content);
          if (videoListener != null)
               videoListener.onVideoComplete(this);
     }

     /**
      * The viewer clicks the content on screen.
      */
     public void click()
     {
          listener.onClick(this);
     }

     /**
      * The viewer closes the content.
      */
     public void dismiss()
     {
          if (Tapjoy.onScreen == this)
               Tapjoy.onScreen = null;
          content = null;
          listener.onContentDismiss(this);
     }
}
