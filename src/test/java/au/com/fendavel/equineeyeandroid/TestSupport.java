package au.com.fendavel.equineeyeandroid;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.renretia.camManager.CameraBean;
import com.renretia.db.CameraDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the app's start, and waiting for the simulated camera, which answers on its own thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Clears the process-wide singletons that would still hold the previous test's Application, then
     * creates the services that the Application started (CamApp starts CamService), as Android would.
     */
    public static void startApp() throws Exception {
        for (String name : new String[]{"com.renretia.camManager.CameraManager", "com.renretia.db.CameraDao",
                "com.renretia.db.MessageDao", "com.renretia.db.DatabaseHelper"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                    .create().startCommand(0, 1);
        }
    }

    /** Runs the main looper, moving its clock with real time, until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a camera in the camera table, user "admin", as pairing and the LAN search store it. */
    public static void storeCamera(String did, String name, String password) {
        CameraBean bean = new CameraBean();
        bean.setDevID(did);
        bean.setDevName(name);
        bean.setUsername("admin");
        bean.setPassword(password);
        CameraDao.getInstance(RuntimeEnvironment.getApplication()).insert(bean);
    }
}
