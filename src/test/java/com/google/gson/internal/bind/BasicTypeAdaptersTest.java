/*
 * Checks the BasicTypeAdapters adapters through a Gson built with six of its factories. It covers
 * Locale, UUID and BitSet round trips, enum names taken from SerializedName and its alternates,
 * refusal of Class values in both directions, and AtomicIntegerArray reading and writing.
 */
package com.google.gson.internal.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.BitSet;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

public class BasicTypeAdaptersTest {

    /**
     * LOW is written as low and read from low, l or weak. HIGH has no annotation, so its constant
     * name serves in both directions.
     */
    enum Level {
        @SerializedName(value = "low", alternate = {"l", "weak"}) LOW,
        HIGH
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(BasicTypeAdapters.ENUM_FACTORY)
            .registerTypeAdapterFactory(BasicTypeAdapters.CLASS_FACTORY)
            .registerTypeAdapterFactory(BasicTypeAdapters.ATOMIC_INTEGER_ARRAY_FACTORY)
            .registerTypeAdapterFactory(BasicTypeAdapters.LOCALE_FACTORY)
            .registerTypeAdapterFactory(BasicTypeAdapters.UUID_FACTORY)
            .registerTypeAdapterFactory(BasicTypeAdapters.BIT_SET_FACTORY).create();

    @Test
    public void registeredFactoriesReadAndWriteTheirTypes() {
        // assertSame shows that Gson hands back the registered LOCALE adapter itself.
        assertSame(BasicTypeAdapters.LOCALE, gson.getAdapter(Locale.class));
        assertEquals("\"zh_CN\"", gson.toJson(Locale.CHINA));
        assertEquals(Locale.CHINA, gson.fromJson("\"zh_CN\"", Locale.class));
        UUID id = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
        assertEquals(id, gson.fromJson(gson.toJson(id), UUID.class));
        // The long 5 is binary 101, so bits 0 and 2 are set; Gson lists the bits from index 0,
        // giving [1,0,1].
        BitSet bits = BitSet.valueOf(new long[] {5});
        assertEquals("[1,0,1]", gson.toJson(bits));
        assertEquals(bits, gson.fromJson("[1,0,1]", BitSet.class));
    }

    @Test
    public void enumNamesFollowSerializedNameAndItsAlternates() {
        assertEquals("\"low\"", gson.toJson(Level.LOW));
        assertEquals("\"HIGH\"", gson.toJson(Level.HIGH));
        assertEquals(Level.LOW, gson.fromJson("\"low\"", Level.class));
        assertEquals(Level.LOW, gson.fromJson("\"weak\"", Level.class));
        assertEquals(Level.HIGH, gson.fromJson("\"HIGH\"", Level.class));
        // Once SerializedName renames LOW, the constant name is no longer a key, so reading it
        // yields null.
        assertNull(gson.fromJson("\"LOW\"", Level.class));
        assertNull(gson.fromJson("null", Level.class));
    }

    @Test
    public void classIsRefusedBothWays() {
        // A null Class passes and is written as the JSON null token.
        assertEquals("null", gson.toJson(null, Class.class));
        try {
            gson.toJson(String.class);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            gson.fromJson("\"java.lang.String\"", Class.class);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void atomicIntegerArrayRoundTrips() {
        AtomicIntegerArray array = gson.fromJson("[3,1,2]", AtomicIntegerArray.class);
        // AtomicIntegerArray.toString puts a space after each comma, while Gson writes no spaces.
        assertEquals("[3, 1, 2]", array.toString());
        assertEquals("[3,1,2]", gson.toJson(array));
        // An empty JSON array reads as a length-0 array, which writes back as [].
        assertEquals("[]", gson.toJson(gson.fromJson("[]", AtomicIntegerArray.class)));
    }
}
