/*
 * Checks that ZegoSignKeys.parseSignKey turns a comma-separated list of hex values into a byte
 * array and throws NumberFormatException unless exactly 32 values are given.
 */
package com.brarano.app.logic.videogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZegoSignKeysTest {
    @Test
    public void parseSignKeyTakesExactly32HexValues() {
        StringBuilder key = new StringBuilder("ff");
        // Builds "ff, 1, 2, … 1f": 32 entries with a space after each comma, so the parser must
        // accept the spaces.
        for (int i = 1; i < 32; i++) key.append(", ").append(Integer.toHexString(i));
        byte[] bytes = ZegoSignKeys.parseSignKey(key.toString());
        assertEquals(32, bytes.length);
        // 0xff exceeds the signed byte range, so the parser has to narrow it to (byte) 0xff, which
        // is -1.
        assertEquals((byte) 0xff, bytes[0]);
        assertEquals(0x1f, bytes[31]);

        // Cutting at the last comma leaves 31 values and appending ",0" makes 33. Both must throw.
        String shorter = key.substring(0, key.lastIndexOf(","));
        assertThrows(NumberFormatException.class, () -> ZegoSignKeys.parseSignKey(shorter));
        assertThrows(NumberFormatException.class, () -> ZegoSignKeys.parseSignKey(key + ",0"));
    }
}
