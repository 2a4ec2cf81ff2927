package cn.syrerel.platform.http;

/**
 * Receives the outcome of a request sent through WebInterface.
 */
public interface DataListener {

    void receiveData(DataHandler handler);

    void timeoutNotify(DataHandler handler);

    void errorNotify(DataHandler handler);
}
