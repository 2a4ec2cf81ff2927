/*
 * Tests WebViewActivity as the platform opens it. Without a login, every pay and feedback entry
 * point refuses a null context and shows the "login first" toast. After a login, each starts
 * WebViewActivity with HOST plus its path and the current session. The JavaScript bridge named
 * "platform" carries pay results and relogin back to the listener. The activity's buttons drive
 * the WebView's history, and a load error opens a dialog whose OK button closes the page. open,
 * web and bridge chain from an Intent to the page, its WebView and its bridge, and feedbackPage
 * combines init, login and feedback into one ready page.
 */
package cn.syrerel.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends PlatformTestBase {
    /**
     * Every URL a page is expected to load starts with this base, so the path and query come right
     * after it.
     */
    static final String HOST = "https://service.platform.example/";

    /**
     * Checking the component first makes a wrong Intent fail here with a clear message, instead of
     * later while Robolectric builds the activity.
     */
    WebViewActivity open(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static WebView web(WebViewActivity page) {
        return page.findViewById(R.id.web);
    }

    static WebViewActivity.JsBridge bridge(WebViewActivity page) {
        // The bridge is looked up by the JavaScript name "platform", the same object the server's
        // pages call as window.platform.
        return (WebViewActivity.JsBridge) shadowOf(web(page)).getJavascriptInterface("platform");
    }

    WebViewActivity feedbackPage() {
        init();
        login("webuser", "pw123456");
        platform.feedback(activity);
        return open(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pagesOpenWithTheSessionOnlyWhenLoggedIn() {
        // A LinkedHashMap keeps insertion order, so the second loop ends on the feedback page.
        // Each key is a format string whose %s takes the session id, for example
        // "18?sessionid=%s".
        Map<String, Consumer<Context>> pages = new LinkedHashMap<>();
        pages.put("100?sessionid=%s", c -> platform.webMobilePay(c, this));
        pages.put("103?sessionid=%s&packageid=p1", c -> platform.webMobilePayWithPackageID("p1", c, this));
        pages.put("102?sessionid=%s&rdoAmount=6", c -> platform.webMobilePayBank(c, "6", this));
        pages.put("101?sessionid=%s", c -> platform.webMobilePayHistory(c));
        pages.put("18?sessionid=%s", c -> platform.feedback(c));
        init();
        // Baseline count: each refused call must add exactly one toast, so the expected count goes
        // up by one per page.
        int toasts = ShadowToast.shownToastCount();
        for (Consumer<Context> page : pages.values()) {
            // A null context must throw even before the login check can show its toast.
            assertThrows(RuntimeException.class, () -> page.accept(null));
            page.accept(activity);
            idle();
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string._98_toast_login_first), ShadowToast.getTextOfLatestToast());
        }
        // Nothing was started while logged out; all five calls stopped at the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        login("webuser", "pw123456");
        WebViewActivity page = null;
        for (Map.Entry<String, Consumer<Context>> entry : pages.entrySet()) {
            entry.getValue().accept(activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String url = HOST + String.format(entry.getKey(), platform.getSessionID());
            assertEquals(url, intent.getStringExtra("url"));
            page = open(intent);
            assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        }
        // The navigation back button finishes the last page opened, which is the feedback page.
        page.findViewById(R.id.navigation_back).performClick();
        assertTrue(page.isFinishing());
        // An empty package id starts no page, even with a valid session.
        platform.webMobilePayWithPackageID("", activity, this);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payResultReachesTheListenerOnceAndCloses() {
        init();
        login("webuser", "pw123456");
        // Each pay status maps to a result code (success 1, failure 2, pending 4). The text passed
        // with it reaches the listener unchanged, for example "u4" for pending.
        String[][] cases = {{"success", "1"}, {"failure", "2"}, {"pending", "4"}};
        for (String[] c : cases) {
            platform.webMobilePay(activity, this);
            WebViewActivity page = open(shadowOf(activity).getNextStartedActivity());
            bridge(page).payResult(c[0], "u" + c[1]);
            Result result = await("pay", 0);
            assertEquals(Integer.parseInt(c[1]), result.result);
            assertEquals("u" + c[1], result.text);
            assertTrue(page.isFinishing());
            // A second payResult on the same page must not reach the listener: after idling,
            // results stays empty.
            bridge(page).payResult(c[0], "again");
            idle();
            assertTrue(results.isEmpty());
        }
    }

    @Test
    public void reloginLoadsThePageWithTheNewSession() {
        WebViewActivity page = feedbackPage();
        String old = platform.getSessionID();
        bridge(page).relogin();
        String expected = HOST + "18?sessionid=%s";
        // Relogin goes through the network, so the loop idles until the loaded URL no longer holds
        // the old session, giving up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (shadowOf(web(page)).getLastLoadedUrl().contains(old) && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotEquals(old, platform.getSessionID());
        assertEquals(String.format(expected, platform.getSessionID()), shadowOf(web(page)).getLastLoadedUrl());
        // A later loginWebview call is answered once with result 1, and 50 more idle rounds must
        // bring no further result.
        platform.loginWebview(this);
        assertEquals("second relogin", 1, await("login", 1).result);
        for (int i = 0; i < 50; i++) {
            idle();
        }
        assertTrue(results.isEmpty());
    }

    @Test
    public void buttonsDriveThePageAndALoadErrorShowsADialogThatCloses() {
        WebViewActivity page = feedbackPage();
        ShadowWebView web = shadowOf(web(page));
        // Two history entries give both back and forward somewhere to go. Each of the three
        // buttons must then cause exactly one goBack, goForward or reload.
        web.pushEntryToHistory("a");
        web.pushEntryToHistory("b");
        for (int id : new int[] {R.id.webview_back, R.id.webview_forward, R.id.webview_refresh}) {
            page.findViewById(id).performClick();
        }
        assertEquals("1 1 1", web.getGoBackInvocations() + " " + web.getGoForwardInvocations() + " "
                + web.getReloadInvocations());
        // Simulates a failed load with code -2, description "down" and URL "x". The page stays
        // open until the dialog's OK button is clicked.
        web.getWebViewClient().onReceivedError(web(page), -2, "down", "x");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string._98_error_exception), shadowOf(dialog).getMessage());
        assertEquals(page.getString(R.string._98_btn_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertFalse(page.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}
