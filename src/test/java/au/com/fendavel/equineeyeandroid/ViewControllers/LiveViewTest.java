/*
 * Robolectric tests that store one simulated camera per test, open the camera list, tap its row
 * and drive the resulting CameraPlayActivity through picture, rotation, sound, talk and flip.
 * setUp registers an AudioTrack listener that copies 8 kHz 16-bit PCM into the shared `played`
 * buffer, which the sound and talk tests measure. addCamera must run before openFromList, because
 * it builds the list that openFromList taps and back resumes. Further checks read private int
 * fields by reflection, look for live threads by name, and poll the simulated camera through
 * DeviceAPI and CameraManager.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renretia.api.DeviceAPI;
import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;
import com.camera.presenter.CameraPlayPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live view, sound, talk and flip, opened from the camera list with the simulated camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Set by addCamera and reused by openFromList and back, so each test calls addCamera before
     * opening the screen.
     */
    private ActivityController<Cameras> list;
    /**
     * Filled on the audio player's thread by the listener and read on the test thread, so every
     * access locks on the buffer itself.
     */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // Only 8000 Hz 16-bit tracks count, so audio in any other format never reaches `played`.
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> {
            if (format.getSampleRate() == 8000 && format.getEncoding() == AudioFormat.ENCODING_PCM_16BIT) {
                synchronized (played) {
                    played.write(pcm, 0, pcm.length);
                }
            }
        });
    }

    /** Adds a camera, as pairing stores it, and opens the camera list. */
    private void addCamera(String did) {
        // The camera is stored before the list activity is built, so the list finds it on its
        // first load.
        TestSupport.storeCamera(did, "IPCAM", "admin");
        list = Robolectric.buildActivity(Cameras.class).setup();
    }

    /**
     * Each test adds a single camera and reads it back at index 0 of the manager's list.
     */
    private static BCamera camera() {
        return CameraManager.getDeviceManager(RuntimeEnvironment.getApplication()).getCameraList().get(0);
    }

    /**
     * The tests treat status 1 as online; the offline test waits for status 2 instead.
     */
    private static final Predicate<BCamera> ONLINE = c -> c.getStatus() == 1;

    /** Taps the camera's row once the camera is ready, and opens the screen the row starts. */
    private ActivityController<CameraPlayActivity> openFromList(Predicate<BCamera> ready) {
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Waits for both the camera condition and exactly one row, so the click lands on this
        // camera's own row.
        TestSupport.waitFor("camera ready", () -> ready.test(camera()) && rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // Under Robolectric the click only queues the intent, so the screen is built here from
        // that intent.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused as if covered by the new screen; back resumes it.
        list.pause();
        return Robolectric.buildActivity(CameraPlayActivity.class, intent).setup();
    }

    /** Back: the screen closes and the list shows again. */
    private void back(ActivityController<CameraPlayActivity> play) {
        click(play, R.id.imageButton11);
        // The screen finishes itself first; the controller then runs pause, stop and destroy, so
        // teardown has run before callers check the stream and threads.
        assertTrue(play.get().isFinishing());
        play.pause().stop().destroy();
        list.resume();
    }

    private static void click(ActivityController<CameraPlayActivity> play, int id) {
        // performClick returns true only when a click listener handled the tap, so a view with no
        // listener fails here.
        assertTrue(play.get().findViewById(id).performClick());
    }

    /**
     * Reads a private int field by name. A missing or unreadable field becomes an AssertionError,
     * which fails the test.
     */
    private static int field(CameraPlayActivity activity, String name) {
        try {
            Field f = CameraPlayActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean threadAlive(String name) {
        // Scans every thread the JVM reports and matches the exact name, so workers named per
        // camera or per role can be checked as ended.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(name) && t.isAlive());
    }

    private int playedBytes() {
        synchronized (played) {
            return played.size();
        }
    }

    private static String text(ActivityController<CameraPlayActivity> play, int id) {
        return ((TextView) play.get().findViewById(id)).getText().toString();
    }

    private static boolean selected(ActivityController<CameraPlayActivity> play, int id) {
        // A control counts as selected when its image tint's default colour is white.
        return ((ImageView) play.get().findViewById(id)).getImageTintList().getDefaultColor() == Color.WHITE;
    }

    @Test
    public void liveViewShowsTheStreamGoesFullscreenAndBackStopsIt() {
        addCamera("HOW-LIVE01");
        ActivityController<CameraPlayActivity> play = openFromList(ONLINE);
        // The handle is read before closing, because the stream thread checked at the end carries
        // it in its name.
        long handle = camera().getCamHandler();
        assertEquals("Equine Eye Cam", text(play, R.id.titleTextView));
        // videoWidth stays 0 until the screen records a picture size; the simulated stream then
        // reports 320 by 240.
        TestSupport.waitFor("first picture", () -> field(play.get(), "videoWidth") > 0);
        assertEquals(320, field(play.get(), "videoWidth"));
        assertEquals(240, field(play.get(), "videoHeight"));

        View portraitBar = play.get().findViewById(R.id.minimisedOptionsConstraintLayout);
        View landscapeBar = play.get().findViewById(R.id.maximisedOptionsConstraintLayout);
        // button13 requests landscape and swaps the bars; button69 returns to portrait and swaps
        // them back.
        click(play, R.id.button13);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.get().getRequestedOrientation());
        assertEquals(View.GONE, portraitBar.getVisibility());
        assertEquals(View.VISIBLE, landscapeBar.getVisibility());
        click(play, R.id.button69);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.get().getRequestedOrientation());
        assertEquals(View.VISIBLE, portraitBar.getVisibility());
        assertEquals(View.GONE, landscapeBar.getVisibility());

        back(play);
        // After back, the camera no longer plays and its per-handle stream thread has ended.
        assertFalse(camera().isPlaying());
        assertFalse(threadAlive("CameraSimStream-" + handle));
    }

    /** The system rotates by recreating the screen: the new one shows the landscape bar and the stream again. */
    @Test
    public void rotatedScreenShowsTheLandscapeBarAndPlaysAgain() {
        addCamera("HOW-LIVE02");
        ActivityController<CameraPlayActivity> play = openFromList(ONLINE);
        TestSupport.waitFor("first picture", () -> field(play.get(), "videoWidth") > 0);
        click(play, R.id.button13);
        // Adds the landscape qualifier, so the configuration passed below is a landscape one.
        RuntimeEnvironment.setQualifiers("+land");
        CameraPlayActivity before = play.get();
        play.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // A different instance shows the screen was recreated rather than updated in place.
        assertTrue(before != play.get());
        assertEquals(View.VISIBLE, play.get().findViewById(R.id.maximisedOptionsConstraintLayout).getVisibility());
        assertEquals(View.GONE, play.get().findViewById(R.id.minimisedOptionsConstraintLayout).getVisibility());
        // The new instance starts with its own fields, so this waits for the full 320 width to
        // come back.
        TestSupport.waitFor("picture after rotation", () -> field(play.get(), "videoWidth") == 320);
        assertTrue(camera().isPlaying());
        back(play);
    }

    /** A camera the list shows as disconnected (rebooting) is connected by the screen and plays once online. */
    @Test
    public void cameraOfflineWhenTappedPlaysOnceOnline() {
        addCamera("HOW-LIVE06");
        TestSupport.waitFor("camera online", () -> ONLINE.test(camera()));
        // Sends this parameter to the online camera; the row is then tapped only once status reads
        // 2, so the screen opens on a camera that is not online.
        camera().SetCameraParam(24615, "");
        ActivityController<CameraPlayActivity> play = openFromList(c -> c.getStatus() == 2);
        TestSupport.waitFor("picture once online", () -> field(play.get(), "videoWidth") == 320);
        back(play);
    }

    @Test
    public void playingACameraInSingleViewBeforeAnyWasChosenDoesNotFail() {
        addCamera("HOW-LIVE07");
        // No view and a null last argument are passed; the test has no asserts and passes if
        // playCamera throws nothing.
        CameraPlayPresenter presenter = new CameraPlayPresenter();
        presenter.bindView(null, RuntimeEnvironment.getApplication());
        presenter.playCamera(camera().getCamHandler(), 0, null);
    }

    @Test
    public void soundTogglePlaysTheCamerasAudioAndMutesIt() {
        addCamera("HOW-LIVE03");
        ActivityController<CameraPlayActivity> play = openFromList(ONLINE);
        TestSupport.waitFor("stream", () -> camera().isPlaying());
        // button6 toggles sound; the label reads "Playing" when it is on.
        click(play, R.id.button6);
        assertEquals("Playing", text(play, R.id.mutedTextView));
        // 4000 bytes are 2000 16-bit samples, a quarter second at 8 kHz.
        TestSupport.waitFor("tone played", () -> playedBytes() >= 4000);
        byte[] pcm;
        synchronized (played) {
            pcm = played.toByteArray();
        }
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // Rebuilds each little-endian signed sample: the low byte is masked to unsigned and
            // the high byte keeps its sign. For example, bytes 0x88 and 0x13 give 0x1388, which is
            // 5000.
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8))));
        }
        // The peak must fall inside a band, so both silence and full-scale noise fail.
        assertTrue("decoded 440 Hz tone, peak " + peak, peak > 4000 && peak < 8000);

        click(play, R.id.button6);
        assertEquals("Muted", text(play, R.id.mutedTextView));
        // Muting ends the thread named AudioPlayer.
        TestSupport.waitFor("player stopped", () -> !threadAlive("AudioPlayer"));
        back(play);
    }

    @Test
    public void talkSendsTheMicrophoneToTheCameraPausingSoundAndClosesWithTheScreen() {
        // Replaces the microphone with a 300 Hz sine of amplitude 5000, written as little-endian
        // 16-bit samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private double phase;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                try {
                    // At 8000 samples per second and 2 bytes each, 16 bytes pass per millisecond,
                    // so a 320-byte read sleeps 20 ms.
                    Thread.sleep(size / 16); // 8 kHz, 16-bit: as long as the phone's mic takes
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes, so the recorder can stop without
                    // waiting.
                    return 0;
                }
                for (int i = 0; i + 1 < size; i += 2) {
                    // Phase advances 2π·300/8000 per sample and is kept across reads, so the tone
                    // stays continuous between buffers.
                    int v = (int) (Math.sin(phase += 2 * Math.PI * 300 / 8000) * 5000);
                    // Low byte first, then high byte: little-endian.
                    buf[offset + i] = (byte) v;
                    buf[offset + i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
        addCamera("HOW-LIVE04");
        ActivityController<CameraPlayActivity> play = openFromList(ONLINE);
        TestSupport.waitFor("stream", () -> camera().isPlaying());
        click(play, R.id.button6);
        TestSupport.waitFor("sound", () -> playedBytes() > 0);

        // button8 toggles talk; its icon turns white while talking.
        click(play, R.id.button8);
        assertTrue(selected(play, R.id.speakImage));
        TestSupport.waitFor("sound paused", () -> !threadAlive("AudioPlayer"));
        // getTalkData returns what the simulated camera has received for this id so far.
        TestSupport.waitFor("camera hears the mic", () -> DeviceAPI.getTalkData("HOW-LIVE04").length >= 1024);
        byte[] heard = DeviceAPI.getTalkData("HOW-LIVE04");
        // The data must arrive as whole 256-byte chunks.
        assertEquals(0, heard.length % 256);
        // ISO-8859-1 maps each byte to one char, so the distinct count is the number of distinct
        // byte values; more than 8 rules out silence.
        assertTrue(new String(heard, StandardCharsets.ISO_8859_1).chars().distinct().count() > 8);

        // sound turned off and on while talking waits for the talk to end
        click(play, R.id.button6);
        // Sound is switched off and on again while talk is still active.
        click(play, R.id.button6);
        assertEquals("Playing", text(play, R.id.mutedTextView));
        // While another 2048 bytes of talk arrive, no player runs and `played` must not grow.
        int quiet = playedBytes();
        TestSupport.waitFor("more talk", () -> DeviceAPI.getTalkData("HOW-LIVE04").length >= heard.length + 2048);
        assertFalse(threadAlive("AudioPlayer"));
        assertEquals(quiet, playedBytes());

        click(play, R.id.button8);
        assertFalse(selected(play, R.id.speakImage));
        // Turning talk off ends the CustomAudioRecorder thread.
        TestSupport.waitFor("mic closed", () -> !threadAlive("CustomAudioRecorder"));
        int sent = DeviceAPI.getTalkData("HOW-LIVE04").length;
        int before = playedBytes();
        // Sound was left on, so playback resumes after talk ends.
        TestSupport.waitFor("sound resumed", () -> playedBytes() > before + 3000); // 3 new audio packets
        // The count is unchanged, so no talk data was sent after the microphone closed.
        assertEquals(sent, DeviceAPI.getTalkData("HOW-LIVE04").length);

        // talking when the screen closes: the mic is closed with it
        click(play, R.id.button8);
        // Talk is on again, with new data arriving, before the screen closes.
        TestSupport.waitFor("talking again", () -> DeviceAPI.getTalkData("HOW-LIVE04").length > sent);
        back(play);
        TestSupport.waitFor("mic closed with the screen", () -> !threadAlive("CustomAudioRecorder"));
    }

    /** Each toggle sends the flip; the screen opened again shows it (all four values on the way). */
    @Test
    public void flipTogglesSendTheFlipAndTheScreenShowsTheCamerasFlip() {
        addCamera("HOW-LIVE05");
        // Each step pairs a button with the flip expected after it: 0, 2, 3, 1, 0. button11
        // toggles the 2 part (horizontal) and button12 the 1 part (vertical).
        int[][] steps = {{R.id.button11, 2}, {R.id.button12, 3}, {R.id.button11, 1}, {R.id.button12, 0}};
        int flip = 0;
        for (int[] step : steps) {
            // A fresh local copy, so the lambda below captures an effectively final value.
            int shown = flip;
            // Opens the screen only after the camera reports the flip expected here, so the icons
            // are checked against that value.
            ActivityController<CameraPlayActivity> play = openFromList(c -> c.getStatus() == 1 && c.getCameraBean().getFlip() == shown);
            // Flip 3 sets both; for example, flip 2 shows horizontal only.
            boolean horizontal = shown == 2 || shown == 3, vertical = shown == 1 || shown == 3;
            assertEquals("flip " + shown, horizontal, selected(play, R.id.flipHorizontalImage));
            assertEquals("flip " + shown, horizontal, selected(play, R.id.flipHorizontalImageLandscape));
            assertEquals("flip " + shown, vertical, selected(play, R.id.flipVerticalImage));
            assertEquals("flip " + shown, vertical, selected(play, R.id.flipVerticalImageLandscape));
            click(play, step[0]);
            flip = step[1];
            int sent = flip;
            // Queries the camera with this parameter, then waits for its stored flip to equal the
            // value the toggle sent.
            camera().GetCameraParam(24579);
            TestSupport.waitFor("camera flip " + sent, () -> camera().getCameraBean().getFlip() == sent);
            back(play);
        }
    }
}
