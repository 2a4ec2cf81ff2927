package cn.syrerel.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Shows a platform web page, the intent's "url". The page talks back through the JavaScript
 * object "platform": payResult(status, url) and relogin().
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._98_webview);
        web = findViewById(R.id.web);
        final TextView title = findViewById(R.id.title);
        final View waiting = findViewById(R.id.waiting);
        for (int id : new int[] {R.id.navigation_back, R.id.webview_back, R.id.webview_refresh,
                R.id.webview_stop, R.id.webview_forward}) {
            findViewById(id).setOnClickListener(this);
        }
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                waiting.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                waiting.setVisibility(View.GONE);
            }

            // The old form is called for main-frame failures only; from API 23 the new form's
            // default calls it for the main frame, so this one override serves both.
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(R.string._98_error_exception)
                        .setPositiveButton(R.string._98_btn_ok, (dialog, which) -> finish())
                        .show();
            }
        });
        web.addJavascriptInterface(new JsBridge(), "platform");
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        // R.id values are not all compile-time constants, so no switch.
        int id = view.getId();
        if (id == R.id.navigation_back) finish();
        else if (id == R.id.webview_back) web.goBack();
        else if (id == R.id.webview_forward) web.goForward();
        else if (id == R.id.webview_refresh) web.reload();
        else if (id == R.id.webview_stop) web.stopLoading();
    }

    /**
     * The page's "platform" object. Its calls arrive on a WebView thread, so each runs on the UI thread.
     */
    class JsBridge {

        @JavascriptInterface
        public void payResult(String status, String url) {
            runOnUiThread(() -> {
                Platform.getInstance().webviewPayFinish(status, url);
                finish();
            });
        }

        @JavascriptInterface
        public void relogin() {
            // On success the first page loads again with the new session id in place of the old one.
            runOnUiThread(() -> Platform.getInstance().loginWebview((result, loginType, message) -> {
                if (result == 1) {
                    String session = Platform.getInstance().getSessionID();
                    web.loadUrl(getIntent().getStringExtra("url").replaceAll("sessionid=[^&]*",
                            "sessionid=" + Matcher.quoteReplacement(session)));
                }
            }));
        }
    }
}
