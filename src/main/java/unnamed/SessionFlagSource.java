package unnamed;

/** The measurement client's session flags. */
public interface SessionFlagSource {
    boolean isAvailable();

    boolean shouldCheckOnResetAndEnable();
}
