package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Creates the flags kept under one URI and registers each by name. */
public final class FlagFactory {
    /** Every flag created, by name. */
    public static final Map<String, FlagValue<?>> registered = new ConcurrentHashMap<>();
    public final Uri uri;

    public FlagFactory(Uri uri) {
        this.uri = uri;
    }

    public <T> FlagValue<T> createFlag(String name, T defaultValue) {
        FlagValue<T> flag = new FlagValue<>(name, defaultValue);
        registered.put(name, flag);
        return flag;
    }
}
