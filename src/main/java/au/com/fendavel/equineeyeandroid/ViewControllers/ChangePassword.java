/*
 * Waits for a newly added camera to connect, fills in its stored login and lets the user set a new
 * admin name and password. onCreate marks the tutorial complete, registers cameraEvent, starts the
 * connection and begins polling the camera's status once a second through mHandler, for up to 20
 * ticks. startButtonPressed checks the input, sends BA_CGI_SET_USER and prepares saveCredentials.
 * saveCredentials runs when the camera reports success in onSetParamResult, or after 500 ms if the
 * camera was not online. onDestroy unregisters the listener and drops any pending poll.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.CameraEvent;
import com.renretia.camManager.CameraManager;
import com.renretia.util.LogUtil;
import com.camera.utils.SharedPreferencesUtil;
import com.camera.view.ICameraSettingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements ICameraSettingView {

    /**
     * False means the password field is masked.
     */
    public boolean passwordVisible = false;
    /**
     * Device ID of the camera being set up, read from the "cameraId" intent extra.
     */
    public String cameraId = "";

    /**
     * Counts poll ticks; at 20 the poll stops and shows the failure alert.
     */
    public int retryCount = 0;

    /** Saves the new login and opens CameraPositioning; set by startButtonPressed. */
    private Runnable saveCredentials;

    /** Hands the camera's replies to onSetParamResult while this screen exists. */
    private final CameraEvent cameraEvent = new CameraEvent() {
        // Looks the camera up again on each event and passes on only events whose handle matches
        // it, so other cameras' replies are ignored.
        @Override
        public void onSetParamsEvent(long cameId, long paramKey, int status) {
            BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
            if (camera != null && camera.getCamHandler() == cameId) {
                onSetParamResult(paramKey, status);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // The caller must supply the "cameraId" extra.
        cameraId = getIntent().getExtras().get("cameraId").toString();

        // Recorded as soon as this screen opens, whether or not the login is changed.
        SharedPreferencesUtil.saveBooleanData(ChangePassword.this, "TutorialComplete", true);

        CameraManager manager = CameraManager.getDeviceManager(getApplicationContext());
        BCamera camera = manager.getCamera(cameraId);

        // Registered before connectCamera so replies arrive while this screen exists. The camera
        // must already be stored under cameraId.
        manager.registerEventListener(cameraEvent);
        camera.connectCamera();

        // The first status check comes after 1000 ms; the handler does not look at the message's
        // what value.
        Message message = mHandler.obtainMessage(2, cameraId);
        mHandler.sendMessageDelayed(message, 1000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the handler stop events and poll ticks once the screen is
        // gone.
        CameraManager.getDeviceManager(getApplicationContext()).unRegisterEventListener(cameraEvent);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void backButtonPressed(View view) {
        finish();
    }

    /**
     * An empty name or password, or a name with any character from the blocked set, returns
     * without any message.
     */
    public void startButtonPressed(View view) {
        final EditText nameText = findViewById(R.id.editTextTextPersonName);
        final EditText passText = findViewById(R.id.passwordTextField);
        final String adminName = nameText.getText().toString();
        final String adminPwd = passText.getText().toString();

        if (TextUtils.isEmpty(adminName)){
            return;
        }
        if (TextUtils.isEmpty(adminPwd)){
            return;
        }



        // Reject user names containing special characters
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(adminName);
        if (m.find()){
            return;
        }

        try {
            // The new login fills the user3 and pwd3 slots, and slots 1 and 2 are sent blank.
            JSONObject object = new JSONObject();
            object.put("user3", adminName);
            object.put("pwd3", adminPwd);
            object.put("user2","");
            object.put("pwd2","");
            object.put("user1","");
            object.put("pwd1","");
            BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
            if (camera != null) {
                LogUtil.printLog("username == "+camera.getCameraBean().getUsername());
                LogUtil.printLog("new username == "+adminName);
                // saveCredentials is assigned after this send. It is still in place in time,
                // because onSetParamResult defers to the UI thread, and this method holds that
                // thread until it returns.
                camera.SetCameraParam(ParamNewKey.BA_CGI_SET_USER, object.toString());

                // An online camera's saved credentials are updated once it accepts the change
                // (onSetParamResult). A camera that is not online cannot be asked, so what the user
                // typed is taken as its login, as the alert asks, and saved 500 ms later.
                saveCredentials = new Runnable() {
                    @Override
                    public void run() {
                        // Stores the new login in the bean, saves it with updateCamera, then opens
                        // CameraPositioning.
                        camera.getCameraBean().setUsername(adminName);
                        camera.getCameraBean().setPassword(adminPwd);

                        camera.getCameraManager().updateCamera(camera);

                        Intent intent = new Intent(ChangePassword.this,CameraPositioning.class);
                        startActivity(intent);
                    }
                };
                if (camera.getStatus() != 1) {
                    new Handler().postDelayed(saveCredentials, 500);
                }

            }  else
                LogUtil.printLog("+++++++++++++++null++++++++++++++++");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only logs; it reads nothing.
     */
    @Override
    public void onGetParamResult(long pType, String content) {
        Log.e("GOT STATUS","FOR Change password");
    }

    /**
     * Checks the result on the UI thread. 1 saves the new login; -1 is only logged, so the stored
     * one stays. Any other value or parameter type is ignored.
     */
    @Override
    public void onSetParamResult(long pType, int result) {

        // Results for any other parameter are ignored.
        if(pType == ParamNewKey.BA_CGI_SET_USER){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(result == 1){
                        Log.e("DATA SET","1");
                        if (saveCredentials != null) {
                            saveCredentials.run();
                        }
                    } else if (result == -1){
                        Log.e("DATA SET","2");
                    }
                }
            });

        }
   }

    @Override
    public void onShowEditCamInfo(BCamera camera) {

    }

    /**
     * Polls status once a second. Each tick adds 1 to retryCount before the status check, so the
     * 20th tick shows the alert even if the camera has just come online. Status 0 schedules
     * another tick. Status 1 fills in the stored login and hides the loading view. Any other
     * status clears the fields and shows the alert.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Log.e("Got message"," = "+msg.toString());
            // The camera is looked up on every tick and must still be stored.
            BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);

            Log.e("CAM STATUS", "YES = "+ camera.getStatus());

            retryCount = retryCount +1;

            if(retryCount >= 20){
                EditText password = findViewById(R.id.passwordTextField);
                password.setText("");
                EditText username = findViewById(R.id.editTextTextPersonName);
                username.setText("");
                findViewById(R.id.loadingView).setVisibility(View.GONE);
                AlertView.newInstance("","We couldn't connect to your camera using the default username and password. If you have changed it please enter the correct username and password now. If not please reset your camera to" +
                        " factory defaults and try again.","","OK",true).showAlertForActivity(ChangePassword.this);
            }
            // 0 = still connecting
            else if (camera.getStatus() ==  0) {

                Message message = mHandler.obtainMessage(2,cameraId);
                mHandler.sendMessageDelayed(message, 1000);

            // 1 = online
            } else if (camera.getStatus() ==  1) {

                EditText username = findViewById(R.id.editTextTextPersonName);
                username.setText(camera.getCameraBean().getUsername());

                EditText password = findViewById(R.id.passwordTextField);
                password.setText(camera.getCameraBean().getPassword());
                findViewById(R.id.loadingView).setVisibility(View.GONE);

            } else {
                EditText password = findViewById(R.id.passwordTextField);
                password.setText("");
                EditText username = findViewById(R.id.editTextTextPersonName);
                username.setText("");


                AlertView.newInstance("","We couldn't connect to your camera using the default username and password. If you have changed it please enter the correct username and password now. If not please reset your camera to" +
                        " factory defaults and try again.","","OK",true).showAlertForActivity(ChangePassword.this);
                findViewById(R.id.loadingView).setVisibility(View.GONE);

            }
        }
    };


    /**
     * Opens Cameras without closing this screen.
     */
    public void skipButtonPressed(View view) {

        Intent intent = new Intent(ChangePassword.this,Cameras.class);
        startActivity(intent);

    }

    /**
     * A null transformation shows the password as plain text; PasswordTransformationMethod masks
     * it again. The icon is switched to match.
     */
    public void togglePasswordVisibilityButtonPressed(View view) {
        passwordVisible = !passwordVisible;
        if(passwordVisible){
            Log.e("TOGGLE","PW VISIBLE");
            ((EditText)findViewById(R.id.passwordTextField)).setTransformationMethod(null);
            ((ImageButton)findViewById(R.id.passwordToggleButton)).setImageResource(R.drawable.password_visible_icon);
        } else {
            Log.e("TOGGLE","PW GONE");
            ((EditText)findViewById(R.id.passwordTextField)).setTransformationMethod(new PasswordTransformationMethod());
            ((ImageButton)findViewById(R.id.passwordToggleButton)).setImageResource(R.drawable.password_hidden_icon);
        }
    }
}
