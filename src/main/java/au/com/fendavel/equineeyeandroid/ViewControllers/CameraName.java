/*
 * Lets the user rename a camera. onCreate looks up the camera by the cameraId extra and puts its
 * current device name into the text field. Pressing back with a non-empty entry writes that name
 * into the camera bean, asks the presenter to edit the camera, and closes the screen. An empty
 * field closes without saving.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import au.com.fendavel.equineeyeandroid.R;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;
import com.camera.activity.MvpBaseActivity;
import com.camera.presenter.CameraSettingPresenter;
import com.camera.view.ICameraSettingView;

public class CameraName extends MvpBaseActivity<ICameraSettingView, CameraSettingPresenter> {

    /**
     * Set in onCreate and read again in backButtonPressed to fetch the camera a second time.
     */
    public String cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_name);

        cameraId = getIntent().getExtras().getString("cameraId");
        // The camera must already be in the manager's cache, because its bean is dereferenced
        // without a null check.
        BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);

        EditText editText = findViewById(R.id.editTextTextPersonName2);
        editText.setText(camera.getCameraBean().getDevName());
    }

    public void backButtonPressed(View view) {
        EditText editText = findViewById(R.id.editTextTextPersonName2);
        String text = editText.getText().toString();
        // Only the exact empty string skips saving; text made only of spaces is saved as the new
        // name.
        if (text.equals("")) {
            finish();
            return;
        }
        else {
            BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
            camera.getCameraBean().setDevName(text);
            mPresenter.editCamera(camera, false);
            finish();
        }
    }

    @Override
    protected CameraSettingPresenter createPresenter() {
        return new CameraSettingPresenter();
    }
}
