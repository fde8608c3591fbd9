/*
 * Stateless encoder that hands a String value to an EncoderContext; the single INSTANCE can be
 * shared by all callers.
 */
package unnamed;

import java.io.IOException;

/** {@link TypedEncoder} for {@link String} */
public final class StringEncoder implements TypedEncoder {

    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Both casts require the expected types, and any other type throws ClassCastException; a
        // null value passes the cast unchanged.
        String str = (String) value;
        EncoderContext valueEncoderContext = (EncoderContext) context;
        valueEncoderContext.add(str);
    }
}
