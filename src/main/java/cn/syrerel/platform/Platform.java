package cn.syrerel.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import cn.syrerel.platform.database.AccountBusiness;
import cn.syrerel.platform.http.DataHandler;
import cn.syrerel.platform.listener.CommandListener;
import cn.syrerel.platform.listener.CustomAvatarListener;
import cn.syrerel.platform.listener.DataConfigureListener;
import cn.syrerel.platform.listener.LoginProcessListener;
import cn.syrerel.platform.listener.PayProcessListener;
import cn.syrerel.platform.util.EvpUtil;
import cn.syrerel.platform.util.LogUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 98Platform Main Class
 */
public class Platform {

	// 98Platform SDK Version
	public static final String CY_PLATFORM_VERSION = "2.0.0";

	private static Platform instance = null;
	
	@SuppressWarnings("all")
	public String defaultChannelid = "{F52F35C5-A04A1876}";
 
	@SuppressWarnings("all")
	private String _1sdkChannelid = defaultChannelid;
	
	// user login
	boolean logedin;
	
	// in * GuestLogin() , use guest account to login
	boolean guestLogin;
	
	// sessionid
	String sessionId = "";
	// user info
	UserInfo userInfo;
	// configure
	private OnlineConfig onlineConfig;

	// listener
	LoginProcessListener loginProcessListener;
	PayProcessListener payProcessListener;
	DataConfigureListener dataConfigureListener;
	CommandListener commandListener;
	
	// avatar agent
	private AvatarAgent avatarAgent;
	
	// background task
	private BackgroundTask backgroundTask;
	
	// account list
	private List<AccountBean> accountList;


	private Platform() {
		avatarAgent = new AvatarAgent(this);
		backgroundTask = new BackgroundTask(this);
	}
	
	public static Platform getInstance() {
		if (instance == null) {
			instance = new Platform();
		}
		return instance;
	}
	
	// load the native library
	static {
		System.loadLibrary("_98platform");
	}
	
	// -------------------------- 游戏客户端使用的函数 --------------------------

	public String getAppID() {
		return RuntimeData.getInstance().appId;
	}
	
	public String getAppVersion() {
		return RuntimeData.getInstance().version;
	}
	
	public int getAppVersionCode() {
		return RuntimeData.getInstance().versionCode;
	}
	
	public String getAppChannel() {
		return RuntimeData.getInstance().source;
	}
	public long getRequestTime() {
		return RuntimeData.getInstance().getRequestTime();
	}
	
	/**
	 * Returns empty while logged out, even if an old session ID is still stored.
	 */
	public String getSessionID() {
		return logedin ? sessionId : "";
	}
	/**
	 * Returns null while logged out, even if an old user object is still stored.
	 */
	public UserInfo getUserInfo() {
		return logedin ? userInfo : null;
	}
	/**
	 * 根据一定的顺序返回已保存好得用户帐号信息
	 * @param index 从0开始取，当index超出getAccountCount得值时，返回NULL
	 * */
	public AccountBean getAccountAt(int index) {
		// Returns null for a negative index or one at or past the end. accountList is only created
		// in initPlatform, so call this after initPlatform.
		return index > -1 && index < accountList.size() ? accountList.get(index) : null;
	}
	/**
	 * 得到已保存好的用户帐号数量
	 * */
	public int getAccountCount() {
		return accountList.size();
	}
	/**
	 * 设置IMEI编码
	 * */
	public void setImei(String imei) {
		RuntimeData.getInstance().setImei(imei);
	}
	public void setChannel(String channel) {
		RuntimeData.getInstance().setChannel(channel);
	}
	
