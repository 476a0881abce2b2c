/*
 * Serves as the common base for the app's activities. On creation it takes the shared thread pool
 * and event manager, records the system locale once, and applies the saved language choice. As the
 * HTTP callback, it parses JSON replies for login, server info and the device list, and posts each
 * outcome to mHandler as a Message that subclasses read by overriding showMessage: what 0 carries
 * error text, 1 means server info is stored, 2 carries one camera bean and 3 ends the device list.
 * It also starts the image, camera and video pickers, and onActivityResult sends the returned
 * media through compression and rotation to the proImage and proVideo hooks.
 */
package com.camera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renretia.camManager.IVYCameraBean;
import com.renretia.util.LogUtil;
import com.renretia.util.PreferencesUtil;
import com.camera.Common.IVY;
import com.camera.Common.IVY_ERROR_CODE;
import com.camera.bean.IVYServerInfo;
import com.camera.bean.User;
import com.camera.bean.UserBean;
import com.camera.event.EventManager;
import com.camera.http.HttpUtil;
import com.camera.http.RequestCallback;
import com.camera.utils.Bitmaputils;
import com.camera.utils.MediaFileUtil;
import com.camera.utils.ToastUtils;
import com.camera.utils.Utils;
import com.equineeye.R;
import com.threadpool.ThreadPoolExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract, yet every listener and callback method here has an empty or false-returning
 * body, so a subclass overrides only the ones it needs.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        GestureDetector.OnGestureListener, 
        GestureDetector.OnDoubleTapListener,
        RequestCallback,
        View.OnClickListener {
	
    /**
     * Extra key under which openActivity(long, Class) stores the camera handle; the started
     * activity must read it with this same key.
     */
    protected static final String USERID = "camHandler";
	protected PowerManager.WakeLock localWakeLock;
	protected ProgressDialog progressDialog;
	protected EventManager eventManager;
	protected ThreadPoolExecutor poolExecutor;
	
	/**
	 * Static, so it is shared by every instance; activities added here stay referenced until
	 * removeWifiConfigActivity finishes them and clears the list.
	 */
	protected static List<Activity> wificonfigList=new ArrayList<Activity>();
	
	/**
	 * Set just before the camera or gallery is launched and read back in onActivityResult for
	 * TAKE_BIG_PICTURE, so it must not be changed while a capture is pending.
	 */
	public  Uri   imageUri;
	/**
	 * Request codes matched in onActivityResult and they must stay distinct; this class starts
	 * only the first three, while PICTURE_CAIJIE and PICTURE_CUSTOM_CAIJIE are only matched there.
	 */
	public final static int   TAKE_BIG_PICTURE		= 1;
	public final static int   CHOOSE_BIG_PICTURE	= 2;
	public final static int   CHOOSE_BIG_VIDOE	    = 3;
	public final static int PICTURE_CAIJIE = 200;
	public final static int PICTURE_CUSTOM_CAIJIE = 3000;
	public static String reImagePath = "";
	public static String reImageName = "";
	/**
	 * Target for picked or captured images; it may be null, and then the image is not shown, while
	 * video() skips proVideo entirely.
	 */
	public ImageView viewContainer ;
	/**
	 * Loaded from the "language_set" preference in onCreate, with 0 as the default; setLan maps 0
	 * to the default locale.
	 */
	protected int lanIndex = 0;
	/**
	 * Static and set only on the first onCreate of any subclass, before setLan runs, so it keeps
	 * the locale that was in effect before any language override.
	 */
	protected static Locale defaultLocal;
	/**
	 * A single reference, so showDialog dismisses the previous dialog before it builds a new one.
	 */
	Dialog dialog =null;
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showMessage(msg);
        }
    };

	/**
	 * Without an override, every result and error that onSuccess posts is dropped.
	 */
	public void showMessage(Message msg) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		poolExecutor = ThreadPoolExecutor.getThreadPool();
		eventManager = EventManager.getEventManager();
		if (defaultLocal==null) {
		   defaultLocal = this.getCurrentLocale();// 获取系统默认的语言
		}
		
		// setLan changes the Resources configuration, so strings the subclass resolves after
		// super.onCreate come out in the chosen language.
		lanIndex = PreferencesUtil.getInt(this, "language_set", 0);
	    setLan(lanIndex);
	}
	
	
	/**
	 * Collects the activities of a multi-screen flow so they can be finished together later.
	 */
	public void addWifiConfigActvity(Activity activity){
		wificonfigList.add(activity);
	}
	/**
	 * Finishes each registered activity and then empties the list. The calling activity is
	 * finished only if it was registered itself.
	 */
	public void removeWifiConfigActivity(){
		for (Activity a : wificonfigList) {
		    a.finish();
		}
		wificonfigList.clear();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void openActivity(long camHandler, Class cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra(USERID, camHandler);
		startActivity(intent);
	}
	
	/**
	 * The string is passed under the "cameratype" extra, not under USERID.
	 */
	protected void openActivity(String camHandler, Class cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("cameratype", camHandler);
		startActivity(intent);
	}
	
    protected void openActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
    
    protected void openActivity(Class cls,String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("fragment_path", value);
        startActivity(intent);
    }
    
    /**
     * The first argument goes under "fragment_param" and the last under "fragment_path".
     */
    protected void openActivity(String subValue,Class cls,String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("fragment_path", value);
        intent.putExtra("fragment_param", subValue);
        startActivity(intent);
    }
	
	@Override
	public void onSuccess(String url, String result) {

		if (result!=null) {
			if (url.equals(IVY.getInstance().get_IVY_Url() + IVY.login)) {
				 try {
					 JSONObject json = new JSONObject(result);
					 String errorCode = json.getString("errorCode");
					 // Only an empty errorCode counts as success. A missing "errorCode" or "data"
					 // key throws and ends in the catch block, which posts a what 0 message.
					 if ("".equals(errorCode)) {
						 JSONObject retJson = json.getJSONObject("data");
						 if (retJson != null) {
							 // Replaces any earlier session with a fresh UserBean before the
							 // parsed fields are copied into it.
							 User.getInstance().setBean(new UserBean());
							 long userId = retJson.getLong("userId");
							 String username = retJson.getString("username");
							 String country = retJson.getString("country");
							 String accessToken = retJson.getString("accessToken");
							 String openId = retJson.getString("openId");
							 String refreshToken = retJson.getString("refreshToken");
							 long expiresIn = retJson.getLong("expiresIn");
							 int betaStatus = retJson.getInt("betaStatus");
							 User.getInstance().getBean().setUserId(userId);
							 User.getInstance().getBean().setAccessToken(accessToken);
							 User.getInstance().getBean().setUserName(username);
							 User.getInstance().getBean().setCountry(country);
							 User.getInstance().getBean().setOpenId(openId);
							 User.getInstance().getBean().setRefreshToken(refreshToken);
							 User.getInstance().getBean().setExpiresIn(expiresIn);
							 User.getInstance().getBean().setBetaStatus(betaStatus);
							 User.getInstance().getBean().setOemCode("YOUR_OEM_CODE");
							 // The environment flag depends on the request URL: a URL containing
							 // ".com" sets 0, any other sets 1.
							 if (url.contains(".com")) {
								 IVY.getInstance().setEve(0);
							 }else {
								 IVY.getInstance().setEve(1);
							 }
							 
							 // Chains the server-info request, whose reply comes back into
							 // onSuccess through the next branch.
							 getServerInfo();
						 }
					 }else {
						 // Two known error codes are shown as localized strings; for any other
						 // code the server's failureDetails text is passed on as is.
						 if (IVY_ERROR_CODE.FC_ACCOUNT_PWD_NOT_EXISTS.equals(errorCode)) {
							 Message msg = new Message();
							 msg.what = 0;
							 msg.obj = this.getResources().getString(R.string.app_login_pwd_hint).toString();
							 mHandler.sendMessage(msg);
						 }else if (IVY_ERROR_CODE.FC_ACCOUNT_USER_NOT_EXISTS.equals(errorCode)) {
							 Message msg = new Message();
							 msg.what = 0;
							 msg.obj = this.getResources().getString(R.string.app_forgetpwd_userno_hint).toString();
							 mHandler.sendMessage(msg);
						 }else {
							 String failureDetails = json.getString("failureDetails");
                             Message msg = new Message();
                             msg.what = 0;
                             msg.obj = failureDetails;
                             mHandler.sendMessage(msg);
						 }
					 }
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "数据异常:login";
					mHandler.sendMessage(msg);
				}
			}else if (url.equals(IVY.getInstance().get_IVY_Url()+IVY.getServerInfo)) {
				try {
					 JSONObject json = new JSONObject(result);
					 String errorCode = json.getString("errorCode");
					 if ("".equals(errorCode)) {
						 JSONObject retJson = json.getJSONObject("data");
						 long userId = retJson.getLong("userId");
						 String subtoken = retJson.getString("subtoken");
						 String area = retJson.getString("area");
						 String tag = retJson.getString("tag");
						 String storeTag = retJson.getString("storeTag");
						 String alexaTag = retJson.getString("alexaTag");
						 String sendMsgUrl = retJson.getString("sendMsgUrl");
						 String sendMsgUrlSecure = retJson.getString("sendMsgUrlSecure");
						 String urlIP = retJson.getString("url");
						 String storeUrl = retJson.getString("storeUrl");
						 storeUrl = storeUrl.replace("https://", "");
						 String alexaUrl = retJson.getString("alexaUrl");
						 int channelCount = retJson.getInt("channelCount");
						 

						 IVYServerInfo info = new IVYServerInfo();
						 info.setSubtoken(subtoken);
						 info.setArea(area);
						 info.setTag(tag);
						 info.setStoreTag(storeTag);
						 info.setAlexaTag(alexaTag);
						 info.setSendMsgUrl(sendMsgUrl);
						 info.setSendMsgUrlSecure(sendMsgUrlSecure);
						 info.setUrl(urlIP);
						 info.setStoreUrl(storeUrl);
						 info.setAlexaUrl(alexaUrl);
						 info.setChannelCount(channelCount);
						 // Relies on the bean that the login branch created, because the server
						 // info is attached to the current user.
						 User.getInstance().getBean().setServerInfo(info);
						 if (storeUrl.contains("https")) {
							 IVY.IVY_STREAM_URL = storeUrl;
						 }else {
							 IVY.IVY_STREAM_URL = "https://" + storeUrl;
						 }
						 
						 // what 1 carries no obj; it only signals that server info is stored.
						 Message msg = new Message();
						 msg.what = 1;
						 mHandler.sendMessage(msg);
						 
					 }else {
						 String failureDetails = json.getString("failureDetails");
                         Message msg = new Message();
                         msg.what = 0;
                         msg.obj = failureDetails;
                         mHandler.sendMessage(msg);
					 }
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 0;
					msg.obj = "数据异常:getServerInfo";
					mHandler.sendMessage(msg);
				}
			}else if (url.equals(IVY.getInstance().get_IVY_Url() + IVY.getOemDeviceByUser)) {
				 try {
					 JSONObject json = new JSONObject(result);
					 String errorCode = json.getString("errorCode");
					 // On success, each device posts one what 2 message. The what 3 message that
					 // follows is sent even when errorCode is non-empty, and in that case no error
					 // text is posted.
					 if ("".equals(errorCode)) {
						 JSONArray retJson = json.getJSONArray("data");
						 if (retJson != null && retJson.length() > 0) {
							 for (int i = 0; i < retJson.length(); i++) {
								JSONObject deviceJson = retJson.getJSONObject(i);
								if (deviceJson != null) {
									long userId = deviceJson.getLong("userId");
									String macAddr = deviceJson.getString("macAddr");
									String deviceName = deviceJson.getString("deviceName");
									String productName = deviceJson.getString("productName");
									String username = deviceJson.getString("username");
									String password = deviceJson.getString("password");
									int hasusertag = deviceJson.getInt("hasusertag");
									int supportStore = deviceJson.getInt("supportStore");
									int supportRichMedia = deviceJson.getInt("supportRichMedia");
									String oemCode = deviceJson.getString("oemCode"); 
									
									IVYCameraBean bean = new IVYCameraBean();
									bean.setUserId(userId);
									bean.setMacAddr(macAddr);
									bean.setProductName(productName);
									bean.setDeviceName(deviceName);
									bean.setUsername(username);
									// The password is passed through Utils.Base64Decode with a
									// fixed key before it is kept on the bean.
									bean.setPassword(Utils.Base64Decode(password,"YOUR_DECODE_KEY"));
									bean.setHasusertag(hasusertag);
									bean.setSupportStore(supportStore);
									bean.setSupportRichMedia(supportRichMedia);
									bean.setOemCode(oemCode);
									
									// A deviceName such as "123&Barn" gives devID "123" and
									// devName "Barn". A name without '&' sets no devID and uses
									// "IPCAM" as devName.
									String[] idAndName = deviceName.split("&");
									if (idAndName.length>1) {
									    bean.setDevID(idAndName[0]);
									    bean.setDevName(idAndName[1]);
									}else {
									    bean.setDevName("IPCAM");
									}
									
									if (mHandler!=null) {
										// obtainMessage takes a pooled Message with what 2 and the
										// bean as obj.
										Message msg = mHandler.obtainMessage(2, bean);
										mHandler.sendMessage(msg);
									}
								}
							 }
							 
						 }
					 }
					 Message msg = new Message();
					 msg.what = 3;
					 mHandler.sendMessage(msg);
				}catch (Exception e) {
					 e.printStackTrace();
					 Message msg = new Message();
					 msg.what = 0;
					 msg.obj = "数据异常:getOemDeviceByUser";
					 mHandler.sendMessage(msg);
				}
			}
			
		 }
	}

	@Override
	public void onFailure(String error) {

	}

	protected void showProgressDialog(String msg) {
		// Dismisses any showing dialog first, so only one progress dialog is referenced. The new
		// one is indeterminate and can be cancelled with back.
		hideProgressDialog();
		progressDialog = null;
		progressDialog = ProgressDialog.show(this, "", msg, true, true);
	}
	
	/**
	 * Cannot be cancelled with back. Any dialog still showing is dismissed first, as in
	 * showProgressDialog.
	 */
	protected void showUncancelableProgressDialog(String msg) {
		hideProgressDialog();
		progressDialog = null;
		progressDialog = ProgressDialog.show(this, "", msg, true, false);
	}

	protected void hideProgressDialog() {
		// The field is cleared only when the dialog was showing; a dialog that is already hidden
		// stays referenced until the next show call replaces it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected String getTextString(int id) {
		return getResources().getString(id);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@SuppressWarnings("deprecation")
	protected void virbate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200);
		}
	}

	/**
	 * value is a fraction of the music stream's maximum. With a maximum of 15 and value 0.5, the
	 * volume becomes 7 because the cast truncates. Flags 0 means no volume UI is shown.
	 */
	protected void autoSetAudioVolumn(float value) {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioManager != null) {
			int max = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					(int) (max * value), 0);
		}
	}

	@SuppressWarnings("deprecation")
	protected void acquirePower() {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (pm != null) {
			localWakeLock = pm.newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK,
					this.getClass().getCanonicalName());
			localWakeLock.acquire();
		}
	}

	/**
	 * Releases only the lock stored by the most recent acquirePower; the field is not cleared.
	 */
	protected void releasePower() {
		if (localWakeLock != null) {
			localWakeLock.release();
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	
	/**
	 * When sure is true only the OK button is shown. The OK label is always the same string
	 * resource. OK runs onDialogOK and then dismisses; cancel, back and an outside touch dismiss
	 * without calling it.
	 */
	protected void showDialog(String content,boolean sure) {
		
		  if (dialog != null && dialog.isShowing()) {
			  dialog.dismiss();
		  }
		  LayoutInflater inflater = LayoutInflater.from(this);
		  View dialogView = inflater.inflate(R.layout.common_dialog, null);
		  TextView content_txt = dialogView.findViewById(R.id.content_txt);
		  TextView ok_btn = dialogView.findViewById(R.id.ok_btn);
		  TextView canle_btn = dialogView.findViewById(R.id.cancle_btn);
		  if (sure) {//只有一个按钮
			  canle_btn.setVisibility(View.GONE);
		  }
		  content_txt.setText(content);
		  ok_btn.setText(this.getResources().getString(R.string.app_regist_next_title).toString());
	      dialog = new Dialog(this, R.style.custom_image);
		  dialog.setCancelable(true);
		  dialog.getWindow().setGravity(Gravity.CENTER);
		  dialog.setCanceledOnTouchOutside(true);
		  dialog.addContentView(dialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		  dialog.show();
		  ok_btn.setOnClickListener( new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onDialogOK();
						dialog.dismiss();
					}
		   });
		  canle_btn.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
		  });
	}
	
	/**
	 * Hook called from the OK button of showDialog before the dialog is dismissed.
	 */
	protected void onDialogOK() {
		
	}
	
	protected Locale getCurrentLocale() {
		
		// From API 24 the configuration holds a locale list and the first entry is used; older
		// versions read the single locale field.
		if (Build.VERSION.SDK_INT >= 24) {
			return this.getResources().getConfiguration().getLocales().get(0);
		} else {
			return this.getResources().getConfiguration().locale;
		}
	}
	
	protected void showToast(String content) {
	    ToastUtils.showToast(this, content);
	}
	
	/**
	 * Indices 0 to 11 map to locales; for example 2 selects English. Any other index keeps the
	 * locale the configuration already has. The change applies to this activity's resources
	 * through updateConfiguration, and text already set on views is not refreshed.
	 */
	public void setLan(int index) {
	        Resources resources = this.getResources();// 获得res资源对象  
	        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
	        Configuration config = resources.getConfiguration();// 获得设置对象 
		    
		        switch (index) {
				case 0:
					config.locale = Locale.getDefault();// 设置默认语言
					break;
				case 1:
					config.locale = Locale.CHINESE;
					break;
				case 2:
					config.locale = Locale.ENGLISH;
					break;
				case 3:
					config.locale = new Locale("IT", "it", "");
					break;
				case 4:
					config.locale = new Locale("DE", "de", "");
					break;
				case 5:
					config.locale = new Locale ( "FR", "fr", "" );
					break;
				case 6:
					config.locale = new Locale ( "NL", "nl", "" );
					break;
				case 7:
					config.locale = new Locale ( "PT", "pt", "" );
					break;
				case 8:
					config.locale = Locale.JAPAN;
					break;
				case 9:
					config.locale = new Locale ( "ES", "es", "" );
					break;
				case 10:
					config.locale = new Locale ( "RU", "ru", "" );
					break;
				case 11:
					config.locale = new Locale ( "VI", "vn", "" );
					break;
				default:
					break;
				}
		        
		    String local = config.locale.getDisplayLanguage();
		    LogUtil.printLog("local =="+local);
		    resources.updateConfiguration(config, dm);// 语言更改生效 
		      
	}
	
	private void getServerInfo() {
		UserBean bean = User.getInstance().getBean();
		String openId = bean.getOpenId();
		String accessToken = bean.getAccessToken();
		String oemCode = bean.getOemCode();
		// The credentials from login are added as query parameters. The base URL plus endpoint is
		// passed separately as the key that onSuccess compares against.
		String URL = IVY.getInstance().get_IVY_Url() + IVY.getServerInfo  
   	            + "&clientId=YOUR_CLIENT_ID"
                + "&openId="+openId 
		        + "&accessToken="+accessToken 
	            + "&oemCode="+oemCode;
		HttpUtil.getInstance().getJson(IVY.getInstance().get_IVY_Url() + IVY.getServerInfo, URL, this);
	}

	public void getImageFromRoom( ) {
		 ContentValues values = new ContentValues();
		 // Puts an empty MediaStore row into imageUri, but the CHOOSE_BIG_PICTURE branch reads the
		 // picked image from the result Intent instead.
		 imageUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		 Intent intent = new Intent(Intent.ACTION_PICK, null);
		 // 设置选择类型为图片类型
		 intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 intent.setType("image/*");
	     intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		 startActivityForResult(intent, CHOOSE_BIG_PICTURE);
	}

	public void getImageFromCamera( ) {
		
		   ContentValues values = new ContentValues();
		   imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		   // For two brand strings the capture writes to a file path (startXiaomiTakePhoto).
		   // Otherwise the camera writes into the MediaStore row at imageUri, which
		   // TAKE_BIG_PICTURE reads back.
		   String brand =Utils.getMobileBrand();
		   if ("Xiaomi".equals(brand)) {
			   startXiaomiTakePhoto();
		   }else if ("samsung".equals(brand)) {
			   startXiaomiTakePhoto();
		   }else {
			   Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		       intent.putExtra("return-data", false);
		       intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		       startActivityForResult(intent, TAKE_BIG_PICTURE);
			   
		   }
	}
	
	/**
	 * The picked video comes back as CHOOSE_BIG_VIDOE and is handled by video().
	 */
	public void getVideoFromRoom( ) {
		 ContentValues values = new ContentValues();
		   getContentResolver();
		   Intent intent = new Intent(Intent.ACTION_PICK,      
	                 MediaStore.Video.Media.EXTERNAL_CONTENT_URI);      
	        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");  
	        startActivityForResult(intent, CHOOSE_BIG_VIDOE);
	}
	
	private void  startXiaomiTakePhoto(){
		 String name = "";
		 String path = "";
		 // Without mounted external storage, a toast is shown and path stays empty, so the check
		 // below returns without starting the camera.
		 if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+"/Northgate/Camera/";
			
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			ToastUtils.showToast(this, "Check the SD card, please!");
		}
		if(TextUtils.isEmpty(path))
			return;
		// The file name is "cap_" plus a yyyyMMddHHmmss timestamp and ".jpg", so two captures in
		// the same second would share a name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		name = "cap_"+format.format(date)+".jpg";
		imageUri = Uri.fromFile(new File(path,name));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, TAKE_BIG_PICTURE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.i("login", "photo");
		// Only RESULT_OK is handled, so a cancelled pick or capture changes nothing.
		if (resultCode == RESULT_OK) {
			  switch (requestCode) {
			        case TAKE_BIG_PICTURE :
						setPicToView(viewContainer,imageUri,null,0);
						break;
					case CHOOSE_BIG_PICTURE :
						// A picked image is processed only when the result carries data with a
						// non-empty path; otherwise an error toast is shown.
						if (data != null&&!TextUtils.isEmpty(data.getData().getPath())) {
							setPicToView(viewContainer,null,data,0);
						}else {
							ToastUtils.showToast(this, "Loading error!");
						}
					
						break;
					case CHOOSE_BIG_VIDOE:
						video(data);
						break;
					// The cropped bitmap comes back in the "data" extra and is saved under a name
					// from Utils.getCurTime. ImagePath is updated, but nothing is displayed and
					// proImage is not called.
					case PICTURE_CAIJIE:
						if (resultCode == Activity.RESULT_OK) {
				              final Bitmap bitmap = data.getParcelableExtra("data");
				              String fileName = Utils.getCurTime();
				              ImagePath = Utils.saveBitmapToFile(fileName,bitmap);
				        }
				        break;
					// The crop screen returns the file path and name. The file is decoded with 480
					// by 480 bounds, shown if possible, and handed to proImage even when decoding
					// fails.
					case PICTURE_CUSTOM_CAIJIE:
							String imgName = data.getStringExtra("imgName");
					        String path = data.getStringExtra("reImagePath");
					        ImagePath = path;
					        if (ImagePath!=null) {
					        	
					        	mBitmap = Bitmaputils.decodeBitmap(ImagePath, 480, 480);
					    		
								if (mBitmap!=null) {
									if (viewContainer!=null) {
										viewContainer.setImageBitmap(mBitmap);
									}
								}
								proImage(imgName,mBitmap,ImagePath);
					        }
							
							break;
					default:
						break;
		    }
		}
	}
	
	/**
	 * mBitmap holds the last processed image. ImagePath and imgHeaderPath hold the path of the
	 * last compressed or cropped file, which setPicToView uses to name the proImage result.
	 */
	public Bitmap mBitmap = null;
	private String ImagePath;
	private String imgHeaderPath;
	/**
	 * Hook for subclasses; it receives the file name, the decoded bitmap (which may be null on the
	 * custom-crop path) and the file path.
	 */
	public void proImage(String imgName,Bitmap bitmap,String path) {
		
	}
	/**
	 * Hook for subclasses; video() calls it with the file name, one frame of the video and its
	 * path.
	 */
	public void proVideo(String imgName,Bitmap bitmap,String path) {
		
	}
	/**
	 * When uri is null, the image URI is taken from data. A decoded picture is shown in imageView
	 * and handed to proImage with the name and path of its compressed copy.
	 */
	public void setPicToView(ImageView imageView , Uri uri , Intent data ,int visibility ){
		
		// A null uri means data must be non-null, because the image URI is then read from it.
		if ( uri == null ){
			mBitmap = processPicture( visibility ,data.getData() );
			
		}else{
			mBitmap = processPicture( visibility ,uri );
			
		}
		if (mBitmap!=null) {
			if (imageView!=null) {
				imageView.setImageBitmap(mBitmap);
			}
			proImage(MediaFileUtil.getFileName(ImagePath),mBitmap,ImagePath);
		}
	}
	/**
	 * Resolves the URI to a file path and compresses it into a new record file with a 480 limit.
	 * It then decodes that file and rotates it by the orientation read from the original. Any
	 * exception returns null, so setPicToView shows nothing. On success ImagePath points at the
	 * compressed copy.
	 */
	private Bitmap processPicture(int visibility , Uri uri  ){
		
		String path  = Bitmaputils.getPathByUri4kitkat( this , uri );
		try {
			String fileName  = Utils.getMakeRecordPath("lumenrecord");
			Bitmaputils.compressBitmap(path, fileName, 480.0F);
			if (fileName != null) {
				mBitmap = Bitmaputils.decodeBitmap(fileName, 480, 480);
				int degree = Bitmaputils.readPictureDegree(path);
				if (degree != 0) {
					 if (mBitmap!=null) {
						//把图片旋转为正的方向
						mBitmap = Bitmaputils.rotaingImageView(degree, mBitmap);
					}
				} 
				imgHeaderPath = fileName;
				ImagePath = imgHeaderPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mBitmap; 
	}
	
	public void video(Intent data){
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		//data 就是URI ，可以是外部也可以是手机存储的URI
		 Uri videoUri = data.getData();
		 // The URI is resolved to a file path, and the frame is read only when that file exists.
		 String path  = Bitmaputils.getPathByUri4kitkat( this , videoUri );
		 String  fileName  = MediaFileUtil.getFileName(path);
		 File file = new File(path);
		 if(file.exists()){
		     retriever.setDataSource(file.getAbsolutePath());
		     Bitmap frame = retriever.getFrameAtTime();
		     // getFrameAtTime with no argument returns some representative frame. proVideo is
		     // skipped when no frame is found or when viewContainer is null.
		     if (frame!=null&&viewContainer!=null) {
				 proVideo(fileName,frame,path);
		     }
		     
		 }
		 // The retriever is released after use, and any failure during release is only logged.
		 try {
			 retriever.release();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	

}
