package cn.syrerel.platform.listener;

/**
 * The game's listener for login results.
 */
public interface LoginProcessListener {
    /**
     * @param result 1 success, 2 failure, 3 timeout, 4 network error
     * @param loginType 1 account, guest, merge, phone registration or web-page login; 2 channel SDK
     *        login; 0 with results 3 and 4 (a web-page login gives 1 there too)
     * @param msg null on success; the server's error message on failure
     */
    void onPlatformLoginResult(int result, int loginType, String msg);
}
