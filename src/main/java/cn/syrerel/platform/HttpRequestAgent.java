/*
 * Builds and sends the platform's HTTP requests: each static method resolves an endpoint through
 * getRequestUrl, fills a fresh DataHandler with named parameters, and hands the handler and the
 * caller's listener to the WebInterface singleton. The methods return nothing, so any outcome has
 * to reach the caller through that listener. Account, login, SMS and password calls build the
 * handler with RuntimeData's appKey and request type 1, 2 or 3, while server sync, order, notify
 * and sign calls use an unkeyed type 2 handler. appendClientParam attaches the shared client
 * identity from RuntimeData, with a timestamp for login-style calls and without one for sync
 * calls; order, notify, sign and most recovery calls skip it. contextId is passed into each
 * handler unchanged.
 */
package cn.syrerel.platform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.syrerel.platform.http.DataHandler;
import cn.syrerel.platform.http.DataListener;
import cn.syrerel.platform.http.WebInterface;
import cn.syrerel.platform.util.DeviceUtil;
import cn.syrerel.platform.util.EvpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds only static, package-private request builders, and every method creates its own
 * DataHandler, so no handler or parameter set is reused from one request to the next.
 */
public final class HttpRequestAgent {

    /**
     * The private constructor with an empty body stops the class from being instantiated;
     * everything is reached through the static methods.
     */
    private HttpRequestAgent() {

    }

