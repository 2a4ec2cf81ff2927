/*
 * Tests the data the server returns through the data listener. It checks each syncDataConfig type
 * and the server list, and that the online config is cached to a file and reloaded after a
 * restart. It also checks that the account list is asked for only while no account is saved.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ServerDataTest extends PlatformTestBase {

    @Test
    public void eachDataTypeReachesTheListenerWithTheServersData() throws Exception {
        init();
        platform.syncDataConfig(2);
        assertTrue(data(2).contains("1.1.0"));
        // checkVersionUpdate answers as data type 2, like syncDataConfig(2).
        platform.checkVersionUpdate();
        assertTrue(data(2).contains("1.1.0"));
        platform.syncDataConfig(5);
        assertTrue(data(5).contains("示例游戏"));
        platform.syncDataConfig(6);
        String messages = data(6);
        // Only some of the server's messages may arrive: one text must be present and another
        // absent.
        assertTrue(messages.contains("维护") && !messages.contains("活动"));
        // The local versions sent are base 1 and ui 9. The answer raises base to 3 and keeps ui at
        // 9.
        platform.syncDataConfig(8, map("base", "1", "ui", "9"));
        JSONObject versions = new JSONObject(data(8));
        assertEquals(3, versions.getInt("base"));
        assertEquals(9, versions.getInt("ui"));
        // false leaves out the test-server entry and true includes it.
        platform.syncServerList(false);
        String servers = data(3);
        assertTrue(servers.contains("一区") && !servers.contains("测试区"));
        platform.syncServerList(true);
        assertTrue(data(3).contains("测试区"));
    }

    @Test
    public void onlineConfigIsCachedAndLoadedAgainAtTheNextStart() throws Exception {
        init();
        assertNull(platform.getOnlineConfig());
        platform.syncDataConfig(4);
        // The online config answers with no text. Its values land in getOnlineConfig and in
        // onlineconfig.dt in the files directory.
        assertNull(data(4));
        assertEquals("欢迎来到游戏", platform.getOnlineConfig().getValue("notice"));
        String cached = new String(Files.readAllBytes(new File(activity.getFilesDir(), "onlineconfig.dt").toPath()));
        assertEquals("1", new JSONObject(cached).getString("pay_open"));
        newPlatform();
        init();
        assertEquals("1", platform.getOnlineConfig().getValue("pay_open"));
    }

    @Test
    public void accountListIsAskedOnlyWhileNoAccountIsSaved() throws Exception {
        init();
        login("u", "p");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        newPlatform();
        init();
        assertEquals("u", platform.getAccountAt(0).userName);
        // With an account saved, syncDataConfig(1) must give no listener call, while type 5, asked
        // after it, still does. assertNoMore then finds no data result left.
        platform.syncDataConfig(1);
        platform.syncDataConfig(5);
        data(5);
        assertNoMore("data");
    }

    /**
     * Takes the next data result of that type, requires success and returns its text.
     */
    private String data(int type) {
        Result result = await("data", type);
        assertEquals(1, result.result);
        return result.text;
    }
}
