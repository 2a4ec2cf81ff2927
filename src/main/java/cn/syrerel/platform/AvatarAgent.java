package cn.syrerel.platform;

import android.os.Handler;
import android.os.Looper;

import cn.syrerel.platform.http.DataHandler;
import cn.syrerel.platform.http.WebInterface;
import cn.syrerel.platform.listener.CustomAvatarListener;
import cn.syrerel.platform.util.EvpUtil;
import cn.syrerel.platform.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the custom avatar (request code 10) and downloads avatar files (code 11). Each job runs
 * on a new thread; the listener gets 1 and the path, or 2 and null, on the main thread.
 */
class AvatarAgent {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Platform passes itself; the agent needs nothing from it.
     */
    AvatarAgent(Platform platform) {
    }

    /**
     * Posts the attach fields as text parts and the file under formName as multipart/form-data.
     * The reply's data.path is the server path of the image.
     */
    void uploadFile(String file, String formName, HashMap<String, String> attach, CustomAvatarListener listener) {
        new Thread(() -> {
            String path = null;
            try {
                File source = new File(file);
                byte[] bytes = WebInterface.read(new FileInputStream(source));
                String boundary = "----98platform" + System.currentTimeMillis();
                StringBuilder head = new StringBuilder();
                for (Map.Entry<String, String> field : attach.entrySet()) {
                    head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
                }
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(formName).append("\"; filename=\"").append(source.getName())
                        .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                HttpURLConnection connection = WebInterface.getInstance().open(EvpUtil.getHttpUrl(10));
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(head.toString().getBytes("UTF-8"));
                    out.write(bytes);
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
                DataHandler reply = new DataHandler(0);
                reply.setResponseString(new String(WebInterface.fetch(connection), "UTF-8"));
                if (reply.isSuccess()) path = reply.getString("path");
            } catch (IOException error) {
                LogUtil.log(error);
            }
            deliver(listener, true, path);
        }).start();
    }

    String getHeadPathByFileName(String path) {
        return EvpUtil.getHttpUrl(11) + "/" + path;
    }

    /**
     * Saves the file at urlPath (a full address) as avatar_<userID> in the cache directory.
     */
    void downloadCustomHeadImageWithUserID(String userID, String urlPath, CustomAvatarListener listener) {
        new Thread(() -> {
            String path = null;
            try {
                byte[] bytes = WebInterface.fetch(WebInterface.getInstance().open(urlPath));
                File file = new File(RuntimeData.getInstance().context.getCacheDir(), "avatar_" + userID);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                path = file.getAbsolutePath();
            } catch (IOException error) {
                LogUtil.log(error);
            }
            deliver(listener, false, path);
        }).start();
    }

    /**
     * A null path is a failure. A null listener is not called.
     */
    private void deliver(CustomAvatarListener listener, boolean upload, String path) {
        if (listener == null) return;
        handler.post(() -> {
            int result = path == null ? 2 : 1;
            if (upload) listener.onAvatarUploadResult(result, path);
            else listener.onAvatarDownloadResult(result, path);
        });
    }
}
