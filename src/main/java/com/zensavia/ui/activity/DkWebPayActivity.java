/*
 * Runs a payment page by POSTing the caller's query string to the SDK pay address from
 * RequestUrls, with a WebJsBridge named "zensavia" available to the page. Navigation checks and
 * the loading dialog follow the same isLoadingUrl scheme as DkWebCenterActivity. Once payOrderId
 * has stored an order id, the next onResume schedules one order query a second later. Its result
 * is reported through ResultListenerHelper as success or failure, and the screen then closes.
 * Destroying the screen without a query result reports payCancel.
 */
package com.zensavia.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.request.PayQueryStarter;
import com.zensavia.ui.request.RequestManager;
import com.zensavia.ui.request.RequestUrls;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.callback.QueryOrderCallback;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.helper.js.WebJsBridge;

public class DkWebPayActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "DkWebPayActivityTAG";
	
	private ImageView iv_return,iv_cancel;
	private TextView tv_title;
	private WebView wv_content;
	
	private WebJsBridge jsForWebHelper;
	
	private boolean isLoadingUrl;
	
	/**
	 * orderId is set by payOrderId. isResumeToQueryOrder limits each instance to a single query.
	 * isQueryOrder turns true once the query callback fires and stops onDestroy from reporting a
	 * cancel.
	 */
	private String orderId = null;
	private boolean isResumeToQueryOrder = false;
	private boolean isQueryOrder = false;
	
	/**
	 * No URL is taken from the caller; the POST target always comes from
	 * RequestUrls.getWebSdkPay().
	 */
	public static void openActivity(Activity activity,String urlParams){
		if(null == activity || TextUtils.isEmpty(urlParams)){return;}
		Intent intent = new Intent(activity, DkWebPayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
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
	
		// This fixed header stays, because onPageFinished here does not touch the title and the
		// plain WebChromeClient receives no titles.
		setTitle("充值中心");
		
		iv_cancel.setOnClickListener(this);
		iv_return.setOnClickListener(this);
	}
	
	private void setupData() {
		String urlParams = getIntent().getStringExtra("urlParams");
		
		if(!TextUtils.isEmpty(urlParams) && urlParams.startsWith("?")){
			urlParams = urlParams.substring(1);
		}
		
		initWebView(wv_content);
		
		if(!TextUtils.isEmpty(urlParams)){
			wv_content.postUrl(RequestUrls.getWebSdkPay(), urlParams.getBytes());
		}
		
		jsForWebHelper = new WebJsBridge(mActivity);
		wv_content.addJavascriptInterface(jsForWebHelper, "zensavia");
	}
	
	private void initWebView(final WebView webView){
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				SdkLogUtils.i(TAG, "onPageStarted");
				// These dialog methods come from the base activity, while queryOrder uses
				// LoadingDialogHelper; onDestroy closes both.
				if(!isDialogShowing()){
					SdkLogUtils.i(TAG, "onPageStarted showLoadingDialog");
					showLoadingDialog(true);
				}
				
				if(!isLoadingUrl){
					checkWebJump(url);
					SdkLogUtils.i(TAG, "onPageStarted：checkWebJump url "+url);
				}
				isLoadingUrl = false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				isLoadingUrl = true;
				boolean jump = checkWebJump(url);
				SdkLogUtils.i(TAG, "shouldOverrideUrlLoading：url "+url+"---jump "+jump);
				return jump;
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return shouldOverrideUrlLoading(view, request.getUrl().toString());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				DkWebPayActivity.this.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onPageFinished");
			}

			@Override
			public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				DkWebPayActivity.this.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedError1");
			}

			@Override
			public void onReceivedError(WebView view,WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				DkWebPayActivity.this.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedError2");
			}

			@Override
			public void onReceivedHttpError(WebView view,WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				DkWebPayActivity.this.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedHttpError");
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				DkWebPayActivity.this.dismissLoadingDialog();
				SdkLogUtils.i(TAG, "onReceivedSslError");
			}
			
		});
		// A plain WebChromeClient gives this screen no file chooser and no title updates.
		webView.setWebChromeClient(new WebChromeClient());	
		
		webView.setDownloadListener(new DownloadListener(){
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,long contentLength) {
				SdkLogUtils.i(TAG, "onDownloadStart：url "+url);
			}
			
		});
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Scripts may open windows on their own, and LOAD_NO_CACHE makes every load go to the
		// network.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	@Override
	protected void onDestroy() {
		webViewOnDestory(wv_content);
		super.onDestroy();
		SdkLogUtils.i(TAG, "onDestroy");	
		
		// Both dialog kinds are closed, because the one shown by queryOrder can still be up when
		// the screen goes away.
		dismissLoadingDialog();
		LoadingDialogHelper.dismissLoadingDialog();
		
		// isQueryOrder is still false when no query result arrived, which includes closing while a
		// scheduled query has not yet answered, so the payment is reported as cancelled.
		if(!isQueryOrder){
			ResultListenerHelper.payCancel();
			SdkLogUtils.i(TAG, "onDestroy payCancel");
		}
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
		
		// The flag is set before querying, so later resumes never schedule another query for the
		// same order.
		if (!TextUtils.isEmpty(orderId) && !isResumeToQueryOrder) {
			isResumeToQueryOrder = true;
			queryOrder(orderId);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both buttons close the screen right away; unlike the web center, return does not walk
		// history.
		if(v.getId() == iv_return.getId()){
			finish();
		}else if(v.getId() == iv_cancel.getId()){
			finish();
		}
	}
	
	/**
	 * Only stores the id; the query waits for the next onResume.
	 */
	public void payOrderId(String payOrderId) {
		orderId = payOrderId;
		SdkLogUtils.i(TAG, "payOrderId："+payOrderId);
	}
	
	private void queryOrder(String payOrderId) {
		SdkLogUtils.i(TAG, "queryOrder："+payOrderId);
		LoadingDialogHelper.showLoadingDialog(this.mActivity, false);
		RequestManager requestManager = RequestManager.getInstance();
		QueryOrderCallback callback = new QueryOrderCallback() {
			@Override 
			public void onSuccess(QueryOrderResultBean data) {
				// The flag is set before finish() because onDestroy runs later and checks it to
				// decide whether to report a cancel.
				isQueryOrder = true;
				ResultListenerHelper.paySuccess();
				DkWebPayActivity.this.finish();
			}
			
			@Override 
			public void onFailed(int errorCode,String message) {
				isQueryOrder = true;
				ResultListenerHelper.payFail(errorCode,message);
				DkWebPayActivity.this.finish();
			}
		};
		requestManager.queryOrderCanceled = false;
		// 延迟一秒后查询订单
		SdkHandlerUtils.postDelayed(new PayQueryStarter(requestManager, mActivity, payOrderId, callback, requestManager), 1000L);
	}
}