    /**
     * Copies the client identity kept in the RuntimeData singleton into the handler as appid,
     * serverid, uuid, ver, source, os, model, mac and imei, plus ts when needTimeStamp is true.
     * Callers invoke it after setting their own parameters, so it is the last group of
     * setRequestParam calls on the handler. Sync calls pass false and login, account and
     * activation calls pass true. Values are read when it runs, so a RuntimeData change made later
     * does not alter a handler already filled.
     */
    private static void appendClientParam(DataHandler postHandler, boolean needTimeStamp) {
        RuntimeData runtime = RuntimeData.getInstance();

        // Each value is passed exactly as RuntimeData holds it; nothing here checks for null or
        // empty fields before they are set on the handler.
        postHandler.setRequestParam("appid", runtime.appId);
        postHandler.setRequestParam("serverid", runtime.serverId);
        postHandler.setRequestParam("uuid", runtime.uuid);
        postHandler.setRequestParam("ver", runtime.version);
        postHandler.setRequestParam("source", runtime.source);
        // The OS string comes from DeviceUtil and the MAC from getMacAddress(), so these two are
        // obtained through method calls on every request rather than read from plain RuntimeData
        // fields like the others.
        postHandler.setRequestParam("os", DeviceUtil.getOS());
        postHandler.setRequestParam("model", runtime.model);
        postHandler.setRequestParam("mac", runtime.getMacAddress());
        postHandler.setRequestParam("imei", runtime.imei);
        // The timestamp is the decimal text of getRequestTime(): a value of 12345 is sent as
        // ts=12345. Recovery and binding calls that skip this method set ts themselves in the same
        // way.
        if (needTimeStamp) {
            postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));
        }
    }

    /**
     * Maps a numeric request key to its endpoint by delegating to EvpUtil.getHttpUrl. Every method
     * here except requestUUCOrderId gets its URL this way, so the key-to-address mapping lives in
     * EvpUtil and the callers only choose the key.
     */
    static String getRequestUrl(int reqType) {

        return EvpUtil.getHttpUrl(reqType);
    }

    /**
     * Requests the server time with the one-argument DataHandler constructor, the only call here
     * built that way: no method string, request type or parameters are set, and no client identity
     * is appended.
     */
    static void syncServerTime(int contextId, DataListener listener) {
        String url = getRequestUrl(3);
        DataHandler getHandler = new DataHandler(contextId);
        WebInterface.getInstance().excuteHttpRequest(url, getHandler, listener);
    }

    /**
     * Asks for the server list as an unkeyed type 2 POST. showDemo becomes the sandbox flag, so
     * true sends sandbox=1 and false sends sandbox=0; the client parameters follow without a
     * timestamp.
     */
    static void syncServerList(boolean showDemo, int contextId, DataListener listener) {
        String url = getRequestUrl(4);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sandbox", showDemo ? "1" : "0");
        appendClientParam(postHandler, false);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Fetches messages of the given msgtype in the same unkeyed, no-timestamp shape as
     * syncServerList; type goes through unchanged, so a null or empty type reaches setRequestParam
     * as it is.
     */
    static void syncMessage(String type, int contextId, DataListener listener) {
        String url = getRequestUrl(20);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("msgtype", type);
        appendClientParam(postHandler, false);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    //-------------------后台配置
    static void syncOnlineConfig(int contextId, DataListener listener) {
        // The online configuration request carries nothing but the client parameters without a
        // timestamp; the two sync methods below build the same parameter set and differ from it
        // only in the request key.
        String url = getRequestUrl(21);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);

        appendClientParam(postHandler, false);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    static void syncAppRecommend (int contextId, DataListener listener) {
        // Same request shape as syncOnlineConfig, posted to its own endpoint with only the
        // untimestamped client parameters.
        String url = getRequestUrl(22);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);

        appendClientParam(postHandler, false);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    static void syncAppVersion (int contextId, DataListener listener) {
        // Same request shape as syncOnlineConfig again, differing only in the endpoint key.
        String url = getRequestUrl(23);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);

        appendClientParam(postHandler, false);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    static void syncAppResVersion (HashMap<String, String> map, int contextId, DataListener listener) {
        // Serializes the whole map into one JSON object string and sends it as the single data
        // parameter, so a map holding a=1 becomes data={"a":"1"}. The key order in that text
        // follows the HashMap's iteration and is not fixed.
        JSONObject json = new JSONObject(map);
        String mapStr = json.toString();
        // If serialization yields null, the method returns before any handler or request exists,
        // and the listener is never called, so a caller waiting for a callback gets none in that
        // case.
        if (mapStr == null) {
            return;
        }
        String url = getRequestUrl(24);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("data", mapStr);

        appendClientParam(postHandler, false);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    //--------------------------------------

    static void requestAccountList(int contextId, DataListener listener) {
        // Lists accounts with a handler keyed by runtime.appKey but with request type 2, the only
        // keyed call here that uses type 2; the client parameters include the timestamp.
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(19);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(2);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Account login: username and password go in as given, with a keyed type 1 handler. Every
     * method named as a login below uses the same keyed type 1 handler and ends with timestamped
     * client parameters.
     */
    static void requestLogin(String account, String password, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(5);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("username", account);
        postHandler.setRequestParam("password", password);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Guest login builds the keyed login shape with no username at all.
     */
    static void requestGuestLogin(String password, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(6);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        // A null or empty password leaves the parameter out entirely instead of sending an empty
        // value, so a first guest login can be sent with no password.
        if (!TextUtils.isEmpty(password)) {
            postHandler.setRequestParam("password", password);
        }

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Built exactly like requestLogin, with the same username and password names, and differs only
     * in the endpoint it posts to.
     */
    static void requestLoginMerge(String account, String password, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(7);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("username", account);
        postHandler.setRequestParam("password", password);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Requests a registration SMS for the phone. It uses type 3 with the keyed handler, the type
     * shared by the SMS, recovery, binding, password and activation calls, and it still appends
     * the full client parameters with ts.
     */
    static void requestPhoneRegSms(String phone, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(8);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("phone", phone);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Completes phone registration under type 1 like the login calls: the phone number is sent as
     * username next to the SMS code and the chosen password, followed by the timestamped client
     * parameters.
     */
    static void requestPhoneReg(String phone, String code, String password, int contextId,
                                DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(9);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("code", code);
        postHandler.setRequestParam("username", phone);
        postHandler.setRequestParam("password", password);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Unlike the registration SMS call, this one does not call appendClientParam; it sets only
     * appid and ts itself, so uuid, mac, imei and the other client fields are not sent.
     */
    static void requestFindpwdSms(String phone, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(15);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("phone", phone);
        postHandler.setRequestParam("appid", runtime.appId);
        // ts has to be set by hand here because appendClientParam is skipped; without this line
        // the request would go out with no timestamp at all.
        postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));
            //获取验证码.

        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Resets the password from the phone, SMS code and new password, which is sent under the plain
     * password name; like the recovery SMS call it adds just appid and ts instead of the full
     * client parameters.
     */
    static void requestFindpwd(String phone, String code, String newpwd,
                               int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(16);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("phone", phone);
        postHandler.setRequestParam("code", code);
        postHandler.setRequestParam("password", newpwd);
        postHandler.setRequestParam("appid", runtime.appId);
        postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));
        // 找回密码.
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Email-based recovery sends no code: only the address plus appid and ts, the same minimal set
     * as the phone recovery SMS request.
     */
    static void requestFindpwdEmail(String email, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(17);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("email", email);
        postHandler.setRequestParam("appid", runtime.appId);
        postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));
        // 找回密码.
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Sends a phone-binding SMS for an existing session, identified by sessionid, with the
     * hand-set appid and ts rather than the full client parameters.
     */
    static void requestBindphoneSms(String phone, String sessionid, int contextId,DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(12);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("phone", phone);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("appid", runtime.appId);
        postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));
            //短信验证码

        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Confirms phone binding with the SMS code and the session; the phone number itself is not
     * sent again, and appid and ts are set by hand as in the other binding call.
     */
    static void requestBindPhone(String code, String password,
                                 String sessionid, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(13);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("code", code);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("appid", runtime.appId);
        postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));
        // password is added only when non-empty, so null and "" both leave it out and the binding
        // goes through with code and session alone.
        if (!TextUtils.isEmpty(password)) {
            postHandler.setRequestParam("password", password);
        }

        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Changes the password for the session identified by sessionid, sending the old and new
     * passwords as oldpwd and newpwd, with appid and ts but none of the other client parameters.
     */
    static void requestChangepwd(String oldpwd, String newpwd,
                                 String sessionid, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(14);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("oldpwd", oldpwd);
        postHandler.setRequestParam("newpwd", newpwd);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("appid", runtime.appId);
        postHandler.setRequestParam("ts", Long.toString(runtime.getRequestTime()));

        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Submits an activation code for the session. Like requestPhoneRegSms, and unlike the recovery
     * and binding calls, it appends the full client parameters with ts instead of setting appid
     * and ts by hand.
     */
    static void requestSubmitActivationCode(String code, String sessionid,
            int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(26);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(3);
        postHandler.setRequestParam("code", code);
        postHandler.setRequestParam("sessionid", sessionid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Creates a payment order for productId in the session. Like every order, notify and sign
     * request in this class it uses an unkeyed type 2 handler and appends no client parameters.
     */
    static void requestMobileMMPayOrderId(String productId, String ordercount,
            String sessionid, int contextId, DataListener listener) {
        String url = getRequestUrl(200);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("productid", productId);
        // ordercount is sent only when non-empty and all digits: "3" is sent, while "", "-1" or
        // "3a" are dropped without any error. isEmpty runs first because TextUtils.isDigitsOnly on
        // its own returns true for "" and would fail on null.
        if (!TextUtils.isEmpty(ordercount) && TextUtils.isDigitsOnly(ordercount)) {
            postHandler.setRequestParam("ordercount", ordercount);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * An order that identifies the purchase only by consumecode and the session, with no fee or
     * package fields.
     */
    static void requestMobileGamePayOrderId(String consumecode,
            String sessionid, int contextId, DataListener listener) {
        String url = getRequestUrl(210);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("consumecode", consumecode);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Login that forwards uid and key as given, in the keyed type 1 shape with the timestamped
     * client parameters appended after them.
     */
    static void requestMobileGameLogin(String uid, String key, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(211);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("uid", uid);
        postHandler.setRequestParam("key", key);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Login carrying a single code, posted under the teg_code name, followed by the timestamped
     * client parameters.
     */
    static void requestEGameLogin(String code, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(230);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("teg_code", code);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Order that also reports a device IP and MAC, both taken from the caller's arguments rather
     * than from RuntimeData, alongside consumecode and the session.
     */
    static void requestUnicomwoPayOrderId(String deviceip, String devicemac,
            String consumecode, String sessionid, int contextId, DataListener listener) {
        String url = getRequestUrl(220);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("deviceip", deviceip);
        postHandler.setRequestParam("devicemac", devicemac);
        postHandler.setRequestParam("consumecode", consumecode);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Order with fee plus two optional numeric fields: packageid and ischild are each sent only
     * when non-empty and all digits, so a packageid of "12" is sent but "pkg12" is dropped, and
     * isChild "1" is sent but "yes" is not.
     */
    static void requestTelecomEgamePayOrderId(String fee, String packageid,
            String sessionid, String isChild, int contextId, DataListener listener) {
        String url = getRequestUrl(230);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid) && TextUtils.isDigitsOnly(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        if (!TextUtils.isEmpty(isChild) && TextUtils.isDigitsOnly(isChild)) {
            postHandler.setRequestParam("ischild", isChild);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Login with a single sid value in the keyed type 1 shape, with the timestamped client
     * parameters appended.
     */
    static void requestAnzhiLogin(String sid, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(300);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("sid", sid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Common order shape: sessionid and fee are passed as given, packageid only when non-empty.
     * There is no digits test, so any non-empty text such as "pkg12" is sent. Most order methods
     * further down repeat this shape with their own endpoint key.
     */
    static void requestAnzhiPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(301);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        // The emptiness check treats null and "" alike, so either one leaves packageid out of the
        // request.
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
    /**
     * Same sid-only login shape as the one above, differing only in the endpoint it posts to.
     */
    static void requestUCLogin(String sid, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(310);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("sid", sid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Common order shape: session and fee as given, and packageid only when it is non-empty, so ""
     * and null are both left out.
     */
    static void requestUCPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(311);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
    /**
     * Login carrying uid and session values in the keyed type 1 shape, with the timestamped client
     * parameters added after them.
     */
    static void requestXiaoMiLogin(String uid, String session, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(320);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("uid", uid);
        postHandler.setRequestParam("session", session);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
    /**
     * Common order shape again: sessionid and fee set unconditionally, packageid skipped when null
     * or empty.
     */
    static void requestXiaoMiPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(321);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Login passing token and uid; as in the other logins the timestamped client parameters are
     * appended last, just before dispatch.
     */
    static void requestQuickSdkLogin(String token, String uid, int contextId, DataListener listener) {
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(2110);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);
        postHandler.setRequestParam("uid", uid);
        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Common order shape with its own endpoint key; a packageid of "7" is sent, while "" is
     * omitted.
     */
    static void requestQuickSdkPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(2111);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
    /**
     * Login passing the token and its secret, the latter under token_secret. An info log line
     * marks the request before dispatch and records no parameter values.
     */
    static void requestOppoLogin(String token, String tokenSecret, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(360);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);
        postHandler.setRequestParam("token_secret", tokenSecret);

        appendClientParam(postHandler, true);
        Log.i("HttpRequestAgent", "oppo login request");
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape: session and fee as given, packageid only when non-empty.
     */
    static void requestOppoPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(361);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }

    /**
     * Login passing token and uid in the keyed type 1 shape with timestamped client parameters.
     */
    static void requestKKLogin(String uid, String token, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(370);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);
        postHandler.setRequestParam("uid", uid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape; as elsewhere, a null fee is not filtered here but handed to
     * setRequestParam unchanged.
     */
    static void requestKKPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(371);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }

    /**
     * Login carrying session and uid, followed by the timestamped client parameters.
     */
    static void requestDuokuLogin(String uid, String session, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(350);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("session", session);
        postHandler.setRequestParam("uid", uid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape: session and fee always set, packageid skipped when null or empty.
     */
    static void requestDuokuPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(351);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }    
    
    /**
     * Login with a single token in the keyed type 1 shape, with client parameters and ts appended.
     */
    static void request360Login(String token, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(340);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape with its own endpoint key.
     */
    static void request360PayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(341);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }    
    
    /**
     * Another single-token login, identical in shape to the one above apart from the endpoint key.
     */
    static void requestLenovoLogin(String token, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(380);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape: session, fee, and packageid only when non-empty.
     */
    static void requestLenovoPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(381);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }        

    
    /**
     * Login forwarding six caller-supplied values under prefixed parameter names, including an
     * auth sign and a time value; none is validated, trimmed or checked for null here before the
     * client parameters are appended.
     */
    static void requestHuaweiLogin(String appId, String cpId, 
    		String playerId, String playerLevel, String authSign,
    		String time,
    		int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(330);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("huawei_appId", appId);
        postHandler.setRequestParam("huawei_cpId", cpId);
        postHandler.setRequestParam("huawei_playerId", playerId);
        postHandler.setRequestParam("huawei_playerLevel", playerLevel);
        postHandler.setRequestParam("huawei_gameAuthSign", authSign);
        postHandler.setRequestParam("huawei_time", time);
        
        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape with its own endpoint key.
     */
    static void requestHuaweiPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(331);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }    

    /**
     * Single-token login in the keyed type 1 shape with timestamped client parameters.
     */
    static void requestGioneeLogin(String token, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(390);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape plus a uid parameter, which is passed through as given alongside session
     * and fee.
     */
    static void requestGioneePayOrderId(String uid, String fee, String packageid, 
    		String sessionid, int contextId, DataListener listener){
        String url = getRequestUrl(391);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("uid", uid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }      
    
    /**
     * Login passing token and uid, followed by the timestamped client parameters.
     */
    static void requestBaiduLogin(String token, String uid, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(400);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);
        postHandler.setRequestParam("uid", uid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape: session and fee as given, packageid only when non-empty.
     */
    static void requestBaiduPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(401);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Login with a single code value rather than a token, in the keyed type 1 shape.
     */
    static void requestCoolpadLogin(String code, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(410);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("code", code);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape with its own endpoint key.
     */
    static void requestCoolpadPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(411);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }

    /**
     * Single-token login, followed by the timestamped client parameters.
     */
    static void requestGfanLogin(String token, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(420);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape: session, fee, and packageid when non-empty.
     */
    static void requestGfanPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener){
        String url = getRequestUrl(421);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Login passing token and uid in the keyed type 1 shape.
     */
    static void requestWandoujiaLogin(String token, String uid, int contextId, DataListener listener){
        RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(430);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        postHandler.setRequestParam("token", token);
        postHandler.setRequestParam("uid", uid);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    /**
     * Common order shape; packageid "" or null is left out, any other text is sent.
     */
    static void requestWandoujiaPayOrderId(String fee, String packageid, 
    		String sessionid, int contextId, DataListener listener){
        String url = getRequestUrl(431);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    //------------------------QQ 登录-------------------------
    static void requestQQLogin(String accesstoken, String openid, int contextId, DataListener listener){
        
    	// Login with an access token and an openid; the token is sent under the plain token name,
    	// and the timestamped client parameters follow.
    	RuntimeData runtime = RuntimeData.getInstance();

        String url = getRequestUrl(1000);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        
        postHandler.setRequestParam("openid", openid);
        postHandler.setRequestParam("token", accesstoken);

        appendClientParam(postHandler, true);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }    
 //--------------------------------------------------------  
    
    //=======================1SDK 登陆================
    static void request1SDKLogin(String appid, String channelId, String token, String userId, int contextId, DataListener listener) {
        
    	// Login whose four identifiers go under SDK1_-prefixed names, so none of them clashes with
    	// the appid or source that appendClientParam sets afterwards.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2000);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("SDK1_appId", appid);
        postHandler.setRequestParam("SDK1_channelId", channelId);
        postHandler.setRequestParam("SDK1_userId", userId);
        postHandler.setRequestParam("SDK1_token", token);
        
        appendClientParam(postHandler, true);
        Context context = RuntimeData.getInstance().context;
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }   
    //=================vivo login=====================
    static void requestVivoLogin(String appid, String channelId, String token, String userId, int contextId, DataListener listener) {
        
    	// Sets the caller's appid and channelId as appid and source, after which appendClientParam
    	// sets appid and source again from RuntimeData; which value the request carries depends on
    	// how DataHandler.setRequestParam treats a name set twice. userId goes out as openid and
    	// token under an authtoken-suffixed name.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2060);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("appid", appid);
        postHandler.setRequestParam("source", channelId);
        postHandler.setRequestParam("openid", userId);
        postHandler.setRequestParam("vivogame_authtoken", token);
        
        appendClientParam(postHandler, true);       
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }
    //=================vivo login=====================
    static void requestSingleVivoLogin(String appid, String channelId, String token, String userId, int contextId, DataListener listener) {
        
    	// Same parameters, and the same repeated appid and source names, as the login above,
    	// posted to a different endpoint key.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2130);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("appid", appid);
        postHandler.setRequestParam("source", channelId);
        postHandler.setRequestParam("openid", userId);
        postHandler.setRequestParam("vivogame_authtoken", token);
        
        appendClientParam(postHandler, true);       
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }    
   //=================奇果 login=====================
    static void requestQiguoLogin(String uid, int contextId, DataListener listener) {
        
    	// Login with only a uid, plus the timestamped client parameters.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2090);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("uid", uid);
   
        appendClientParam(postHandler, true);       
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }     
  //=================奇果获取订单号 =====================
    static void requestQiGuoOrderId(String packageid, String sessionid, int contextId,
    		DataListener listener) {
        // Order without a fee: only the session and, when non-empty, packageid are sent.
        String url = getRequestUrl(2091);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }       
    
  //=================八匣母 login=====================
    static void requestBadamLogin(String appid, String token, String openid, int contextId, DataListener listener) {
        
    	// Login with appid, token and openid, the last sent as open_id; appendClientParam then
    	// sets appid again from RuntimeData, so the repeated-name behaviour of setRequestParam
    	// decides which appid is sent.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2100);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("appid", appid);
        postHandler.setRequestParam("token", token);
        postHandler.setRequestParam("open_id", openid);
   
        appendClientParam(postHandler, true);       
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }     
    
//=================八匣母获取订单号 =====================
    static void requestBadamOrderId(String packageid, String fee, String sessionid, int contextId,
    		DataListener listener) {
        // Order with fee and optional packageid; packageid comes before fee in this signature, the
        // reverse of the other order methods, so arguments swapped at a call site would silently
        // send the wrong fields.
        String url = getRequestUrl(2101);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);

        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }     
    
  //=================八匣母  发通知 =====================
    static void requestBadamNotify(String purchaseData, String dataSignature, String sessionid, int contextId,
    		DataListener listener) {
        // Posts a completed purchase's data and signature for the session as purchasedata and
        // signaturedata, with no client parameters; the later notify method sends the same three
        // names to its own endpoint.
        String url = getRequestUrl(2102);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("purchasedata", purchaseData);
        postHandler.setRequestParam("signaturedata", dataSignature);

        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }     
    
    
    static void requestIqiyiLogin(String appid, String channelId, String token, String userId, int contextId, DataListener listener) {
        
    	// Same SDK1_-prefixed four-parameter set as the earlier SDK1 login, posted to another
    	// endpoint key.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2070);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("SDK1_appId", appid);
        postHandler.setRequestParam("SDK1_channelId", channelId);
        postHandler.setRequestParam("SDK1_userId", userId);
        postHandler.setRequestParam("SDK1_token", token);
        
        appendClientParam(postHandler, true);       
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }   
    
    static void requestBaidumobileLogin(String appid, String channelId, String userId, int contextId, DataListener listener) {
        
    	// Login with appid, source and uid; appendClientParam then sets appid and source again,
    	// with the same repeated-name caveat as the other logins that set them.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2050);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("appid", appid);
        postHandler.setRequestParam("source", channelId);
        postHandler.setRequestParam("uid", userId);
   
        appendClientParam(postHandler, true);       
        // The url and uid are written to the info log under tag ddz before the request is
        // dispatched.
        Log.i("ddz", " 百度手机 登陆 url "+url+ "   uid "+userId);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }   
    
    static void requestQikuLogin(String appid, String channelId, String loginSource, String accessToken, String openId,
    		String qid, String tAccessToken, String tUid, int contextId, DataListener listener) {
        
    	// Login carrying a login source plus access token, openid, qid, taccesstoken and tuid, all
    	// passed through as given; appid and source are set again by appendClientParam afterwards.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2080);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("appid", appid);
        postHandler.setRequestParam("source", channelId);
        postHandler.setRequestParam("loginsource", loginSource);
        
        
        postHandler.setRequestParam("accessToken", accessToken);
        postHandler.setRequestParam("openid", openId);
        postHandler.setRequestParam("qid", qid);
        postHandler.setRequestParam("taccesstoken", tAccessToken);
        postHandler.setRequestParam("tuid", tUid);
   
        appendClientParam(postHandler, true);       
        Log.i("ddz", " 奇酷 登陆 url "+url+ "   openid "+openId);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }   
    
    //登陆应用宝
    static void requestYingYongBaoLogin(String appid, String loginType, String openid, String openkey, int contextId, DataListener listener) {
        
    	// Login with appid, loginType, openid and openkey; appid is set again by
    	// appendClientParam, and the url and openid are logged before the request goes out.
    	RuntimeData runtime = RuntimeData.getInstance();
        String url = getRequestUrl(2120);
        DataHandler postHandler = new DataHandler(contextId, "POST", runtime.appKey);
        postHandler.setRequestType(1);
        
        postHandler.setRequestParam("appid", appid);
        postHandler.setRequestParam("loginType", loginType);
        postHandler.setRequestParam("openid", openid);
        postHandler.setRequestParam("openkey", openkey);
   
        appendClientParam(postHandler, true);       
        Log.i("ddz", " 应用宝 登陆 url "+url+ "   openid "+openid);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    
    }   
    //=====================应用宝获取订单号==========================
    static void requestYingYongBaoOrderId(String fee, String packageid, String sessionid, String ysdk_logintype, String ysdk_openid, 
    		String ysdk_openkey, String ysdk_pf, String ysdk_pfkey, int contextId,
    		DataListener listener) {
        // Order that adds five ysdk_-prefixed values from the caller to sessionid, fee and the
        // optional packageid; those five are sent as given, with no null or empty check.
        String url = getRequestUrl(2121);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        postHandler.setRequestParam("ysdk_logintype", ysdk_logintype);
        postHandler.setRequestParam("ysdk_openid", ysdk_openid);
        postHandler.setRequestParam("ysdk_openkey", ysdk_openkey);
        postHandler.setRequestParam("ysdk_pf", ysdk_pf);
        postHandler.setRequestParam("ysdk_pfkey", ysdk_pfkey);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    } 

     
    //=================获取订单号 =====================
    static void request1SDKPayOrderId(String fee, String packageid, String channelId, String sessionid, int contextId,
    		DataListener listener) {
        // Order with fee, an optional packageid and an optional channel id; each optional value is
        // sent only when non-empty, and the fee is logged before the request goes out.
        String url = getRequestUrl(2001);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        Log.i(" 易接SDK 去订单", " 易接SDK 去订单 fee "+fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        
        // The channel id goes out as SDK1_channelId, matching the prefix used by the SDK1 login
        // parameters.
        if (!TextUtils.isEmpty(channelId)) {
        	postHandler.setRequestParam("SDK1_channelId", channelId);
        }
        
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    } 
    
  //=================获取奇酷订单号 =====================
    static void requestQikuPayOrderId(String fee, String packageid, String channelId, String sessionid, int contextId,
    		DataListener listener) {
        // Same structure as the order above, but the optional channel id is sent under a different
        // channel-id name and to its own endpoint key.
        String url = getRequestUrl(2081);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        Log.i(" 奇酷SDK 去订单", " 奇酷SDK 去订单 fee "+fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        
        if (!TextUtils.isEmpty(channelId)) {
        	postHandler.setRequestParam("qiku_channelId", channelId);
        }
        
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }     
    
    /**
     * Common order shape: session and fee as given, packageid only when non-empty.
     */
    static void requestGooglePayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(2010);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
    /**
     * Posts purchase data and its signature for the session under purchasedata and signaturedata,
     * the same three names as the earlier notify call, to a different endpoint key.
     */
    static void requestGooglePayNotify(String purchaseData, String dataSignature, String sessionid, int contextId,
    		DataListener listener) {
        String url = getRequestUrl(2011);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("purchasedata", purchaseData);
        postHandler.setRequestParam("signaturedata", dataSignature);

        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Common order shape with its own endpoint key.
     */
    static void requestWechatPayOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(2031);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Common order shape: session, fee, and packageid only when non-empty.
     */
    static void requestAliPayOrderId(String fee, String packageid, String sessionid, int contextId,
                                     DataListener listener) {
        String url = getRequestUrl(2041);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }

    /**
     * Order carrying only the session and the optional packageid, with no fee parameter.
     */
    static void requestUUCOrderId(String packageid, String sessionid,
            int contextId, DataListener listener) {
        // This is the one endpoint given as a fixed literal instead of a getRequestUrl key, so
        // changes to the EvpUtil mapping never reach it and it must be edited here directly.
        String url = "https://service.platform.example/mobilepay/uucun/submitpackageid";
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
    /**
     * Common order shape with its own endpoint key.
     */
    static void requestBaidumobileOrderId(String fee, String packageid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(2051);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }  
    
    /**
     * Order that adds productName, productDesc and extuid after the common fields; those three are
     * passed as given even when empty, unlike packageid, which is dropped when empty.
     */
    static void requestVivoOrderId(String fee, String packageid, String productName, String productDesc, String extuid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(2061);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        postHandler.setRequestParam("productName", productName);
        postHandler.setRequestParam("productDesc", productDesc);
        postHandler.setRequestParam("extuid", extuid);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }     
    
    /**
     * Same parameters as the order above, with the same unconditional product fields, posted to a
     * different endpoint key.
     */
    static void requestSingleVivoOrderId(String fee, String packageid, String productName, String productDesc, String extuid, String sessionid,
            int contextId, DataListener listener) {
        String url = getRequestUrl(2131);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        postHandler.setRequestParam("productName", productName);
        postHandler.setRequestParam("productDesc", productDesc);
        postHandler.setRequestParam("extuid", extuid);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }     
    //获取爱奇艺订单号
    static void requestIqiyiOrderId(String fee, String packageid, String sessionid, int contextId, DataListener listener){
        // Common order shape: session and fee as given, packageid only when non-empty.
        String url = getRequestUrl(2071);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    //获取奇酷订单号
    static void requestQikuOrderId(String fee, String packageid, String sessionid, int contextId, DataListener listener){
        // Common order shape without the optional channel-id field that the other order method
        // sharing this key can add.
        String url = getRequestUrl(2081);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("sessionid", sessionid);
        postHandler.setRequestParam("fee", fee);
        if (!TextUtils.isEmpty(packageid)) {
            postHandler.setRequestParam("packageid", packageid);
        }
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);    	
    }
    
    
    //获取华为支付签名
    static void requestHuaWeiPaySign(String productName,String productDesc,String applicationID,
    		String requestId, String amount, String merchantId,
    		String sdkChannel, String notify, String appid, int contextId, DataListener listener){
        // Requests a payment signature: the nine caller values are posted unchanged, with the
        // notify argument sent under the name url; no session id or client parameters are
        // included.
        String url = getRequestUrl(332);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("productName", productName);
        postHandler.setRequestParam("productDesc", productDesc);
        postHandler.setRequestParam("applicationID", applicationID);
        postHandler.setRequestParam("requestId", requestId);
        postHandler.setRequestParam("amount", amount);
        postHandler.setRequestParam("merchantId", merchantId);
        postHandler.setRequestParam("sdkChannel", sdkChannel);
        postHandler.setRequestParam("url", notify);
        postHandler.setRequestParam("appid", appid);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener); 
    }
    
    /**
     * Asks the server to sign a payment from cpOrderId, amount, callbackInfo, accountId and AppID,
     * all passed through unchanged, with no session or client parameters.
     */
    static void requestUCPaySign(String cpOrderId, String amount, String callbackInfo, String accountId, String AppID, 
    		int contextId, DataListener listener){
    	String url = getRequestUrl(312);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("cpOrderId", cpOrderId);
        postHandler.setRequestParam("amount", amount);
        postHandler.setRequestParam("callbackInfo", callbackInfo);
        postHandler.setRequestParam("accountId", accountId);
        postHandler.setRequestParam("AppID", AppID);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    	
    }
    
    /**
     * Sign request carrying user, application, amount, product and request identifiers plus appid;
     * because appendClientParam is not called, the appid sent is the caller's and is never
     * replaced.
     */
    static void requestQikuPaySign(String appid, String userID, String applicationID, String amount, String productName,
    		String productDesc, String requestId, int contextId, DataListener listener){
    	String url = getRequestUrl(2082);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("userID", userID);
        postHandler.setRequestParam("applicationID", applicationID);
        postHandler.setRequestParam("amount", amount);
        postHandler.setRequestParam("productName", productName);
        postHandler.setRequestParam("productDesc", productDesc);
        postHandler.setRequestParam("requestId", requestId);
        postHandler.setRequestParam("appid", appid);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
    
  //应用宝充值
    static void requestYingYongBaoPaySign(String openid, String payitem, String goodsmeta, String goodsurl,
    		String pf, String pfkey, String zoneid, String openkey, String sessionid,
    		int contextId, DataListener listener){
    	// Sign request with the caller's openid, openkey, pf, pfkey, zoneid, payitem and goods
    	// fields plus sessionid, all sent unchanged with no client parameters.
    	String url = getRequestUrl(2122);
        DataHandler postHandler = new DataHandler(contextId, "POST");
        postHandler.setRequestType(2);
        postHandler.setRequestParam("openid", openid);
        postHandler.setRequestParam("payitem", payitem);
        postHandler.setRequestParam("goodsmeta", goodsmeta);
        postHandler.setRequestParam("goodsurl", goodsurl);
        postHandler.setRequestParam("pf", pf);
        postHandler.setRequestParam("pfkey", pfkey);
        postHandler.setRequestParam("zoneid", zoneid);
        postHandler.setRequestParam("openkey", openkey);
        postHandler.setRequestParam("sessionid", sessionid);
        WebInterface.getInstance().excuteHttpRequest(url, postHandler, listener);
    }
}
