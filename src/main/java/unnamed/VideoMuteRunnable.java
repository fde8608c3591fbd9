/*
 * Calls the view's q method with the value of videoMuted at the moment run executes, not when the
 * runnable was built.
 */
package unnamed;

public class VideoMuteRunnable implements Runnable {

    public VideoMuteRunnable(com.applovin.impl.adview.h view) {
        videoView = view;
    }

    
    @Override
    public void run() {
        videoView.q( videoView.videoMuted );
    }

    public final com.applovin.impl.adview.h videoView;
}
