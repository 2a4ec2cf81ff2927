/*
 * Keeps the process-wide app, device and server-time values in one lazily created instance.
 * setContext has to run first, because every loader reads the stored context. The server clock is
 * kept as a pair of values, the server time and the local seconds at that sync, so that later
 * requests can estimate the server time without asking again.
 */
package cn.syrerel.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import cn.syrerel.platform.http.DataHandler;
import cn.syrerel.platform.util.DeviceUtil;
import cn.syrerel.platform.util.EvpUtil;
import cn.syrerel.platform.util.LogUtil;

class RuntimeData {
	
	private RuntimeData() {}
	
	private static RuntimeData instance = null;
	
    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    static RuntimeData getInstance() {
		if (instance == null) {
			instance = new RuntimeData();
		}
		return instance;
	}
    
	String uuid = "";
	String imei = "";
	String imsi = "";
	String mac;
    String model;
	String appId;
	String appKey = "";
	String serverId;
    String version = "";
	int versionCode;
	Context context;
	long synchronizedTime;// 服务端返回时间
	long localMachineTime;// 在同步服务服务端时本机运行的时间
	String source = "platform";
	String jvxiangwan_uuid = "";

	/**
	 * Context must be set before the loaders run. loadAppInfo throws on a missing or malformed app
	 * info string, and then device and package info are never read.
	 */
	void setContext(Context context,String channel) {
		this.context = context;
		loadAppInfo();
		initDeviceInfo();
	    readPackageInfo(channel);
	}
	
	void receiveServerTime(DataHandler dataHandler) {
		if (dataHandler != null && dataHandler.isSuccess()) {
			long currentTime = dataHandler.getLong("ts");
			// A negative timestamp is ignored, which keeps the previous sync pair.
			if (currentTime >= 0L) {
				synchronizedTime = currentTime;
				// 记录本地当前设备时间
				localMachineTime = System.currentTimeMillis() / 1000;
			}
		}
	}
	
	long getRequestTime() {
		// Adds the local seconds elapsed since the sync to the server time. For example, server
		// 1000 synced at local 5000, and now local 5030, gives 1030. Before any sync it returns
		// local epoch seconds.
		return synchronizedTime + (System.currentTimeMillis() / 1000 - localMachineTime);
	}
	
	boolean isSynchronizedTime() {
        return synchronizedTime != 0 && localMachineTime != 0;
    }
	
	String getMacAddress() {
		// Falls back to DeviceUtil when the wifi lookup left mac empty or null.
		return TextUtils.isEmpty(mac) ? DeviceUtil.getMacAddress() : mac;
	}
	
	private void loadAppInfo() {
		String appInfo = context.getString(R.string._98_app_info);
		if (TextUtils.isEmpty(appInfo)) throw new RuntimeException("please set _98_app_info in string.xml");
		String _appInfo = EvpUtil.getAppInfo(appInfo);
		String[] APPArr = _appInfo.split(",");

		if (APPArr == null || APPArr.length < 3) throw new RuntimeException("_98_app_info is invalid");
		// At least three fields are needed: two digit-only fields, then a non-empty key. Any
		// further fields are ignored.
		if (!TextUtils.isDigitsOnly(APPArr[0]) || !TextUtils.isDigitsOnly(APPArr[1]) || TextUtils.isEmpty(APPArr[2])) {
			throw new RuntimeException("_98_app_info format is invalid");
		}
		appId = APPArr[0];
		serverId = APPArr[1];
		appKey = APPArr[2];
		LogUtil.log("Log","appId=%s,serverId=%s",APPArr[0],APPArr[1]);
	}
	
	public void initAppInfo(String _appID,String _appKey,String _serverId) {
		appId = _appID;
		appKey = _appKey;
		serverId = _serverId;
	}
	
	public void initDeviceInfo() {
	    uuid = DeviceUtil.getUUID(context);
	    imsi = DeviceUtil.getSubscriberId(context);
	    mac = DeviceUtil.getMacAddressFromWifi(context);
		model = DeviceUtil.getDeviceType();
	}
	
	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setChannel(String channel) {
		Log.i("runtimeData 设置channel：",channel);
		source = channel;
	}
	
	private void readPackageInfo(String channel) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
			versionCode = packageInfo.versionCode;

			// The channel replaces source only when the package lookup succeeds; otherwise source
			// keeps its earlier value.
			source = channel;
	
		} catch (PackageManager.NameNotFoundException error) {
			LogUtil.log(error);
		}
	}
}
