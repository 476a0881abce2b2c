/*
 * Checks recording and snapshots on the live view. Each test starts the app, stores one camera and
 * opens the camera list. It taps the first row and builds the play activity from the intent that
 * tap started. It then presses record or capture and waits on files in the public Movies and
 * Pictures folders and on the "Videos" and "Photos" local JSON stores. One test drives
 * RecordThread directly against a file in the cache folder. Teardown takes the play screen down
 * before the list it was opened from.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.decode.RecordThread;
import com.camera.utils.FileHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import au.com.fendavel.equineeyeandroid.Helpers.DatabaseHelper;
import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record and snapshot on the live view, opened from the camera list as the app does. */
@RunWith(RobolectricTestRunner.class)
public class RecordSnapshotTest {
    /**
     * The public folders where recordings and snapshots are expected to land. The counts asserted
     * below rely on each folder holding only this test's files.
     */
    private final File MOVIES = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    private final File PICTURES = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    /**
     * Both controllers are kept so teardown can run each lifecycle to destroy; play is the
     * activity the tests drive.
     */
    private ActivityController<Cameras> list;
    private ActivityController<CameraPlayActivity> screen;
    private CameraPlayActivity play;

    @Before
    public void openLiveView() throws Exception {
        TestSupport.startApp();
        // FileHelper fixes its folders when it loads, i.e. in the first test of the JVM: give it this test's.
        FileHelper.IMAGE_PATH = PICTURES.getPath() + "/";
        FileHelper.VIDEO_PATH = MOVIES.getPath() + "/";
        // The camera id reappears in every expected file name, and the name "IPCAM" reappears in
        // the stored video entry.
        TestSupport.storeCamera("HOW-000001", "IPCAM", "admin");
        list = Robolectric.buildActivity(Cameras.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Clicking before the adapter has laid out a row would find no child at index 0, so the
        // click waits until one is laid out.
        TestSupport.waitFor("the camera's row", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // The intent comes from the row click, so the play screen gets the same extras it would in
        // the app.
        screen = Robolectric.buildActivity(CameraPlayActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        play = screen.get();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();   // stops the stream
        list.pause().stop().destroy();
    }

    /**
     * listFiles returns null when the folder is missing, so this maps that to an empty array and
     * length checks read 0 instead of throwing.
     */
    private File[] files(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Reads the named local store through DatabaseHelper, parses it as a JSON object and returns
     * the array under key; a missing key throws.
     */
    private JSONArray store(String file, String key) throws Exception {
        return new JSONObject(DatabaseHelper.getInstance().loadJSONFromLocal(file, play)).getJSONArray(key);
    }

    /**
     * Returns the message text of the first AlertView among the play activity's fragments, or null
     * while none is shown. The waits below use that null as "not yet".
     */
    private String alert() {
        for (Fragment f : play.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertView) return ((TextView) f.getView().findViewById(R.id.alertTextView)).getText().toString();
        }
        return null;
    }

    @Test
    public void recordWritesTheStreamToAnMp4InMoviesAndListsItInVideos() throws Exception {
        // The first press starts recording; the view argument is not needed, so null is passed.
        play.recordButtonPressed(null);
        TestSupport.waitFor("video in the MP4", () -> files(MOVIES).length == 1 && files(MOVIES)[0].length() > 0);
        play.captureButtonPressed(null);   // ignored while recording
        // 4 * 320 * 240 * 3 / 2 is 460800 bytes, the size of four 320 by 240 frames at one and a
        // half bytes per pixel. Waiting past it makes sure frames after the first were written.
        TestSupport.waitFor("frames after the key frame", () -> files(MOVIES)[0].length() > 4 * 320 * 240 * 3 / 2);
        // The second press stops recording, which brings up the alert checked below.
        play.recordButtonPressed(null);
        File mp4 = files(MOVIES)[0];
        // The size taken right after stop is compared again after a pause to show nothing more is
        // appended.
        long size = mp4.length();
        TestSupport.waitFor("the alert", () -> alert() != null);
        assertEquals("A Video has been captured and saved to your photo gallery.", alert());
        // The name must be eight digits, six digits, the camera id, and then index 1.
        assertTrue(mp4.getName(), mp4.getName().matches("\\d{8}_\\d{6}_HOW-000001_1\\.mp4"));
        // Robolectric's MediaMuxer writes the samples as they come: the first is the key frame (SPS/PPS are the track's).
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x65}, Arrays.copyOf(Files.readAllBytes(mp4.toPath()), 5));
        JSONArray videos = store("Videos", "videos");
        assertEquals(1, videos.length());
        assertEquals(mp4.getPath(), videos.getJSONObject(0).getString("path"));
        assertEquals("IPCAM", videos.getJSONObject(0).getString("name"));
        // A 300 ms pause run through waitFor, polling the clock until it passes; the file must be
        // the same size afterwards.
        long end = System.currentTimeMillis() + 300;
        TestSupport.waitFor("more frames", () -> System.currentTimeMillis() > end);
        assertEquals("closed on stop", size, mp4.length());
        // The capture pressed during recording must have left Pictures empty.
        assertEquals("no snapshot while recording", 0, files(PICTURES).length);
    }

    @Test
    public void anH264RecordWritesAFrameGivenBeforeItsThreadRunsAndOnesAfterTooLargeFrames() throws Exception {
        File h264 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.h264");
        RecordThread record = new RecordThread(h264.getPath(), 1);
        record.AddRecordFrame(new byte[]{1, 2}, 2);   // before the thread has made its handler
        // The two-byte frame was queued before start, and it must still reach the file once the
        // thread runs.
        record.start();
        TestSupport.waitFor("the first frame", () -> h264.length() == 2);
        // 640 * 480 + 1 is 307201 bytes, one byte more than 640 by 480, so each of these frames
        // counts as too large.
        byte[] tooLarge = new byte[640 * 480 + 1];
        for (int i = 0; i < 6; i++) record.AddRecordFrame(tooLarge, tooLarge.length);   // more than the 5 slots
        // The file then grows by exactly this one byte to 3, and its content is 1, 2, 3. The six
        // oversized frames added nothing and did not block later frames.
        record.AddRecordFrame(new byte[]{3}, 1);
        TestSupport.waitFor("the frame after them", () -> h264.length() == 3);
        // The recorder is stopped before the file is read back.
        record.stopRecord();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(h264.toPath()));
    }