	/**
	 * Initialize the 98Platform
	 * @param _appId CY API ID
	 * @param _appKey CY API KEY
	 * @param _serverId Server ID
	 */
	public void initPlatform(Activity activity, String _appId,String _appKey,String _serverId,String channel) {
		// Clears the login state on every init.
		logedin = false;
		RuntimeData runtimeData = RuntimeData.getInstance();
		
		// setContext loads appId, serverId and appKey from the _98_app_info resource and sets
		// source to channel. initAppInfo then overwrites those three with the arguments, so the
		// arguments win.
		runtimeData.setContext(activity.getApplicationContext(), channel);
		runtimeData.initAppInfo(_appId, _appKey, _serverId);
		
		// query the saved account information
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				AccountBusiness business = new AccountBusiness();
				accountList = business.queryAll();

			} catch (Exception error) {
				LogUtil.log(error);
			}
		}
		// If storage is unmounted or the query throws, fall back to an empty list, so accountList
		// is never null after init.
		if (accountList == null) {
			accountList = new ArrayList<AccountBean>(5);
		}
		// load the cached online configure.
		loadLocalOnlineConfig(activity);
		// initialize the server time
		backgroundTask.initServerTime();
	}
	/**
	 * Allow guest login
	 * @param guestLogin true can guest login. or false.
	 * */
	public void setGuestLogin(boolean guestLogin) {
		this.guestLogin = guestLogin;
	}
	/**
	 * Register the login process listener
	 * */
	public void registerLoginProcessListener(LoginProcessListener listener) {
		loginProcessListener = listener;
	}

	public void removeLoginProcessListener() {
		loginProcessListener = null;
	}
	
	
	/**
	 * Register the data configure listener
	 */
	public void registerDataConfigureListener(DataConfigureListener listener) {
		dataConfigureListener = listener;
	}

	public void removeDataConfigureListener() {
		dataConfigureListener = null;
	}
	
	public void registerCommandListener(CommandListener commandListener) {
		this.commandListener = commandListener;
	}
	
	public void removeCommandListener(CommandListener commandListener) {
		this.commandListener = null;
	}
	
	/**
	 * 返回已下载好的配置信息
	 * */
	public OnlineConfig getOnlineConfig() {
		return onlineConfig;
	}

	/**
	 * Switch the server id.
	 * @param serverId Server ID
	 */
	public void switchServer(int serverId) {
		// Stored as a decimal string, so 12 becomes "12".
		RuntimeData.getInstance().serverId = String.format("%d", serverId);
	}
	/**
	 * Open 98platform web pay.
	 * @param context final activity instance
	 * */
	public void webMobilePay(Context context,PayProcessListener listener) {
		this.payProcessListener = listener;
		String url = HttpRequestAgent.getRequestUrl(100);
		url = String.format("%s?sessionid=%s", url,sessionId);
		enterWebview(context, url);
	}
	
	public void webMobilePayWithPackageID(String packageID,Context context,PayProcessListener listener) {
		// A null or empty packageID does nothing, and the listener is not stored.
		if (!TextUtils.isEmpty(packageID)) {
			this.payProcessListener = listener;
			String url = HttpRequestAgent.getRequestUrl(103);
			url = String.format("%s?sessionid=%s&packageid=%s", url,sessionId,packageID);
			enterWebview(context, url);
		}
		
	}
	/**
	 * Open 98platform web bank pay.
	 * @param context final activity instance
	 * @param amount user money pay amount.
	 * */
	public void webMobilePayBank(Context context, String amount,PayProcessListener listener) {
		this.payProcessListener = listener;
		String url = HttpRequestAgent.getRequestUrl(102);
		url = String.format("%s?sessionid=%s&rdoAmount=%s", url,sessionId,amount);
		enterWebview(context, url);
	}
	/**
	 * Open 98platform pay order history.
	 * @param context final activity instance
	 * */
	public void webMobilePayHistory(Context context) {
		String url = HttpRequestAgent.getRequestUrl(101);
		url = String.format("%s?sessionid=%s", url,sessionId);
		enterWebview(context, url);
	}
	/**
	 * 打开98平台反馈界面功能。
	 * */
	public void feedback(Context context) {
		String url = HttpRequestAgent.getRequestUrl(18);
		url = String.format("%s?sessionid=%s", url,sessionId);
		enterWebview(context, url);
	}
	/**
	 * Manually sync the server list.
	 * */
	public void syncServerList(boolean isLoginSucceed) {
		backgroundTask.syncServerList(isLoginSucceed);
	}
	/**
	 * Manually sync the data configuration.
	 **/
	public void syncDataConfig(int dataType) {
		backgroundTask.syncDataConfig(dataType, null);
	}
	
	public void syncDataConfig(int dataType,HashMap<String, String> param) {
		backgroundTask.syncDataConfig(dataType, param);
	}
	
	/**
	 * SDK 手动进行版本升级检测。
	 * */
	public void checkVersionUpdate() {
		// Same request as syncDataConfig(2).
		backgroundTask.syncDataConfig(2, null);
	}
	// -------------------------- 98平台调用接口 --------------------------
	/**
	 * auto , user info login
	 */
	public boolean loginWithUserInfo() {
		// Needs an active login. It logs in again with the stored credentials and returns true
		// once the request is started.
		if (checkLoginStatus()) {
			String account = userInfo.getUserName();
			String password = userInfo.getPassword();
			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
				backgroundTask.accountLogin(account,password);
				return true;
			}
		}
		return false;
	}
	/**
	 * Login 98platform account.
	 * @param account 帐号
	 * @param pwd 密码
	 * */
	public boolean loginWithAccount(String account, String pwd) {
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			return false;
		}
		// This goes through accountMerge, unlike LoginAccountWithoutRegister, which calls
		// accountLogin.
		return backgroundTask.accountMerge(account,pwd);
	}
	/**
	 * 使用帐号和密码直接登录
	 * @param account - 登录的帐号信息
	 * */
	public boolean LoginAccountWithoutRegister(String account, String password) {
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return false;
		}
		return backgroundTask.accountLogin(account, password);
	}

	/**
	 * login by 98platform user.
	 * @param userID selected user id
	 */
	public boolean loginWithUserID(int userID) {
		AccountBean account = findAccountByUserID(userID);
		if (account != null) {
			if (!TextUtils.isEmpty(account.userName) && !TextUtils.isEmpty(account.password)) {
				// Saved passwords are encrypted, so decrypt before sending.
				String password = EvpUtil.decrypt(2, account.password);
				return backgroundTask.accountLogin(account.userName, password);
			}
		}
		return false;
	}
	/**
	 * 通过查询用户信息，使用指定的密码登录98平台
	 * */
	public boolean loginWithUserID(int userID,String password) {
		if (!TextUtils.isEmpty(password)) {
			AccountBean account = findAccountByUserID(userID);
			if (account != null) {
				if (!TextUtils.isEmpty(account.userName)) {
					// The given password is sent as is, without decryption.
					return backgroundTask.accountLogin(account.userName, password);
				}
			}
		}
		return false;
	}
	/**
	 * use guest account to login, only when guest login is allowed
	 * */
	public boolean guestLogin() {
		if (guestLogin) {
			return backgroundTask.guestLogin();
		}
		return false;
	}
	
	/**
	 * 自动登录：本地有账号时使用第一个账号登录，否则执行GuestLogin
	 * */
	public boolean autoLogin(boolean allowGuestLogin) {
		// Overwrites the guest setting for later guestLogin() calls too. With no saved account,
		// this returns false unless guests are allowed.
		guestLogin = allowGuestLogin;
		if (accountList.isEmpty()) {
			return guestLogin();
		} else{
			// Index 0 is the most recent account, because updateAccountList puts each new login
			// first.
			AccountBean account = accountList.get(0);
			String password = EvpUtil.decrypt(2, account.password);
			return backgroundTask.accountLogin(account.userName, password);
		}
	}
	 /**
	  * phone authcode register
	  * @param phone phone number
	  * @param authCode auth code.
	  * @param password you set password.
	  */
	public void phoneReg(String phone,String authCode,String password) {
		backgroundTask.phoneReg(phone, authCode, password);
	}
	/**
	 * 根据相对应的SDKtype登录平台，生命周期详细参见“LoginProcessListener”.<br>
	 * @param sdkType - SDK类型
	 * @param params - 传递SDK登录所需的参数
	 */
	public void thirdSdkLogin(int sdkType,HashMap<String, String> params) {
		backgroundTask.sdkLogin(sdkType, params,false);
	}
	/**
	 * 提交命令<br>
	 * @param cmdType - 命令类型
	 * @param param - 参数传递
	 * */
	public void submitCommand(int cmdType,HashMap<String, String> param) {
		// A null or empty param is ignored without notice.
		if (param != null && !param.isEmpty()) {
			backgroundTask.submitCommand(cmdType,param);
		}
	}
	
	/**
	 * 上传用户头像图片。
	 * @param file 需要上传的文件名。 
	 * */
	public void uploadAvatarImage(String file,CustomAvatarListener listener) {
		if (checkLoginStatus()) {
			String formName = "avatarpic";
			HashMap<String, String> attach = new HashMap<String, String>();
			attach.put("sessionid", sessionId);
			avatarAgent.uploadFile(file, formName,attach,listener);
		}
	}
	/**
	 * 通过服务端返回的path地址。得到用户的自定义头像完整路径信息。
	 * */
	public String getAvatarImagePathWithName(String path) {
		return avatarAgent.getHeadPathByFileName(path);
	}
	
	/**
	 * 下载自定义头像。
	 * @param userID - 指定下载一个用户头像
	 * @param urlPath - 下载的用户头像所在的地址
	 * @param listener - 下载回调侦听
	 * */
	public void dowloadAvatarImageWithUserID(int userID,String urlPath, CustomAvatarListener listener) {
		avatarAgent.downloadCustomHeadImageWithUserID(String.valueOf(userID),urlPath, listener);
	}
	
	/**
	 * 向服务端获取支付订单ID，交给第三方平台支付使用。
	 * @param type - SDK类型
	 * @param param - 传递的其它参数
	 * @see #getPayOrderNotifyUrl(int)
	 * */
	public void getPayOrderId(int type,HashMap<String, String> param) {
		// Throws before the login check, so a null or empty param fails even when logged out.
		if (param == null || param.isEmpty()) {
			throw new RuntimeException("params is null");
		}
		if (checkLoginStatus()) {
			backgroundTask.getPayOrderId(type,param);
		}
	}
	/**
	 * 向服务端获取生成订单签名，交给第三方平台支付使用。
	 * @param type - SDK类型
	 * @param param - 传递的其它参数
	 * */
	public void getPaySign(int type,HashMap<String, String> param) {
		if (param == null || param.isEmpty()) {
			throw new RuntimeException("params is null");
		}
		if (checkLoginStatus()) {
			backgroundTask.getPaySign(type,param);
		}
	}
	/**
	 * 玩家在第三方平台支付成功后，游戏调用此接口通知98平台服务端校验订单。
	 * @param type - SDK类型
	 * @param param - 校验所需的参数
	 * */
	public void verifyPayOrderNotify(int type,HashMap<String, String> param) {
		if (param == null || param.isEmpty()) {
			throw new RuntimeException("params is null");
		}
		if (checkLoginStatus()) {
			backgroundTask.verifyPayOrderNotify(type,param);
		}
	}
	/**
	 * 根据SDK类型，获得通知地址<br>
	 * type - SDK类型
	 * @return 当前type对应得地址信息，未知类型返回null
	 * @see #verifyPayOrderNotify(int, HashMap)
	 * */
	public static String getPayOrderNotifyUrl(int type) {
		// Unknown types return null.
		String url = null;
		switch (type) {
		case 3:
			 url = HttpRequestAgent.getRequestUrl(221);
			break;
		case 8:
			 url = HttpRequestAgent.getRequestUrl(362);
			 break;
		case 9:
			 url = HttpRequestAgent.getRequestUrl(342);
			 break;
		case 28:
			 url = HttpRequestAgent.getRequestUrl(2081);
			 break;
		case 30:
			 url = HttpRequestAgent.getRequestUrl(2102);
			 break;
		case 101:
			url = HttpRequestAgent.getRequestUrl(2001);
			break;
		default:
			break;
		}
		return url;
	}

	
	public String get1SDKChannelid() {
		return _1sdkChannelid;
	}

	public void set1SDKChannelid(String channelid) {
		this._1sdkChannelid = channelid;
	}
	
	// -------------------------- Function (internal) --------------------------
	private void loadLocalOnlineConfig(Context context) {
		try {
			FileInputStream inputStream = context.openFileInput("onlineconfig.dt");
			byte[] byteData = new byte[inputStream.available()];
			inputStream.read(byteData);
			// Written by updateOnlineConfig with the default charset, which is also used here to
			// decode.
			inputStream.close();
			String jsonStr = new String(byteData);
			JSONObject object = new JSONObject(jsonStr);
			onlineConfig = OnlineConfig.decode(object);
		} catch (Exception error) {
			LogUtil.log(error);
		}
	}
	
	private void enterWebview(Context context,String url) {
		// A null context throws before the login check. Without a login only the toast is shown.
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		if (checkLoginStatus()) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", url);
			context.startActivity(intent);
		}
	}

	/**
	 * Every failed check shows the login-first toast as a side effect.
	 */
	public boolean checkLoginStatus() {
		if (logedin) return true;
		backgroundTask.toast(R.string._98_toast_login_first);
		return false;
	}
	/**
	 * 完成帐号部分的逻辑，内存一份本地一份
	 * */
	private void updateAccountList() {
		// Keeps the list most recent first and without duplicate userIDs, then cuts it to 5. For
		// example, [A,B,C,D,E] with B logging in becomes [B,A,C,D,E], and a new F gives
		// [F,A,B,C,D].
		String password = userInfo.encryptPassword;
		AccountBean user = new AccountBean(userInfo.getUserID(), 
				userInfo.getUserName(), userInfo.getNickName(),
				password, userInfo.getAvatar());
		// 内存逻辑的处理
		ArrayList<AccountBean> list = new ArrayList<AccountBean>(5);
		list.add(user);
		
		// 检查重复数据
		AccountBean account = findAccountByUserID(user.userID);
		if (account != null) {
			accountList.remove(account);
		}
		list.addAll(accountList);
		
		// Only one entry is removed, so the cap of 5 holds only while the existing list has at
		// most 5 entries.
		if (list.size() > 5) {
			list.remove(list.size() - 1);
		}
		
		// The field gets a new list instead of being changed in place.
		accountList = list;
		
		// 基于本地的处理
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				AccountBusiness business = new AccountBusiness();
				// The local store gets the same encrypted password as memory. It is skipped when
				// external storage is not mounted.
				business.mergeAccount(user,password);
			} catch (Exception error) {
				LogUtil.log(error);
			}
		}
	}

	private AccountBean findAccountByUserID(int userID) {
		for (AccountBean account : accountList) {
			if (account.userID == userID) {
				return account;
			}
		}
		return null;
	}
	
	private void saveGuestPassword() {
		// Only guest accounts with an encrypted password are saved. The stored text stays
		// encrypted, overwrites gdf.dt, and is decrypted in getSavedGuestPassword.
		if (userInfo.isGuestAccount() && !TextUtils.isEmpty(userInfo.encryptPassword)) {
			Context context = RuntimeData.getInstance().context;
			if (context != null) {
				String password = userInfo.encryptPassword;
				try {
					FileOutputStream outputStream = context.openFileOutput("gdf.dt",Context.MODE_PRIVATE);
					outputStream.write(password.getBytes());
					outputStream.flush();
					outputStream.close();
				} catch (IOException error) {
					LogUtil.log(error);
				}
			}
		}
	}
	
	// -------------------------- Function (web service callback) --------------------------

	/**
	 * login by web auth
	 */
	void loginWebview(LoginProcessListener listener) {
		backgroundTask.loginWebview(listener);
	}
	
	// web view call back
	void webviewPayFinish(String status,String url) {
		if (payProcessListener != null) {
			int _status;
			// "success" maps to 1 and "failure" to 2. Any other status, including null, maps to 4.
			if ("success".equals(status)) {
				_status = 1;
			}else if("failure".equals(status)){
				_status = 2;
			}else {
				_status = 4;
			}
			payProcessListener.onPaymentResult(_status,url);
			// The listener is cleared after one call, so each pay page reports at most one result.
			payProcessListener = null;
		}
	}

	void setLoginUserInfoData(DataHandler dataHandler, boolean needSave) {
		String sessionID = dataHandler.getString("sessionID");
		JSONObject userInfoObject = dataHandler.getObject("user");
		// Both a session ID and a non-empty user object are needed. Otherwise the previous login
		// state is left unchanged.
		if (!TextUtils.isEmpty(sessionID) && userInfoObject != null && userInfoObject.length() != 0) {
			sessionId = sessionID;
			userInfo = UserInfo.decode(userInfoObject);
			logedin = userInfo != null;
			// A user object that does not decode leaves the platform logged out, with nothing saved.
			if (!logedin) {
				return;
			}
			// save data in local file. only for guest account
			saveGuestPassword();
			
			String password = dataHandler.getRequestParam("password");
			// An encrypted password from the server is kept. Only when it is missing is the
			// request's plain password encrypted here, also when the account is not saved, so a
			// later re-login (loginWebview, loginWithUserInfo) still has it.
			if (TextUtils.isEmpty(userInfo.encryptPassword) && password != null) {
				userInfo.encryptPassword = EvpUtil.encrypt(2,password);
			}
			if (needSave) {
				updateAccountList();
			}
		}
	}

	void setAccountListData(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		// A null or empty array leaves the list as it is. Otherwise the list is fully replaced,
		// and entries with userID below 1 or no userName are skipped.
		accountList.clear();
		
		int size = array.length();
		for (int i = 0; i < size; i++) {
			JSONObject object = array.optJSONObject(i);
			
			if (object == null || object.length() == 0) {
				continue;
			}
			
			int userID = object.optInt("UserID");
			String userName = object.optString("UserName");

			if (userID < 1 || TextUtils.isEmpty(userName)) {
				continue;
			}
				
			String nickName = object.optString("NickName");
			String avatar = object.optString("Avatar");
			// Server entries carry no password, so loginWithUserID(int) returns false for them
			// until the account logs in again with needSave.
			accountList.add(new AccountBean(userID, userName, nickName, null, avatar));
		}
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				AccountBusiness business = new AccountBusiness();
				business.syncAccountList(accountList);
			} catch (Exception error) {
				LogUtil.log(error);
			}
		}
	}
	
	void updateLoginedUserPassword(String password) {
		if (!TextUtils.isEmpty(password)) {
			// The password is encrypted once, and the same ciphertext goes to memory (the user and
			// its saved account), the guest file and the account store.
			String encryptPwd = EvpUtil.encrypt(2,password);
			userInfo.encryptPassword = encryptPwd;
			AccountBean account = findAccountByUserID(userInfo.getUserID());
			if (account != null) account.password = encryptPwd;
			saveGuestPassword();
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				try {
					AccountBusiness business = new AccountBusiness();
					business.updatePassword(encryptPwd,userInfo.getUserName());
				} catch (Exception error) {
					LogUtil.log(error);
				}
			}
		}
	}
	
	void updateOnlineConfig(DataHandler dataHandler) {
		JSONObject object = dataHandler.getDataObject();
		if (object != null && object.length() != 0) {
			// The cache file is written before decoding. A failed write is only logged, and memory
			// is still updated.
			String jsonData = object.toString();
			Context context = RuntimeData.getInstance().context;
			if (context != null && !TextUtils.isEmpty(jsonData)) {
				try {
					FileOutputStream outputStream = context.openFileOutput("onlineconfig.dt",Context.MODE_PRIVATE);
					outputStream.write(jsonData.getBytes());
					outputStream.flush();
					outputStream.close();
				} catch (IOException error) {
					LogUtil.log(error);
				}
			}
			onlineConfig = OnlineConfig.decode(object);
		}
	}

	public String getSavedGuestPassword() {
		Context context = RuntimeData.getInstance().context;
		if (context != null) {
			try {
				FileInputStream inputStream = context.openFileInput("gdf.dt");
				byte[] byteData = new byte[inputStream.available()];
				inputStream.read(byteData);
				inputStream.close();
				String encryptedPassword = new String(byteData);
				// Returns null when there is no context, or reading or decryption fails.
				return EvpUtil.decrypt(2, encryptedPassword);
			} catch (Exception error) {
				LogUtil.log(error);
			}
		}
		return null;
	}

}
