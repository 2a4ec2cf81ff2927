/*
 * Plain JUnit tests of DataHandler without any network. reply builds a handler of code 1 and feeds
 * it a raw reply string as if it had been received. readsReplies covers a success object, a
 * success array, a failure with and without errorMsg, and a body that is not JSON. signsTheBody
 * checks the encoded request body and the MD5 sign over its fields.
 */
package cn.syrerel.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DataHandlerTest {

    static DataHandler reply(String text) {
        DataHandler handler = new DataHandler(1);
        handler.setResponseString(text);
        return handler;
    }

    @Test
    public void readsReplies() throws Exception {
        DataHandler ok = reply("{\"success\":true,\"data\":{\"ts\":1700000000123,\"sessionID\":\"s1\",\"user\":{\"UserID\":7}}}");
        assertTrue(ok.isSuccess());
        assertEquals("s1", ok.getString("sessionID"));
        assertEquals(1700000000123L, ok.getLong("ts"));
        assertEquals(7, ok.getObject("user").optInt("UserID"));
        // getDataLength counts the keys of a data object (ts, sessionID and user give 3) and the
        // elements of a data array (2 below).
        assertEquals(3, ok.getDataLength());
        assertTrue(ok.getDataString().contains("\"sessionID\":\"s1\""));

        DataHandler list = reply("{\"success\":true,\"data\":[{\"UserID\":1},{\"UserID\":5}]}");
        assertEquals(5, list.getDataArray().getJSONObject(1).optInt("UserID"));
        assertEquals(2, list.getDataLength());

        DataHandler failed = reply("{\"success\":false,\"errorSign\":\"WRONG_PASSWORD\",\"errorMsg\":\"密码错误\"}");
        assertFalse(failed.isSuccess());
        assertEquals("WRONG_PASSWORD", failed.getErrorSign());
        assertEquals("密码错误", failed.getErrorMsg("fallback"));
        // With no errorMsg in the reply, getErrorMsg returns the fallback it is given.
        assertEquals("fallback", reply("{\"success\":false,\"errorSign\":\"X\"}").getErrorMsg("fallback"));

        // A body that is not JSON counts as a failure, but the raw text is still kept as it came.
        DataHandler garbage = reply("<html>502</html>");
        assertFalse(garbage.isSuccess());
        assertEquals("<html>502</html>", garbage.getResponseString());
    }

    @Test
    public void signsTheBody() throws Exception {
        DataHandler handler = new DataHandler(1, "POST", "key");
        handler.setRequestParam("b", "2");
        handler.setRequestParam("a", "first");
        // A null value leaves the field out, and setting "a" again keeps only the last value. The
        // sign input is the remaining pairs sorted by name with raw, unencoded values, followed by
        // the key: "a=1&b=2&c=x y&key".
        handler.setRequestParam("gone", null);
        handler.setRequestParam("c", "x y&");
        handler.setRequestParam("a", "1");
        Map<String, String> body = fields(handler.getRequestBody());
        assertEquals(md5("a=1&b=2&c=x y&key"), body.remove("sign"));
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("a", "1");
        expected.put("b", "2");
        expected.put("c", "x y&");
        assertEquals(expected, body);

        // A handler built without a key adds no sign field, so the body is only the encoded pairs.
        DataHandler unsigned = new DataHandler(1, "POST");
        unsigned.setRequestParam("a", "1");
        assertEquals("a=1", unsigned.getRequestBody());
    }

    /**
     * Splitting on "&" before decoding keeps an encoded "&" inside a value, such as "x y&", whole.
     * A field name that appears twice fails the test.
     */
    static Map<String, String> fields(String body) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            assertTrue("repeated " + pair[0], fields.put(pair[0], URLDecoder.decode(pair[1], "UTF-8")) == null);
        }
        return fields;
    }

    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // "%032x" restores the leading zeros that BigInteger drops, so the hash is always 32 hex
        // digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