    @Test
    public void snapshotSavesTheNextFrameInPicturesAndListsItInPhotos() throws Exception {
        play.captureButtonPressed(null);
        TestSupport.waitFor("the alert", () -> alert() != null);
        assertEquals("A Photo has been captured and saved to your photo gallery.", alert());
        // The wait needs both files in Pictures and a "_2.jpg" entry in the store, so neither is
        // read while only one of them is updated.
        play.captureButtonPressed(null);
        TestSupport.waitFor("the second photo", () -> files(PICTURES).length == 2
                && DatabaseHelper.getInstance().loadJSONFromLocal("Photos", play).contains("_2.jpg"));
        File[] photos = files(PICTURES);
        // Files compare by path, and the date and time prefix sorts in capture order, so index 0
        // ends with _1 and index 1 with _2.
        Arrays.sort(photos);
        JSONArray stored = store("Photos", "photos");
        assertEquals(2, stored.length());
        for (int i = 0; i < 2; i++) {
            // The i-th file carries index i + 1, and its path equals the i-th stored entry, so the
            // store keeps capture order.
            assertTrue(photos[i].getName(), photos[i].getName().matches("\\d{8}_\\d{6}_HOW-000001_" + (i + 1) + "\\.jpg"));
            assertEquals(photos[i].getPath(), stored.getJSONObject(i).getString("path"));
            Bitmap bitmap = BitmapFactory.decodeFile(photos[i].getPath());
            // Comparing the area, 76800, accepts a 320 by 240 frame in either orientation.
            assertEquals("the stream's frame", 320 * 240, bitmap.getWidth() * bitmap.getHeight());
        }
    }
}
