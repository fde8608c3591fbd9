package unnamed;

import java.util.UUID;

/** Identifies this client for the life of the process. */
public final class StaticClientInfo {
    public static final StaticClientInfo instance = new StaticClientInfo();
    public final String identifier = UUID.randomUUID().toString();
}
