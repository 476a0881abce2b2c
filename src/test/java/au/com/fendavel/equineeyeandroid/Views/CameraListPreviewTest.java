/*
 * Checks that a camera's row in the list ends up showing the snapshot ImageLoader holds for that
 * camera id, at 320 by 240. Setup empties ImageLoader's static instance by reflection before each
 * test. The test stores a camera, opens the list and polls until the row's preview shows a bitmap.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.utils.ImageLoader;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.ViewControllers.Cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The camera list shows the snapshot the camera sends once it is online (24597). */
@RunWith(RobolectricTestRunner.class)
public class CameraListPreviewTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // The singleton lives in a private static field, so it is reached by reflection and made
        // accessible before it is written.
        Field cache = ImageLoader.class.getDeclaredField("instance");   // snapshots of earlier tests
        cache.setAccessible(true);
        // The receiver is null because the field is static; this drops the cached instance so
        // getInstance below is not reading one held over from an earlier test.
        cache.set(null, null);
    }

    @Test
    public void theRowShowsTheCamerasSnapshotOnceOnline() {
        TestSupport.storeCamera("HOW-000001", "IPCAM", "admin");
        Cameras cameras = Robolectric.buildActivity(Cameras.class).setup().get();
        RecyclerView rows = cameras.findViewById(R.id.recyclerView);
        TestSupport.waitFor("the camera's row", () -> rows.getChildCount() == 1);
        ImageView preview = rows.getChildAt(0).findViewById(R.id.cameraPreviewImageView);
        // Any drawable other than a BitmapDrawable counts as "not loaded yet", so the poll goes on
        // until the snapshot is set.
        TestSupport.waitFor("the snapshot", () -> preview.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // assertSame checks identity: the row must show the cached Bitmap object itself, not an
        // equal copy.
        assertSame(ImageLoader.getInstance().getFromCache("HOW-000001"), shown);
        assertEquals(320, shown.getWidth());
        assertEquals(240, shown.getHeight());
    }
}
