package unnamed;

/**
 * Applies "text" messages to a text view.
 */
public class TextMessageListener implements ResponseHandler {

    public final AdTextView textView;

    /**
     * Constructs a new TextMessageListener
     *
     * @param textView the view the text is applied to
     */
    public TextMessageListener(final AdTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onMessage(final com.adcolony.sdk.o message) {
        // Messages not aimed at this view are dropped.
        if (!textView.isTarget(message)) {
            return;
        }

        final String text = message.b.p("text");
        // The text field is assigned before setText runs, so the field and the view get the same
        // value.
        textView.setText(textView.text = text);
    }
}
