/*
 * Factory that builds a new ClockedScheduler on each get() call. It takes a scheduler and a clock
 * from its two providers.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.ScheduledExecutorService;

/** Creates a {@link ClockedScheduler} from a provided scheduler and clock. */
public final class ServiceProvider implements ObjectFactory<ClockedScheduler> {
  public final ObjectProvider<ScheduledExecutorService> schedulerProvider;
  public final ObjectProvider<Clock> clockProvider;

  public ServiceProvider(ObjectProvider<ScheduledExecutorService> schedulerProvider, ObjectProvider<Clock> clockProvider) {
    this.schedulerProvider = schedulerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public final ClockedScheduler get() {
    // Both providers are queried on every call, the scheduler before the clock, so each result
    // holds whatever they supply at that moment.
    return new ClockedScheduler(schedulerProvider.get(), clockProvider.get());
  }
}
