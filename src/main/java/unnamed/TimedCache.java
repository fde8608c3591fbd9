package unnamed;

import com.google.android.gms.common.util.Clock;

/** Keeps a value for timeoutMillis of its clock. */
public final class TimedCache<T> {
    public final T source;
    public final Long timeoutMillis;
    public final Clock clock;

    public TimedCache(T source, Long timeoutMillis, Clock clock) {
        this.source = source;
        this.timeoutMillis = timeoutMillis;
        this.clock = clock;
    }
}
