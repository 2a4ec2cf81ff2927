/*
 * Tests account login against the local test server. Every login variant must report to the login
 * listener, and the saved list must keep the five most recent accounts, newest first, across a
 * restart. A login asked for before the time sync finishes must still be sent exactly once.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountLoginTest extends PlatformTestBase {

    @Test
    public void everyLoginReachesTheListenerAndKeepsFiveAccountsMostRecentFirst() throws Exception {
        init();
        for (int i = 1; i <= 6; i++) {
            login("u" + i, "p" + i);
        }
        // Six logins into a list of five: u1, the oldest, drops out and u6 leads.
        assertNames("u6", "u5", "u4", "u3", "u2");
        newPlatform();
        init();
        assertNames("u6", "u5", "u4", "u3", "u2");
        // In the list u6, u5, u4, u3, u2, index 3 is u3 and index 2 is u4. Logging either in moves
        // it to the front.
        int u3 = platform.getAccountAt(3).userID, u4 = platform.getAccountAt(2).userID;
        loggedIn(platform.loginWithUserID(u3), "u3");
        assertTrue(platform.loginWithUserID(u4, "wrong"));
        Result wrong = await("login", 1);
        assertEquals(2, wrong.result);
        assertEquals("密码错误", wrong.text);
        loggedIn(platform.loginWithUserID(u4, "p4"), "u4");
        // LoginAccountWithoutRegister, autoLogin and loginWithUserInfo each log u1 in again, and
        // u1 must still appear only once.
        loggedIn(platform.LoginAccountWithoutRegister("u1", "p1"), "u1");
        loggedIn(platform.autoLogin(false), "u1");
        loggedIn(platform.loginWithUserInfo(), "u1");
        // An empty name or password makes the call return false.
        assertFalse(platform.LoginAccountWithoutRegister("", "p1"));
        assertFalse(platform.loginWithAccount("u1", ""));
        // u3, u4 and u1 were each moved to the front in turn, and u2 fell off the end when u1 came
        // back, giving u1, u4, u3, u6, u5.
        assertNames("u1", "u4", "u3", "u6", "u5");
        newPlatform();
        init();
        assertNames("u1", "u4", "u3", "u6", "u5");
    }

    @Test
    public void loginAskedBeforeTheTimeSyncIsSentOnceWithItsReply() throws Exception {
        String guest = null;
        // The second round restarts the platform, so autoLogin(true) picks up the guest account
        // saved in the first round. Both rounds must show the same user name.
        for (int start = 0; start < 2; start++) {
            if (start == 1) {
                newPlatform();
            }
            platform.initPlatform(activity, APP_ID, APP_KEY, "1", "test");
            // autoLogin returns false because the time sync has not finished, yet one successful
            // login must still arrive after the sync reply.
            assertFalse(platform.autoLogin(true));
            assertEquals(1, await("login", 1).result);
            assertNoMore("login");
            assertEquals(1, platform.getAccountCount());
            assertNotNull(platform.getAccountAt(0).password);
            if (guest == null) {
                guest = platform.getUserInfo().getUserName();
            }
            assertEquals(guest, platform.getUserInfo().getUserName());
        }
    }

    /**
     * Requires that the call was sent, then takes the next login result and checks it succeeded
     * with the expected user name.
     */
    private void loggedIn(boolean sent, String name) {
        assertTrue(sent);
        assertEquals(1, await("login", 1).result);
        assertEquals(name, platform.getUserInfo().getUserName());
    }

    private void assertNames(String... names) {
        assertEquals(names.length, platform.getAccountCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], platform.getAccountAt(i).userName);
        }
    }
}
