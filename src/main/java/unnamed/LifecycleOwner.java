package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * 具有 {@link Lifecycle} 的类的接口
 */
public interface LifecycleOwner {
	/**
	 * Returns the Lifecycle of the provider.
	 *
	 * @return The lifecycle of the provider.
	 */
	Lifecycle getLifecycle();
}
