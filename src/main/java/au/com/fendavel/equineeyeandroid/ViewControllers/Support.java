/*
 * Screen that only displays the support layout when created; it has no behaviour of its own beyond
 * the standard activity lifecycle.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import au.com.fendavel.equineeyeandroid.R;

public class Support extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
    }

}
