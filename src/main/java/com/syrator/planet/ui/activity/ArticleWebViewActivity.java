/*
 * Shows an article in a web view for a Media object passed in the launching intent. onCreate
 * inflates the layout, binds the views, and sets the back button and the album-details title.
 * loadArticle then reads the "media" extra, enables JavaScript and wide-viewport overview scaling,
 * installs the client callbacks and loads the media's resource url. Every WebViewClient and
 * WebChromeClient override calls straight through to its base method, so the page behaves as it
 * would with default clients. The back button simply finishes the activity.
 */
package com.syrator.planet.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.model.Media;
import com.syrator.planet.ui.widget.EventWebView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ArticleWebViewActivity extends BaseActivity {
    @BindView(R.id.activity_web_title)
    public NHTitleBar mTitleBar;

    @BindView(R.id.activity_web_article_wv)
    public EventWebView mWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_article);
        // Must follow setContentView, because it looks up mTitleBar and mWv in the inflated
        // layout; both fields are null before this line.
        ButterKnife.bind(this);

        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setTitle(getString(R.string.album_details));

        // Runs only after binding, since it configures mWv.
        loadArticle();

        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadArticle() {
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The caller must put a Serializable Media under the key "media" in the extras; the
            // cast expects exactly that type.
            Media media = (Media) bundle.getSerializable("media");

            WebSettings settings = mWv.getSettings();

            settings.setJavaScriptEnabled(true);
            // Wide viewport together with overview mode makes the page honor its viewport meta tag
            // and open zoomed out to fit the screen width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            // Returning the base result keeps the default navigation, in which the WebView loads
            // clicked links itself.
            mWv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            // A chrome client has to be set for the WebView to deliver JavaScript dialogs,
            // progress and title callbacks; each override here keeps the base behavior.
            mWv.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                }

                @Override
                public View getVideoLoadingProgressView() {
                    return super.getVideoLoadingProgressView();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

                @Override
                public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                    super.onReceivedTouchIconUrl(view, url, precomposed);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }
            });
            // The url is loaded only after both clients are set, so the first navigation already
            // passes through them.
            mWv.loadUrl(media.resource.url);
        }
    }
}
