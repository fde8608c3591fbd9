package unnamed;

import android.os.IBinder;

/** Base of the creators that are looked up by class name and reached through a binder. */
public abstract class RemoteCreatorBase {
    public final String className;

    public RemoteCreatorBase(String className) {
        this.className = className;
    }

    public abstract Object getRemoteCreator(IBinder iBinder);
}
