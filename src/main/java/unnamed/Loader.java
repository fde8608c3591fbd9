/*
 * Keeps the single-thread executor used for background loads and the LoadTask now running. Loading
 * counts as in progress exactly while currentLoadable is non-null.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manages the background loading of {@link com.google.android.gms.internal.ads.i} s.
 */
public final class Loader {

  /**
   * The two shared policies differ only in their first constructor argument, 2 here and 3 below.
   */
  public static final com.google.android.gms.internal.ads.vw RETRY_POLICY_SHORT =
      new com.google.android.gms.internal.ads.vw(2, -9223372036854775807L, 1);
  public static final com.google.android.gms.internal.ads.vw RETRY_POLICY_LONG =
      new com.google.android.gms.internal.ads.vw(3, -9223372036854775807L, 1);
  public LoadTask<? extends com.google.android.gms.internal.ads.i> currentLoadable;
 public IOException fatalError;
  public final ExecutorService executor;

  /** Creates a {@link Loader}. */
  public Loader() {
    // One worker thread means tasks submitted here run one at a time, in order.
    this.executor =
        Executors.newSingleThreadExecutor(new LoaderThreadFactory(0));
  }
	public final boolean isLoading() {
		return this.currentLoadable != null;
	}
}
