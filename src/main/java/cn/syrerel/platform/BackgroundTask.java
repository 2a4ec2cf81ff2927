/*
 * Sends the platform's login, account, command, config and payment requests through
 * HttpRequestAgent and turns each reply into a result for the listeners held by Platform. Every
 * request is tagged with a CONTEXTID, and receiveData, timeoutNotify and errorNotify switch on
 * that id to build a message for a Handler bound to the main looper; handleMessage then passes
 * arg1, arg2 and obj to the login, command or data-config listener. Account, guest, merge and SDK
 * logins, and the phone-registration SMS, find-password SMS and find-password email commands,
 * first check that server time is synchronized. If it is not, trySyncServerTime parks one pending
 * action in actionId and actionParam, and the sync reply runs resumeAction to send it. Callers
 * learn the outcome only later, through the listeners.
 */
package cn.syrerel.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.syrerel.platform.http.DataHandler;
import cn.syrerel.platform.http.DataListener;
import cn.syrerel.platform.listener.LoginProcessListener;
import cn.syrerel.platform.util.DeviceUtil;
import cn.syrerel.platform.util.EvpUtil;
import cn.syrerel.platform.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as the one DataListener for every request it sends, so all replies return through
 * receiveData, timeoutNotify or errorNotify. It is also the Handler.Callback that delivers results
 * on the main thread.
 */
public class BackgroundTask implements DataListener, Handler.Callback {
    private static final String TAG = "BackgroundTask";

    /**
     * Keys for the actionParam map kept while an action waits for time sync. resumeAction reads
     * the values back under the same keys, and the password, phone and email keys are written as
     * literals at both ends, so a renamed key must change in both places.
     */
    private static final String HASH_KEY_ACCOUNT = "account";

    private static final String HASH_KEY_SDKTYPE = "sdkType";
    private static final String HASH_KEY_PARAMS = "params";

    /**
     * Action codes stored in actionId while a request waits for the server time. resumeAction
     * switches on them, and ACTIONID_NULL means there is nothing to resume.
     */
    private static final int ACTIONID_NULL = 0;
    private static final int ACTIONID_LOGIN = 1;
    private static final int ACTIONID_GUEST_LOGIN = 2;
    private static final int ACTIONID_3SDK_LOGIN = 3;
    private static final int ACTIONID_LOGIN_MERGER = 4;
    private static final int ACTIONID_PHONE_REG_SMS = 5;
    private static final int ACTIONID_FIND_PWD_SMS = 6;
    private static final int ACTIONID_FIND_PWD_EMAIL = 7;

    /**
     * Message what codes for the main-looper handler. handleMessage switches on them to choose
     * which listener receives arg1, arg2 and obj.
     */
    private static final int HANDLERID_TOAST = 0;
    private static final int HANDLERID_NETERROR = 1;
    private static final int HANDLERID_LOGIN = 2;
    private static final int HANDLERID_LOGIN_WEBVIEW = 3;
    private static final int HANDLERID_COMMAND = 4;
    private static final int HANDLERID_DATA_CONFIG = 5;

    /**
     * Context ids tag each request handed to HttpRequestAgent and come back from
     * DataHandler.getContextId, so receiveData can tell which request a reply answers. Each value
     * must stay distinct from the others.
     */
    private static final int CONTEXTID_SYNCTIME = 1;
    private static final int CONTEXTID_LOGIN = 2;
    private static final int CONTEXTID_LOGIN_GUEST = 3;
    private static final int CONTEXTID_LOGIN_3SDK = 4;
    private static final int CONTEXTID_LOGIN_WEBVIEW = 5;
    private static final int CONTEXTID_LOGIN_MERGER = 6;

    private static final int CONTEXTID_PHONE_REG_SMS = 7;
    private static final int CONTEXTID_PHONE_REG = 8;
    private static final int CONTEXTID_CHANGE_PWD = 9;
    private static final int CONTEXTID_BIND_PHONE_SMS = 10;
    private static final int CONTEXTID_BIND_PHONE = 11;
    private static final int CONTEXTID_FIND_PWD_SMS = 12;
    private static final int CONTEXTID_FIND_PWD = 13;
    private static final int CONTEXTID_FIND_PWD_EMAIL = 14;

    private static final int CONTEXTID_DATA_SERVERLIST = 15;
    private static final int CONTEXTID_DATA_ACCOUNTLIST = 16;
    private static final int CONTEXTID_DATA_GETORDERID = 17;
    private static final int CONTEXTID_DATA_MESSAGE = 18;
    private static final int CONTEXTID_DATA_ONLINECONFIG = 19;
    private static final int CONTEXTID_DATA_APPRECOMMEND = 20;
    private static final int CONTEXTID_DATA_APPVERSION = 21;
    private static final int CONTEXTID_DATA_APPRESVERSION = 22;
    private static final int CONTEXTID_LOGIN_DUOLE = 23;

    private static final int CONTEXTID_ACTIVATION_SUBMIT = 24;
    private static final int CONTEXTID_ACTIVATION_GOOGLEPAY_NOTIFY = 25;
    private static final int CONTEXTID_DATA_PAYSIGN = 26;

    /**
     * LoginProcessListener, updatePassword, userinfo update
     */
    private Platform platform;

    /**
     * Built on the main looper in the constructor, so every posted message, and each listener call
     * made from handleMessage, runs on the main thread whichever thread delivers the reply. In
     * receiveData and the notify methods a parameter named handler shadows this field, so there it
     * is reached as this.handler.
     */
    private Handler handler;

    /**
     * Listener for a single loginWebview call. It receives one result and is then set to null. A
     * second loginWebview before the reply replaces it, so only the latest caller is told.
     */
    private LoginProcessListener loginTempListener;

