/*
 * When owner.d.j is true, runs one call chain on h.d().q() and then clears owner.c; otherwise it
 * does nothing.
 */
package unnamed;

public class SessionCleanupTask implements Runnable {
    public final com.adcolony.sdk.i0 owner;

    @Override
    public void run() {
        if (owner.d.j) {
            com.adcolony.sdk.h.d().q().j();
            owner.c = null;
        }
    }

    public SessionCleanupTask(com.adcolony.sdk.i0 owner) {
        this.owner = owner;
    }
}
