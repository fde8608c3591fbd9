package unnamed;

import java.util.HashMap;
import java.util.Set;

/** The listening list, each key with its set of names, attached to a session. */
public final class KeyListListener {
    public final AdSessionInfo sessionInfo;
    public final HashMap<String, Set<String>> keyLists;

    public KeyListListener(AdSessionInfo sessionInfo, HashMap<String, Set<String>> keyLists) {
        this.sessionInfo = sessionInfo;
        this.keyLists = keyLists;
    }
}
