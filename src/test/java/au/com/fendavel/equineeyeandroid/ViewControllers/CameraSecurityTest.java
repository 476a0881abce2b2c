/*
 * Tests the Camera Security screen against the simulated camera. Each test adds its own camera
 * with admin/admin, waits for its login, opens CameraSettings and follows its second row into
 * CameraSecurity, then types credentials and presses Save. Results are checked in three places:
 * whether the screen finishes, the camera table row, and whether a fresh session logs in with the
 * old or new credentials. The helpers come from ChangePasswordTest.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.renretia.camManager.BCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;

import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.addCamera;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.cameraAccepts;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.click;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.open;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.refuse;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.silence;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.stored;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.text;
import static au.com.fendavel.equineeyeandroid.ViewControllers.ChangePasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test uses its own device id, so the simulated cameras' logins do not leak from one test
 * into another.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSecurityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the singletons; without it CameraManager would still hold the previous test's
        // application and cameras.
        TestSupport.startApp();
    }

    /** A camera in the list, online, and its Camera Security screen opened from the CameraSettings row. */
    private static CameraSecurity openSecurity(String did) {
        // The wait names status 1 as the login; opening settings before it would show a camera
        // with no session.
        BCamera camera = addCamera(did, "admin", "admin");
        TestSupport.waitFor("the camera's login", () -> camera.getStatus() == 1);
        CameraSettings settings = open(CameraSettings.class, did);
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // Row 1 of the settings list is the security row. The intent's class is asserted before
        // building, so a wrong row fails with a clear message instead of opening another screen.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CameraSecurity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CameraSecurity.class, intent).setup().get();
    }

    @Test
    public void showsTheStoredCredentialsAndSavesNewOnesToTheCameraAndTheTable() {
        CameraSecurity screen = openSecurity("HOW-SEC-SAVE");
        // The fields start with the stored login, which addCamera set to admin/admin.
        assertEquals("admin", text(screen, R.id.editTextTextPersonName));
        assertEquals("admin", text(screen, R.id.passwordTextField));

        type(screen, "barn-cam", "n3wpass");
        click(screen, "Save");
        // The close follows the camera's reply rather than the click, so the test polls instead of
        // asserting at once.
        TestSupport.waitFor("the screen to close", screen::isFinishing);

        assertEquals("barn-cam", stored("HOW-SEC-SAVE").getUsername());
        assertEquals("n3wpass", stored("HOW-SEC-SAVE").getPassword());
        assertTrue(cameraAccepts("HOW-SEC-SAVE", "barn-cam", "n3wpass"));
        // The old login failing proves the change reached the camera, not just the table.
        assertFalse(cameraAccepts("HOW-SEC-SAVE", "admin", "admin"));
    }

    @Test
    public void aChangeTheCameraRefusesKeepsTheStoredLoginAndTheScreen() {
        CameraSecurity screen = openSecurity("HOW-SEC-REFUSED");
        // silence deletes the app's session so the camera never answers. refuse then injects a
        // result of -1 under the same handle and code, as if the camera had replied.
        long handle = silence("HOW-SEC-REFUSED");
        type(screen, "barn-cam", "n3wpass");
        click(screen, "Save");
        refuse(handle, 24590);
        // Advances the main looper one second so any delayed reaction to the refusal runs before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(screen.isFinishing());
        assertEquals("admin", stored("HOW-SEC-REFUSED").getUsername());
        assertEquals("admin", stored("HOW-SEC-REFUSED").getPassword());
    }

    @Test
    public void anEmptyFieldOrASymbolInTheNameSendsNothing() {
        CameraSecurity screen = openSecurity("HOW-SEC-BAD");
        // Empty name, empty password, ASCII symbols # and /, and full-width brackets are all
        // expected to be rejected before sending.
        String[][] rejected = {{"", "n3wpass"}, {"barn", ""}, {"barn#1", "n3wpass"}, {"barn/cam", "n3wpass"},
                {"barn【1】", "n3wpass"}};
        for (String[] input : rejected) {
            type(screen, input[0], input[1]);
            click(screen, "Save");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(screen.isFinishing());
        assertEquals("admin", stored("HOW-SEC-BAD").getPassword());
        // The camera still accepting admin/admin shows that none of the five attempts reached it.
        assertTrue(cameraAccepts("HOW-SEC-BAD", "admin", "admin"));
    }
}
