package unnamed;

import java.util.Map;

/** Receives a message and its parameters. */
public interface MessageListener<T> {
    void onMessage(T obj, Map map);
}
