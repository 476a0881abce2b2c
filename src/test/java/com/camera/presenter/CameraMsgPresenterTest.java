/*
 * Binds a CameraMsgPresenter to a stored camera's messages, then calls its camera reply handlers
 * directly with that camera's handle. One test checks that a record file list reply turns seconds
 * into milliseconds. The other checks that choosing another day while pictures are pending keeps
 * later picture requests to that day's alarm entries. Picture requests are observed through
 * "GET_CGI_PARAM_TF_PICTURE_KEY" log lines.
 */
package com.camera.presenter;

import android.content.Context;
import android.os.Looper;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;
import com.renretia.camManager.MessageBean;
import com.camera.view.ICameraMsgView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import au.com.fendavel.equineeyeandroid.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A camera's card recordings and alarm log, as the camera's replies reach the presenter. */
@RunWith(RobolectricTestRunner.class)
public class CameraMsgPresenterTest {

    private final List<MessageBean> loaded = new ArrayList<>();
    private CameraMsgPresenter presenter;
    /**
     * The camera's handle, passed as the first argument of every reply below.
     */
    private long handle;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.storeCamera("HOW-MSG-1", "Barn", "admin");
        CameraManager.getDeviceManager(app).reloadCamList();
        BCamera camera = CameraManager.getDeviceManager(app).getCamera("HOW-MSG-1");
        handle = camera.getCamHandler();
        presenter = new CameraMsgPresenter();
        presenter.bindView(new ICameraMsgView() {
            public void downLoadComplete(int result) {
            }

            public void downLoadPosUpdate(int length, int totleLength) {
            }

            public void loadDataComplete(List<MessageBean> msgBeans, int result) {
                // Only loaded messages are recorded; the other view callbacks do nothing.
                loaded.addAll(msgBeans);
            }

            public void loadAlarmImgComplete(MessageBean mBean) {
            }

            public void onRecordLoading(long deviceId, int result, long time) {
            }
        }, app);
        presenter.initCameraMsgPresenter("HOW-MSG-1");
    }

    @Test
    public void aCardRecordingsTimeInSecondsIsKeptInMilliseconds() {
        presenter.onRecordFileList(handle, 1, "20240307_1.mp4", "1709800000", 1000, 0, 0);
        // 1709800000 seconds times 1000 gives 1709800000000 ms.
        assertEquals(1709800000000L, loaded.get(0).getTime());
    }

    private List<String> pictureRequests() {
        // Each request's log line ends with its JSON; cutting at the first "{" keeps only the JSON
        // for comparison.
        return ShadowLog.getLogsForTag("renretia").stream().filter(l -> l.msg.startsWith("GET_CGI_PARAM_TF_PICTURE_KEY"))
                .map(l -> l.msg.substring(l.msg.indexOf("{"))).collect(Collectors.toList());
    }

    @Test
    public void anotherDaysAlarmLogFetchesOnlyThatDaysPictures() {
        presenter.loadTfAlarmLog(2024, 3, 7);
        presenter.onAlarmLogList(handle, 2, "a.jpg", "/a", "2024-03-07 10:00:00", 0, 1);
        presenter.onAlarmLogList(handle, 2, "b.jpg", "/b", "2024-03-07 09:00:00", 0, 1);
        // Running the main looper lets the presenter send the request for a.jpg before the day
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        // The camera has not sent picture a yet when the next day is chosen.
        presenter.loadTfAlarmLog(2024, 3, 8);
        presenter.onAlarmLogList(handle, 1, "c.jpg", "/c", "2024-03-08 10:00:00", 0, 1);
        // Five seconds of looper time let queued and delayed requests run: b.jpg, listed for the
        // earlier day but not yet requested, must never be fetched, while c.jpg is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[{\"tf_filename\":\"a.jpg\"}, {\"tf_filename\":\"c.jpg\"}]", pictureRequests().toString());
    }
}
