/*
 * Runs the app's camera service under Robolectric. First it checks the service's repeating restart
 * alarm and the SDK init log line. Then it logs a stored camera in and feeds alarm callbacks
 * through CameraManager.AlarmCallBack. An alarm of type 1 without text must leave no message and
 * no notification. A motion alarm (type 2) posts notification 1000, brings a snapshot saved under
 * FileHelper.IMAGE_PATH with a media scan broadcast, and stores one message. Progress is seen
 * through "renretia" log lines and shadows of system services, and waitFor polls until each
 * asynchronous step has happened.
 */
package com.camera.camservice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants;
import com.renretia.camManager.CameraManager;
import com.renretia.camManager.MessageBean;
import com.renretia.db.MessageDao;
import com.camera.utils.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import au.com.fendavel.equineeyeandroid.TestSupport;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CamServiceTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    private static boolean logged(String text) {
        // Matches whole log messages under the "renretia" tag exactly, so a line with extra text
        // does not count.
        return ShadowLog.getLogsForTag("renretia").stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void anAlarmFromAnOnlineCameraIsStoredWithItsSnapshotAndNotifiedAndOneWithoutTextIsDropped() {
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        // The first scheduled alarm repeats every 30000 ms, that is every 30 s.
        assertEquals(30000, restart.getIntervalMs());
        assertTrue(logged("---------------DeviceAPI.Init() = 0"));

        TestSupport.storeCamera("ALARM-000001", "Barn", "admin");
        CameraManager manager = CameraManager.getDeviceManager(app);
        manager.reloadCamList();
        BCamera camera = manager.getCamera("ALARM-000001");
        // Waits until the camera's status reaches 1, the state reached by its login; the alarm
        // callbacks below are keyed by its handle.
        TestSupport.waitFor("the camera's login", () -> camera.getStatus() == 1);
        TestSupport.waitFor("SDK's init and network check", () -> logged("------------------DeviceAPI.NetDetect() = 0"));
        MessageDao messages = MessageDao.getInstance(app);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Type 1 has no text: neither this JSON form nor the log-id form 0 sent beside it is kept.
        String unknown = "{\"alarmtype\":1,\"param\":\"\",\"devname\":\"Barn\"}";
        // Sent until the service's listener, registered on a pool thread at its start, takes it.
        TestSupport.waitFor("the alarm at the service", () -> {
            // Resent on every poll because a callback sent before the listener exists is not
            // received; the log line proves the service got it.
            manager.AlarmCallBack((int) camera.getCamHandler(), 0, unknown);
            return logged("onAlarmEvent --->alarmMsg == " + unknown);
        });
        // Checked only after the service logged receipt: no unread message and no notification
        // show the type 1 alarm was dropped.
        assertEquals(0, messages.getUnReadCount("ALARM-000001"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        manager.AlarmCallBack((int) camera.getCamHandler(), 0, "{\"alarmtype\":2,\"param\":\"\",\"devname\":\"Barn\"}");
        // 1000 is the notification id the service used for this alarm.
        Notification notification = shadowOf(notifications).getNotification(1000);
        assertNotNull(notification.getSmallIcon());
        // The text ends with the device name and the alarm label joined by two spaces, the same
        // form as the stored message below.
        assertTrue(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(" Barn  Motion"));
        // The camera answers the service's snapshot request; the media scan follows the saved path.
        TestSupport.waitFor("the alarm picture", () -> shadowOf((Application) app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        List<MessageBean> stored = messages.queryMessage("ALARM-000001", 3, 0, Long.MAX_VALUE);
        // Exactly one message is stored, so the dropped type 1 alarm added none.
        assertEquals(1, stored.size());
        assertEquals("Barn  Motion", stored.get(0).getMessage());
        assertEquals(CameraContants.AlarmType.NET_EVENT_ALARM_MOTION_START, stored.get(0).getAlarmType());
        String path = stored.get(0).getLocalPath();
        // The path doubles as the failure message; the file name ends with the device id, "alarm"
        // and 1.
        assertTrue(path, path.startsWith(FileHelper.IMAGE_PATH) && path.endsWith("_ALARM-000001_alarm_1.jpg"));
        // The file decodes as a bitmap, so a whole picture was written.
        assertNotNull(BitmapFactory.decodeFile(path));
    }
}
