/*
 * Shared helpers for the app's fragments. onCreate stores the host context and the EventManager
 * singleton, then reads the saved "language_set" index and applies the matching locale to the
 * resources. The rest builds on that context: progress dialogs where a new one replaces the
 * tracked one, Intent launchers that store their arguments under fixed extra keys, confirmation
 * dialogs whose OK button calls the overridable onDialogOK hooks, and helpers for volume, toasts
 * and string lookup. Helpers that use context assume onCreate has already run; before it the field
 * is null. Cloud-account methods read the current user from the User singleton and call the
 * gotoLogin hook when no openId is present.
 */
package com.camera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;
import com.renretia.util.PreferencesUtil;
import com.camera.Common.IVY;
import com.camera.bean.Alarm433Model;
import com.camera.bean.User;
import com.camera.bean.UserBean;
import com.camera.event.EventManager;
import com.camera.utils.ToastUtils;
import com.camera.utils.Utils;
import com.equineeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

public class BaseFragment extends Fragment {
    /**
     * Extra key under which openActicity(long, Class) stores the camera handle, so the receiving
     * activity must read it as a long under this key.
     */
    protected static final String USERID = "camHandler";
    protected static final int DELETE_CAM = 1;
    protected static final int SET_PWD_CAM = 2;
    /**
     * Null until onCreate runs; backFinish and subclasses cast it to Activity, so it is expected
     * to be the hosting activity.
     */
    protected Context context;//子类可直接使用
    protected View progressView;
    protected TextView tvMessage;
    /**
     * Only one dialog is tracked; each show helper dismisses the current one before replacing it.
     */
    protected ProgressDialog progressDialog;
    /**
     * Static, so one flag is shared by every fragment instance in the process.
     */
    public static boolean isAdd = false;
    protected EventManager eventManager;
    protected int lanIndex;
    protected static final int TOAST_4G = 3;
    /**
     * Static list shared by all fragments; it outlives any single fragment instance.
     */
    protected static List<Alarm433Model> disListData = new ArrayList<Alarm433Model>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        eventManager = EventManager.getEventManager();
        // Defaults to 0, which setLan maps to the device's default locale.
        lanIndex = PreferencesUtil.getInt(context,"language_set",0);
        // Applied before subclasses inflate views, so their layouts pick up the chosen language.
        setLan(lanIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**===================================================================================
     * 初始化等待弹窗视图
     */
    protected void initProgressDialogView() {
        // Must run before showCustomProgressDialog, which uses progressView and tvMessage without
        // a null check.
        progressView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        tvMessage = progressView.findViewById(R.id.tv_message_toast);
    }

    /**===================================================================================
     * 显示等待弹窗
     * @param message
     */
    protected void showCustomProgressDialog(String message) {
        // As in showProgressDialog, a dialog already showing is dismissed first.
        hideProgressDialog();
        progressDialog = null;
        // Shown with empty texts and non-cancelable, then switched to cancelable below; the custom
        // view replaces the default content.
        progressDialog = ProgressDialog.show(context, "", "", true, false);
        // progressView is reused, so it leaves the previous dialog before joining this one.
        if (progressView.getParent() != null)
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(true);
        // The text goes into the custom view's TextView, because the dialog's own message area is
        // no longer displayed.
        tvMessage.setText(message);
    }

    /**===================================================================================
     * 显示等待弹窗
     * @param message
     */
    protected void showProgressDialog(String message) {
        // The previous dialog is dismissed first so only one is tracked. This variant can be
        // cancelled by the user; showUncancelableProgressDialog cannot.
        this.hideProgressDialog();
        this.progressDialog = ProgressDialog.show(context, "", message, true, true);
    }


    protected void showUncancelableProgressDialog(String message) {
        this.hideProgressDialog();
        // Back press and outside taps cannot close this dialog; only hideProgressDialog can.
        this.progressDialog = ProgressDialog.show(context, "", message, true, false);
    }

    /**===================================================================================
     * 隐藏等待弹窗
     */
    protected void hideProgressDialog() {
        // A dialog the user already cancelled is not showing, so its reference is kept until the
        // next show call overwrites it.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

    }

    /**===================================================================================
     * [0~1]
     */
    protected void autoSetAudioVolumn(float v){
        //音量控制器
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the music stream's maximum linearly and truncates, for example a maximum of 15
        // and v = 0.5 gives 7.
        int curVol = (int)(maxVol *v);
        // Flags 0 change the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol, 0);
    }

    /**===================================================================================
     * 打开Activity
     */
    protected void openActicity(long handler,Class<?> cls) {
        // Each openActicity overload builds an explicit Intent for cls and only differs in which
        // extras it adds; the target reads them back by these key names.
        Intent intent = new Intent(context, cls);
        intent.putExtra(USERID,handler);
        startActivity(intent);
    }
    protected void openActicity(String cameraHandler,Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Despite the parameter name, the string is stored under "cameratype".
        intent.putExtra("cameratype",cameraHandler);
        startActivity(intent);
    }

    protected void openActicity(Class<?> cls,String fragment_path) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path",fragment_path);
        startActivity(intent);
    }