    /**
     * saveLogindAccount starts true, so ordinary logins store the account. The Handler takes this
     * object as its callback, which routes every posted message to handleMessage.
     */
    BackgroundTask(Platform platform){
        this.platform = platform;
        saveLogindAccount = true;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Runs on the main thread for every message this class posts, and every path returns true. For
     * login, command and data-config messages, arg1 is 1 for success or 2 for failure, arg2 tells
     * the listener which request this was, and obj carries data or an error text. A listener that
     * is null on Platform simply drops the result.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
        case HANDLERID_TOAST:
        {
            String toast = (String) msg.obj;
            // The context is looked up when the message is handled, not when it was posted. A null
            // context or empty text skips the toast.
            Context context = RuntimeData.getInstance().context;
            if(context != null && !TextUtils.isEmpty(toast))
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
            break;
        case HANDLERID_LOGIN_WEBVIEW:
            // The webview listener is cleared after one use, so a later result for the same
            // request cannot reach it again.
            if(loginTempListener != null){
                loginTempListener.onPlatformLoginResult(msg.arg1, msg.arg2, (String) msg.obj);
                loginTempListener = null;
            }
            break;
        case HANDLERID_LOGIN:
            // Each listener is read from Platform at delivery time, so a listener set after the
            // request was sent still gets the result.
            if(platform.loginProcessListener != null){
                platform.loginProcessListener.onPlatformLoginResult(msg.arg1, msg.arg2, (String) msg.obj);
            }
            break;
        case HANDLERID_COMMAND:
            if(platform.commandListener != null){
                platform.commandListener.onCommandResult(msg.arg1, msg.arg2, (String) msg.obj);
            }
            break;
        case HANDLERID_DATA_CONFIG:
            if(platform.dataConfigureListener != null){
                platform.dataConfigureListener.onDataConfigureResult(msg.arg1, msg.arg2, (String) msg.obj);
            }
            break;
        // A network failure shows a toast first. Then the listener picked by the request type
        // hears the failure through the same callback a normal result uses.
        case HANDLERID_NETERROR:
            Context context = RuntimeData.getInstance().context;
            if(context != null){
                // arg2: 3 = timeout, otherwise network error
                Toast.makeText(context, msg.arg2 == 3
                        ? R.string._98_toast_network_timeout
                        : R.string._98_toast_network_error,
                        Toast.LENGTH_SHORT).show();
            }
            // The failure code moves into the first listener argument, where a normal result
            // carries 1 or 2, so a listener sees 3 for timeout or 4 for error, with 0 as the
            // second argument. For example, a timed-out account login reaches
            // onPlatformLoginResult(3, 0, null).
            int code = msg.arg2;
            // arg1: request type of the failed request
            switch(msg.arg1){
                // Request types 1, 2 and 3 map to the login, data-config and command listeners.
                // Any other type gets only the toast.
                case 1:
                    if(platform.loginProcessListener != null){
                        platform.loginProcessListener.onPlatformLoginResult(code, 0, null);
                    }
                    return true;
                case 2:
                    if(platform.dataConfigureListener != null){
                        platform.dataConfigureListener.onDataConfigureResult(code, 0, null);
                    }
                    return true;
                case 3:
                    if(platform.commandListener != null){
                        platform.commandListener.onCommandResult(code, 0, null);
                    }
                    return true;
            }
            break;
        }
        return true;
    }

    /**
     * Posts the text instead of showing it, so the Toast is created in handleMessage on the main
     * thread whichever thread calls this.
     */
    void toast(String toast){
        Message msg = handler.obtainMessage(HANDLERID_TOAST, toast);
        msg.sendToTarget();
    }

    /**
     * Resolves the string resource through the runtime context. If no context is set yet, the
     * toast is dropped without posting anything.
     */
    void toast(int id){
        Context context = RuntimeData.getInstance().context;
        if(context != null){
            toast(context.getString(id));
        }
    }

    /**
     * Starts a time sync with nothing to resume. The sync reply then only stores the time and, on
     * the first sync, asks for the account list.
     */
    void initServerTime(){
        trySyncServerTime(ACTIONID_NULL, null);
    }
    /**
     * sync serverTime
     *
     * @param actionId action to resume after the sync
     * @return true: sync started, action deferred; false: already synchronized
     */
    boolean trySyncServerTime(int actionId, HashMap<String, Object> actionParam){
        // Once time is synchronized this returns false, and the caller sends its request itself.
        // Otherwise a sync request goes out and the action is parked. Only one action is kept, so
        // a second deferred call before the sync reply replaces the first, and only the second is
        // resumed.
        if(RuntimeData.getInstance().isSynchronizedTime()){
            return false;
        }
        else{
            HttpRequestAgent.syncServerTime(CONTEXTID_SYNCTIME, this);
            this.actionParam = actionParam;
            this.actionId = actionId;
            return true;
        }
    }

    /**
     * Sent without a time-sync check. The reply reaches the data-config listener with arg2 3.
     */
    void syncServerList(boolean sandbox){
        HttpRequestAgent.syncServerList(sandbox, CONTEXTID_DATA_SERVERLIST, this);
    }

    /**
     * Returns false when the request was deferred behind a time sync and true when it was sent
     * now; in both cases the result arrives later through the login listener. The saved guest
     * password is not parked, so resumeAction reads it again from Platform at send time.
     */
    boolean guestLogin(){
        if(trySyncServerTime(ACTIONID_GUEST_LOGIN, null))
            return false;

        HttpRequestAgent.requestGuestLogin(platform.getSavedGuestPassword(), CONTEXTID_LOGIN_GUEST, this);

        return true;
    }

    /**
     * Example: with time not yet synced, accountLogin with account a and password p parks
     * ACTIONID_LOGIN with {account=a, password=p} and returns false. The sync reply then runs
     * resumeAction, which sends requestLogin with the same values under CONTEXTID_LOGIN, and that
     * reply reaches loginProcessListener with arg2 1.
     */
    boolean accountLogin(String account, String password){
        HashMap<String, Object> actionParam = new HashMap<String, Object>(2);
        actionParam.put(HASH_KEY_ACCOUNT, account);
        actionParam.put("password", password);
        if(trySyncServerTime(ACTIONID_LOGIN, actionParam))
            return false;

        HttpRequestAgent.requestLogin(account, password, CONTEXTID_LOGIN, this);

        return true;
    }

    /**
     * Same deferral as accountLogin, but the request and its reply use CONTEXTID_LOGIN_MERGER.
     * receiveData handles that reply like an ordinary login, so a success sets and may save the
     * account.
     */
    boolean accountMerge(String account, String password){
        HashMap<String, Object> actionParam = new HashMap<String, Object>(2);
        actionParam.put(HASH_KEY_ACCOUNT, account);
        actionParam.put("password", password);
        if(trySyncServerTime(ACTIONID_LOGIN_MERGER, actionParam))
            return false;

        HttpRequestAgent.requestLoginMerge(account, password, CONTEXTID_LOGIN_MERGER, this);

        return true;
    }

    /**
     * Sent at once with no time-sync check. The reply is handled as a login, so a successful
     * registration sets the logged-in user through setLoginUserInfoData and notifies
     * loginProcessListener with arg2 1.
     */
    void phoneReg(String phone, String msgCode, String password){
        HttpRequestAgent.requestPhoneReg(phone, msgCode, password, CONTEXTID_PHONE_REG, this);
    }

    /**
     * Logs in again with the user name and password already held in platform.userInfo, without a
     * time-sync check. The reply is tagged CONTEXTID_LOGIN_WEBVIEW, so receiveData sets the user
     * without saving and answers the given listener instead of loginProcessListener.
     */
    void loginWebview(LoginProcessListener listener){
        loginTempListener = listener;
        UserInfo info = platform.userInfo;
        String account = info.getUserName();
        String password = info.getPassword();
        // The webview context id also routes this request's timeout and error straight to
        // loginTempListener in timeoutNotify and errorNotify.
        HttpRequestAgent.requestLogin(account, password, CONTEXTID_LOGIN_WEBVIEW, this);
    }

