package cn.syrerel.platform.http;

import cn.syrerel.platform.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the requests to the platform server over HTTPS one at a time, in the order they are asked,
 * on one background thread, so that each listener hears one reply at a time.
 */
public class WebInterface {
    private static final WebInterface instance = new WebInterface();

    // Connect and read timeout in milliseconds.
    int timeout = 15000;

    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static WebInterface getInstance() {
        return instance;
    }

    /**
     * Returns at once; the listener hears the reply, a timeout or an error from the background thread.
     */
    public void excuteHttpRequest(String url, DataHandler handler, DataListener listener) {
        sender.execute(() -> send(url, handler, listener));
    }

    private void send(String url, DataHandler handler, DataListener listener) {
        String reply;
        try {
            HttpURLConnection connection = open(url);
            // A handler without a method is a GET with no body.
            if (handler.getMethod() != null) {
                byte[] body = handler.getRequestBody().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            reply = new String(fetch(connection), StandardCharsets.UTF_8);
            connection.disconnect();
        } catch (SocketTimeoutException error) {
            listener.timeoutNotify(handler);
            return;
        } catch (Exception error) {
            LogUtil.log(error);
            listener.errorNotify(handler);
            return;
        }
        handler.setResponseString(reply);
        listener.receiveData(handler);
    }

    /**
     * A connection to url with this interface's connect and read timeout; AvatarAgent uses it too.
     */
    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    /**
     * The reply body; anything but 200 is a failure.
     */
    public static byte[] fetch(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " from " + connection.getURL());
        }
        return read(connection.getInputStream());
    }

    /**
     * All the bytes of in, which is closed (InputStream.readAllBytes needs API 33).
     */
    public static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