    protected void openActicity(String fragment_param,Class<?> cls,String fragment_path) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path",fragment_path);
        intent.putExtra("fragment_param",fragment_param);
        startActivity(intent);
    }

    protected void openActicity(String fragment_param,String enableEditCamera,Class<?> cls,String fragment_path) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path",fragment_path);
        intent.putExtra("fragment_param",fragment_param);
        intent.putExtra("enableEditCamera",enableEditCamera);
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> cls,String fragment_path,int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("fragment_path",fragment_path);
        // Starting from the fragment sends the result back to this fragment's onActivityResult
        // with requestCode.
        startActivityForResult(intent,requestCode);
    }

    protected void openYunActicity(String url,String did,int type,Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url",url);
        intent.putExtra("did",did);
        // The type value is stored under the key "fn_custom3".
        intent.putExtra("fn_custom3",type);
        startActivity(intent);
    }

    /**
     * OK calls onDialogOK(camera, optTag) before dismissing; Cancel, the back key and an outside
     * tap only dismiss, so the hook never runs for them.
     */
    protected void showDialog(String Title,final BCamera camera,final int optTag) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog,null);
        TextView content_txt = view.findViewById(R.id.content_txt);
        TextView ok_btn = view.findViewById(R.id.ok_btn);
        TextView cancle_btn = view.findViewById(R.id.cancle_btn);
        content_txt.setText(Title);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        // The inflated view is added at wrap-content size, so the dialog sizes to common_dialog's
        // content.
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Listeners attached after show() still work, because clicks can only arrive later on the
        // main thread.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogOK(camera, optTag);
                dialog.dismiss();
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    protected void showDialog(String Title,final BCamera camera,final int optTag,boolean hideCancelBtn){
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog,null);
        TextView content_txt = view.findViewById(R.id.content_txt);
        TextView ok_btn = view.findViewById(R.id.ok_btn);
        TextView cancle_btn = view.findViewById(R.id.cancle_btn);
        if(hideCancelBtn)
            cancle_btn.setVisibility(View.GONE);
        content_txt.setText(Title);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogOK(camera, optTag);
                dialog.dismiss();
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Java picks this overload only when the argument's static type is not BCamera; it routes to
     * onDialogOK(Object, int).
     */
    protected void showDialog(String Title,final Object obj,final int optTag) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog,null);
        TextView content_txt = view.findViewById(R.id.content_txt);
        TextView ok_btn = view.findViewById(R.id.ok_btn);
        TextView cancle_btn = view.findViewById(R.id.cancle_btn);
        content_txt.setText(Title);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogOK(obj, optTag);
                dialog.dismiss();
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**===================================================================================
     * 子类实现回调接口
     */
    protected void onDialogOK(BCamera camera,int optTag){
    }
    /**
     * Empty by default; subclasses override the hook that matches the showDialog overload they
     * call and branch on optTag.
     */
    protected void onDialogOK(Object obj,int optTag){
    }

    /**===================================================================================
     * 获取string.xml
     * @param resID
     * @return
     */
    protected String getTextString(int resID) {
        // Looked up through context, so strings follow the locale last set by setLan.
        return context.getResources().getString(resID);
    }

    /**===================================================================================
     * 显示提示字符串
     * @param msg
     */
    protected void showToast(String msg) {
        ToastUtils.showToast(this.context, msg);
    }

    /**===================================================================================
     * 关闭当前Activity
     */
    protected void backFinish() {
        // Does nothing if the fragment has not yet passed onCreate.
        if(context!=null)
            ((Activity)context).finish();
    }

    /**===================================================================================
     * 设置语言
     * @param id
     */
    public void setLan(int id){
        // Changes the configuration of the resources this fragment reads, so later string lookups
        // and inflations use the new locale while already-built views keep their text.
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // For example id 2 selects English and id 8 Japan; ids outside 0–11 leave the locale as it
        // was, and the configuration is reapplied unchanged.
        if(id==0)
            config.locale=Locale.getDefault();
        else if(id==1)
            config.locale= Locale.CHINESE;
        else if(id==2)
            config.locale= Locale.ENGLISH;
        else if(id==3)
            config.locale=new Locale("IT", "it", "");
        else if(id==4)
            config.locale=new Locale("DE", "de", "");
        else if(id==5)
            config.locale=new Locale("FR", "fr","");
        else if(id==6)
            config.locale=new Locale("NL", "nl", "");
        else if(id==7)
            config.locale=new Locale("PT", "pt", "");
        else if(id==8)
            config.locale=Locale.JAPAN;
        else if(id==9)
            config.locale=new Locale("ES", "es", "");
        else if(id==10)
            config.locale=new Locale("RU", "ru", "");
        else if(id==11)
            config.locale=new Locale("VI", "vn", "");
        resources.updateConfiguration(config, dm);
    }


    /**===================================================================================
     * 云空间
     */

    public void getUserInfo()
    {
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null)
        {
            String userInfo = IVY.getInstance().get_IVY_Url() + IVY.userInfo;
        }else{
            gotoLogin();
        }
    }

    public void getOemDeviceByUser(){
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null) {
            String url = IVY.getInstance().get_IVY_Url() + IVY.getOemDeviceByUser;
        }else{
            gotoLogin();
        }
    }

    public void addOemDevice(BCamera c){
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null){
            CameraBean camera = ((Camera)c).getCameraBean();
            FormBody formBody = new FormBody.Builder()
                    .add("clientId","oemkey")
                    .add("openId",bean.getOpenId())
                    .add("accessToken",bean.getAccessToken())
                    .add("macAddr",camera.getDevMacStr())
                    .add("deviceName",camera.getDevID()+"&"+camera.getDevName())
                    .add("username",camera.getUsername())
                    .add("password", Utils.Base64Encode(camera.getPassword(),"YOUR_CLOUD_ENCODE_KEY"))
                    .add("hasusertag","1")
                    .add("supportStore","1")
                    .add("supportRichMedia","1")
                    .add("productName","1")
                    .add("oemCode","YOUR_OEM_CODE")
                    .build();

        }else{
            gotoLogin();
        }
    }

    public void delOemDeviceByMac(BCamera c){
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null){
            CameraBean camera = ((Camera)c).getCameraBean();
            FormBody formBody = new FormBody.Builder()
                    .add("clientId","oemkey")
                    .add("openId",bean.getOpenId())
                    .add("accessToken",bean.getAccessToken())
                    .add("macAddr",camera.getDevMacStr())
                    .build();
            IVY.getInstance().get_IVY_Url();
        }else{
            gotoLogin();
        }
    }

    public void updateOemDevice(BCamera c){
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null){
            CameraBean camera = ((Camera)c).getCameraBean();
            FormBody formBody = new FormBody.Builder()
                    .add("clientId","oemkey")
                    .add("openId",bean.getOpenId())
                    .add("accessToken",bean.getAccessToken())
                    .add("macAddr",camera.getDevMacStr())
                    .add("deviceName",camera.getDevID()+"&"+camera.getDevName())
                    .add("username",camera.getUsername())
                    .add("password",Utils.Base64Encode(camera.getPassword(),"YOUR_CLOUD_ENCODE_KEY"))
                    .add("hasusertag","1")
                    .add("supportStore","1")
                    .add("supportRichMedia","1")
                    .add("productName","1")
                    .build();
            IVY.getInstance().get_IVY_Url();
        }else{
            gotoLogin();
        }
    }


    public void getCurrentService(String mac)
    {
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null)
        {
            String url = IVY.getInstance().get_IVY_Url()+IVY.get_current_service;
        }else{
            gotoLogin();
        }
    }

    public void getQueryByIpcMac(String ipcMac){
        UserBean bean = checkUserBean();
        if(bean!=null&&bean.getOpenId()!=null)
        {
            String url = IVY.getInstance().get_IVY_Url()+IVY.query_ipc;
        }else{
            gotoLogin();
        }
    }

    /**
     * Empty hook taking the request name and raw result; subclasses override it to handle
     * responses.
     */
    public void onSuccess(String method,final String result){

    }

    /**
     * Empty hook for a failed request, identified by its method name.
     */
    public void onFailure(String method) {}

    /**
     * Returns the User singleton's current bean; the cloud methods treat null, or a bean without
     * an openId, as not logged in.
     */
    public UserBean checkUserBean(){
        return User.getInstance().getBean();
    }

    /**
     * Empty by default, so with no override a missing login does nothing.
     */
    public void gotoLogin() {}
}
