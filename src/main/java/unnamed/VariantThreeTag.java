package unnamed;

/** A typed null that picks a PrefsSignalTask constructor. */
public final class VariantThreeTag {
}
