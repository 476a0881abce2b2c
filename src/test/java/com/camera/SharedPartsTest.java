/*
 * Tests shared pieces of the camera package through small subclasses. A BaseActivity subclass
 * records what proImage receives after a picture is set to a view. PermissionUtils is called with
 * every requested permission already granted. ClipImageLayout's crop frame is measured at xhdpi. A
 * BaseFragment subclass shows, hides and shows its progress dialog again.
 */
package com.camera;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.camera.activity.BaseActivity;
import com.camera.fragment.BaseFragment;
import com.camera.permission.PermissionUtils;
import com.camera.view.ClipImage.ClipImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /**
     * Overrides proImage only to keep the name and path it is handed, for the assertions.
     */
    public static class PictureActivity extends BaseActivity {
        String name, path;

        @Override
        public void proImage(String imgName, Bitmap bitmap, String path) {
            name = imgName;
            this.path = path;
        }
    }

    @Test
    public void aPictureTakenIsShownAndHandedOnWithItsCompressedCopy() throws Exception {
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // viewContainer is given a fresh ImageView, and the same view is passed to setPicToView.
        // Afterwards it must hold a drawable, and proImage must have been handed the path of an
        // existing file whose name equals imgName.
        activity.viewContainer = new ImageView(activity);
        activity.setPicToView(activity.viewContainer, Uri.fromFile(photo), null, 0);
        assertNotNull(activity.viewContainer.getDrawable());
        assertTrue(new File(activity.path).exists());
        assertEquals(new File(activity.path).getName(), activity.name);
    }

    @Test
    public void aStorageGrantReachesTheListenerOfThatRequestOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WAKE_LOCK, Manifest.permission.READ_PHONE_STATE);
        // The counter sits in an array so the lambda can increase it.
        int[] granted = {0};
        // With every permission granted, the listener runs at once, so the count is 1 right after
        // the call.
        PermissionUtils.requestSdCardPermission(activity, activity, () -> granted[0]++);
        assertEquals(1, granted[0]);
        // The combined request that follows must leave the count at 1, so its grant does not reach
        // the earlier listener.
        PermissionUtils.requestCameraAndSdCardPermission(activity, activity);
        assertEquals(1, granted[0]);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theCropFrameKeepsItsPaddingWhenAnotherImageIsShown() {
        // Built with null attributes and given the same 400 by 400 image twice; setting an image
        // again must not change the frame's padding.
        ClipImageLayout layout = new ClipImageLayout(RuntimeEnvironment.getApplication(), null);
        BitmapDrawable image = new BitmapDrawable(layout.getResources(), Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        layout.setZoomImageView(image);
        layout.setZoomImageView(image);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        layout.measure(size, size);
        // Measured and laid out at exactly 400 by 400, so the crop width is 400 minus the padding
        // on both sides, 320.
        layout.layout(0, 0, 400, 400);
        // 20 dp on each side is 40 px at xhdpi.
        assertEquals(400 - 2 * 40, layout.clip().getWidth());
    }

    public static class ProgressFragment extends BaseFragment {
        String showTwice() {
            // The dialog view is set up before the first show. Showing "Connecting", hiding it and
            // showing "Saving" must give "true Saving": shown again, with the new message.
            initProgressDialogView();
            showCustomProgressDialog("Connecting");
            hideProgressDialog();
            showCustomProgressDialog("Saving");
            return progressDialog.isShowing() + " " + tvMessage.getText();
        }
    }

    @Test
    public void aFragmentsProgressDialogCanBeShownAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressFragment fragment = new ProgressFragment();
        // commitNow attaches the fragment at once, so it has its activity before showTwice runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "progress").commitNow();
        assertEquals("true Saving", fragment.showTwice());
    }
}