    //sdklogin-----------------------------------
    void sdkLogin(int sdkType, HashMap<String, String> params, boolean resume){
        // A null or empty map throws before any deferral, so nothing is parked or sent and
        // saveLogindAccount is unchanged.
        if(params == null || params.isEmpty())
        {
            throw new RuntimeException("params is null");
        }
        // Logs only the keys of the SDK parameters, not their values.
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            Log.i("sdkLogin",entry.getKey());
        }

        // Every SDK login shares this context id, which is how receiveData marks the result with
        // arg2 2.
        int contextId = CONTEXTID_LOGIN_3SDK;

        // On a first call the sdkType and the caller's map object itself are parked. Changes the
        // caller makes to that map before the sync reply therefore affect the request resumeAction
        // sends.
        if(!resume) {
            HashMap<String, Object> actionParam = new HashMap<String, Object>(2);
            actionParam.put(HASH_KEY_SDKTYPE, sdkType);
            actionParam.put(HASH_KEY_PARAMS, params);

            // When deferred, the method returns here, and the SDK request is sent later from
            // resumeAction with resume true.
            if(trySyncServerTime(ACTIONID_3SDK_LOGIN, actionParam))
                return;
        }

        // This is set before the request so the login reply is stored with saveLogindAccount
        // false. receiveData sets it true again once a login reply is handled, so later account,
        // guest, merge or registration logins are saved. A deferred call returns before reaching
        // this line; the flag is set when the login resumes.
        this.saveLogindAccount = false;

