/*
 * Message listener that asks its host whether to handle each incoming message. When the host
 * accepts it, the listener schedules a DispatchRunnable on the host's executor; kind chooses which
 * DispatchRunnable constructor is used.
 */
package unnamed;

import java.util.Map;

/** Runs {@link DispatchRunnable} on the host's executor when the host accepts a message. */
public final class CallbackDispatcher implements MessageListener<Object> {

  public final int kind;
  public final ListenerHost host;

  public CallbackDispatcher(ListenerHost host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final void onMessage(Object obj, Map map) {
    // The message object is never read; only the map is passed to ListenerHost.shouldHandle.
    switch (kind) {

      case 0:
      if (ListenerHost.shouldHandle(host, map)) {
      host.executor.execute(new DispatchRunnable(this));
      }
        return;


      // Any kind other than 0 lands here, so kind 1 and kind 5 behave the same.
      default:
      if (ListenerHost.shouldHandle(host, map)) {
      host.executor.execute(new DispatchRunnable(this, null));
      }
        return;
    }
  }
}
