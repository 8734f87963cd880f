package com.velvovia.ipproxy.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;
import java.util.List;

public class WebView extends com.tencent.smtt.sdk.WebView {
    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWebView(final Activity activity) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                try {
                  if(url.startsWith("intent://")) {
                      try {
                          Intent intent;
                          intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                          intent.addCategory("android.intent.category.BROWSABLE");
                          intent.setComponent(null);
                          intent.setSelector(null);
                          List resolves = activity.getPackageManager().queryIntentActivities(intent, 0);
                          // Launches only when some activity resolves; the link counts as handled
                          // either way, and a parse error falls through to loading the URL in this
                          // view.
                          if (resolves.size() > 0) {
                              activity.startActivityIfNeeded(intent, -1);
                          }
                          return true;
                      } catch (URISyntaxException e) {
                          e.printStackTrace();
                      }

                  } else if(!url.startsWith("http")) {
                      try {
                          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                          intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                          activity.startActivity(intent);
                      } catch(Exception e) {
                          e.printStackTrace();
                          Toast.makeText(activity,"您所打开的第三方App未安装！",Toast.LENGTH_SHORT).show();
                      }
                      return true;
                  }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                // Web links load in this same view, and returning true keeps the default handling
                // from loading them a second time.
                view.loadUrl(url);
                return true;

            }
        });
        // Wide viewport with overview mode fits the page to the screen width; built-in zoom stays
        // on for pinch gestures while the on-screen buttons are hidden.
        WebSettings ws = getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDisplayZoomControls(false);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportMultipleWindows(false);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setAppCacheEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Maps screen density to a default zoom: high, extra-high and TV screens get FAR, low gets
        // CLOSE, and medium or any other density keeps MEDIUM.
        WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            density = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            density = WebSettings.ZoomDensity.MEDIUM;
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            density = WebSettings.ZoomDensity.CLOSE;
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            density = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            density = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            density = WebSettings.ZoomDensity.FAR;
        }
        ws.setDefaultZoom(density);
    }
}