        // Each sdkType reads its own keys from params, and a missing key is passed on as null. An
        // sdkType not listed throws. For a deferred call that only happens when resumeAction runs
        // it inside receiveData, after the flag above has been cleared.
        switch (sdkType){
            case 2:
                String mGameCode = params.get("uid");
                HttpRequestAgent.requestMobileGameLogin(mGameCode, "", contextId, BackgroundTask.this);
                break;
            case 4:
                String eGameToken = params.get("uid");
                HttpRequestAgent.requestEGameLogin(eGameToken, contextId, BackgroundTask.this);
                break;
            case 5:
                String xiaomiToken = params.get("uid");
                String xiaomiSession = params.get("session");
                HttpRequestAgent.requestXiaoMiLogin(xiaomiToken, xiaomiSession, contextId, BackgroundTask.this);
                break;
            case 6:
                String ucSid = params.get("sid");
                HttpRequestAgent.requestUCLogin(ucSid, contextId, BackgroundTask.this);
                break;
            case 7:
                String hwAppId = params.get("huawei_appId");
                String hwPlayerId = params.get("huawei_playerId");
                String hwPlayerLevel = params.get("huawei_playerLevel");
                String hwSign = params.get("huawei_gameAuthSign");
                String hwTs = params.get("huawei_time");
                String hwCpId = params.get("huawei_cpId");
                HttpRequestAgent.requestHuaweiLogin(hwAppId, hwCpId, hwPlayerId, hwPlayerLevel, hwSign, hwTs, contextId, BackgroundTask.this);
                break;
            case 8:
                String oppoToken = params.get("token");
                String oppoTokenSecret = params.get("tokenSecret");
                HttpRequestAgent.requestOppoLogin(oppoToken, oppoTokenSecret, contextId, BackgroundTask.this);
                break;
            case 9:
                String _360Token = params.get("token");
                HttpRequestAgent.request360Login(_360Token, contextId, BackgroundTask.this);
                break;
            case 10:
                String duokuToken = params.get("uid");
                String duokuSession = params.get("session");
                HttpRequestAgent.requestDuokuLogin(duokuToken, duokuSession, contextId, BackgroundTask.this);
                break;
            case 12:
                String anzhiSid = params.get("sid");
                HttpRequestAgent.requestAnzhiLogin(anzhiSid, contextId, BackgroundTask.this);
                break;
            case 14:
                String kkId = params.get("uid");
                String kkToken = params.get("token");
                HttpRequestAgent.requestKKLogin(kkId, kkToken, contextId, BackgroundTask.this);
                break;
            case 15:
                String lenovoToken = params.get("token");
                HttpRequestAgent.requestLenovoLogin(lenovoToken, contextId, BackgroundTask.this);
                break;
            case 16:
                String gioneeToken = params.get("token");
                HttpRequestAgent.requestGioneeLogin(gioneeToken, contextId, BackgroundTask.this);
                break;
            case 17:
                String baiduToken = params.get("token");
                String baiduAppId = params.get("uid");
                HttpRequestAgent.requestBaiduLogin(baiduToken, baiduAppId, contextId, BackgroundTask.this);
                break;
            case 18:
                String coolpadCode = params.get("code");
                HttpRequestAgent.requestCoolpadLogin(coolpadCode, contextId, BackgroundTask.this);
                break;
            case 19:
                String gfanToken = params.get("token");
                HttpRequestAgent.requestGfanLogin(gfanToken, contextId, BackgroundTask.this);
                break;
            case 20:
                String wandoujiaToken = params.get("token");
                String wandoujiaUid = params.get("uid");
                HttpRequestAgent.requestWandoujiaLogin(wandoujiaToken, wandoujiaUid, contextId, BackgroundTask.this);
                break;
            case 26:
                HttpRequestAgent.requestIqiyiLogin(params.get("productid"), params.get("channelid"), params.get("token"), params.get("uid"), contextId, BackgroundTask.this);
                break;
            case 25:
                String productId = params.get("productid");
                String channelId = params.get("channelid");
                String vivoToken = params.get("token");
                String vivoUserId = params.get("uid");
                HttpRequestAgent.requestVivoLogin(productId,channelId,vivoToken,vivoUserId,contextId,BackgroundTask.this);
                break;
            case 32:
                String svivoproductId = params.get("productid");
                String svivochannelId = params.get("channelid");
                String svivoToken = params.get("token");
                String svivoUserId = params.get("uid");
                HttpRequestAgent.requestSingleVivoLogin(svivoproductId,svivochannelId,svivoToken,svivoUserId,contextId,BackgroundTask.this);
                break;
            case 27:
                String baidumProductId = params.get("productid");
                String baidumChannelId = params.get("channelid");
                String baidumToken = params.get("uid");
                HttpRequestAgent.requestBaidumobileLogin(baidumProductId,baidumChannelId,baidumToken,contextId,BackgroundTask.this);
                break;
            case 28:
                String qihuProductId = params.get("productid");
                String qihuChannelId = params.get("channelid");
                String qihuLoginSource = params.get("loginsource");
                String qihuToken = params.get("accessToken");
                String qihuOpenId = params.get("openId");
                String qihuQid = params.get("qid");
                String qihuTToken = params.get("taccesstoken");
                String qihuTUid = params.get("tuid");
                HttpRequestAgent.requestQikuLogin(qihuProductId, qihuChannelId, qihuLoginSource, qihuToken, qihuOpenId, qihuQid, qihuTToken, qihuTUid, contextId, BackgroundTask.this);
                break;
            case 29:
                String qiguoCode = params.get("uid");
                HttpRequestAgent.requestQiguoLogin(qiguoCode, contextId, BackgroundTask.this);
                break;
            case 30:
                String badamAppId = params.get("appid");
                String badamToken = params.get("token");
                String badamOpenid = params.get("openid");
                HttpRequestAgent.requestBadamLogin(badamAppId, badamToken, badamOpenid, contextId, BackgroundTask.this);
                break;
            case 31:
                String quickSdkToken = params.get("token");
                String quickSdkUserId = params.get("uid");
                HttpRequestAgent.requestQuickSdkLogin(quickSdkToken,quickSdkUserId,contextId,BackgroundTask.this);
                break;
            case 100:
                String qqToken = params.get("token");
                String qqOpenId = params.get("openid");
                HttpRequestAgent.requestQQLogin(qqToken, qqOpenId, contextId, BackgroundTask.this);
                break;
            case 103:
                String aYingYongBaoAppId = params.get("appid");
                String aYingYongBaoLoginType = params.get("loginType");
                String aYingYongBaoOpenId = params.get("openid");
                String aYingYongBaoOpenKey = params.get("openkey");
                HttpRequestAgent.requestYingYongBaoLogin(aYingYongBaoAppId, aYingYongBaoLoginType, aYingYongBaoOpenId, aYingYongBaoOpenKey, contextId, BackgroundTask.this);
                break;
            case 101:
                String ysdkProductId = params.get("productid");
                String ysdkChannelId = params.get("channelid");
                String ysdkToken = params.get("token");
                String ysdkUuid = params.get("uid");
                HttpRequestAgent.request1SDKLogin(ysdkProductId,ysdkChannelId,ysdkToken,ysdkUuid,contextId,BackgroundTask.this);
                break;
            default:
                throw new RuntimeException(String.format("login do not suppert the sdkType:%d", sdkType));
        }
    }

    //get config data
    void syncDataConfig(int dataType, HashMap<String, String> param){
        switch(dataType){
            case 1:
                // The account list is fetched only when Platform holds no accounts. Otherwise no
                // request is sent and no result is reported for type 1.
                if(platform.getAccountCount() == 0){
                    HttpRequestAgent.requestAccountList(CONTEXTID_DATA_ACCOUNTLIST, this);
                }
                break;
            case 5:
                HttpRequestAgent.syncAppRecommend(CONTEXTID_DATA_APPRECOMMEND, this);
                break;
            case 6:
                HttpRequestAgent.syncMessage("0", CONTEXTID_DATA_MESSAGE, this);
                break;
            case 4:
                HttpRequestAgent.syncOnlineConfig(CONTEXTID_DATA_ONLINECONFIG, this);
                break;
            case 2:
                HttpRequestAgent.syncAppVersion(CONTEXTID_DATA_APPVERSION, this);
                break;
            case 8:
                // A null or empty param map skips the resource-version request without any
                // callback.
                if(param != null && !param.isEmpty()){
                    HttpRequestAgent.syncAppResVersion(param, CONTEXTID_DATA_APPRESVERSION, this);
                }
                break;
        }
    }

    //submit
    void submitCommand(int commandType, HashMap<String, String> param){
        switch(commandType){
            case 1:
                if(platform.checkLoginStatus()){
                    String phone = param.get("phone");
                    HttpRequestAgent.requestBindphoneSms(phone, platform.sessionId, CONTEXTID_BIND_PHONE_SMS, this);
                }
                break;
            case 7:
                if(platform.checkLoginStatus()){
                    // The old password is taken from the stored user info and passed through
                    // EvpUtil.encrypt, while the new password is sent as given. On success
                    // receiveData stores the request's newpwd value as the user's password.
                    String oldPassword = EvpUtil.encrypt(1, platform.userInfo.getPassword());
                    String newPassword = param.get("password");
                    String sessionId = platform.sessionId;
                    HttpRequestAgent.requestChangepwd(oldPassword, newPassword, sessionId, CONTEXTID_CHANGE_PWD, this);
                }
                break;
            case 2:
                if(platform.checkLoginStatus()){
                    String msgCode = param.get("code");
                    String password = param.get("password");
                    HttpRequestAgent.requestBindPhone(msgCode, password, platform.sessionId, CONTEXTID_BIND_PHONE, this);
                }
                break;
            // Only the phone number is parked, since resumeAction needs nothing else to resend the
            // SMS request.
            case 3: {
                String phone = param.get("phone");
                HashMap<String, Object> actionParam = new HashMap<String, Object>(1);
                actionParam.put("phone", phone);
                if (trySyncServerTime(ACTIONID_FIND_PWD_SMS, actionParam))
                    return;

                HttpRequestAgent.requestFindpwdSms(phone, CONTEXTID_FIND_PWD_SMS, this);
            }
            break;
            // Sent immediately, with no login or time-sync check, unlike the SMS request that
            // precedes it.
            case 4: {
                String phone = param.get("phone");
                String msgCode = param.get("code");
                String password = param.get("password");
                HttpRequestAgent.requestFindpwd(phone, msgCode, password, CONTEXTID_FIND_PWD, this);
            }
            break;
            case 5: {
                String email = param.get("email");
                HashMap<String, Object> actionParam = new HashMap<String, Object>(1);
                actionParam.put("email", email);
                if(trySyncServerTime(ACTIONID_FIND_PWD_EMAIL, actionParam))
                    return;

                HttpRequestAgent.requestFindpwdEmail(email, CONTEXTID_FIND_PWD_EMAIL, this);
            }
            break;
            case 6: {
                String phone = param.get("phone");
                HashMap<String, Object> actionParam = new HashMap<String, Object>(1);
                actionParam.put("phone", phone);
                if(trySyncServerTime(ACTIONID_PHONE_REG_SMS, actionParam))
                    return;

                HttpRequestAgent.requestPhoneRegSms(phone, CONTEXTID_PHONE_REG_SMS, this);
            }
            break;
            case 8:
                if(platform.checkLoginStatus()){
                    String activationCode = param.get("code");
                    String sessionid = platform.sessionId;
                    HttpRequestAgent.requestSubmitActivationCode(activationCode, sessionid, CONTEXTID_ACTIVATION_SUBMIT, this);
                }
                break;
        }
    }

    // 保存当前登录账号
    private boolean saveLogindAccount;

    /**
     * Called from the sync reply. It sends the parked request with the parked values under the
     * same context id the direct path uses, so the reply is handled exactly as if no sync had been
     * needed. It then clears actionId and actionParam, so a later sync reply, for example from
     * initServerTime, resumes nothing. An action whose map is null or empty is dropped with no
     * result reported.
     */
    private void resumeAction(){
        switch (this.actionId){
            case ACTIONID_LOGIN:
                if(actionParam != null && !actionParam.isEmpty()){
                    String account = (String) actionParam.get(HASH_KEY_ACCOUNT);
                    String password = (String) actionParam.get("password");
                    HttpRequestAgent.requestLogin(account, password, CONTEXTID_LOGIN, this);
                }
                break;
            case ACTIONID_GUEST_LOGIN:
                HttpRequestAgent.requestGuestLogin(platform.getSavedGuestPassword(), CONTEXTID_LOGIN_GUEST, this);
                break;
            case ACTIONID_3SDK_LOGIN:
                if(actionParam != null && !actionParam.isEmpty()){
                    // The stored Integer is unboxed back to an int for sdkLogin. resume true makes
                    // sdkLogin skip the time check and go straight to the request.
                    Integer sdkType = (Integer) actionParam.get(HASH_KEY_SDKTYPE);
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> params = (HashMap<String, String>) actionParam.get(HASH_KEY_PARAMS);
                    sdkLogin(sdkType, params, true);
                }
                break;
            case ACTIONID_LOGIN_MERGER:
                if(actionParam != null && !actionParam.isEmpty()){
                    String account = (String) actionParam.get(HASH_KEY_ACCOUNT);
                    String password = (String) actionParam.get("password");
                    HttpRequestAgent.requestLoginMerge(account, password, CONTEXTID_LOGIN_MERGER, this);
                }
                break;
            case ACTIONID_PHONE_REG_SMS:
                if(actionParam != null && !actionParam.isEmpty()){
                    String phone = (String) actionParam.get("phone");
                    HttpRequestAgent.requestPhoneRegSms(phone, CONTEXTID_PHONE_REG_SMS, this);
                }
                break;
            case ACTIONID_FIND_PWD_SMS:
                if(actionParam != null && !actionParam.isEmpty()){
                    String phone = (String) actionParam.get("phone");
                    HttpRequestAgent.requestFindpwdSms(phone, CONTEXTID_FIND_PWD_SMS, this);
                }
                break;
            case ACTIONID_FIND_PWD_EMAIL:
                if(actionParam != null && !actionParam.isEmpty()){
                    String email = (String) actionParam.get("email");
                    HttpRequestAgent.requestFindpwdEmail(email, CONTEXTID_FIND_PWD_EMAIL, this);
                }
                break;
        }
        actionParam = null;
        actionId = ACTIONID_NULL;
    }

    /**
     * Sends the order-id request for one payment channel with the platform's current session id,
     * with no login or time-sync check. Every channel shares CONTEXTID_DATA_GETORDERID, so the
     * reply reaches the data-config listener with arg2 7. An unlisted payType throws, and every
     * listed case needs a non-null param.
     */
    void getPayOrderId(int payType, HashMap<String, String> param){
        String sessionId = platform.sessionId;
        int contextId = CONTEXTID_DATA_GETORDERID;
        switch(payType){
            case 1:
            {
                // Channel 1 sends the ordercount value in the price position.
                String productId=param.get("productid");
                String price=param.get("ordercount");

                HttpRequestAgent.requestMobileMMPayOrderId(productId,price,sessionId,contextId,BackgroundTask.this);
            }
            break;
            case 2:
            {
                String productcode = param.get("consumecode");
                HttpRequestAgent.requestMobileGamePayOrderId(productcode, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 3:
                {
                    String productcode = param.get("consumecode");
                    // Channel 3 also sends the device IP and Wi-Fi MAC address, both read at call
                    // time.
                    String deviceip = DeviceUtil.getIpAddress();
                    String devicemac = DeviceUtil.getMacAddressFromWifi(RuntimeData.getInstance().context);
                    HttpRequestAgent.requestUnicomwoPayOrderId(deviceip, devicemac, productcode, sessionId, contextId, BackgroundTask.this);
                }
                break;
            case 4:
            {
                String fee = param.get("fee");
                String pid = param.get("packageid");
                String isChild = param.get("ischild");
                HttpRequestAgent.requestTelecomEgamePayOrderId(fee, pid, sessionId, isChild, contextId, BackgroundTask.this);
            }
            break;
            case 5:
            {
                String xiaomiFee = param.get("fee");
                String xiaomiPid = param.get("packageid");
                HttpRequestAgent.requestXiaoMiPayOrderId(xiaomiFee, xiaomiPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 6:
            {
                String ucFee = param.get("fee");
                String ucPid = param.get("packageid");
                HttpRequestAgent.requestUCPayOrderId(ucFee, ucPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 7:
            {
                String huaweiFee = param.get("fee");
                String huaweiPid = param.get("packageid");
                HttpRequestAgent.requestHuaweiPayOrderId(huaweiFee, huaweiPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 8:
            {
                String oppoFee = param.get("fee");
                String oppoPid = param.get("packageid");
                HttpRequestAgent.requestOppoPayOrderId(oppoFee, oppoPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 9:
            {
                String _360Fee = param.get("fee");
                String _360Pid = param.get("packageid");
                HttpRequestAgent.request360PayOrderId(_360Fee, _360Pid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 10:
            {
                String duokuFee = param.get("fee");
                String duokuPid = param.get("packageid");
                HttpRequestAgent.requestDuokuPayOrderId(duokuFee, duokuPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 12:
            {
                String anzhiFee = param.get("fee");
                String anzhiPid = param.get("packageid");
                HttpRequestAgent.requestAnzhiPayOrderId(anzhiFee, anzhiPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 14:
            {
                String kkFee = param.get("fee");
                String kkPid = param.get("packageid");
                HttpRequestAgent.requestKKPayOrderId(kkFee, kkPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 15:
            {
                String lenovoFee = param.get("fee");
                String lenovoPid = param.get("packageid");
                HttpRequestAgent.requestLenovoPayOrderId(lenovoFee, lenovoPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 16:
            {
                String gioneeUid = param.get("uid");
                String gioneeFee = param.get("fee");
                String gioneePid = param.get("packageid");
                HttpRequestAgent.requestGioneePayOrderId(gioneeUid, gioneeFee, gioneePid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 17:
            {
                String baiduFee = param.get("fee");
                String baiduPid = param.get("packageid");
                HttpRequestAgent.requestBaiduPayOrderId(baiduFee, baiduPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 18:
            {
                String coolpadFee = param.get("fee");
                String coolpadPid = param.get("packageid");
                HttpRequestAgent.requestCoolpadPayOrderId(coolpadFee, coolpadPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 19:
            {
                String gfanFee = param.get("fee");
                String gfanPid = param.get("packageid");
                HttpRequestAgent.requestGfanPayOrderId(gfanFee, gfanPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 23:
            {
                String aliFee = param.get("fee");
                String aliPid = param.get("packageid");
                HttpRequestAgent.requestAliPayOrderId(aliFee, aliPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 20:
            {
                String wdjFee = param.get("fee");
                String wdjPid = param.get("packageid");
                HttpRequestAgent.requestWandoujiaPayOrderId(wdjFee, wdjPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 22:
            {
                String wcFee = param.get("fee");
                String wcPid = param.get("packageid");
                HttpRequestAgent.requestWechatPayOrderId(wcFee, wcPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 24:
            {
                String uucPid = param.get("packageid");
                HttpRequestAgent.requestUUCOrderId(uucPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 25:
            {
                String vivoPrice = param.get("fee");
                String vivoPid = param.get("packageid");
                String vivoProductName = param.get("productName");
                String vivoProductDesc = param.get("productDesc");
                String vivoExtuid = param.get("extuid");
                HttpRequestAgent.requestVivoOrderId(vivoPrice, vivoPid, vivoProductName, vivoProductDesc, vivoExtuid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 32:
            {
                String svivoPrice = param.get("fee");
                String svivoPid = param.get("packageid");
                String svivoProductName = param.get("productName");
                String svivoProductDesc = param.get("productDesc");
                String svivoExtuid = param.get("extuid");
                HttpRequestAgent.requestSingleVivoOrderId(svivoPrice, svivoPid, svivoProductName, svivoProductDesc, svivoExtuid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 26:
            {
                String iqiyiPrice = param.get("fee");
                String iqiyiPid = param.get("packageid");
                HttpRequestAgent.requestIqiyiOrderId(iqiyiPrice, iqiyiPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 27:
            {
                String baidumPrice = param.get("fee");
                String baidumPid = param.get("packageid");
                HttpRequestAgent.requestBaidumobileOrderId(baidumPrice, baidumPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 28:
            {
                String qihuPrice = param.get("fee");
                String qihuPid = param.get("packageid");
                HttpRequestAgent.requestQikuPayOrderId(qihuPrice, qihuPid, param.get("channelid"), sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 29:
            {
                String qiguoPid = param.get("packageid");
                HttpRequestAgent.requestQiGuoOrderId(qiguoPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 30:
            {
                String badamPid = param.get("packageid");
                String badamPrice = param.get("fee");
                HttpRequestAgent.requestBadamOrderId(badamPid, badamPrice, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 31:
            {
                String quickSdkPrice = param.get("fee");
                String quickSdkPid = param.get("packageid");
                HttpRequestAgent.requestQuickSdkPayOrderId(quickSdkPrice, quickSdkPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 102:
            {
                String googleSdkPrice = param.get("fee");
                String googleSdkPid = param.get("packageid");
                HttpRequestAgent.requestGooglePayOrderId(googleSdkPrice, googleSdkPid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            case 103:
            {
                // Logs only the parameter keys before reading the YSDK values.
                Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    Log.i("获取支付订单getOrderID =",entry.getKey());
                }
                String aYingYongBaoPrice = param.get("fee");
                String aYingYongBaoPid = param.get("packageid");
                String ysdk_logintype = param.get("ysdk_logintype");
                String ysdk_openid = param.get("ysdk_openid");
                String ysdk_openkey = param.get("ysdk_openkey");
                String ysdk_pf = param.get("ysdk_pf");
                String ysdk_pfkey = param.get("ysdk_pfkey");
                HttpRequestAgent.requestYingYongBaoOrderId(aYingYongBaoPrice, aYingYongBaoPid,
                        sessionId, ysdk_logintype, ysdk_openid, ysdk_openkey, ysdk_pf, ysdk_pfkey,
                        contextId, BackgroundTask.this);
            }
            break;
            case 101:
            {
                String ysdkPrice = param.get("fee");
                String ysdkPid = param.get("packageid");
                // Channel 101 takes its channel id from Platform rather than from param.
                String ysdkChannelid = platform.get1SDKChannelid();
                HttpRequestAgent.request1SDKPayOrderId(ysdkPrice, ysdkPid, ysdkChannelid, sessionId, contextId, BackgroundTask.this);
            }
            break;
            default:
                throw new RuntimeException(String.format("getPayOrderID do not suppert the sdkType:%d", payType));
        }
    }

    /**
     * Requests a payment signature for channels 7, 6, 28 and 103 only; an unlisted payType throws.
     * All share CONTEXTID_DATA_PAYSIGN, so the reply reaches the data-config listener with arg2
     * 10. Only channel 103 also sends the session id.
     */
    public void getPaySign(int payType, HashMap<String, String> param){
        int contextId = CONTEXTID_DATA_PAYSIGN;
        String sessionId = platform.sessionId;
        switch (payType) {
            case 7: {
                Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    Log.i("getPaySign",entry.getKey()+" : "+entry.getValue());
                }
                String productName = param.get("productName");
                String productDesc = param.get("productDesc");
                String applicationID = param.get("applicationID");
                String requestId = param.get("requestId");
                String amount = param.get("amount");
                String merchantId = param.get("merchantId");
                String sdkChannel = param.get("sdkChannel");
                String notifyUrl = param.get("url");
                String appid = param.get("appid");
                HttpRequestAgent.requestHuaWeiPaySign(productName, productDesc, applicationID, requestId,
                        amount, merchantId, sdkChannel, notifyUrl,appid,
                        contextId, this);
            }
            break;
            case 6: {
                String cpOrderId = param.get("cpOrderId");
                String amount = param.get("amount");
                String callbackInfo = param.get("callbackInfo");
                String accountId = param.get("accountId");
                String appID = param.get("AppID");
                HttpRequestAgent.requestUCPaySign(cpOrderId, amount, callbackInfo, accountId, appID, contextId, this);
            }
             break;
            case 28:
            {
                Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    Log.i("getPaySign",entry.getKey()+" : "+entry.getValue());
                }
                String appid = param.get("appid");
                String userId = param.get("userID");
                String applicationID = param.get("applicationID");
                String amount = param.get("amount");
                String productName = param.get("productName");
                String productDesc = param.get("productDesc");
                String requestId = param.get("requestId");
                HttpRequestAgent.requestQikuPaySign(appid, userId, applicationID, amount, productName, productDesc, requestId,
                        contextId, this);
            }
            break;
            case 103:
            {
                Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    Log.i("应用宝获取签名 getPaySign",entry.getKey());
                }
                String openid = param.get("openid");
                String payitem = param.get("payitem");
                String goodsmeta = param.get("goodsmeta");
                String goodsurl = param.get("goodsurl");
                String pf = param.get("pf");
                String pfkey = param.get("pfkey");
                String zoneid = param.get("zoneid");
                String openkey = param.get("openkey");
                HttpRequestAgent.requestYingYongBaoPaySign(openid, payitem, goodsmeta, goodsurl, pf,
                                                            pfkey, zoneid, openkey, sessionId,
                                                            contextId, BackgroundTask.this);
            }
            break;
            default:
                throw new RuntimeException(String.format("getPaySign do not suppert the sdkType:%d", payType));
        }
    }

    /**
     * Sends purchase data and its signature for server verification on channels 30 and 102; any
     * other payType throws. Both use CONTEXTID_ACTIVATION_GOOGLEPAY_NOTIFY, so the reply reaches
     * the data-config listener with arg2 9.
     */
    void verifyPayOrderNotify(int payType, HashMap<String, String> param){
        String sessionId = platform.sessionId;
        int contextId = CONTEXTID_ACTIVATION_GOOGLEPAY_NOTIFY;
        switch(payType){
            case 30:
            {
                String badamPurchaseData = param.get("purchaseData");
                String badamSignatureData = param.get("signatureData");
                HttpRequestAgent.requestBadamNotify(badamPurchaseData, badamSignatureData, sessionId, contextId, BackgroundTask.this);
                break;
            }
            case 102:
            {
                String googleSdkPurchaseData = param.get("purchaseData");
                String googleSdkSignatureData = param.get("signatureData");
                HttpRequestAgent.requestGooglePayNotify(googleSdkPurchaseData, googleSdkSignatureData, sessionId, contextId, BackgroundTask.this);
                break;
            }
            default:
                throw new RuntimeException(String.format("verifyPayOrderNotify do not suppert the sdkType:%d", payType));
        }
    }

    /**
     * Handles every reply for this class, routing by context id. The sync reply resumes a parked
     * action, and the account list and online config update Platform. Every other branch only
     * builds a handler message: arg1 for success or failure, arg2 the code the listener uses to
     * tell requests apart, and obj the data or a fallback error text. A reply whose context id
     * matches no case is logged and dropped.
     */
    @Override
    public void receiveData(DataHandler handler) {
        if(handler != null){
            // The full response text is logged before any routing.
            LogUtil.log(TAG, handler.getResponseString());
            int contextId = handler.getContextId();
            
            // arg1: 1 = success, 2 = failed
            switch(contextId){
                // The sync reply goes to RuntimeData without an isSuccess check. The account list
                // is then requested, only on the first sync (the time was not synced before this
                // reply) and when no accounts are stored, and after that the deferred action is sent.
                case CONTEXTID_SYNCTIME://0001
                    boolean firstSync = !RuntimeData.getInstance().isSynchronizedTime();
                    RuntimeData.getInstance().receiveServerTime(handler);
                    if(firstSync){
                        syncDataConfig(1, null);
                    }
                    // Runs for every sync reply. With ACTIONID_NULL it only clears the pending
                    // fields.
                    resumeAction();
                    break;
                    
                case CONTEXTID_LOGIN://0002
                case CONTEXTID_LOGIN_GUEST://0003
                case CONTEXTID_LOGIN_3SDK://0004
                case CONTEXTID_LOGIN_MERGER://0006
                case CONTEXTID_PHONE_REG://0008
                case CONTEXTID_LOGIN_DUOLE://0023
                {
                    // All these contexts report to loginProcessListener. On success Platform
                    // stores the user from the reply, and saves the account unless sdkLogin
                    // cleared saveLogindAccount. On failure obj holds the server's error text or
                    // the fallback.
                    Message msg = this.handler.obtainMessage(HANDLERID_LOGIN);
                    if(handler.isSuccess()){
                        platform.setLoginUserInfoData(handler, saveLogindAccount);
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("登录失败");
                        msg.arg1 = 2;
                    }
                    // arg2 tells the listener the kind of login: 2 for a third-party SDK login, 1
                    // for account, guest, merge or phone registration.
                    msg.arg2 = (contextId == CONTEXTID_LOGIN_3SDK) ? 2 : 1;
                    // Only the SDK login reply just handled skips saving; the next logins save again.
                    saveLogindAccount = true;
                    msg.sendToTarget();
                    Log.i("receiveData(DataHandler dataHandler)"," receiveData(DataHandler dataHandler) --------------- contextId = "+contextId);
                }
                    break;
                case CONTEXTID_LOGIN_WEBVIEW://0005
                {
                    // The webview login sets the user without saving it. It answers only
                    // loginTempListener, which handleMessage clears after the call.
                    Message msg = this.handler.obtainMessage(HANDLERID_LOGIN_WEBVIEW);
                    if(handler.isSuccess()){
                        platform.setLoginUserInfoData(handler, false);
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("登录失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 1;
                    msg.sendToTarget();
                }
                    break;
                case CONTEXTID_BIND_PHONE://0011
                {
                    // if bind phone success, update loginedUser's pwd
                	Message msg = this.handler.obtainMessage(HANDLERID_COMMAND);
                    if(handler.isSuccess()){
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("请求失败");
                        msg.arg1 = 2;
                    }
                    // arg2 2 matches submitCommand's bind-phone type, and obj is set only on
                    // failure.
                    msg.arg2 = 2;
                	// The saved password is the value sent in the original request, not one read
                	// from the reply. It is stored before the message is posted, so the listener
                	// sees the updated user.
                	if(handler.isSuccess()){
                		String password = handler.getRequestParam("password");
                		platform.updateLoginedUserPassword(password);
                    }
                    msg.sendToTarget();
                }
                	break;

                case CONTEXTID_CHANGE_PWD://0009
                {
                	Message msg = this.handler.obtainMessage(HANDLERID_COMMAND);
                    if(handler.isSuccess()){
                    	// newpwd is read back from the request parameters, so the stored password
                    	// is exactly what was sent. arg2 7 matches submitCommand's change-password
                    	// type.
                    	String pwd = handler.getRequestParam("newpwd");
                    	platform.updateLoginedUserPassword(pwd);
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("密码修改失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 7;
                    msg.sendToTarget();
                }
                break;

                case CONTEXTID_BIND_PHONE_SMS://0010
                case CONTEXTID_FIND_PWD_SMS://0012
                case CONTEXTID_FIND_PWD://0013
                case CONTEXTID_FIND_PWD_EMAIL://0014
                case CONTEXTID_ACTIVATION_SUBMIT://0024
                case CONTEXTID_PHONE_REG_SMS://0007
                {
                	// These commands return no data, so obj is set only on failure. The inner
                	// switch maps each context id back to the commandType that submitCommand
                	// received.
                	Message msg = this.handler.obtainMessage(HANDLERID_COMMAND);
                    if(handler.isSuccess()){
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("请求失败");
                        msg.arg1 = 2;
                    }
                    // arg2: command type of the request
                    switch(contextId){
                        case CONTEXTID_BIND_PHONE_SMS:
                            msg.arg2 = 1; break;
                        case CONTEXTID_FIND_PWD_SMS:
                            msg.arg2 = 3; break;
                        case CONTEXTID_FIND_PWD:
                            msg.arg2 = 4; break;
                         case CONTEXTID_FIND_PWD_EMAIL:
                            msg.arg2 = 5; break;
                        case CONTEXTID_ACTIVATION_SUBMIT:
                            msg.arg2 = 8; break;
                        case CONTEXTID_PHONE_REG_SMS:
                            msg.arg2 = 6; break;
                    }
                    msg.sendToTarget();
                }
                	break;
                    
                case CONTEXTID_DATA_SERVERLIST://0015
                {
                    Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        // The server list is passed unparsed as the data string. arg2 3 marks it;
                        // it has no syncDataConfig type and comes only from syncServerList.
                        msg.obj = handler.getDataString();
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取服务器列表失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 3;
                    msg.sendToTarget();
                }
                    break;
                case CONTEXTID_DATA_ACCOUNTLIST://0016
                {
                	Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        // On success the account array goes into Platform and obj stays null. On
                        // failure obj carries the error sign rather than a readable message,
                        // unlike the other branches. arg2 1 mirrors syncDataConfig type 1.
                        platform.setAccountListData(handler.getDataArray());
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorSign();
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 1;
                    msg.sendToTarget();
                }
                	break;
                case CONTEXTID_DATA_GETORDERID://0017
                {
                	Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        // A reply holding one field yields just its OrderID value, and any other
                        // size passes the whole data string. For example, a single-field reply
                        // gives the listener only the order id text.
                        if(handler.getDataLength() == 1 ){
                            msg.obj = handler.getString("OrderID");
                        }else {
                            msg.obj = handler.getDataString();
                        }
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取订单失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 7;
                    msg.sendToTarget();
                }
                	break;
                case CONTEXTID_DATA_MESSAGE://0018
                {
                	// arg2 6 mirrors syncDataConfig type 6 for the message list.
                	Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        msg.obj = handler.getDataString();
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取公告失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 6;
                    msg.sendToTarget();
                }
                	break;
                case CONTEXTID_DATA_ONLINECONFIG://0019
                {
                    // Only success is reported: Platform applies the config and the listener gets
                    // arg1 1 and arg2 4 with no obj. A failed reply produces no callback.
                    if(handler.isSuccess()){
                        platform.updateOnlineConfig(handler);
                        Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                        msg.arg1 = 1;
                        msg.arg2 = 4;
                        msg.sendToTarget();
                    }
                }
                	break;
                case CONTEXTID_DATA_APPRECOMMEND://0020
                {
                    // arg2 5 mirrors syncDataConfig type 5.
                    Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        msg.obj = handler.getDataString();
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取应用列表失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 5;
                    msg.sendToTarget();
                }
                    break;
                case CONTEXTID_DATA_APPVERSION://0021
                {
                    // The app-version and resource-version replies share the same fallback failure
                    // text. Their arg2 values, 2 and 8, mirror syncDataConfig types 2 and 8 and
                    // are the only way the listener tells them apart.
                    Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        msg.obj = handler.getDataString();
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取升级配置失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 2;
                    msg.sendToTarget();
                }
                	break;
                case CONTEXTID_DATA_APPRESVERSION://0022
                {
                    Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        msg.obj = handler.getDataString();
                        msg.arg1 = 1;
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取升级配置失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 8;
                    msg.sendToTarget();
                }
                	break;
                case CONTEXTID_ACTIVATION_GOOGLEPAY_NOTIFY://0025
                {
                    Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        msg.obj = handler.getDataString();
                        msg.arg1 = 1;
                    }
                    else{
                        String errCode = handler.getErrorSign();
                        // An already-verified purchase keeps the error sign as obj, while other
                        // failures get a readable message. Both report arg1 2, so the listener
                        // must compare obj to tell them apart.
                        if("GOOGLE_NOTIFY_ALREADY_SUCCESS".equals(errCode)){
                            msg.obj = handler.getErrorSign();
                            msg.arg1 = 2;
                        }
                        else{
                            msg.obj = handler.getErrorMsg("订单数据验证失败");
                            msg.arg1 = 2;
                        }
                    }
                    msg.arg2 = 9;
                    msg.sendToTarget();
                }
                	break;
                case CONTEXTID_DATA_PAYSIGN://0026
                {
                    Message msg = this.handler.obtainMessage(HANDLERID_DATA_CONFIG);
                    if(handler.isSuccess()){
                        // As with order ids, a one-field reply yields just the sign value, and any
                        // other size yields the whole data string.
                        if(handler.getDataLength() == 1){
                            msg.obj = handler.getString("sign");
                            Log.i("BackgroundTask",handler.getString("sign"));

                        }else {
                            msg.obj = handler.getDataString();
                            Log.i("BackgroundTask",handler.getDataString());

                        }
                        // A successful reply whose text is empty is reported as a failure, with
                        // arg1 2.
                        if(msg.obj.toString().isEmpty() || msg.obj.toString() == null) {
                            msg.arg1 = 2;
                            Log.i("BackgroundTask","11111111");
                        }else {
                            msg.arg1 = 1;
                            Log.i("BackgroundTask","22222222222");

                        }
                    }
                    else{
                        msg.obj = handler.getErrorMsg("获取支付签名失败");
                        msg.arg1 = 2;
                    }
                    msg.arg2 = 10;
                    msg.sendToTarget();
                }
                break;

            }

        }
    }

    //send Toast & notify listener
    @Override
    public void timeoutNotify(DataHandler handler) {
        // A timed-out webview login is reported straight to loginTempListener with code 3 and arg2
        // 1, then cleared; that call is made here, not through the main-looper handler. Any other
        // timeout is posted as a network error with the request type in arg1 and 3 in arg2, which
        // handleMessage turns into a toast and a listener callback.
        if(handler != null){
            switch(handler.getContextId()){
                case CONTEXTID_LOGIN_WEBVIEW://0005
                    if(loginTempListener != null){
                        loginTempListener.onPlatformLoginResult(3, 1, null);
                        loginTempListener = null;
                    }
                    break;

                default:
                    Message msg = this.handler.obtainMessage(HANDLERID_NETERROR);
                    msg.arg1 = handler.getRequestType();
                    msg.arg2 = 3;
                    msg.sendToTarget();
            }
        }
    }
    //send Toast & notify listener
    @Override
    public void errorNotify(DataHandler handler) {
        // Same routing as timeoutNotify, with code 4 for a failed request in place of 3.
        if(handler != null){
            switch(handler.getContextId()){
                case CONTEXTID_LOGIN_WEBVIEW://0005
                    if(loginTempListener != null){
                        loginTempListener.onPlatformLoginResult(4, 1,
                                null);
                        loginTempListener = null;
                    }
                    break;

                default:
                    Message msg = this.handler.obtainMessage(HANDLERID_NETERROR);
                    msg.arg1 = handler.getRequestType();
                    msg.arg2 = 4;
                    msg.sendToTarget();
            }
        }
    }

    /**
     * Pending action set by trySyncServerTime until the sync reply arrives. resumeAction reads
     * both fields and then resets them, so together they describe at most one waiting action.
     */
    private int actionId;
    private HashMap<String, Object> actionParam;
}
