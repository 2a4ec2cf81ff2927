/*
 * Tests submitCommand through the command listener. While logged out, commands that need a login
 * toast and send nothing, and null or empty params are ignored. Logged in, the phone, SMS-code,
 * email, password-change and activation-code commands must work against the test server.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.syrerel.platform.database.AccountBusiness;
import cn.syrerel.platform.util.EvpUtil;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommandTest extends PlatformTestBase {

    /** Submits the command and checks the result and its text (null: no text checked). */
    void command(int type, int result, String text, String... param) {
        platform.submitCommand(type, map(param));
        // The result is matched on the command type, which is the listener's type argument.
        Result r = await("command", type);
        assertEquals(result, r.result);
        if (text != null) {
            assertEquals(text, r.text);
        }
    }

    @Test
    public void loginCommandsSendNothingLoggedOutAndEmptyParamIsIgnored() {
        init();
        platform.submitCommand(1, map("phone", "13800000000"));
        platform.submitCommand(2, map("code", "1", "password", "p"));
        platform.submitCommand(7, map("password", "p"));
        platform.submitCommand(8, map("code", "c"));
        platform.submitCommand(3, null);
        platform.submitCommand(3, new HashMap<String, String>());
        command(4, 2, "该手机号未注册", "phone", "13800000000", "code", "1", "password", "p");
        // The test expects one toast each from types 1, 2, 7 and 8: the two type-3 calls with null
        // or empty params add none, and type 4 answers through the listener instead.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // None of these request codes may have reached the server.
        for (String code : new String[] {"12", "13", "14", "26", "15"}) {
            assertNull(code, server.lastRequest(code));
        }
    }

    @Test
    public void phoneCommands() {
        init();
        login("u1", "pw1");
        String phone = "13800000001";
        command(1, 1, null, "phone", phone);
        command(2, 2, "验证码错误", "code", "x", "password", "pw2");
        // After a wrong code, the server's recorded SMS code changes the password. The change must
        // reach the user info and, encrypted with the local key (mode 2), both the saved account
        // row and the in-memory list.
        command(2, 1, null, "code", server.smsCode(phone), "password", "pw2");
        assertEquals("pw2", platform.getUserInfo().getPassword());
        assertEquals("pw2", EvpUtil.decrypt(2, new AccountBusiness().queryAll().get(0).password));
        assertEquals("pw2", EvpUtil.decrypt(2, platform.getAccountAt(0).password));
        command(3, 2, "该手机号未注册", "phone", "13800000009");
        command(3, 1, null, "phone", phone);
        command(4, 1, null, "phone", phone, "code", server.smsCode(phone), "password", "pw3");
        // The password set by command 4 must now log u1 in.
        platform.LoginAccountWithoutRegister("u1", "pw3");
        assertEquals(1, await("login", 1).result);
        // An account with an email is added at the server so that command 5 can find it.
        server.addAccount("u5", "pw5", null, "u5@example.com");
        command(5, 1, null, "email", "u5@example.com");
        command(5, 2, "该邮箱未绑定账号", "email", "no@example.com");
    }

    @Test
    public void changePasswordAndActivationCode() {
        init();
        login("u7", "old7");
        server.addActivationCode("A8");
        // An activation code works once; a second use and an unknown code each fail with their own
        // text.
        command(8, 1, null, "code", "A8");
        command(8, 2, "激活码已被使用", "code", "A8");
        command(8, 2, "激活码不存在", "code", "B8");
        command(7, 1, null, "password", "new7");
        assertEquals("new7", platform.getUserInfo().getPassword());
        // Request 14 carries the old password encrypted with the server key (mode 1).
        assertEquals("old7", EvpUtil.decrypt(1, server.lastRequest("14").get("oldpwd")));
        // After the change, the old password fails with result 2 and the new one logs in.
        platform.LoginAccountWithoutRegister("u7", "old7");
        assertEquals(2, await("login", 1).result);
        platform.LoginAccountWithoutRegister("u7", "new7");
        assertEquals(1, await("login", 1).result);
    }
}
