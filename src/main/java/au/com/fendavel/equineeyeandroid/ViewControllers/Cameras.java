package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.camera.permission.PermissionUtils;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.Views.TabsViewPagerAdapter;

/**
 * Main screen: the cameras, gallery and support tabs in a pager, chosen with the three buttons
 * at the bottom.
 */
public class Cameras extends AppCompatActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameras);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabsViewPagerAdapter(getSupportFragmentManager(), this));
    }

    public void camerasTabButtonPressed(View sender) {
        viewPager.setCurrentItem(0);
    }

    public void galleryTabButtonPressed(View sender) {
        viewPager.setCurrentItem(1);
    }

    public void supportTabButtonPressed(View sender) {
        viewPager.setCurrentItem(2);
    }

    /**
     * Closes the gallery's large photo (android:onClick of imagePreviewConstraintLayout in
     * fragment_gallery).
     */
    public void imagePreviewPressed(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * The tab fragments request permissions with this activity as target, so the answer is passed
     * on to PermissionUtils here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
