/*
 * Base for the platform tests. Before each test it starts the local PlatformServer, builds a
 * Robolectric activity and a fresh Platform. It also acts as every listener, queuing each callback
 * as a Result. Tests drive the platform, then await runs the main looper until the matching Result
 * arrives and takes it. newPlatform clears the Platform and RuntimeData singletons to model a
 * restart while saved data stays, and tests call init after it.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import cn.syrerel.platform.listener.CommandListener;
import cn.syrerel.platform.listener.CustomAvatarListener;
import cn.syrerel.platform.listener.DataConfigureListener;
import cn.syrerel.platform.listener.LoginProcessListener;
import cn.syrerel.platform.listener.PayProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.PlatformServer;

/**
 * A fresh Platform per test against the server stand-in, with every listener recording its results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase implements LoginProcessListener, DataConfigureListener,
        CommandListener, PayProcessListener, CustomAvatarListener {
    /**
     * The same id and key go to the server and to initPlatform, and APP_KEY also ends the string
     * hashed for the expected payment signatures.
     */
    static final String APP_ID = "10001";
    static final String APP_KEY = "testkey";

    /** One listener call: kind is login, data, command, pay, upload or download. */
    static class Result {
        final String kind;
        final int result;
        /**
         * The listener's type argument; pay and avatar callbacks have none and record 0.
         */
        final int type;
        final String text;

        Result(String kind, int result, int type, String text) {
            this.kind = kind;
            this.result = result;
            this.type = type;
            this.text = text;
        }
    }

    /**
     * Filled by the callbacks and drained by await, under a lock on the list itself because
     * callbacks may arrive on other threads.
     */
    final List<Result> results = new ArrayList<Result>();
    PlatformServer server;
    Activity activity;
    Platform platform;

    @Before
    public void startPlatform() throws Exception {
        // Storage starts mounted for every test; tests that unmount it do so themselves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = PlatformServer.start(APP_ID, APP_KEY);
        // setup takes the activity through its lifecycle so it can be the context given to
        // initPlatform.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        newPlatform();
    }

    /** A fresh Platform and RuntimeData, as when the game starts again, with the listeners registered. */
    void newPlatform() throws Exception {
        // Both singletons keep their object in a static field named instance. Nulling it makes
        // getInstance build a new one, while saved data on the device stays.
        for (Class<?> type : new Class<?>[] {Platform.class, RuntimeData.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        platform = Platform.getInstance();
        // Only these three listeners are registered; avatar calls take the test as an argument
        // instead.
        platform.registerLoginProcessListener(this);
        platform.registerDataConfigureListener(this);
        platform.registerCommandListener(this);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** initPlatform, then waits for the time sync (and the account list it asks for when none is saved). */
    void init() {
        platform.initPlatform(activity, APP_ID, APP_KEY, "1", "test");
        // With no saved account, the wait is on data result type 1. Otherwise the loop idles until
        // RuntimeData reports the time synchronized.
        if (platform.getAccountCount() == 0) {
            await("data", 1);
        } else {
            while (!RuntimeData.getInstance().isSynchronizedTime()) {
                idle();
            }
        }
    }

    /** Logs in a new account made by merge, and drops its result. */
    Result login(String name, String password) {
        platform.loginWithAccount(name, password);
        // Returns the login result so callers can check it; await fails the test if none comes.
        return await("login", 1);
    }

    static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The arguments are read in pairs as key then value, so no arguments give an empty map.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Runs the main looper until a result of that kind and type arrives, and takes it. */
    Result await(String kind, int type) {
        // Polls for up to 20 seconds, idling the looper on each pass, then fails.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            synchronized (results) {
                for (Result result : results) {
                    if (result.kind.equals(kind) && result.type == type) {
                        // The first match in arrival order is removed and returned at once, so the
                        // loop never continues past the removal and later results stay queued.
                        results.remove(result);
                        return result;
                    }
                }
            }
        }
        fail("no " + kind + " result of type " + type);
        return null;
    }

    /** Runs the main looper for a second, then fails if a result of that kind is waiting. */
    void assertNoMore(String kind) {
        // Idles a full second so late callbacks can arrive before the check.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        synchronized (results) {
            for (Result result : results) {
                assertFalse("another " + kind + " result", result.kind.equals(kind));
            }
        }
    }

    static void idle() {
        // Runs what is queued on the main looper, where the callbacks are delivered, then sleeps 5
        // ms so background work can progress.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException error) {
            // An interrupt fails the test as an AssertionError.
            throw new AssertionError(error);
        }
    }

    private void record(String kind, int result, int type, String text) {
        synchronized (results) {
            results.add(new Result(kind, result, type, text));
        }
    }

    @Override
    public void onPlatformLoginResult(int result, int type, String text) {
        record("login", result, type, text);
    }

    @Override
    public void onDataConfigureResult(int result, int type, String text) {
        record("data", result, type, text);
    }

    @Override
    public void onCommandResult(int result, int type, String text) {
        record("command", result, type, text);
    }

    @Override
    public void onPaymentResult(int result, String text) {
        // With no type argument, pay and avatar results are awaited with type 0.
        record("pay", result, 0, text);
    }

    @Override
    public void onAvatarUploadResult(int result, String path) {
        record("upload", result, 0, path);
    }

    @Override
    public void onAvatarDownloadResult(int result, String path) {
        record("download", result, 0, path);
    }
}
