/*
 * Checks the Application's start-up and its crash handling. Start-up sets the root directory,
 * installs CrashHandler as the default uncaught exception handler, and starts CamService. Threads
 * are then really killed by exceptions so the installed handler runs. A day's crashes are appended
 * to that day's "-bug.txt" under LogUtil.LOG_PATH, but only when external storage is mounted.
 * UncaughtException's handler passes each exception on to the handler that was installed before
 * it.
 */
package com.equineeye;

import android.app.Application;
import android.os.Environment;

import com.camera.camservice.CamService;
import com.camera.utils.UncaughtException;
import com.renretia.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import au.com.fendavel.equineeyeandroid.CrashHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CamAppTest {

    /**
     * Lets a thread die of the exception, as the JVM hands it to the installed handler. The thread is
     * interrupted so that the handler's pause before ending the process ends at once in its catch,
     * and the process (the test JVM) lives on.
     */
    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.interrupt();
        // Waits at most 5 s, so a handler that never returns fails the next assertion instead of
        // blocking the test.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    private static File todaysCrashFile() {
        // The name is today's date as yyyy-MM-dd followed by "-bug.txt".
        return new File(LogUtil.LOG_PATH, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "-bug.txt");
    }

    @Test
    public void theApplicationSetsTheRootInstallsTheCrashHandlerAndStartsCamService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CamApp);
        // rootDir is the app's external files directory with a trailing slash.
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath() + "/", CamApp.rootDir);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // CamService is the first service start Robolectric recorded.
        assertEquals(CamService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void uncaughtExceptionsOfADayAreAppendedToThatDaysCrashFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = todaysCrashFile();
        // Deleted first so the file holds only this test's crashes.
        file.delete();
        crash("first failure");
        crash("second failure");
        String log = new String(Files.readAllBytes(file.toPath()));
        assertTrue(log, log.indexOf("IllegalStateException: first failure") >= 0);
        // The second message follows the first, so each crash is appended rather than overwriting
        // the file.
        assertTrue(log, log.indexOf("IllegalStateException: second failure") > log.indexOf("first failure"));
    }

    @Test
    public void withoutMountedStorageNoCrashFileIsWritten() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File file = todaysCrashFile();
        file.delete();
        crash("failure");
        assertFalse(file.exists());
    }

    @Test
    public void theCameraCrashLogPassesTheExceptionOnToTheHandlerBeforeIt() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // A recording handler is installed first so UncaughtException's init takes it as the
        // handler to pass exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        try {
            UncaughtException.getInstance().init();
            crash("failure");
        } finally {
            // Restored in finally so later tests run with CrashHandler again even if something
            // here throws.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        }
        // The one crash was passed on exactly once, with its message intact.
        assertEquals(1, passedOn.size());
        assertEquals("failure", passedOn.get(0).getMessage());
    }
}
