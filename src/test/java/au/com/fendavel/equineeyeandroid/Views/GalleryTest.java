/*
 * Tests the gallery tab of Cameras against stores in the form record and snapshot write. Setup
 * writes a real 64 by 48 JPEG and an empty MP4 into the public Pictures and Movies folders. It
 * fills "Photos" and "Videos" with one entry for each file and one for a path that does not exist,
 * then opens the tab and finds the GalleryFragment's rows. The default time zone is set to UTC for
 * each test and put back afterwards, so the stored timestamp formats to the asserted text. Taps
 * are judged by what the Cameras activity starts.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import au.com.fendavel.equineeyeandroid.Helpers.DatabaseHelper;
import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.ViewControllers.Cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery tab lists the "Photos" and "Videos" stores in the form record and snapshot write them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The zone in force before the test, put back by restoreZone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private File photo, video;
    private Cameras cameras;
    private View gallery;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // The stored timestamp 1700000000000 formats to "10:13PM, 14 Nov 2023" only in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        photo = file(Environment.DIRECTORY_PICTURES, "20231114_221320_HOW-000001_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The 64 pixel width and 48 pixel height are read back from the thumbnail and the
            // large preview.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        video = file(Environment.DIRECTORY_MOVIES, "20231114_221320_HOW-000001_1.mp4");
        // A zero-byte file: only its path matters to the gallery.
        new FileOutputStream(video).close();
        // Each entry string ends the path's quote and adds a name field, so store builds
        // {"path":"...","name":"IPCAM","timestamp":1700000000000}. The second entry of each store
        // points at a file that does not exist.
        store("Photos", "photos", photo + "\",\"name\":\"IPCAM", "/gone/Pictures/x.jpg\",\"name\":\"Barn");
        store("Videos", "videos", video + "\",\"name\":\"Barn", "/gone/Movies/x.mp4\",\"name\":\"Barn");
        cameras = Robolectric.buildActivity(Cameras.class).setup().get();
        cameras.galleryTabButtonPressed(null);
        // If no GalleryFragment is found, gallery stays null and the next line throws.
        for (Fragment f : cameras.getSupportFragmentManager().getFragments()) {
            if (f instanceof GalleryFragment) gallery = f.getView();
        }
        rows = gallery.findViewById(R.id.recyclerView);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static File file(String folder, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // Creates the folder so the FileOutputStream in setUp can create the file.
        dir.mkdirs();
        return new File(dir, name);
    }

    private static void store(String file, String key, String... pathAndName) {
        StringBuilder json = new StringBuilder("{\"" + key + "\":[");
        for (String entry : pathAndName) {
            // A comma goes before every entry but the first, found by the last character still
            // being '['. Two entries give {"photos":[{...},{...}]}.
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"path\":\"").append(entry).append("\",\"timestamp\":1700000000000}");
        }
        // Saved through DatabaseHelper under the store's name, the same place the app's record and
        // snapshot write to.
        DatabaseHelper.getInstance().saveJSONFromLocal(json + "]}", file, RuntimeEnvironment.getApplication());
    }

    /**
     * Presses the Photos or Videos button, waits for both rows, and returns row 0, the entry whose
     * file exists.
     */
    private View show(int button) {
        gallery.findViewById(button).performClick();
        TestSupport.waitFor("the rows", () -> rows.getChildCount() == 2);
        return rows.getChildAt(0);
    }

    private Intent tap(View view) {
        ShadowActivity activity = shadowOf(cameras);
        // Queued intents are cleared first, so the result is only what this click started, or null
        // if nothing.
        activity.clearNextStartedActivities();
        view.performClick();
        return activity.getNextStartedActivity();
    }

    @Test
    public void photosShowNameTimeAndPictureOpenLargeAndShare() {
        View row = show(R.id.photosButton);
        // The photo row shows "Equine Eye Cam" although its entry names IPCAM; the video row below
        // shows "Barn".
        assertEquals("Equine Eye Cam", ((TextView) row.findViewById(R.id.cameraNameTextview)).getText().toString());
        assertEquals("10:13PM, 14 Nov 2023", ((TextView) row.findViewById(R.id.dateTimeTextView)).getText().toString());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.cameraPreviewImageView)).getDrawable()).getBitmap();
        assertEquals(64, thumb.getWidth());
        assertEquals(View.GONE, row.findViewById(R.id.cameraPreviewImageView2).getVisibility());

        // Tapping a photo row starts no activity; the large preview inside the fragment becomes
        // visible instead.
        assertNull(tap(row));
        View large = gallery.findViewById(R.id.imagePreviewConstraintLayout);
        assertEquals(View.VISIBLE, large.getVisibility());
        assertEquals(48, ((BitmapDrawable) ((ImageView) gallery.findViewById(R.id.imagePreview)).getDrawable()).getBitmap().getHeight());
        large.performClick();   // android:onClick="imagePreviewPressed" of the activity
        assertEquals(View.GONE, large.getVisibility());

        Intent chooser = tap(row.findViewById(R.id.shareButton));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void videosOpenInAPlayerAndShareAsVideo() {
        View row = show(R.id.videosButton);
        assertEquals("Barn", ((TextView) row.findViewById(R.id.cameraNameTextview)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cameraPreviewImageView2).getVisibility());
        Intent view = tap(row);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(video.getPath(), view.getData().getPath());
        Intent send = tap(row.findViewById(R.id.shareButton)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anEntryWhoseFileIsGoneShowsThePlaceholderAndDoesNotShare() {
        for (int button : new int[]{R.id.photosButton, R.id.videosButton}) {
            show(button);
            // Row 1 is the entry whose file is missing. It shows no bitmap, has the placeholder
            // background, compared by constant state, and its share button starts nothing.
            View row = rows.getChildAt(1);
            ImageView picture = row.findViewById(R.id.cameraPreviewImageView);
            assertTrue(picture.getDrawable() == null || !(picture.getDrawable() instanceof BitmapDrawable));
            assertSame(picture.getBackground().getConstantState(),
                    cameras.getResources().getDrawable(R.drawable.camera_placeholder_background).getConstantState());
            assertNull(tap(row.findViewById(R.id.shareButton)));
        }
    }
}
