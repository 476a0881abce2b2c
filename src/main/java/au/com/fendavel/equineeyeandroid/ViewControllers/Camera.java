/*
 * Activity that only inflates the activity_camera layout when created; it keeps no state and
 * handles no input.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

public class Camera extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

    }
}
