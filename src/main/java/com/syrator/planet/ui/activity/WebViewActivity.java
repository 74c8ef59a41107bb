/*
 * Opens a page in a web view. start packs the title and url into extras, and onCreate reads them
 * back, wires the bar's left button to onBackPressed and loads the url. The web view client keeps
 * http and https links inside the page and hands other schemes to the system. The chrome client
 * copies page titles into the bar only when no title was passed. onBackPressed steps through the
 * page history before leaving.
 */
package com.syrator.planet.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrator.planet.ui.widget.EventWebView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

/**
 * Shows a web page in the app: a title bar (back button and title) above a web view loading the
 * given url; without a url it closes at once. Without a given title the page's own title is shown. Back goes back in the page
 * history first.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private NHTitleBar mTitleBar;
    private EventWebView mWebView;
    /**
     * Set once in onCreate; while it is true, the page titles reported later are ignored.
     */
    private boolean hasFixedTitle;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Android needs a new task when the caller is not an activity, such as an application or
        // service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, String url) {
        start(context, title, url);
    }

    public static void launch(Context context, String title, Uri uri) {
        // A null uri becomes a null url, which onCreate treats as missing, so the screen closes.
        start(context, title, uri != null ? uri.toString() : null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_URL))) {
            // no page to show
            finish();
            return;
        }
        setContentView(R.layout.activity_web_article);
        mTitleBar = (NHTitleBar) findViewById(R.id.activity_web_title);
        mWebView = (EventWebView) findViewById(R.id.activity_web_article_wv);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An empty string counts the same as no title.
        hasFixedTitle = !TextUtils.isEmpty(title);

        mTitleBar.init();
        // Clears any title the layout set, until onReceivedTitle supplies one.
        mTitleBar.setTitle(hasFixedTitle ? title : "");
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load the link itself; a null url is handled
                // the same way.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (tel:, mailto:, app links) go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // nothing handles it: stay on the page
                }
                // True in both outcomes, so the web view does not load the link itself, even when
                // no app took it.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (!hasFixedTitle && pageTitle != null) {
                    mTitleBar.setTitle(pageTitle);
                }
            }
        });

        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // mWebView is null when onCreate returned early for lack of a url, so back then simply
        // closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Same null case as in onBackPressed; stopping first ends any load still running before
        // the view is destroyed.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
