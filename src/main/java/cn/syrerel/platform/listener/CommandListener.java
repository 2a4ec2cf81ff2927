package cn.syrerel.platform.listener;

/**
 * The game's listener for Platform.submitCommand results.
 */
public interface CommandListener {
    /**
     * @param result 1 success, 2 failure, 3 timeout, 4 network error
     * @param cmdType the command type given to submitCommand (1 to 8); 0 with results 3 and 4
     * @param msg null on success; the server's error message on failure
     */
    void onCommandResult(int result, int cmdType, String msg);
}
