package unnamed;

/** Writes its values into the Bundle it is given. */
public interface BundleConsumer {
    void accept(Object bundle);
}
