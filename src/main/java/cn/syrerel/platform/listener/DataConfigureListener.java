package cn.syrerel.platform.listener;

/**
 * The game's listener for server data, order ids, pay signs and purchase notifies.
 */
public interface DataConfigureListener {
    /**
     * @param result 1 success, 2 failure, 3 timeout, 4 network error
     * @param dataType 1 account list, 2 version, 3 server list, 4 online config, 5 app list,
     *        6 messages, 7 order id, 8 resource version, 9 purchase notify, 10 pay sign; 0 with
     *        results 3 and 4
     * @param data on success the reply's data (the order id or sign alone when the data holds one
     *        field; null for 1 and 4); on failure the server's error message (its error sign for 1
     *        and for an already verified purchase)
     */
    void onDataConfigureResult(int result, int dataType, String data);
}
