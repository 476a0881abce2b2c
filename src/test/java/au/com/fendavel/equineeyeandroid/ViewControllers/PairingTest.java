/*
 * Robolectric tests of pairing: the launcher's Start opens three setup pages that are moved
 * through by Next, Back, fling and slow drags, and the last page's Connect Camera either opens
 * WiFi settings or pairs. Which path is taken depends on the SSID set on the shadow WifiManager.
 * In the tests shown, HomeNet leads to settings and an alert on return, while HOW-012345, SAN-9
 * and HOW-7 each store one camera and open ChangePassword with that id. Helpers idle the main
 * looper after each action so clicks, fragments and scrolls settle before asserts. Other tests
 * cover the page-one power help alert across recreation and the positioning screen's Done and
 * Back.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;
import com.renretia.db.CameraDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    /**
     * The exact alert text shown when the user returns from settings still on another network.
     */
    private static final String NOT_DETECTED = "We couldn't detect your camera. Please make sure you have connected to the correct WiFi network.";

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    /** The phone joins the network with this SSID. */
    private static void joinWifi(String ssid) {
        // Sets the connection info on the shadow WifiManager, which is where the phone's current
        // SSID is read from.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Launcher → Start: the setup pages, opened with the intent CameraSetup fires. */
    private static ActivityController<CameraSetupInformation> openSetupPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no permission prompt interrupts the
        // flow.
        shadowOf((Application) app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity setup = AppStartTest.launch();
        AppStartTest.button(setup.getWindow().getDecorView(), "Start").performClick();
        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals(CameraSetupInformation.class.getName(), intent.getComponent().getClassName());
        ActivityController<CameraSetupInformation> pages = Robolectric.buildActivity(CameraSetupInformation.class, intent).setup();
        // Runs posted main-thread work so the pages are laid out before any assert.
        shadowOf(Looper.getMainLooper()).idle();
        return pages;
    }

    private static void press(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Next through the three pages, the last press being "Connect Camera". */
    private static void connectCamera(Activity pages) {
        // From page 0, two presses reach page 2 and the third press is Connect Camera there.
        for (int i = 0; i < 3; i++) press(pages, R.id.nextButton);
    }

    /** The page shown by the marks (the black one) and the Next button's text. */
    private static String page(Activity a) {
        // -1 means no mark found yet; the assert below makes a second black mark fail, and an
        // unmarked result reads "-1 …".
        int marked = -1;
        int[] bars = {R.id.navBar1, R.id.navBar2, R.id.navBar3};
        for (int i = 0; i < 3; i++) {
            // Drawables loaded from the same resource share one ConstantState, so identity shows
            // the bar uses the black rectangle.
            if (a.findViewById(bars[i]).getBackground().getConstantState()
                    == a.getDrawable(R.drawable.rounded_rect_black).getConstantState()) {
                assertEquals("one mark only", -1, marked);
                marked = i;
            }
        }
        // For example, "2 Connect Camera" on the last page.
        return marked + " " + ((Button) a.findViewById(R.id.nextButton)).getText();
    }

    /** Once the pages are still, drags them slowly by that part of their width (leftwards when positive), holds still and lets go (no fling). */
    private static void dragSlowly(RecyclerView recycler, float part) {
        // Waits a second so any scroll in progress settles before the touch starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // Starts at 90% of the width and mid height; with part 0.7 the finger ends 70% of the
        // width to the left, and a negative part moves it right.
        float x = recycler.getWidth() * 0.9f, y = recycler.getHeight() / 2f, to = x - recycler.getWidth() * part;
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten evenly spaced moves, 100 ms apart.
        for (int i = 1; i <= 10; i++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y, 0));
        }
        // Holds at the end point until 2 seconds have passed, so the release carries almost no
        // velocity.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, to, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the screen's Back button (an image button described as "Back"). */
    private static void back(Activity a) {
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            // String.valueOf turns a missing description into "null", so views without one are
            // skipped.
            if ("Back".contentEquals(String.valueOf(v.getContentDescription()))) v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertText(AppCompatActivity a) {
        // Idles first so pending fragment transactions are committed before fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the text of the first AlertView found, or null when none is shown.
            if (f instanceof AlertView) return ((TextView) f.getView().findViewById(R.id.alertTextView)).getText().toString();
        }
        return null;
    }

    private static Intent waitForChangePassword(Activity a) {
        Intent[] opened = new Intent[1];
        // A one-element array holds the result, since the lambda can only capture effectively
        // final locals; each poll takes one queued intent.
        TestSupport.waitFor("ChangePassword", () -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ChangePassword.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    private static CameraBean onlyCamera() {
        // Requires exactly one stored camera row and returns it.
        List<CameraBean> table = CameraDao.getInstance(RuntimeEnvironment.getApplication()).queryAll();
        assertEquals(1, table.size());
        return table.get(0);
    }

    @Test
    public void pairFromLauncherThroughWifiSettings() throws Exception {
        joinWifi("HomeNet");
        ActivityController<CameraSetupInformation> controller = openSetupPages();
        CameraSetupInformation pages = controller.get();
        assertEquals("0 Next", page(pages));
        press(pages, R.id.nextButton);
        assertEquals("1 Next", page(pages));
        press(pages, R.id.nextButton);
        assertEquals("2 Connect Camera", page(pages));
        back(pages);
        assertEquals("1 Next", page(pages));
        RecyclerView recycler = pages.findViewById(R.id.recyclerView);
        // Waits until page 1 is fully in place, so the scroll and fling start from a known
        // position.
        TestSupport.waitFor("page 1 in place", () ->
                ((LinearLayoutManager) recycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        recycler.scrollBy(40, 0);
        // A short scroll followed by a fast fling moves on to page 2.
        recycler.fling(8000, 0);
        assertEquals("2 Connect Camera", page(pages));
        // A slow rightward drag of 70% goes back to page 1 without a fling.
        dragSlowly(recycler, -0.7f);
        assertEquals("1 Next", page(pages));
        assertEquals(1, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        dragSlowly(recycler, 0.7f);
        assertEquals("2 Connect Camera", page(pages));

        press(pages, R.id.nextButton);
        // On HomeNet, Connect opens WiFi settings and stores no camera.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(pages).getNextStartedActivity().getAction());
        assertEquals(0, CameraDao.getInstance(pages).queryAll().size());
        joinWifi("HOW-012345");
        // Runs the lifecycle of returning from settings, now on the camera's network, which
        // triggers pairing.
        controller.pause().stop().restart().start().resume();

        Intent changePassword = waitForChangePassword(pages);
        assertEquals("HOW-012345", changePassword.getStringExtra("cameraId"));
        CameraBean camera = onlyCamera();
        assertEquals("IPCAM", camera.getDevName());
        assertEquals("HOW-012345", camera.getDevID());
        assertEquals("admin", camera.getUsername());
        assertEquals("admin", camera.getPassword());
        assertNull(alertText(pages));
        // The manager finds the camera by the same id that ChangePassword receives.
        assertNotNull("ChangePassword finds it by that id", CameraManager.getDeviceManager(pages).getCamera("HOW-012345"));
    }

    @Test
    public void onACameraNetworkConnectDoesNotOpenSettings() throws Exception {
        joinWifi("SAN-9");
        CameraSetupInformation pages = openSetupPages().get();
        // Already on a camera network, Connect pairs straight away.
        connectCamera(pages);
        assertEquals("SAN-9", waitForChangePassword(pages).getStringExtra("cameraId"));
        assertEquals("SAN-9", onlyCamera().getDevID());
    }

    @Test
    public void returningStillOnAnotherNetworkShowsTheAlertOnce() throws Exception {
        joinWifi("HomeNet");
        ActivityController<CameraSetupInformation> controller = openSetupPages();
        CameraSetupInformation pages = controller.get();
        connectCamera(pages);
        assertNull(alertText(pages));
        // Simulates returning from settings while still on HomeNet.
        controller.pause().resume();
        assertEquals(NOT_DETECTED, alertText(pages));
        // The settings intent queued by the Connect press is still waiting, since alertText
        // consumes no intents.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(pages).getNextStartedActivity().getAction());
        press(pages, R.id.positiveButton);
        controller.pause().resume();
        // The second return shows no alert.
        assertNull("only the first return after the settings", alertText(pages));
        assertEquals(0, CameraDao.getInstance(pages).queryAll().size());
    }

    @Test
    public void anAddedCameraAsksAndAddAgainReplacesIt() throws Exception {
        joinWifi("HOW-7");
        CameraSetupInformation pages = openSetupPages().get();
        connectCamera(pages);
        waitForChangePassword(pages);
        int firstId = onlyCamera().getId();

        // Connect on the network of a camera already paired shows this alert and starts nothing.
        press(pages, R.id.nextButton);
        assertEquals("The camera you're connected to is already added. Please connect to a different device and try again.",
                alertText(pages));
        assertNull(shadowOf(pages).getNextStartedActivity());
        // The negative button adds the camera again: the row is replaced, so there is still one
        // row, with a new id, and one camera in the manager.
        press(pages, R.id.negativeButton);
        assertEquals("HOW-7", waitForChangePassword(pages).getStringExtra("cameraId"));
        assertNull(alertText(pages));
        CameraBean again = onlyCamera();
        assertEquals("HOW-7", again.getDevID());
        assertNotEquals(firstId, again.getId());
        assertEquals(1, CameraManager.getDeviceManager(pages).getCameraList().size());
    }

    /** The alert also closes after the system recreates the screen under it (as on rotation). */
    @Test
    public void firstPagePowerHelpShowsItsAlertAndBackCloses() throws Exception {
        ActivityController<CameraSetupInformation> controller = openSetupPages();
        RecyclerView recycler = controller.get().findViewById(R.id.recyclerView);
        // imageButton2 on page 0 opens the power help alert; the screen is then recreated under
        // it.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageButton2).performClick();
        controller.recreate();
        CameraSetupInformation pages = controller.get();
        assertTrue(alertText(pages).startsWith("If you are experiencing issues powering up the camera"));
        press(pages, R.id.positiveButton);
        assertNull(alertText(pages));
        back(pages);
        // After the alert is closed, Back finishes the setup pages.
        assertTrue(pages.isFinishing());
    }

    @Test
    public void positioningDoneOpensCamerasAndBackCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the positioning screen directly, without going through pairing.
        ActivityController<CameraPositioning> controller = Robolectric.buildActivity(CameraPositioning.class,
                new Intent(app, CameraPositioning.class)).setup();
        CameraPositioning positioning = controller.get();
        AppStartTest.button(positioning.getWindow().getDecorView(), "Done").performClick();
        Activity cameras = AppStartTest.next(positioning);
        assertTrue(cameras instanceof Cameras);
        // Done opens Cameras while leaving the positioning screen open.
        assertFalse(positioning.isFinishing());
        back(positioning);
        assertTrue(positioning.isFinishing());

        // once the screen is gone its signal bars stop fading in and out
        View bar = positioning.findViewById(R.id.wifiImageView1);
        // The screen is destroyed, then 5 seconds of idling let any running fade settle.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        float alpha = bar.getAlpha();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Alpha must stay exactly the same across 5 more seconds of idling.
            assertEquals(alpha, bar.getAlpha(), 0f);
        }
    }
}
