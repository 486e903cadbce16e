/*
 * Hosts a WebView that opens a page by POSTing a form-encoded parameter string to a URL, under a
 * title bar with return and close buttons. openActivity passes the URL, title, parameters and two
 * flags as intent extras. setupData reads them, configures the WebView through initWebView, posts,
 * and exposes WebJsBridge to page scripts as "zensavia". The WebViewClient shows and dismisses a
 * loading dialog around loads and passes navigations to checkWebJump. CustomWebChromeClient keeps
 * the page's file-chooser callback in uploadFile or uploadFiles and opens the system picker, and
 * onActivityResult answers that callback and clears it.
 */
package com.zensavia.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.js.WebJsBridge;

/**
 * URL页面
 */
public class DkWebActivity extends BaseActivity implements View.OnClickListener{
    public static final String TAG = "DkWebActivityTAG";
    private TextView tv_title;
    private WebView wv_content;
    private ImageView iv_return,iv_cancel;

    private String url,title;
    private WebJsBridge jsForWebHelper;

    /**
     * One request code is shared by every file-chooser variant and is matched in onActivityResult.
     */
    private final int FILE_CHOOSER_REQUEST_CODE = 1;

    /**
     * Each callback is held from the chooser call until onActivityResult answers it and sets it
     * back to null.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Set by shouldOverrideUrlLoading so that the following onPageStarted skips a second
     * checkWebJump for the same navigation. Loads that bypass shouldOverrideUrlLoading, such as
     * the initial postUrl, are instead checked in onPageStarted.
     */
    private boolean isLoadingUrl;

