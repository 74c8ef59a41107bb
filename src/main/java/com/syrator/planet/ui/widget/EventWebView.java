/*
 * A WebView in which every constructor applies one fixed set of settings. JavaScript, DOM storage,
 * database and app cache are turned on, pages use a wide viewport fitted to the screen, zoom is
 * declared supported with built-in controls off, and the horizontal scrollbar is hidden. All
 * settings are skipped when the view is shown in the layout editor's edit mode.
 */
package com.syrator.planet.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldabex.base.system.StorageUtils;

public class EventWebView extends WebView {
    public EventWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public EventWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public EventWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebSettings();
    }

    private void initWebSettings() {
        if (!isInEditMode()) {
            WebSettings settings = getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // setMixedContentMode is only available from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            // The app cache lives in a "webcache" subdirectory that StorageUtils resolves under
            // the context's cache storage.
            settings.setAppCachePath(StorageUtils.getCacheSubDirectory(getContext(), "webcache").getPath());
            settings.setDatabaseEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            setHorizontalScrollBarEnabled(false);
            setHorizontalScrollbarOverlay(false);
        }
    }
}
