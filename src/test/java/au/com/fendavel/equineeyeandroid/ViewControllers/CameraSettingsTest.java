/*
 * Tests a camera's settings menu and the screens it opens against the simulated camera.
 * openSettings stores a camera as pairing does, lets the Cameras list log it in and follows its
 * settings button. Rows of the menu and of the Wi-Fi list are then addressed by index after a
 * forced layout. Camera state is checked out of band: logsIn opens a throwaway DeviceAPI session,
 * and changePassword sets a non-default login so reboot and restore have something to keep or
 * discard. Alerts are counted as fragments of the activity's support fragment manager.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renretia.api.DeviceAPI;
import com.renretia.camManager.CameraManager;
import com.renretia.db.CameraDao;
import com.camera.presenter.CameraSettingPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera's settings menu, Device Information and Wi-Fi Settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    /**
     * Shared by the helpers and the waits. It must be the instance the app uses in this test.
     */
    private CameraManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        // Fetched only after startApp has cleared the singleton; fetched earlier, it would be the
        // previous test's manager.
        manager = CameraManager.getDeviceManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rowsOpenTheCamerasScreensAndRestoreBringsTheCameraBackToAdmin() {
        AppCompatActivity settings = openSettings("HOW-SET-1");
        // Rows 0, 1 and 3 each start a screen and pass the camera's id under the "cameraId" extra.
        for (Object[] row : new Object[][]{{0, CameraInformation.class}, {1, CameraSecurity.class}, {3, WifiSettings.class}}) {
            row(settings, (Integer) row[0]).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals("HOW-SET-1", intent.getStringExtra("cameraId"));
        }
        row(settings, 2).performClick();
        // Row 2 starts no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The password is changed first so the restore has a visible effect: afterwards only the
        // factory admin login works.
        changePassword("HOW-SET-1", "n3wpass");
        // Row 6 asks for confirmation; nothing is sent until the alert's positive button is
        // pressed.
        row(settings, 6).performClick();
        pressAlert(settings, R.id.positiveButton);
        TestSupport.waitFor("the factory login", () -> logsIn("HOW-SET-1", "admin"));
        assertFalse(logsIn("HOW-SET-1", "n3wpass"));
    }

    @Test
    public void theFirmwareCheckIsFalseWhenNoCameraIsFound() {
        CameraSettingPresenter presenter = new CameraSettingPresenter();
        // Bound with a null view and an id never stored in this test, so the check finds no
        // camera.
        presenter.bindView(null, RuntimeEnvironment.getApplication());
        presenter.initPresenter("HOW-SET-NONE");
        assertFalse(presenter.checkhxd());
    }

    @Test
    public void rebootDropsTheCamerasSessionAndKeepsItsLogin() {
        AppCompatActivity settings = openSettings("HOW-SET-2");
        changePassword("HOW-SET-2", "n3wpass");
        row(settings, 5).performClick();
        pressAlert(settings, R.id.positiveButton);
        // Row 5 is the reboot row. Status 2 is what the wait calls the camera dropping its
        // session.
        TestSupport.waitFor("the camera to drop its session", () -> manager.getCamera("HOW-SET-2").getStatus() == 2);
        // After a reboot the changed password still works, unlike after a restore.
        assertTrue(logsIn("HOW-SET-2", "n3wpass"));
    }

    @Test
    public void deviceInformationShowsTheCamerasReply() {
        AppCompatActivity settings = openSettings("HOW-SET-3");
        Activity info = open(settings, 0, CameraInformation.class);
        // Waits until the Wi-Fi status leaves its "-" placeholder, which marks that the camera's
        // reply has been shown.
        TestSupport.waitFor("the camera's reply", () -> !text(info, R.id.wifiStatusDescriptionTextView).equals("-"));
        assertEquals("1.0.3.7", text(info, R.id.firmwareDescriptionTextView));
        assertEquals("IPCAM", text(info, R.id.deviceNameDescriptionTextView));
        assertEquals("HOW-SET-3", text(info, R.id.serialNumberDescriptionTextView));
        String mac = text(info, R.id.macAddressDescriptionTextView);
        // The test's only camera is the table's first row, so the shown MAC must equal the one
        // stored there.
        assertEquals(CameraDao.getInstance(info).queryAll().get(0).getDevMac(), mac);
        // The Wi-Fi MAC must be six uppercase hex pairs separated by colons and must differ from
        // the wired MAC.
        assertTrue(text(info, R.id.wifiMacDescriptionTextView).matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertFalse(mac.equals(text(info, R.id.wifiMacDescriptionTextView)));
        assertEquals("Not Connected", text(info, R.id.wifiStatusDescriptionTextView));
    }

    @Test
    public void wifiSettingsSendsTheChosenNetworkWhichTheCameraThenReports() {
        AppCompatActivity settings = openSettings("HOW-SET-4");
        AppCompatActivity wifi = openWifi(settings);
        // The Wi-Fi screen reuses the information layout's ids. The firmware field shows the
        // network name, the serial number field shows a number, and the device name field shows
        // the security type. Before any choice these are "", "0" and "None".
        assertEquals("", text(wifi, R.id.firmwareDescriptionTextView));
        assertEquals("0", text(wifi, R.id.serialNumberDescriptionTextView));
        assertEquals("None", text(wifi, R.id.deviceNameDescriptionTextView));
        RecyclerView list = wifi.findViewById(R.id.recyclerView);
        assertEquals("Farmhouse", ((TextView) row(wifi, 1).findViewById(R.id.wifiNameTextView)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        // The password contains a space and an ampersand; the test only requires that the camera
        // then reports the network.
        choose(wifi, 1, "a b&c");
        TestSupport.waitFor("the result alert", () -> alerts(wifi).size() == 1);
        pressAlert(wifi, R.id.positiveButton);
        // On success the alert's positive button closes the Wi-Fi screen.
        assertTrue(wifi.isFinishing());

        // A newly opened screen asks the camera again, so it shows the network chosen above.
        AppCompatActivity again = openWifi(settings);
        assertEquals("Farmhouse", text(again, R.id.firmwareDescriptionTextView));
        assertEquals("11", text(again, R.id.serialNumberDescriptionTextView));
        assertEquals("WPA_PSK(AES)", text(again, R.id.deviceNameDescriptionTextView));
        Activity info = open(settings, 0, CameraInformation.class);
        TestSupport.waitFor("the Wi-Fi status", () -> text(info, R.id.wifiStatusDescriptionTextView).equals("Connected(N)"));
    }

    @Test
    public void aWifiChangeTheCameraRefusesIsNotReportedAsConnected() {
        AppCompatActivity wifi = openWifi(openSettings("HOW-SET-6"));
        // The app's session is dropped before the choice is sent, so the only reply is the
        // injected refusal under the given code.
        long handle = ChangePasswordTest.silence("HOW-SET-6");
        choose(wifi, 1, "pass");
        ChangePasswordTest.refuse(handle, 24593);
        TestSupport.waitFor("the result alert", () -> alerts(wifi).size() == 1);
        assertTrue(text(alerts(wifi).get(0).getView(), R.id.alertTextView).startsWith("Your camera could not be connected"));
        pressAlert(wifi, R.id.positiveButton);
        // After a refusal the alert's positive button leaves the screen open.
        assertFalse(wifi.isFinishing());
    }

    @Test
    public void anOpenNetworkNeedsNoPasswordButASecuredOneSendsNothingWithout() {
        AppCompatActivity settings = openSettings("HOW-SET-5");
        AppCompatActivity wifi = openWifi(settings);
        // Row 2 is sent with no password and produces one result alert.
        choose(wifi, 2, "");
        TestSupport.waitFor("the result alert", () -> alerts(wifi).size() == 1);
        // Row 0 with an empty password must send nothing: no second alert appears, and the camera
        // still reports the network from row 2.
        choose(wifi, 0, "");
        AppCompatActivity again = openWifi(settings);
        assertEquals("Guest", text(again, R.id.firmwareDescriptionTextView));
        assertEquals("None", text(again, R.id.deviceNameDescriptionTextView));
        assertEquals(1, alerts(wifi).size());
        assertEquals(0, alerts(again).size());
    }

    /** Stores the camera as pairing does, opens the camera list and presses the row's settings button once it is online. */
    private AppCompatActivity openSettings(String did) {
        // Stored with name IPCAM and password admin, so the Cameras screen logs in with the
        // factory login.
        TestSupport.storeCamera(did, "IPCAM", "admin");
        // Cameras starts the manager's sessions; the wait then needs both the camera object and
        // its status 1.
        Activity cameras = Robolectric.buildActivity(Cameras.class).setup().get();
        TestSupport.waitFor("the camera to log in", () -> manager.getCamera(did) != null && manager.getCamera(did).getStatus() == 1);
        RecyclerView list = cameras.findViewById(R.id.recyclerView);
        // Child 0 is the only camera in the list.
        list.getChildAt(0).findViewById(R.id.settingsButton).performClick();
        return Robolectric.buildActivity(CameraSettings.class, shadowOf(cameras).getNextStartedActivity()).setup().get();
    }

    private static <T extends Activity> T open(AppCompatActivity settings, int row, Class<T> screen) {
        row(settings, row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static AppCompatActivity openWifi(AppCompatActivity settings) {
        // Row 3 of the settings list is the Wi-Fi row.
        AppCompatActivity wifi = open(settings, 3, WifiSettings.class);
        // Waits for both the status fields and a non-empty network list, since the tests read
        // both.
        TestSupport.waitFor("the status and the networks", () -> !text(wifi, R.id.serialNumberDescriptionTextView).equals("-")
                && ((RecyclerView) wifi.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return wifi;
    }

    /** Taps a network and submits the password dialog with the given text. */
    private static void choose(Activity wifi, int row, String password) {
        row(wifi, row).performClick();
        // The password prompt is a platform AlertDialog, not one of the fragments that alerts()
        // counts.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures and lays out the list at exactly 1000 by 3000 pixels so RecyclerView binds its
        // rows. Without a layout pass, findViewHolderForAdapterPosition returns null, as it does
        // for any row placed beyond the 3000-pixel height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Every fragment in the manager counts, so the alert counts in the tests assume the screens
     * add no other fragments.
     */
    private static List<Fragment> alerts(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    private static void pressAlert(AppCompatActivity activity, int button) {
        TestSupport.waitFor("an alert", () -> !alerts(activity).isEmpty());
        List<Fragment> shown = alerts(activity);
        // Presses the button on the most recently added alert.
        shown.get(shown.size() - 1).getView().findViewById(button).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Sets the camera's login through the app's camera object (as ChangePassword does) and waits until it holds. */
    private void changePassword(String did, String password) {
        // The password goes into the JSON unquoted and unescaped, so it must not contain a quote
        // or a backslash.
        manager.getCamera(did).SetCameraParam(24590, "{\"user3\":\"admin\",\"pwd3\":\"" + password + "\"}");
        TestSupport.waitFor("the new login", () -> logsIn(did, password));
    }

    /** Whether a new session with admin and this password logs in to the simulated camera. */
    private static boolean logsIn(String did, String password) {
        // The user is always admin. The second Login argument is 0 here, where cameraAccepts
        // passes 15000, and callers retry through waitFor.
        long handle = DeviceAPI.createCameraDevice("admin", password, "", 0, did);
        try {
            return DeviceAPI.Login(handle, 0) == 0;
        } finally {
            // The finally block releases the probe session whether the login succeeds, fails or
            // throws, so probes do not pile up on the camera.
            DeviceAPI.DeleteDevice(handle);
        }
    }
}
