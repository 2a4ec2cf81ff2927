package cn.syrerel.platform.http;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One platform request: its form fields, and the server's JSON reply once it has arrived.
 */
public class DataHandler {
    private final int contextId;
    private final String method;
    private final String appKey;
    private int requestType;
    // A repeated key keeps its place and takes the last value given.
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private String responseString;
    // {"success": bool, "data": object or array, "errorSign": str, "errorMsg": str}
    private JSONObject reply = new JSONObject();

    public DataHandler(int contextId) {
        this(contextId, null, null);
    }

    public DataHandler(int contextId, String method) {
        this(contextId, method, null);
    }

    /**
     * With an appKey the request body also carries "sign".
     */
    public DataHandler(int contextId, String method, String appKey) {
        this.contextId = contextId;
        this.method = method;
        this.appKey = appKey;
    }

    public int getContextId() {
        return contextId;
    }

    /**
     * Null means a GET without a body.
     */
    public String getMethod() {
        return method;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestParam(String key, String value) {
        params.put(key, value);
    }

    public String getRequestParam(String key) {
        return params.get(key);
    }

    /**
     * The fields form-encoded in UTF-8, null values left out, plus "sign" when an appKey was given.
     */
    public String getRequestBody() throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<String, String>(params);
        if (appKey != null) {
            fields.put("sign", sign(params, appKey));
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        return body.toString();
    }

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2..." over the fields sorted by key, null values left out,
     * with appKey appended directly. The server calls it to check a request.
     */
    public static String sign(Map<String, String> fields, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<String, String>(fields).entrySet()) {
            if (field.getValue() != null) {
                text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.append(appKey).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException error) {
            throw new IllegalStateException(error);
        }
    }

    /**
     * Text that is not a JSON object reads as a reply that did not succeed.
     */
    public void setResponseString(String responseString) {
        this.responseString = responseString;
        try {
            reply = new JSONObject(responseString);
        } catch (JSONException error) {
            reply = new JSONObject();
        }
    }

    public String getResponseString() {
        return responseString;
    }

    public boolean isSuccess() {
        return reply.optBoolean("success");
    }

    public String getErrorSign() {
        return reply.optString("errorSign");
    }

    /**
     * The server's message, or the fallback when it sent none.
     */
    public String getErrorMsg(String fallback) {
        String message = reply.optString("errorMsg");
        return message.isEmpty() ? fallback : message;
    }

    public JSONObject getDataObject() {
        return reply.optJSONObject("data");
    }

    public JSONArray getDataArray() {
        return reply.optJSONArray("data");
    }

    /**
     * The data's JSON text, "" when the reply has none.
     */
    public String getDataString() {
        Object data = reply.opt("data");
        return data == null ? "" : data.toString();
    }

    /**
     * Fields of the data object, entries of the data array, or 0.
     */
    public int getDataLength() {
        JSONObject object = getDataObject();
        JSONArray array = getDataArray();
        return object != null ? object.length() : array != null ? array.length() : 0;
    }

    public String getString(String key) {
        return data().optString(key);
    }

    public long getLong(String key) {
        return data().optLong(key);
    }

    public JSONObject getObject(String key) {
        return data().optJSONObject(key);
    }

    private JSONObject data() {
        JSONObject data = getDataObject();
        return data != null ? data : new JSONObject();
    }
}
