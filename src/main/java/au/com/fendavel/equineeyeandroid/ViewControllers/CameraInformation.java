/*
 * Shows a camera's system details. onCreate reads the cameraId extra, binds the presenter to that
 * camera and asks it for the camera info. Results come back through the RequestCallback method
 * onGetParamResult, which passes the status response text to loadDataWithResults. That method
 * moves to the UI thread, fills the firmware, name, serial, MAC and Wi-Fi MAC views from fixed
 * JSON keys, and builds the Wi-Fi status from externwifi plus the cached camera's linked-internet
 * value.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import au.com.fendavel.equineeyeandroid.R;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.CameraManager;
import com.camera.activity.MvpBaseActivity;
import com.camera.http.RequestCallback;
import com.camera.presenter.CameraSettingPresenter;
import com.camera.view.ICameraSettingView;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraInformation extends MvpBaseActivity<ICameraSettingView, CameraSettingPresenter> implements ICameraSettingView, RequestCallback {

    /**
     * Set once in onCreate from the launching intent. It is used again when the status result
     * arrives, to look up the cached camera.
     */
    private String cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_information);

        // The intent must carry extras. getExtras() returns null when there are none, and onCreate
        // would then throw.
        cameraId = getIntent().getExtras().getString("cameraId");
        CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);

        // The presenter is bound to cameraId before the info request is sent.
        mPresenter.initPresenter(cameraId);
        mPresenter.getCameraInfo();
    }

    @Override
    protected CameraSettingPresenter createPresenter() {
        return new CameraSettingPresenter();
    }

    @Override
    public void onShowEditCamInfo(BCamera camera) {

    }

    /**
     * Public with a single View parameter, the signature an XML onClick handler needs. It only
     * closes the screen.
     */
    public void backButtonPressed(View view) {
        finish();
    }

    private void loadDataWithResults(String result) {
        // Results may arrive off the UI thread, so all view updates are posted to the UI thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                // A missing key or malformed JSON throws JSONException, which is only printed.
                // Fields set before the failing key keep their new text; later fields stay
                // unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    TextView firmwareVersionTextView = findViewById(R.id.firmwareDescriptionTextView);
                    firmwareVersionTextView.setText(jsonObject.getString("sys_ver"));

                    TextView deviceNameTextView = findViewById(R.id.deviceNameDescriptionTextView);
                    deviceNameTextView.setText(jsonObject.getString("alias"));

                    TextView serialNumberTextView = findViewById(R.id.serialNumberDescriptionTextView);
                    serialNumberTextView.setText(jsonObject.getString("deviceid"));

                    TextView macAddressTextView = findViewById(R.id.macAddressDescriptionTextView);
                    macAddressTextView.setText(jsonObject.getString("mac"));

                    TextView wifiMacAddressTextView = findViewById(R.id.wifiMacDescriptionTextView);
                    wifiMacAddressTextView.setText(jsonObject.getString("wifimac"));

                    TextView wifiStatusTextView = findViewById(R.id.wifiStatusDescriptionTextView);
                    int externwifi = jsonObject.getInt("externwifi");

                    // When externwifi is 1, the status is "Connected" plus a suffix. The suffix is
                    // (Y) when the cached camera reports a non-zero linked-internet value, and (N)
                    // when that value is zero or the camera or its bean is missing. For example,
                    // externwifi 1 with linked internet 1 shows Connected(Y). Any other externwifi
                    // value shows "Not Connected".
                    if (externwifi == 1) {
                        String status = "Connected";
                        if (jsonObject.getInt("externwifi") != 1) {
                            status = "Not Connected";
                        }

                        int linkedToInternet = 0;
                        BCamera bcamera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
                        if (bcamera != null && bcamera.getCameraBean() != null)
                            linkedToInternet = bcamera.getCameraBean().get_linked_internet();

                        if ((bcamera != null && bcamera.getCameraBean() != null ? bcamera.getCameraBean().get_linked_internet() : linkedToInternet) != 0) {
                            status += "(Y)";
                        } else {
                            status += "(N)";
                        }

                        wifiStatusTextView.setText(status);
                    }
                    else {
                        wifiStatusTextView.setText("Not Connected");
                    }
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Only BA_CGI_GET_STATUS results are parsed; every other request code is ignored.
     */
    @Override
    public void onGetParamResult(long requestCode, String result) {
        // response carrying the camera's system information
        if (requestCode == ParamNewKey.BA_CGI_GET_STATUS) {
            Log.e("GOT RESULTS", "WOOO!!");
            loadDataWithResults(result);
        }
    }

    /**
     * Setting results are not used by this screen.
     */
    @Override
    public void onSetParamResult(long requestCode, int result) {

    }
}
