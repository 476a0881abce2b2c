/*
 * Lets the user change the login stored for one camera, picked by the "cameraId" extra. onCreate
 * fills the name and password fields from the camera's stored bean and registers cameraEvent with
 * the device manager; onDestroy unregisters it. startButtonPressed checks the input, sends the new
 * login to the camera as JSON and builds saveCredentials, which writes the login into the camera
 * bean, saves it through the camera's manager and closes the screen. saveCredentials runs either
 * from a 500 ms timer when the camera's status is not 1, or from onSetParamResult when the camera
 * reports success.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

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

public class CameraSecurity extends AppCompatActivity implements ICameraSettingView {
    /**
     * Starts false, so the first press of the toggle reveals the password.
     */
    public boolean passwordVisible = false;
    /**
     * Read from the intent in onCreate; every later step looks the camera up again by this id
     * instead of keeping a reference.
     */
    public String cameraId = "";
    public int retryCount = 0;

    /** Saves the new login and closes the screen; set by startButtonPressed. */
    private Runnable saveCredentials;

    /** Hands the camera's replies to onSetParamResult while this screen exists. */
    private final CameraEvent cameraEvent = new CameraEvent() {
        @Override
        public void onSetParamsEvent(long cameId, long paramKey, int status) {
            // The camera is fetched anew on each event; a null result or a different handle means
            // the reply is for another camera and is dropped.
            BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
            if (camera != null && camera.getCamHandler() == cameId) {
                onSetParamResult(paramKey, status);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_security);

        // Getting the camera id
        cameraId = getIntent().getExtras().get("cameraId").toString();



        // Sets the "TutorialComplete" flag to true every time this screen is created.
        SharedPreferencesUtil.saveBooleanData(this, "TutorialComplete", true);



        // The fields are filled from the locally stored bean, not read from the camera.
        BCamera camera = CameraManager.getDeviceManager(this.getApplicationContext()).getCamera(cameraId);
        String username = camera.getCameraBean().getUsername();
        String password = camera.getCameraBean().getPassword();

        final EditText mNameE = findViewById(R.id.editTextTextPersonName);
        mNameE.setText(username);


        final EditText mPasswordE = findViewById(R.id.passwordTextField);
        mPasswordE.setText(password);

        CameraManager.getDeviceManager(this.getApplicationContext()).registerEventListener(cameraEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getDeviceManager(getApplicationContext()).unRegisterEventListener(cameraEvent);
    }

    public void backButtonPressed(View view) {
        finish();
    }

    public void startButtonPressed(View view) {
        final EditText mNameE = findViewById(R.id.editTextTextPersonName);
        final String name = mNameE.getText().toString();

        final EditText mPasswordE = findViewById(R.id.passwordTextField);
        final String password = mPasswordE.getText().toString();

        // An empty name or password returns with no message and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // A name containing any character from this set, ASCII or full-width, is rejected the same
        // silent way; the password is not checked.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        if (m.find()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // The new login goes under user3/pwd3, and empty strings are sent for user1/pwd1 and
            // user2/pwd2.
            json.put("user3", name);
            json.put("pwd3", password);
            json.put("user2", "");
            json.put("pwd2", "");
            json.put("user1", "");
            json.put("pwd1", "");
            final BCamera camera = CameraManager.getDeviceManager(this.getApplicationContext()).getCamera(cameraId);
            if (camera != null) {
                LogUtil.printLog("username == " + camera.getCameraBean().getUsername());
                LogUtil.printLog("new username == " + name);
                camera.SetCameraParam(ParamNewKey.BA_CGI_SET_USER, json.toString());



                // For an online camera the local copy is updated and the screen closed once the
                // camera accepts the change (onSetParamResult). A camera that is not online cannot
                // be asked, so what the user typed is taken as its login and saved after 500 ms.
                saveCredentials = new Runnable() {
                    @Override
                    public void run() {
                        camera.getCameraBean().setUsername(name);
                        camera.getCameraBean().setPassword(password);
                        CameraManager deviceManager = camera.getCameraManager();
                        // The bean is changed before updateCamera so that the saved camera carries
                        // the new login.
                        deviceManager.updateCamera(camera);

                        finish();
                    }
                };
                if (camera.getStatus() != 1) {
                    // The Handler is created on the thread handling the click, so the delayed save
                    // and its finish() run on that thread.
                    new Handler().postDelayed(saveCredentials, 500);
                }
            } else {
                LogUtil.printLog("+++++++++++++++null++++++++++++++++");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowEditCamInfo(BCamera camera) {

    }

    @Override
    public void onGetParamResult(long type, String jsonStr) {
        // Only logs; no value read from the camera is used here.
        Log.e("GOT STATUS", "FOR Change password");
    }

    @Override
    public void onSetParamResult(long type, int result) {
        // Only results for 24590 are handled. A result of 1 saves the new login; -1 is only
        // logged, so the stored one stays. Any other value is ignored.
        if (type == ParamNewKey.BA_CGI_SET_USER) {
            // runOnUiThread makes saveCredentials and its finish() run on the main thread,
            // whatever thread delivers the result.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == 1) {
                        Log.e("DATA SET", "1");
                        // Null when no save has been started on this screen, so a result arriving
                        // without one changes nothing.
                        if (saveCredentials != null) {
                            saveCredentials.run();
                        }
                    } else if (result == -1) {
                        Log.e("DATA SET", "2");
                    }
                }
            });
        }
    }

    public void skipButtonPressed(View view) {
        // finish() is not called, so this screen stays beneath the camera list.
        startActivity(new Intent(this, Cameras.class));
    }

    public void togglePasswordVisibilityButtonPressed(View view) {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            Log.e("TOGGLE", "PW VISIBLE");

            final EditText mPasswordE = findViewById(R.id.passwordTextField);
            // A null transformation shows the text as typed; a PasswordTransformationMethod masks
            // it again.
            mPasswordE.setTransformationMethod(null);

            ImageButton passwordToggleButton = findViewById(R.id.passwordToggleButton);
            passwordToggleButton.setImageResource(R.drawable.password_visible_icon);

        } else {
            Log.e("TOGGLE", "PW GONE");

            final EditText mPasswordE = findViewById(R.id.passwordTextField);
            mPasswordE.setTransformationMethod(new PasswordTransformationMethod());

            ImageButton passwordToggleButton = findViewById(R.id.passwordToggleButton);
            passwordToggleButton.setImageResource(R.drawable.password_hidden_icon);
        }
    }
}
