package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A request for the user's consent to an action; errors go to its listener as "onError". */
public class ConsentRequest {
    public final MessageListener<Object> listener;
    public final String action;

    public ConsentRequest(MessageListener<Object> listener, String action) {
        this.listener = listener;
        this.action = action;
    }

    public void reportError(String message) {
        Map<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("action", action);
        listener.onMessage("onError", params);
    }
}
