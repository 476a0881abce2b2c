package com.camera.camservice;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;
import com.renretia.db.MessageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import au.com.fendavel.equineeyeandroid.TestSupport;

import static org.junit.Assert.assertEquals;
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
        return ShadowLog.getLogsForTag("renretia").stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void anAlarmFromAnOnlineCameraReachesTheServiceWhichStoresAndShowsNothingForIt() {
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(30000, restart.getIntervalMs());
        assertTrue(logged("---------------DeviceAPI.Init() = 0"));

        TestSupport.storeCamera("ALARM-000001", "Barn", "admin");
        CameraManager manager = CameraManager.getDeviceManager(app);
        manager.reloadCamList();
        BCamera camera = manager.getCamera("ALARM-000001");
        TestSupport.waitFor("the camera's login", () -> camera.getStatus() == 1);
        TestSupport.waitFor("SDK's init and network check", () -> logged("------------------DeviceAPI.NetDetect() = 0"));

        String info = "{\"alarmtype\":1,\"param\":\"\",\"devname\":\"Barn\"}";
        // Sent until the service's listener, registered on a pool thread at its start, takes it.
        TestSupport.waitFor("the alarm at the service", () -> {
            manager.AlarmCallBack((int) camera.getCamHandler(), 1, info);
            return logged("onAlarmEvent --->alarmMsg == " + info);
        });
        // Contants.getAlarmMsgForType gives no text for any type, so the service drops the alarm.
        assertEquals(0, MessageDao.getInstance(app).getUnReadCount("ALARM-000001"));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
