/*
 * Adapter whose read delegates to JsonValues.readValue and returns the value it builds from the
 * reader; a shared instance sits in a static field.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public final class JsonReaderAdapter implements JsonValues.Serializer, JsonAdapter {
    public static final JsonReaderAdapter instance = new JsonReaderAdapter(1);

    public JsonReaderAdapter(int variant) {
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonValues.readValue(jsonReader);
    }

    @Override
    public void write(JsonOutput jsonOutput) {
    }
}