    private boolean isAllowBrowserDownload;
    private boolean isShowLoadingDialog;
    /**
     * Opens only when urlParams is non-empty, because the page is loaded solely through postUrl
     * with those parameters. The url itself is not checked. NEW_TASK lets the caller be any
     * activity context.
     */
    public static void openActivity(Activity activity, String url,String title, String urlParams, boolean isAllowBrowserDownload, boolean isShowLoadingDialog){
        if(activity != null && !TextUtils.isEmpty(urlParams)){
            Intent intent = new Intent(activity,DkWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            intent.putExtra("urlParams",urlParams);
            intent.putExtra("isAllowBrowserDownload",isAllowBrowserDownload);
            intent.putExtra("isShowLoadingDialog",isShowLoadingDialog);
            activity.startActivity(intent);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getIdByName(mActivity,"layout","dk_sdk_activity_web"));
        setupUI();
        setupData();
    }

    @Override
    public void setTitle(String title) {
        // Called from setupData with the intent title before any page loads. Page titles replace
        // it later.
        tv_title.setText(title);
    }

    private void setupUI(){
        wv_content = (WebView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","wv_content"));
        iv_return = (ImageView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","iv_return"));
        iv_cancel = (ImageView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","iv_cancel"));
        tv_title = (TextView)findViewById(ResourcesUtils.getIdByName(mActivity,"id","tv_title"));
        iv_cancel.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    private void setupData(){
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        String urlParams = getIntent().getStringExtra("urlParams");
        // Strips a leading "?", so "?a=1&b=2" is posted as the body "a=1&b=2". getBytes uses the
        // platform default charset, which is UTF-8 on Android.
        if(!TextUtils.isEmpty(urlParams) && urlParams.startsWith("?")){
            urlParams = urlParams.substring(1);
        }
        isAllowBrowserDownload = getIntent().getBooleanExtra("isAllowBrowserDownload",false);
        // The loading dialog defaults to shown when the extra is absent.
        isShowLoadingDialog = getIntent().getBooleanExtra("isShowLoadingDialog",true);
        initWebView(wv_content);
        if(!TextUtils.isEmpty(urlParams)){
            wv_content.postUrl(url,urlParams.getBytes());
        }

        jsForWebHelper = new WebJsBridge(this);
        // Page scripts reach the bridge through the global name "zensavia".
        wv_content.addJavascriptInterface(jsForWebHelper,"zensavia");
    }

    private void initWebView(final WebView webView){
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                SdkLogUtils.i(TAG,"onPageStarted");
                // The isDialogShowing check keeps redirects and sub-navigations from stacking
                // several dialogs.
                if(isShowLoadingDialog && !LoadingDialogHelper.isDialogShowing()){
                    LoadingDialogHelper.showLoadingDialog(mActivity,true);
                    SdkLogUtils.i(TAG,"onPageStarted showLoadingDialog");
                }
                if(!isLoadingUrl){
                    checkWebJump(url);
                    SdkLogUtils.i(TAG,"onPageStarted：checkWebJump url "+url);
                }
                // Reset here so that only the navigation just approved by shouldOverrideUrlLoading
                // skips the check.
                isLoadingUrl = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isLoadingUrl = true;
                boolean jump = checkWebJump(url);
                SdkLogUtils.i(TAG,"shouldOverrideUrlLoading：url "+url+"---jump "+jump);
                // Returning true stops the WebView from loading the URL itself. The outcome
                // depends entirely on checkWebJump.
                return jump;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The API 21+ variant delegates to the string version, so both paths share
                // isLoadingUrl and checkWebJump.
                return shouldOverrideUrlLoading(view,request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(isShowLoadingDialog){
                    LoadingDialogHelper.dismissLoadingDialog();
                }
                // Once the load completes, the page's own title replaces the intent title.
                tv_title.setText(view.getTitle());
                SdkLogUtils.i(TAG,"onPageFinished：title "+view.getTitle());
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Resends POST data without prompting, so reloading or returning to the posted
                // page repeats the form submission silently.
                resend.sendToTarget();
                SdkLogUtils.i(TAG,"onFormResubmission");

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every error callback dismisses the loading dialog so it does not stay up after a
                // failed load.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if(isShowLoadingDialog){
                    LoadingDialogHelper.dismissLoadingDialog();
                }
                SdkLogUtils.i(TAG,"onReceivedError1");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(isShowLoadingDialog){
                    LoadingDialogHelper.dismissLoadingDialog();
                }
                SdkLogUtils.i(TAG,"onReceivedError2");

            }


            /**
             * 处理WebView的网络错误
             */
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if(isShowLoadingDialog){
                    LoadingDialogHelper.dismissLoadingDialog();
                }
                SdkLogUtils.i(TAG,"onReceivedHttpError");
            }

            /**
             * SSL认证错误
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The superclass implementation cancels the request, so pages with certificate
                // errors are not loaded.
                super.onReceivedSslError(view, handler, error);
                if(isShowLoadingDialog){
                   LoadingDialogHelper.dismissLoadingDialog();
                }
                SdkLogUtils.i(TAG,"onReceivedSslError");
            }

        });

        webView.setWebChromeClient(new CustomWebChromeClient());
        /**下载交给浏览器处理*/
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                SdkLogUtils.i(TAG,"onDownloadStart："+"url "+url);
                // When browser download is not allowed, the download request is only logged and
                // otherwise ignored.
                if(isAllowBrowserDownload){
                    SdkLogUtils.i(TAG,"onDownloadStart："+"openBrowser");
                    CommonHelper.openBrowser(mActivity,url,true);
                }

            }
        });

        webView.getSettings().setJavaScriptEnabled(true); //支持js
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The cache mode is chosen once, at setup. When offline, LOAD_CACHE_ELSE_NETWORK serves
        // cached copies even if they have expired.
        if(CommonHelper.isNetWorkConneted(mActivity)){
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked file reaches the legacy callback as a single Uri, or the Lollipop callback as a
        // one-element array. Missing result data gives null in both cases.
        if (resultCode == RESULT_OK) {
            if(requestCode == FILE_CHOOSER_REQUEST_CODE){
                if (null != uploadFile) {
                    Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    @SuppressWarnings("ConstantConditions") Uri result = data == null || resultCode != RESULT_OK ? null
                            : data.getData();
                    uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != uploadFile) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (null != uploadFiles) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        webViewOnDestory(wv_content);
        super.onDestroy();
        SdkLogUtils.i(TAG,"onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the WebView.
        if(wv_content != null){
            wv_content.onPause();
        }
        SdkLogUtils.i(TAG,"onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(wv_content != null){
            wv_content.onResume();
        }
        SdkLogUtils.i(TAG,"onResume");
    }

    @Override
    public void onClick(View view) {
        // Return walks back through WebView history and closes only when no history is left.
        // Cancel always closes.
        if(view.getId() == iv_return.getId()){
            if(wv_content.canGoBack()){
                wv_content.goBack();
            }else{
                finish();
            }
        }else if(view.getId() == iv_cancel.getId()){
            finish();
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK. The back key steps back through page history
        // first and otherwise falls through to the default handling.
        final int keyCodeBack = 4;
        if(keyCode == keyCodeBack && wv_content.canGoBack()){
            wv_content.goBack();
            SdkLogUtils.i(TAG,"goBack");
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    class CustomWebChromeClient extends WebChromeClient{

        public void openFileChooser(ValueCallback<Uri> valueCallback){
            SdkLogUtils.i(TAG,"openFileChooser Uri Callback");
            uploadFile = valueCallback;
            CommonHelper.openSystemFileSelector(mActivity,"*/*",FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType){
            SdkLogUtils.i(TAG,"openFileChooser Uri Callback has acceptType "+acceptType);
            uploadFile = valueCallback;
            acceptType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            CommonHelper.openSystemFileSelector(mActivity,acceptType,FILE_CHOOSER_REQUEST_CODE);
        }

        /**
         * @param acceptType  html file选择的类型，为空时选择全部类型
         * @param capture   上传文件的方式，仅用于日志
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType,String capture){
            SdkLogUtils.i(TAG,"openFileChooser Uri Callback has acceptType "+acceptType+" has capture "+capture);
            uploadFile = valueCallback;
            acceptType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            CommonHelper.openSystemFileSelector(mActivity,acceptType,FILE_CHOOSER_REQUEST_CODE);
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            SdkLogUtils.i(TAG,"onShowFileChooser fileChooserParams "+fileChooserParams.getAcceptTypes());
            uploadFiles = valueCallback;
            String accept = fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 ? fileChooserParams.getAcceptTypes()[0] : "*/*";
            CommonHelper.openSystemFileSelector(mActivity,accept,FILE_CHOOSER_REQUEST_CODE);
            // Returning true tells the WebView that the callback will be answered later, in
            // onActivityResult.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            SdkLogUtils.i(TAG,"onReceivedTitle "+title);
            // The title falls back from the page title to the intent title, then to an empty
            // string.
            if(!TextUtils.isEmpty(title)){
                tv_title.setText(title);
            }else{
                 if(!TextUtils.isEmpty(DkWebActivity.this.title)){
                     tv_title.setText(DkWebActivity.this.title);
                 }else{
                     tv_title.setText("");
                 }
            }

        }
    }
}
