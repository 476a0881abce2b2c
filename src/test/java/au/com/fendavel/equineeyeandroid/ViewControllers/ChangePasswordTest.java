/*
 * Tests the ChangePassword screen and holds the helpers that CameraSecurityTest imports. addCamera
 * registers a camera object with the CameraManager, open builds a screen with the cameraId extra,
 * stored reads the table back, cameraAccepts probes the simulated camera with a fresh session, and
 * silence with refuse let a test fake a failed reply. A typical test logs a camera in, types
 * credentials, presses Save, then checks the next started screen, the stored row and which login
 * the camera accepts.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.renretia.api.DeviceAPI;
import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;
import com.renretia.db.CameraDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    /** Adds the camera as CameraSetupInformation does after "Connect Camera" (each test its own simulated camera). */
    static BCamera addCamera(String did, String user, String pwd) {
        // Unlike TestSupport.storeCamera this goes through the manager, which gives the camera a
        // session. The tests later find its row with stored, so they rely on the table holding it
        // as well.
        CameraBean bean = new CameraBean();
        bean.setDevName("IPCAM");
        bean.setDevID(did);
        bean.setUsername(user);
        bean.setPassword(pwd);
        bean.setPort(0);
        BCamera camera = new com.renretia.camManager.Camera();
        camera.setCameraBean(bean);
        CameraManager.getDeviceManager(RuntimeEnvironment.getApplication()).addCamera(camera);
        return camera;
    }

    static <T extends AppCompatActivity> T open(Class<T> screen, String did) {
        Context app = RuntimeEnvironment.getApplication();
        // Screens find their camera through the "cameraId" extra. An id the manager does not hold
        // gives the screen nothing to show.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("cameraId", did)).setup().get();
    }

    static void click(Activity activity, String buttonText) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. The
        // first match in tree order is clicked, and no match throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, buttonText, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Overwrites both fields, so each rejected input in a loop is typed over the previous one.
     */
    static void type(Activity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.editTextTextPersonName)).setText(name);
        ((EditText) activity.findViewById(R.id.passwordTextField)).setText(password);
    }

    /** The table's row for the camera, as the app reads it back. */
    static CameraBean stored(String did) {
        // A linear scan by device id. It returns null when the camera has no row, and the callers'
        // getUsername then throws.
        for (CameraBean bean : CameraDao.getInstance(RuntimeEnvironment.getApplication()).queryAll()) {
            if (bean.getDevID().equals(did)) return bean;
        }
        return null;
    }

    /** Whether the simulated camera lets a new session log in with these credentials. */
    static boolean cameraAccepts(String did, String user, String pwd) {
        // A separate session, so the check does not disturb the app's own session. DeleteDevice in
        // finally releases it on every path.
        long handle = DeviceAPI.createCameraDevice(user, pwd, "", 0, did);
        try {
            return DeviceAPI.Login(handle, 15000) == 0;
        } finally {
            DeviceAPI.DeleteDevice(handle);
        }
    }

    /** The camera stops answering the app's session, so what the app sends next is not applied. */
    static long silence(String did) {
        // Deleting the app's own handle stops the camera from answering it. The handle is returned
        // so refuse can reply under it.
        long handle = CameraManager.getDeviceManager(RuntimeEnvironment.getApplication()).getCamera(did).getCamHandler();
        DeviceAPI.DeleteDevice(handle);
        return handle;
    }

    /** The camera's reply to a set command that it did not apply. */
    static void refuse(long handle, int code) {
        // {"result":"-1"} is the failure body. Its length is taken from the encoded bytes, not the
        // string.
        byte[] reply = "{\"result\":\"-1\"}".getBytes(StandardCharsets.UTF_8);
        // Calls the manager's callback directly on the test thread, as if the camera had answered
        // under this handle and code.
        CameraManager.getDeviceManager(RuntimeEnvironment.getApplication()).ConfigCallBack((int) handle, code, reply, reply.length);
    }

    /** Opens ChangePassword once the camera has logged in, and lets its 1 s status poll run. */
    private static ChangePassword openLoggedIn(String did) {
        BCamera camera = addCamera(did, "admin", "admin");
        // Without this wait the screen opens before the session exists and shows the
        // couldn't-connect alert instead.
        TestSupport.waitFor("the camera's login", () -> camera.getStatus() == 1);
        ChangePassword screen = open(ChangePassword.class, did);
        // One second lets the screen's status poll run; the hidden loading view confirms it saw
        // the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
        return screen;
    }

    @Test
    public void savingNewCredentialsChangesThemOnTheCameraAndInTheTable() {
        ChangePassword screen = openLoggedIn("HOW-PW-SAVE");
        assertEquals("admin", text(screen, R.id.editTextTextPersonName));
        assertEquals("admin", text(screen, R.id.passwordTextField));

        type(screen, "stable_1", "s3cret");
        click(screen, "Save");
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // still finds it.
        TestSupport.waitFor("CameraPositioning", () -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(CameraPositioning.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("stable_1", stored("HOW-PW-SAVE").getUsername());
        assertEquals("s3cret", stored("HOW-PW-SAVE").getPassword());
        assertTrue(cameraAccepts("HOW-PW-SAVE", "stable_1", "s3cret"));
        // The old login failing proves the camera applied the change.
        assertFalse(cameraAccepts("HOW-PW-SAVE", "admin", "admin"));
    }

    @Test
    public void aChangeTheCameraRefusesKeepsTheStoredLogin() {
        ChangePassword screen = openLoggedIn("HOW-PW-REFUSED");
        long handle = silence("HOW-PW-REFUSED");
        type(screen, "stable_1", "s3cret");
        click(screen, "Save");
        refuse(handle, 24590);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // No next screen, plus the unchanged row, shows the refusal stopped both navigation and
        // storage.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("admin", stored("HOW-PW-REFUSED").getUsername());
        assertEquals("admin", stored("HOW-PW-REFUSED").getPassword());
    }

    @Test
    public void anEmptyFieldOrASymbolInTheNameSendsNothing() {
        ChangePassword screen = openLoggedIn("HOW-PW-BAD");
        // Empty name, empty password, the ASCII symbols ! . @ and full-width parentheses are all
        // expected to be rejected before sending.
        String[][] rejected = {{"", "s3cret"}, {"stable", ""}, {"stable!", "s3cret"}, {"st.able", "s3cret"},
                {"stable（1）", "s3cret"}, {"a@b", "s3cret"}};
        for (String[] input : rejected) {
            type(screen, input[0], input[1]);
            click(screen, "Save");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("admin", stored("HOW-PW-BAD").getPassword());
        assertTrue(cameraAccepts("HOW-PW-BAD", "admin", "admin"));
    }

    @Test
    public void aCameraThatDoesNotLogInShowsTheCouldntConnectAlert() {
        // A wrong stored password means the camera never logs in, which is what triggers the
        // alert.
        addCamera("HOW-PW-WRONG", "admin", "wrong");
        ChangePassword screen = open(ChangePassword.class, "HOW-PW-WRONG");
        TestSupport.waitFor("the alert", () -> alert(screen) != null);

        View alert = alert(screen).getView();
        assertTrue(text(alert, R.id.alertTextView).startsWith("We couldn't connect to your camera"));
        // The fields stay empty here, whereas a logged-in camera fills them with its login.
        assertEquals("", text(screen, R.id.editTextTextPersonName));
        assertEquals("", text(screen, R.id.passwordTextField));

        // as the alert asks, the camera's own login is typed in and stored
        alert.findViewById(R.id.positiveButton).performClick();
        type(screen, "admin", "admin");
        click(screen, "Save");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Saving the camera's real login stores it and moves on, without the camera having been
        // logged in beforehand.
        assertEquals(CameraPositioning.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("admin", stored("HOW-PW-WRONG").getPassword());
    }

    @Test
    public void skipOpensCamerasAndTheEyeButtonShowsAndHidesThePassword() {
        ChangePassword screen = openLoggedIn("HOW-PW-SKIP");
        EditText password = screen.findViewById(R.id.passwordTextField);
        View eye = screen.findViewById(R.id.passwordToggleButton);

        // The first click clears the transformation so the password shows; the second click
        // restores masking.
        eye.performClick();
        assertNull(password.getTransformationMethod());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(screen, "Skip");
        // Skip moves on to Cameras and leaves the stored password as it was.
        assertEquals(Cameras.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("admin", stored("HOW-PW-SKIP").getPassword());
    }

    static AlertView alert(AppCompatActivity activity) {
        // Returns the first AlertView whose view exists. A fragment without a view is skipped, so
        // the wait in the caller keeps polling until the alert is drawn.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertView && f.getView() != null) return (AlertView) f;
        }
        return null;
    }

    /**
     * Same as the Activity overload but searches under a view, such as an alert's layout.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
