package cn.syrerel.platform.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import cn.syrerel.platform.Platform;
import cn.syrerel.platform.listener.CommandListener;
import cn.syrerel.platform.listener.DataConfigureListener;
import cn.syrerel.platform.listener.LoginProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.PlatformServer;

/**
 * The host's part of a game, under Robolectric: registers a phone account at the server stand-in,
 * logs in with it, asks for the server list and an order id, and prints what the listeners get.
 * Run it with: mvn -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformExample implements LoginProcessListener, DataConfigureListener, CommandListener {
    /**
     * Shared by the callbacks and the test thread, so every access locks on it. It holds one entry
     * per result not yet awaited, so a second result of the same kind is left for the next await
     * of that kind.
     */
    private final List<String> kinds = new ArrayList<String>();

    @Test
    public void run() throws Exception {
        PlatformServer server = PlatformServer.start("10001", "testkey");
        try {
            // AccountBusiness keeps accounts on external storage and expects its callers to check
            // that storage is mounted, so the shadow state is set before initPlatform.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Platform platform = Platform.getInstance();
            platform.registerLoginProcessListener(this);
            platform.registerDataConfigureListener(this);
            platform.registerCommandListener(this);
            platform.initPlatform(activity, "10001", "testkey", "1", "example");
            await("data");  // time sync, then the account list

            String phone = "13800138000", password = "secret1";
            platform.submitCommand(6, new HashMap<>(Map.of("phone", phone)));
            await("command");
            String code = server.smsCode(phone);
            System.out.println("SMS code kept by the stand-in: " + code);
            platform.phoneReg(phone, code, password);
            await("login");

            platform.LoginAccountWithoutRegister(phone, password);
            await("login");
            System.out.println("user: " + platform.getUserInfo().getUserName()
                    + ", session: " + platform.getSessionID());

            platform.syncServerList(false);
            await("data");
            platform.getPayOrderId(5, new HashMap<>(Map.of("fee", "600", "packageid", "gold60")));
            await("data");
        } finally {
            server.stop();
        }
    }

    // Runs the main looper until a listener of that kind has printed a result
    private void await(String kind) throws InterruptedException {
        // Gives each wait 20 seconds. A pass idles the main looper, checks the list and sleeps 10
        // ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (kinds) {
                // Removes only one entry, so two results of the same kind satisfy two separate
                // awaits.
                if (kinds.remove(kind)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        // The AssertionError fails the JUnit test.
        throw new AssertionError("no " + kind + " result");
    }

    private void print(String kind, int result, int type, String text) {
        System.out.println(kind + ": " + result + " " + type + " " + text);
        synchronized (kinds) {
            kinds.add(kind);
        }
    }

    @Override
    public void onPlatformLoginResult(int result, int type, String text) {
        print("login", result, type, text);
    }

    @Override
    public void onDataConfigureResult(int result, int type, String data) {
        print("data", result, type, data);
    }

    @Override
    public void onCommandResult(int result, int type, String msg) {
        print("command", result, type, msg);
    }
}
