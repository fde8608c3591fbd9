package unnamed;

/**
 * Handles the messages that the AdColony SDK sends to a view.
 */
public interface ResponseHandler {
    void onMessage(com.adcolony.sdk.o message);
}
