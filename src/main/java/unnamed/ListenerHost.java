package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

/** Hosts a listener: messages that carry its id reach it, by kind, on its executor. */
public class ListenerHost {
    public final Executor executor;
    public final String id;
    public final IntConsumer listener;

    public ListenerHost(Executor executor, String id, IntConsumer listener) {
        this.executor = executor;
        this.id = id;
        this.listener = listener;
    }

    /** Accepts a message whose "id" parameter is the host's id. */
    public static boolean shouldHandle(ListenerHost host, Map map) {
        return map != null && host.id.equals(map.get("id"));
    }
}
