package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Ignores the result of a completed media scan */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Both path and uri are ignored, including the null uri reported for a failed scan.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
