/*
 * Shows the activity_devices_found layout in onCreate and does nothing else.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

public class DevicesFound extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_found);
    }
}
