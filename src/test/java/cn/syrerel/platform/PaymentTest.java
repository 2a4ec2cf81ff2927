/*
 * Tests the payment calls against the test server, with one table row per type. send fills a row's
 * keys with values, calls getPayOrderId or getPaySign, requires a successful data result and
 * checks that each key reached the server. Signatures are checked by recomputing the MD5 of the
 * sorted fields plus the app key. verifyPayOrderNotify and the static notify-url lookup are tested
 * separately.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.syrerel.platform.http.DataHandlerTest;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;

public class PaymentTest extends PlatformTestBase {
    /**
     * Key suffix shared by the rows that send fee and packageid.
     */
    static final String FP = " fee packageid";
    // pay type, request path, the param keys it sends
    static final String[] ORDERS = {"1 200 productid ordercount", "2 210 consumecode", "3 220 consumecode",
        "4 230 fee packageid ischild", "5 321" + FP, "6 311" + FP, "7 331" + FP, "8 361" + FP, "9 341" + FP,
        "10 351" + FP, "12 301" + FP, "14 371" + FP, "15 381" + FP, "16 391 uid" + FP, "17 401" + FP,
        "18 411" + FP, "19 421" + FP, "20 431" + FP, "22 2031" + FP, "23 2041" + FP,
        "24 mobilepay/uucun/submitpackageid packageid", "25 2061 productName productDesc extuid" + FP,
        "26 2071" + FP, "27 2051" + FP, "28 2081 channelid" + FP, "29 2091 packageid", "30 2101" + FP,
        "31 2111" + FP, "32 2131 productName productDesc extuid" + FP, "101 2001" + FP, "102 2010" + FP,
        "103 2121 ysdk_logintype ysdk_openid ysdk_openkey ysdk_pf ysdk_pfkey" + FP};
    /**
     * Same row layout as ORDERS, for getPaySign.
     */
    static final String[] SIGNS = {"6 312 cpOrderId amount callbackInfo accountId AppID",
        "7 332 productName productDesc applicationID requestId amount merchantId sdkChannel url appid",
        "28 2082 appid userID applicationID amount productName productDesc requestId",
        "103 2122 openid payitem goodsmeta goodsurl pf pfkey zoneid openkey"};

    /** MD5 of the sorted fields and the app key, as the stand-in signs. */
    static String md5(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        // The fields are joined in key order as key=value with '&', so {b=2, a=1} gives a=1&b=2.
        // The app key is appended before hashing.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return DataHandlerTest.md5(text + APP_KEY);
    }

    /**
     * Holds the params of the last send, plus the session id where the server signs it, so
     * md5(given) can be compared with the answer.
     */
    HashMap<String, String> given;

    /** Calls the row's method with digit values for its keys, checks the fields at the stand-in. */
    Result send(String row, boolean sign) {
        String[] w = row.split(" ");
        int type = Integer.parseInt(w[0]);
        given = new HashMap<String, String>();
        for (int i = 2; i < w.length; i++) {
            // Each value is the type, a zero and the word index, so row 2's consumecode gets 202
            // and no two keys in a row share a value.
            given.put(w[i], type + "0" + i);
        }
        if (sign) {
            platform.getPaySign(type, given);
        } else {
            platform.getPayOrderId(type, given);
        }
        // Order ids arrive as data type 7 and signatures as type 10.
        Result result = await("data", sign ? 10 : 7);
        assertEquals(row, 1, result.result);
        Map<String, String> sent = server.lastRequest(w[1]);
        for (String key : given.keySet()) {
            // channelid is sent under the field qiku_channelId; every other key keeps its name.
            assertEquals(row, given.get(key), sent.get(key.equals("channelid") ? "qiku_channelId" : key));
        }
        if (type == 101) {
            // Type 101 also sends the platform's own SDK1 channel id.
            assertEquals(platform.get1SDKChannelid(), sent.get("SDK1_channelId"));
        }
        // Type 103 and the order-id calls also sign the session id, so it is added before
        // md5(given) is recomputed.
        if (type == 103 || !sign) {
            given.put("sessionid", platform.getSessionID());
        }
        return result;
    }

    @Test
    public void payOrderIds() throws Exception {
        init();
        // Empty and null params must throw.
        assertThrows(RuntimeException.class, () -> platform.getPayOrderId(1, new HashMap<String, String>()));
        assertThrows(RuntimeException.class, () -> platform.getPayOrderId(1, null));
        login("buyer", "pw");
        for (String row : ORDERS) {
            String path = row.split(" ")[1];
            // An order id is the last path segment, a dash and digits, such as 2001-42 for path
            // 2001. The uucun path gives submitpackageid followed by the dash and digits.
            String id = path.substring(path.lastIndexOf('/') + 1) + "-\\d+";
            String text = send(row, false).text;
            // These three paths answer with JSON holding OrderID and a signature field, named sign
            // for 2121 and accessKey for the other two.
            if (path.matches("2061|2131|2121")) {
                JSONObject data = new JSONObject(text);
                assertTrue(row, data.getString("OrderID").matches(id));
                assertEquals(row, md5(given), data.getString(path.equals("2121") ? "sign" : "accessKey"));
            } else {
                assertTrue(row + ": " + text, text.matches(id));
            }
        }
        // Type 11 has no row and must throw.
        assertThrows(RuntimeException.class, () -> platform.getPayOrderId(11, map("fee", "1")));
    }

    @Test
    public void paySigns() throws Exception {
        init();
        login("buyer", "pw");
        for (String row : SIGNS) {
            String sign = send(row, true).text;
            assertEquals(row, md5(given), sign);
        }
    }

    @Test
    public void verifyPayOrderNotify() {
        init();
        login("buyer", "pw");
        for (int type : new int[] {30, 102}) {
            HashMap<String, String> param = map("purchaseData", "purchase" + type, "signatureData", "s");
            // For each type, the unpaid purchase fails first. After markPaid it passes, and a
            // second check of the same purchase fails with the already-success text.
            int[] want = {2, 1, 2};
            String[] texts = {"订单未支付", null, "GOOGLE_NOTIFY_ALREADY_SUCCESS"};
            for (int i = 0; i < 3; i++) {
                if (i == 1) {
                    server.markPaid("purchase" + type);
                }
                platform.verifyPayOrderNotify(type, param);
                Result result = await("data", 9);
                assertEquals(type + "/" + i, want[i], result.result);
                if (texts[i] != null) {
                    assertEquals(texts[i], result.text);
                }
            }
            // purchaseData reaches the server as purchasedata, at request 2102 for type 30 and
            // 2011 for type 102.
            assertEquals("purchase" + type, server.lastRequest(type == 30 ? "2102" : "2011").get("purchasedata"));
        }
    }

    @Test
    public void payOrderNotifyUrls() {
        // These types map to the server root plus their code. The types in the next loop have no
        // notify url and return null.
        int[][] urls = {{3, 221}, {8, 362}, {9, 342}, {28, 2081}, {30, 2102}, {101, 2001}};
        for (int[] url : urls) {
            assertEquals("https://service.platform.example/" + url[1], Platform.getPayOrderNotifyUrl(url[0]));
        }
        for (int type : new int[] {0, 1, 7, 102, 103}) {
            assertNull(Platform.getPayOrderNotifyUrl(type));
        }
    }
}
