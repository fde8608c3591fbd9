package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonValues
{
    /**
     * Reads a value from a JsonReader.
     */
    public interface Serializer
    {
        Object read(JsonReader jsonReader) throws IOException;
    }

    /**
     * Reads the next value: an object as a Map in the order of its names, an array as a List, a whole number that
     * fits as a Long and any other number as a Double, and a string, a boolean or null as itself.
     */
    public static Object readValue(JsonReader reader) throws IOException
    {
        switch (reader.peek())
        {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext())
                {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext())
                {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case NUMBER:
                String number = reader.nextString();
                try
                {
                    return Long.parseLong(number);
                }
                catch (NumberFormatException ex)
                {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
