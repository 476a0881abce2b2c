/*
 * Shows a SIM card recharge screen in one of two modes, chosen by the "card_type" extra. For "new"
 * it loads the URL extra in an embedded WebView straight away. Otherwise it shows the card's type
 * and ICCID in a form, and the done button loads a recharge page for the entered ICCID in that
 * same WebView. A custom WebViewClient intercepts navigation: phone links and payment-app schemes
 * open external apps, while ordinary links stay in the view.
 */
package com.camera.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.equineeye.R;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity{

	private WebView webView;
	private String ivy_url="",iccid="";
	private String strUrl;
	private int Sim_type=0;

	private EditText et_iccid_id;
	private String phoneNum = "";
	private TextView txt_iccid_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);

		setTitle(getResources().getText(R.string.sim_card_rechange).toString());

		String typeString=getIntent().getStringExtra("card_type");

		// Comparing from the literal means a missing extra doesn't throw; it simply takes the form
		// path.
		if ("new".equals(typeString)) {
			initView();
		} else {
			iccid=getIntent().getStringExtra("iccid");
			phoneNum=getIntent().getStringExtra("Sim_phonenum");
			findViewById(R.id.layout_rechage_id).setVisibility(View.VISIBLE);
			Sim_type=getIntent().getIntExtra("Sim_type",0);
			TextView txt_sim_name_id=findViewById(R.id.txt_sim_name_id);
			txt_sim_name_id.setText(getSimType());
			et_iccid_id=findViewById(R.id.et_iccid_id);
			et_iccid_id.setText(getSimInfo());
			// The activity itself handles the click; see onClick.
			findViewById(R.id.sim_done_btn).setOnClickListener(this);
		}
	}
	private void setTitle(String strTitle) {


	}
	private void initView(){

		strUrl=getIntent().getStringExtra("url");

		webView=findViewById(R.id.webView);
		webView.setVisibility(View.VISIBLE);
		webViewShow(strUrl);
	}
	/**
	 * Maps the numeric type extra to a label. Codes 1 and 2 use the 02 and 01 strings
	 * respectively, and any code outside 0 to 4 gives an empty string.
	 */
	public String getSimType(){
		try {
			if (Sim_type==0){

				return getResources().getText(R.string.sim_card_name_00).toString();
			}else if (Sim_type==1){

				return getResources().getText(R.string.sim_card_name_02).toString();
			}else if (Sim_type==2){

				return getResources().getText(R.string.sim_card_name_01).toString();
			}else if (Sim_type==3){

				return getResources().getText(R.string.sim_card_name_03).toString();
			}else if(Sim_type==4){

				return getResources().getText(R.string.sim_card_name_04).toString();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public String getSimInfo() {
		return iccid;
	}

	/**
	 * Returns the fixed ICCID label. As a side effect, it rewrites a non-empty phone number with a
	 * "PHONE:" prefix and a trailing newline.
	 */
	public String getSimTitle() {
		String sign="ICCID:";
		if(!phoneNum.equals("")) {
			phoneNum = "PHONE:" + phoneNum + "\n";
		}
		else{
			phoneNum="";
		}
		return sign;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	@Override
	public void onSuccess(String strAction, String strMessage) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.sim_done_btn){
			// Appends the field's current text as the iccid query value, then shows that page in
			// the WebView.
			showQrCode("http://recharge.example/wl/cz/czpage.do?iccid=" + et_iccid_id.getText().toString());
		}
	}

	@Override
	public void showMessage(Message msg) {
	}
	/**
	 * Expects webView to be assigned already; initView and showQrCode both look it up before
	 * calling this. JavaScript, DOM storage, database storage and geolocation are switched on, and
	 * database and geolocation data are kept in the app-private "database" directory.
	 */
	public void webViewShow(String url){

		WebSettings wvs=webView.getSettings();

		wvs.setJavaScriptEnabled(true);
		wvs.setAllowFileAccess(true);

		wvs.setDomStorageEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		wvs.setBuiltInZoomControls(false);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wvs.setDefaultTextEncodingName("UTF-8");

		String cacheDirPath=webView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		wvs.setDatabaseEnabled(true); // 开启数据库缓存
		wvs.setDatabasePath(cacheDirPath);
		wvs.setGeolocationDatabasePath(cacheDirPath);
		wvs.setGeolocationEnabled(true);//获取地理位置信息
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebClient());
		webView.loadUrl(url);
	}

	class WebClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			// Prefixes are tested in this order, so a URL that fits several takes the first
			// matching branch. Phone links go to an app that handles ACTION_VIEW for them, and if
			// none exists the error is ignored.
			if (url.startsWith("tel:")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					WebActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {

				}
			} else if (url.startsWith("alipays://platformapi/startApp?")) {//判断跳转支付宝

				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);

					intent.setData(Uri.parse(url));//url为支付宝的支付路径（采用WebView开发的时候拦截的url）

					WebActivity.this.startActivity(intent);

				} catch (Exception e) {
					showToast("The payment app is not installed.");
				}
				return true;
			} else if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")) {
				//判断跳转微信
				Map<String, String> extraHeaders = new HashMap<String, String>();
				// Reloads the payment page inside this view with a Referer header added.
				extraHeaders.put("Referer", "http://pay.example/");
				view.loadUrl(url, extraHeaders);
				return true;
			} else if (url.startsWith("weixin://wap/pay?")) {

				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));//打开微信的支付路径
					WebActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					showToast("The payment app is not installed.");
				}

			} else if (url.contains("platformapi/startapp")) {

				try {
					// Parses an intent: URI. Adding the browsable category and clearing the
					// component stops the intent from naming a specific app component, so it
					// resolves only to activities that accept browsable intents. Any failure is
					// ignored.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					WebActivity.this.startActivity(intent);
				} catch (Exception e) {

				}

			} else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
				// Reached only when both words appear but not as the exact "platformapi/startapp"
				// path tested above, and only on API levels above 23.
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					WebActivity.this.startActivity(intent);
				} catch (Exception e) {

				}
			}else if(url.contains("download")){

				// Any remaining link whose text contains "download" is handed to whichever app
				// handles ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				WebActivity.this.startActivity(intent);
			}
			else {
				view.loadUrl(url);
			}
			// Every branch has handled the link itself, so the WebView must not load it again.
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {

			System.out.println("跳转Sort："+url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		/**
		 * 证书出错时取消加载
		 */
		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {

			handler.cancel();
		}
	}
	private void showQrCode(String url){
		// The lookup happens here because in form mode initView never ran, so the field may still
		// be unset.
		webView=findViewById(R.id.webView);
		webView.setVisibility(View.VISIBLE);
		webViewShow(url);
	}

	public void onFinsh(){

		finish();
	}
}
