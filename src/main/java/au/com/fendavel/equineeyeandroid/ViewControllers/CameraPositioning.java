package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

/**
 * Positioning guide screen showing a looping wifi-signal animation.
 */
public class CameraPositioning extends AppCompatActivity {

    /** Runs the fade-in and fade-out steps; cleared when the screen is destroyed. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_positioning);
        animateWifiSignalIn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public void backButtonPressed(View sender){
        finish();
    }

    /**
     * All three bars fade out together between 500 and 1000 ms. The fade-in restarts at 1500 ms,
     * so a full cycle is 3500 + 1500 = 5000 ms.
     */
    private void animateWifiSignalOut(){
        findViewById(R.id.wifiImageView1).animate().alpha(0).setDuration(500).setStartDelay(500).start();
        findViewById(R.id.wifiImageView2).animate().alpha(0).setDuration(500).setStartDelay(500).start();
        findViewById(R.id.wifiImageView3).animate().alpha(0).setDuration(500).setStartDelay(500).start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateWifiSignalIn();
            }
        }, 1500);
    }

    /**
     * Opens Cameras without finishing this screen, so back returns here.
     */
    public void doneButtonPressed(View sender){
       Intent i = new Intent(this, Cameras.class);
       startActivity(i);
    }

    /**
     * The bars fade in one after another, starting at 500, 1500 and 2500 ms and lasting 500 ms
     * each, so the last finishes at 3000. The fade-out is scheduled at 3500. The two methods call
     * each other until the screen is destroyed.
     */
    private void animateWifiSignalIn(){
        findViewById(R.id.wifiImageView1).animate().alpha(1).setDuration(500).setStartDelay(500).start();
        findViewById(R.id.wifiImageView2).animate().alpha(1).setDuration(500).setStartDelay(1500).start();
        findViewById(R.id.wifiImageView3).animate().alpha(1).setDuration(500).setStartDelay(2500).start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateWifiSignalOut();
            }
        }, 3500);
    }

}
