/*
 * Shows the camera setup intro screen with two handlers: start opens CameraSetupInformation and
 * skip opens the Cameras list. Neither calls finish(), so this screen stays beneath the one
 * opened.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

public class CameraSetup extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setup);
    }

    public void startButtonPressed(View view) {
        startActivity(new Intent(this, CameraSetupInformation.class));
    }

    public void skipButtonPressed(View view) {
        startActivity(new Intent(this, Cameras.class));
    }
}
