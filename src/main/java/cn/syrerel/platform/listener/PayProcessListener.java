package cn.syrerel.platform.listener;

/**
 * The game's listener for the result of a pay page (Platform.webMobilePay and the like).
 */
public interface PayProcessListener {
    /**
     * @param status 1 success, 2 failure, 4 any other status the page reports
     * @param url the address the page reports with the result
     */
    void onPaymentResult(int status, String url);
}
