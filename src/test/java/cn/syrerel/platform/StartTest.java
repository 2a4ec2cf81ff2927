/*
 * Robolectric tests of platform start-up using the fixtures from PlatformTestBase. One test checks
 * that initPlatform syncs the time first and then sends request 19 with the device id, model, OS
 * and source. The other checks that each locale whose `_98_app_info` resource is bad or missing
 * makes initPlatform throw with its own message.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.provider.Settings;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class StartTest extends PlatformTestBase {

    @Test
    public void initSendsDeviceDataAndAsksForTheAccountListAfterTheTimeSync() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        ShadowBuild.setModel("M1");
        ShadowBuild.setVersionRelease("9");
        platform.initPlatform(activity, APP_ID, APP_KEY, "1", "test");
        // Read straight after initPlatform returns and before anything is awaited, so no account
        // list can have been taken in yet.
        assertEquals(0, platform.getAccountCount());
        assertEquals(1, await("data", 1).result);
        // By the time the "data" result arrives, the time sync must already be done, which is the
        // order the test name requires.
        assertTrue(RuntimeData.getInstance().isSynchronizedTime());
        Map<String, String> list = server.lastRequest("19");
        assertEquals("dev-1", list.get("uuid"));
        assertEquals("M1", list.get("model"));
        // The OS field is "android " followed by the release set through ShadowBuild, so "9"
        // becomes "android 9".
        assertEquals("android 9", list.get("os"));
        assertEquals("test", list.get("source"));
    }

    @Test
    public void emptyOrMalformedAppInfoThrows() {
        String[][] cases = {{"ja", "_98_app_info is invalid"}, {"ko", "please set _98_app_info in string.xml"}};
        for (String[] c : cases) {
            // The qualifier switches resources to that locale: "ja" holds an invalid
            // `_98_app_info`, and "ko" leads to the message asking for it to be set.
            RuntimeEnvironment.setQualifiers(c[0]);
            try {
                platform.initPlatform(activity, APP_ID, APP_KEY, "1", "test");
                fail(c[0]);
            } catch (RuntimeException error) {
                assertEquals(c[1], error.getMessage());
            }
        }
    }
}
