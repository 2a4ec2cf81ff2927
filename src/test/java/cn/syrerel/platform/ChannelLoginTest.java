/*
 * Tests thirdSdkLogin for each channel type in a table. Each type must send its request code
 * carrying every given param, under a renamed field where the row says so. An unknown type or
 * empty params must throw.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ChannelLoginTest extends PlatformTestBase {

    // sdkType, request code, then the keys it reads ("key>field" when the request names it otherwise)
    private static final String[] TYPES = {
        "2 211 uid", "4 230 uid>teg_code", "5 320 uid session", "6 310 sid",
        "7 330 huawei_appId huawei_cpId huawei_playerId huawei_playerLevel huawei_gameAuthSign huawei_time",
        "8 360 token tokenSecret>token_secret", "9 340 token", "10 350 uid session", "12 300 sid",
        "14 370 uid token", "15 380 token", "16 390 token", "17 400 token uid", "18 410 code", "19 420 token",
        "20 430 token uid", "25 2060 token>vivogame_authtoken uid>openid",
        "26 2070 productid>SDK1_appId channelid>SDK1_channelId token>SDK1_token uid>SDK1_userId",
        "27 2050 uid", "28 2080 loginsource accessToken openId>openid qid taccesstoken tuid", "29 2090 uid",
        "30 2100 token openid>open_id", "31 2110 token uid", "32 2130 token>vivogame_authtoken uid>openid",
        "100 1000 token openid",
        "101 2000 productid>SDK1_appId channelid>SDK1_channelId token>SDK1_token uid>SDK1_userId",
        "103 2120 loginType openid openkey"};

    /**
     * Runs all rows in one logged-in session. Each row's request is looked up by its request code
     * at the server.
     */
    @Test
    public void everyChannelSendsItsOwnKeysAndLogsIn() {
        init();
        for (String row : TYPES) {
            String[] words = row.split(" ");
            HashMap<String, String> params = new HashMap<String, String>();
            for (int i = 2; i < words.length; i++) {
                // Each value is the type plus the key's word index. For example, in "8 360 token
                // tokenSecret>token_secret", token gets 8-2 and tokenSecret gets 8-3, so a swapped
                // field shows up.
                params.put(words[i].split(">")[0], words[0] + "-" + i);
            }
            platform.thirdSdkLogin(Integer.parseInt(words[0]), params);
            // Channel logins report through the login listener with type 2.
            assertEquals(row, 1, await("login", 2).result);
            Map<String, String> sent = server.lastRequest(words[1]);
            for (int i = 2; i < words.length; i++) {
                String[] key = words[i].split(">");
                // The part after the last '>' is the field the server should see; a key without
                // '>' keeps its own name.
                assertEquals(row, words[0] + "-" + i, sent.get(key[key.length - 1]));
            }
        }
    }

    @Test
    public void unknownTypeOrEmptyParamsThrow() {
        init();
        for (int type : new int[] {1, 2}) {
            try {
                // Type 1 has no row and must throw even with a param. Type 2 is in the table but
                // must throw on an empty map.
                platform.thirdSdkLogin(type, type == 1 ? map("uid", "x") : map());
                fail("type " + type);
            } catch (RuntimeException expected) {
            }
        }
    }
}
