package unnamed;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.ScheduledExecutorService;

/** A scheduler paired with the clock that times it. */
public final class ClockedScheduler {
    public final ScheduledExecutorService scheduler;
    public final Clock clock;

    public ClockedScheduler(ScheduledExecutorService scheduler, Clock clock) {
        this.scheduler = scheduler;
        this.clock = clock;
    }
}
