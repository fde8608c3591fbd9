/*
 * Checks that JsonReaderAdapter turns JSON text into LinkedHashMaps, lists and boxed scalars,
 * keeping key order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonReaderAdapterTest
{
     @Test
     public void readGivesTheValueAsMapsListsAndScalars() throws Exception
     {
          Object value = JsonReaderAdapter.instance.read(new JsonReader(new StringReader(
               "{\"b\":[1,2.5,\"x\",true,null,{}],\"a\":9007199254740993}")));
          Map<String, Object> expected = new LinkedHashMap<>();
          expected.put("b", Arrays.asList(1L, 2.5, "x", true, null, new LinkedHashMap<>()));
          expected.put("a", 9007199254740993L);
          assertEquals(expected, value);
          assertEquals("[b, a]", ((Map<?, ?>) value).keySet().toString());
     }
}
