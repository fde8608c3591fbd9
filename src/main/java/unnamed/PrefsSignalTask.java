/*
 * Captures a factory and a variant number, then builds PrefsSignals from them when called.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Produces the preference signals of its factory; each constructor stands for one variant, 0 to 3. */
public final class PrefsSignalTask implements Callable<PrefsSignals> {
    public final PrefsBundleFactory factory;
    public final int variant;

    public PrefsSignalTask(PrefsBundleFactory factory) {
        this(factory, 0);
    }

    /**
     * The tag only selects this overload; its value is never read, so null works as well.
     */
    public PrefsSignalTask(PrefsBundleFactory factory, VariantOneTag tag) {
        this(factory, 1);
    }

    public PrefsSignalTask(PrefsBundleFactory factory, VariantTwoTag tag) {
        this(factory, 2);
    }

    public PrefsSignalTask(PrefsBundleFactory factory, VariantThreeTag tag) {
        this(factory, 3);
    }

    /**
     * Every public constructor ends here, fixing the variant, so one task always yields the same
     * variant.
     */
    private PrefsSignalTask(PrefsBundleFactory factory, int variant) {
        this.factory = factory;
        this.variant = variant;
    }

    @Override
    public PrefsSignals call() {
        // Reads factory.context when called, not when the task is built.
        return new PrefsSignals(variant, factory.context);
    }
}
