package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects the values that encoders add to it, in order. */
public class EncoderContext {
    public final List<Object> values = new ArrayList<>();

    public EncoderContext add(String value) {
        values.add(value);
        return this;
    }
}
