/*
 * Shows the page named by the "url" intent extra, with the optional "title" extra as the header.
 * onCreate sets the layout from getLayoutId, which subclasses may replace, and calls initWebView
 * only when the URL is non-empty. initWebView loads the page and installs clients: one drives the
 * progress bar, one keeps link navigation inside the view, and one forwards file-chooser requests
 * to the overridable activity hooks below.
 */
package com.dornedex.base.activity;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dornedex.R;
import com.hlcjr.base.util.StringUtil;
import com.hlcjr.base.util.log.LogUtil;

public class BaseWebViewActivity extends BaseActivity {

    private String url;
    private String title;

    protected WebView mWvDetail;
    private ProgressBar mPbLoadWeb; // 加载webview时的进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any layout returned here must contain R.id.wv and R.id.pb_load_web, because initWebView
        // looks both up.
        setContentView(getLayoutId());
        // 传入图文页面的url
        url = getIntent().getStringExtra("url");

        // 获取Activity的title
        title = getIntent().getStringExtra("title");
        if (StringUtil.isNotEmpty(title)) {
            setCenterTitle(title);
        }

        // With no URL the view is never set up, so mWvDetail and getWebView stay null.
        if (StringUtil.isNotEmpty(url)) {
            initWebView();
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    protected void initWebView() {

        // webview
        mWvDetail = findViewById(R.id.wv);
        mPbLoadWeb = findViewById(R.id.pb_load_web);

        LogUtil.w("IIIIIIIII", "loadurl------>" + url);
        mWvDetail.loadUrl(url);
        mWvDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same view, and returning true tells WebView
                // it has been handled, so links never leave the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors are only logged, and the page is left as it is.
                LogUtil.e("IIIIIIIII", "webview error----->" + error.toString());
            }
        });

        mWvDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 更新进度条
                mPbLoadWeb.setProgress(newProgress);
                // Nothing makes the bar visible again, so after the first full load it stays
                // hidden for later navigations.
                if (newProgress == 100) {
                    mPbLoadWeb.setVisibility(View.GONE);
                }
            }

            // These forward to the activity hooks with the same signature, so subclasses only
            // override the activity methods. The three-argument one is public because the full
            // framework's WebChromeClient has it as a hidden public method.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                BaseWebViewActivity.this.openFileChooser(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                BaseWebViewActivity.this.openFileChooser(uploadMsg, acceptType, capture);
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return BaseWebViewActivity.this.onShowFileChooser(mWebView, filePathCallback, fileChooserParams);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                BaseWebViewActivity.this.openFileChooser(uploadMsg);
            }
        });

        // webview设置
        WebSettings setting = mWvDetail.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(false);
        setting.setAllowFileAccess(true);

        setting.setAllowFileAccess(true);
        setting.setAllowContentAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);

    }

    //提供继承类组件自定义重载
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    /**
     * The untyped ValueCallback overload receives the two-argument chooser call.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    /**
     * Returning true tells WebView the chooser request is handled. An override should eventually
     * deliver a result through filePathCallback.
     */
    @TargetApi(21)
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return true;
    }

    /**
     * 将创建的webview 暴露，由子类使用
     */
    protected WebView getWebView() {
        // Null until initWebView has run, which happens only when a URL was passed.
        return this.mWvDetail;
    }

}
