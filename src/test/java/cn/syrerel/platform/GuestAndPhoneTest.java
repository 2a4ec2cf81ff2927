/*
 * Tests guest login, which is refused until setGuestLogin(true). The saved guest password must be
 * reused, with or without external storage, and registration by phone must work with the SMS code.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class GuestAndPhoneTest extends PlatformTestBase {

    @Test
    public void guestLoginWhenAllowedSavesThePasswordAndReusesTheGuest() {
        init();
        assertFalse(platform.guestLogin());
        platform.setGuestLogin(true);
        assertTrue(platform.guestLogin());
        assertEquals(1, await("login", 1).result);
        UserInfo guest = platform.getUserInfo();
        assertTrue(guest.isGuestAccount());
        // The first guest login sends no password. The next one sends the password saved after the
        // first, and gets back the same user id.
        assertNull(server.lastRequest("6").get("password"));
        String password = platform.getSavedGuestPassword();
        assertNotNull(password);
        assertTrue(platform.guestLogin());
        assertEquals(1, await("login", 1).result);
        assertEquals(password, server.lastRequest("6").get("password"));
        assertEquals(guest.getUserID(), platform.getUserInfo().getUserID());
    }

    @Test
    public void guestPasswordIsKeptWithoutExternalStorage() throws Exception {
        // With external storage unmounted, the guest password must still survive a restart so that
        // the same guest id comes back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        init();
        platform.setGuestLogin(true);
        assertTrue(platform.guestLogin());
        assertEquals(1, await("login", 1).result);
        int guestId = platform.getUserInfo().getUserID();
        newPlatform();
        init();
        platform.setGuestLogin(true);
        assertTrue(platform.guestLogin());
        assertEquals(1, await("login", 1).result);
        assertEquals(guestId, platform.getUserInfo().getUserID());
    }

    @Test
    public void phoneRegistrationWithTheSmsCodeLogsTheNewAccountIn() {
        init();
        String phone = "13800000001";
        // Command 6 has the server record an SMS code for this phone.
        platform.submitCommand(6, map("phone", phone));
        assertEquals(1, await("command", 6).result);
        String code = server.smsCode(phone);
        // Appending a digit makes the code wrong, which must fail with result 2 and its error
        // text.
        platform.phoneReg(phone, code + "0", "pw");
        Result wrong = await("login", 1);
        assertEquals(2, wrong.result);
        assertEquals("验证码错误", wrong.text);
        platform.phoneReg(phone, code, "pw");
        assertEquals(1, await("login", 1).result);
        // The new account's user name is the phone number.
        assertEquals(phone, platform.getUserInfo().getUserName());
    }
}
