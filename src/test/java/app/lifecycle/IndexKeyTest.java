/*
 * Checks that IndexKey has value equality: equal ints give equal keys and hash codes, so a fresh
 * key finds a HashMap entry, while a different int or a boxed Integer does not match.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class IndexKeyTest {
    @Test
    public void keysOfTheSameValueFindEachOthersEntry() {
        Map<IndexKey, String> map = new HashMap<>();
        map.put(new IndexKey(7), "seven");

        assertEquals("seven", map.get(new IndexKey(7)));
        assertEquals(new IndexKey(7).hashCode(), new IndexKey(7).hashCode());
        assertNotEquals(new IndexKey(7), new IndexKey(8));
        assertNotEquals(new IndexKey(7), Integer.valueOf(7));
    }
}
