/*
 * Checks that EvpUtil round-trips text in modes 1 and 2 with different ciphertexts per mode.
 * decrypt must give null for the wrong mode, non-Base64 text, truncated text or null.
 */
package cn.syrerel.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EvpUtilTest {

    @Test
    public void roundTripsPerModeAndRejectsOtherText() {
        String plain = "pässword-123";
        String one = EvpUtil.encrypt(1, plain);
        String two = EvpUtil.encrypt(2, plain);
        assertEquals(plain, EvpUtil.decrypt(1, one));
        assertEquals(plain, EvpUtil.decrypt(2, two));
        assertNotEquals(one, two);
        assertNull(EvpUtil.decrypt(2, one));
        assertNull(EvpUtil.decrypt(1, "not base64!"));
        assertNull(EvpUtil.decrypt(1, one.substring(4)));
        assertNull(EvpUtil.decrypt(2, null));
    }
}
