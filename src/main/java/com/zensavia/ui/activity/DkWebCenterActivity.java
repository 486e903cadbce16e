/*
 * Hosts a web page for the SDK by sending the caller's query string as an HTTP POST body to the
 * given URL, and exposes a WebJsBridge to page scripts under the name "zensavia". A WebViewClient
 * shows a loading dialog while pages load and closes it when a page finishes or any error arrives.
 * It passes each URL to checkWebJump, whose boolean decides whether WebView loads the URL itself.
 * A page's file-input request waits in a field until onActivityResult answers it. Back steps
 * through WebView history before closing.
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

public class DkWebCenterActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "DkWebCenterActivityTAG";
	
	private ImageView iv_return,iv_cancel;
	private TextView tv_title;
	private WebView wv_content;
	
	/**
	 * Pending file-chooser callbacks: uploadFile serves the single-Uri openFileChooser variants
	 * and uploadFiles serves onShowFileChooser; onActivityResult answers each one once and then
	 * sets it to null.
	 */
	private ValueCallback<Uri> uploadFile;
	private ValueCallback<Uri[]> uploadFiles;
	private final int FILE_CHOOSER_REQUEST_CODE = 1;
	
	private WebJsBridge jsForWebHelper;
	
	/**
	 * Set true when shouldOverrideUrlLoading has already run checkWebJump for a navigation, so the
	 * onPageStarted that follows skips a second check and clears the flag.
	 */
	private boolean isLoadingUrl;
	
	private String url,title;
	
	/**
	 * Nothing starts when activity is null or urlParams is empty, because the page is loaded only
	 * by POSTing those params; url and title are passed on even when null.
	 */
	public static void openActivity(Activity activity,String url,String title,String urlParams){
		if(null == activity || TextUtils.isEmpty(urlParams)){return;}
		Intent intent = new Intent(activity, DkWebCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("urlParams", urlParams);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(ResourcesUtils.getIdByName(mActivity,"layout", "dk_sdk_activity_web"));
		setupUI();
		setupData();
	}
	
	@Override
	public void setTitle(String text) {
		tv_title.setText(text);
	}
	
	private void setupUI() {
		wv_content = (WebView) findViewById(ResourcesUtils.getIdByName(mActivity,"id", "wv_content"));
		iv_return = (ImageView) findViewById(ResourcesUtils.getIdByName(mActivity,"id", "iv_return"));
		iv_cancel = (ImageView) findViewById(ResourcesUtils.getIdByName(mActivity,"id", "iv_cancel"));
		tv_title = (TextView) findViewById(ResourcesUtils.getIdByName(mActivity,"id", "tv_title"));
	
		
		iv_cancel.setOnClickListener(this);
		iv_return.setOnClickListener(this);
	}
	
	/**
	 * The intent title is shown first; onReceivedTitle and onPageFinished replace it once the page
	 * reports its own.
	 */
	private void setupData() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		setTitle(title);
		String urlParams = getIntent().getStringExtra("urlParams");
		// A leading "?" is stripped so the rest becomes the form body: "?a=1&b=2" is posted as
		// "a=1&b=2".
		if(!TextUtils.isEmpty(urlParams) && urlParams.startsWith("?")){
			urlParams = urlParams.substring(1);
		}
		
		// Clients and settings are installed before the first load is started, so that load
		// already goes through onPageStarted and the loading dialog.
		initWebView(wv_content);
		
		if(!TextUtils.isEmpty(urlParams)){
			// String.getBytes() encodes the body with the platform default charset.
			wv_content.postUrl(url, urlParams.getBytes());
		}
		
		jsForWebHelper = new WebJsBridge(this);
		// Page scripts reach the bridge as the global object zensavia.
		wv_content.addJavascriptInterface(jsForWebHelper, "zensavia");
	}
	
	private void initWebView(final WebView webView){
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				SdkLogUtils.i(TAG, "onPageStarted");
				// The check keeps a single dialog when a new page starts before the previous one
				// has finished.
				if(!LoadingDialogHelper.isDialogShowing()){
					LoadingDialogHelper.showLoadingDialog(mActivity, true);
					SdkLogUtils.i(TAG, "onPageStarted showLoadingDialog");
				}
				
				// Loads that never passed through shouldOverrideUrlLoading, such as the first
				// postUrl, are checked here; clearing the flag afterwards makes the next load
				// start fresh.
				if(!isLoadingUrl){
					checkWebJump(url);
					SdkLogUtils.i(TAG, "onPageStarted：checkWebJump url "+url);
				}
				isLoadingUrl = false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				isLoadingUrl = true;
				// Returning true stops WebView from loading the URL; false lets the load go on to
				// onPageStarted, where the set flag prevents a repeat check.
				boolean jump = checkWebJump(url);
				SdkLogUtils.i(TAG, "shouldOverrideUrlLoading：url "+url+"---jump "+jump);
				return jump;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// The request-based form forwards to the string overload, so both API levels share
				// one path and the same flag handling.
				return shouldOverrideUrlLoading(view, request.getUrl().toString());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LoadingDialogHelper.dismissLoadingDialog();
				// The header takes the document's title once loading ends, even if that title is
				// empty.
				tv_title.setText(view.getTitle());
				SdkLogUtils.i(TAG, "onPageFinished：title "+view.getTitle());
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
				// POST data is always resent on reload or history navigation without asking, so
				// the posted params reach the server again.
				resend.sendToTarget();
				SdkLogUtils.i(TAG, "onFormResubmission");
			}

			@Override
			public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Each error callback only closes the dialog. For SSL errors, the default super
				// implementation cancels the request.
				LoadingDialogHelper.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedError1");
			}

			@Override
			public void onReceivedError(WebView view,WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				LoadingDialogHelper.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedError2");
			}

			@Override
			public void onReceivedHttpError(WebView view,WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				LoadingDialogHelper.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedHttpError");
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				LoadingDialogHelper.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedSslError");
			}
			
		});
		webView.setWebChromeClient(new CustomWebChromeClient());
		
		webView.setDownloadListener(new DownloadListener(){
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,long contentLength) {
				SdkLogUtils.i(TAG, "onDownloadStart：url "+url);
			}
			
		});
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// 有网络时默认加载，无网络时优先使用缓存
		if (CommonHelper.isNetWorkConneted(mActivity)) {
			// -1 is WebSettings.LOAD_DEFAULT and 1 is LOAD_CACHE_ELSE_NETWORK; connectivity is
			// read only once, when the WebView is set up.
			webView.getSettings().setCacheMode(-1);
		} else {
			webView.getSettings().setCacheMode(1);
		}
	}
	
	class CustomWebChromeClient extends WebChromeClient {
		private CustomWebChromeClient() {}

		/**
		 * WebChromeClient in current SDKs declares none of these openFileChooser overloads; older
		 * WebView versions look them up by these exact signatures, so the names and parameters
		 * must stay as they are.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadFile) {
			SdkLogUtils.i(TAG, "openFileChooser Uri Callback");
			DkWebCenterActivity.this.uploadFile = uploadFile;
			String acceptType = "*/*";
			CommonHelper.openSystemFileSelector(DkWebCenterActivity.this.mActivity,acceptType,FILE_CHOOSER_REQUEST_CODE);
		}
		
		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
			SdkLogUtils.i(TAG, "openFileChooser Uri Callback has acceptType "+acceptType);
			DkWebCenterActivity.this.uploadFile = uploadFile;
			acceptType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
			CommonHelper.openSystemFileSelector(DkWebCenterActivity.this.mActivity,acceptType,FILE_CHOOSER_REQUEST_CODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
			SdkLogUtils.i(TAG, "openFileChooser Uri Callback has acceptType "+acceptType+" has capture "+capture);
			DkWebCenterActivity.this.uploadFile = uploadFile;
			acceptType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
			CommonHelper.openSystemFileSelector(DkWebCenterActivity.this.mActivity,acceptType,FILE_CHOOSER_REQUEST_CODE);
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> uploadFiles,FileChooserParams fileChooserParams) {
			SdkLogUtils.i(TAG, "onShowFileChooser fileChooserParams "+fileChooserParams.getAcceptTypes());
			DkWebCenterActivity.this.uploadFiles = uploadFiles;
			String acceptType = "*/*";
			if(null != fileChooserParams && null != fileChooserParams.getAcceptTypes() && fileChooserParams.getAcceptTypes().length > 0){
				acceptType = fileChooserParams.getAcceptTypes()[0];
			}
			CommonHelper.openSystemFileSelector(DkWebCenterActivity.this.mActivity,acceptType,FILE_CHOOSER_REQUEST_CODE);
			// Returning true tells WebView that uploadFiles will be called later; onActivityResult
			// does this.
			return true;
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
			SdkLogUtils.i(TAG, "onReceivedTitle "+title);
			// If the page has no title, the header shows the intent title, or stays blank when
			// that is empty too.
			if(!TextUtils.isEmpty(title)){
				tv_title.setText(title);
			}else{
				if(TextUtils.isEmpty(DkWebCenterActivity.this.title)){
					tv_title.setText("");
				}else{
					tv_title.setText(DkWebCenterActivity.this.title);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is handled only for FILE_CHOOSER_REQUEST_CODE, while RESULT_CANCELED answers
		// any pending callback with null whatever the request code; other result codes leave the
		// callbacks pending.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
				if (null != uploadFile) {
					Uri uri = null;
					if (null != data && resultCode == Activity.RESULT_OK) {
						// 这里Intent集合型，可以取到相应的图片信息
						uri = data.getData();
					}
					uploadFile.onReceiveValue(uri);
					uploadFile = null;
				}
				if (null != uploadFiles) {
					Uri uri = null;
					if (null != data && resultCode == Activity.RESULT_OK) {
						// 这里Intent集合型，可以取到相应的图片信息
						uri = data.getData();
					}
					// The single selected Uri is wrapped in a one-element array; with no data,
					// null tells WebView nothing was chosen.
					uploadFiles.onReceiveValue(uri == null ? null : new Uri[] { uri });
					uploadFiles = null;
				}
			}
		} else if(resultCode == Activity.RESULT_CANCELED) {
			if(null != uploadFile){
				uploadFile.onReceiveValue(null);
				uploadFile = null;
			}
			if(null != uploadFiles){
				uploadFiles.onReceiveValue(null);
				uploadFiles = null;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The WebView is passed to the base class teardown before super.onDestroy runs.
		webViewOnDestory(wv_content);
		super.onDestroy();
		SdkLogUtils.i(TAG, "onDestroy");	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(wv_content!=null){
			wv_content.onPause();
		}
		SdkLogUtils.i(TAG, "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(wv_content!=null){
			wv_content.onResume();
		}
		SdkLogUtils.i(TAG, "onResume");
	}
	
	@Override
	public void onClick(View v) {
		// Return goes back one history entry and closes only from the first page; cancel always
		// closes.
		if(v.getId() == iv_return.getId()){
			if(wv_content.canGoBack()){
				wv_content.goBack();
			}else{
				finish();
			}
		}else if(v.getId() == iv_cancel.getId()){
			finish();
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key acts like the return button while history exists; other keys, and back on
		// the first page, go to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_content.canGoBack()) {
			wv_content.goBack();
			result = true;
			SdkLogUtils.i(TAG, "goBack");
		}else{
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}
}
