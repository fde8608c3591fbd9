package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * A text view of an AdColony ad. Messages address it by its view id; text holds the last text
 * that a message set.
 */
public class AdTextView extends TextView {
    public String text;

    public AdTextView(Context context) {
        super(context);
    }

    /**
     * A message is aimed at this view when its "id" is this view's id.
     */
    public boolean isTarget(com.adcolony.sdk.o message) {
        return String.valueOf(getId()).equals(message.b.p("id"));
    }
}
