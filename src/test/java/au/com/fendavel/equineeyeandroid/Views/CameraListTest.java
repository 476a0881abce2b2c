/*
 * Tests the Cameras list against the camera manager and the CameraDao table. Cameras are stored
 * first, then the list is opened the way CameraSetup's skip button opens it. The tests wait for
 * status replies before checking row text, status colour, battery icon, taps, renaming through
 * CameraName and deleting through an AlertView. openCameras must run before any row helper,
 * because it sets controller and list. Row helpers read views through adapter positions and give
 * null until a row is bound. Several steps idle the main looper for a second after a wait so the
 * list's rebinding has run before asserting.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;
import com.renretia.db.CameraDao;
import com.camera.presenter.CameraListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.TestSupport;
import au.com.fendavel.equineeyeandroid.ViewControllers.CameraName;
import au.com.fendavel.equineeyeandroid.ViewControllers.CameraPlayActivity;
import au.com.fendavel.equineeyeandroid.ViewControllers.CameraSetup;
import au.com.fendavel.equineeyeandroid.ViewControllers.Cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera list (Cameras, first tab), renaming and deleting a camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {
    /**
     * The application context, used for drawables, WifiManager, CameraDao and the camera manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<Cameras> controller;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
    }

    private void addCamera(String did, String name, String pwd) {
        TestSupport.storeCamera(did, name, pwd);
    }

    /** Cameras as the launcher's Skip opens it. */
    private Cameras openCameras() {
        // CameraSetup is built and its skip button pressed. Cameras is then built from the intent
        // that press started, so it opens with the extras the launcher would give.
        CameraSetup setup = Robolectric.buildActivity(CameraSetup.class).setup().get();
        setup.skipButtonPressed(null);
        controller = Robolectric.buildActivity(Cameras.class, shadowOf(setup).getNextStartedActivity()).setup();
        list = controller.get().findViewById(R.id.recyclerView);
        return controller.get();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. row
        // then returns null and text passes that null on, which the waits treat as "not yet".
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(int position, int id) {
        View row = row(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private int statusColour(int position) {
        // Reads the status label's background as a GradientDrawable and takes the default colour
        // of its colour list. It throws if the row is not laid out.
        return ((GradientDrawable) row(position).findViewById(R.id.statusLabelConstraintLayout).getBackground())
                .getColor().getDefaultColor();
    }

    private int colourOf(int drawable) {
        // The colour of a drawable resource, in the same form as statusColour, so a row can be
        // compared with, for example, circled_rect_green for Online.
        return ((GradientDrawable) app.getDrawable(drawable)).getColor().getDefaultColor();
    }

    private BCamera camera(String did) {
        // Looks the camera up by id in the camera manager; after a delete it returns null, as the
        // delete test asserts.
        return CameraManager.getDeviceManager(app).getCamera(did);
    }

    private List<String> tableNames() {
        List<String> names = new ArrayList<>();
        // Entries read "id=name" in the DAO's query order, for example "HOW-DEL2=Paddock".
        for (CameraBean bean : CameraDao.getInstance(app).queryAll()) names.add(bean.getDevID() + "=" + bean.getDevName());
        return names;
    }

    private void setSsid(String ssid) {
        // Sets the SSID on a shadow WifiInfo and installs it on the WifiManager shadow, which the
        // list reads for its "Connected Wifi: Stable" label.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void listShowsEveryCameraWithItsStatusAndOpensItsLiveView() {
        setSsid("Stable");
        addCamera("HOW-LIST1", "IPCAM", "admin");
        // The second camera is stored with a different password, and its row is expected to read
        // Connection Error in red.
        addCamera("HOW-LIST2", "Foaling Box", "wrong");
        Cameras cameras = openCameras();
        // All three conditions must hold together: the first camera's battery reads 5, row 0 says
        // Online and row 1 says Connection Error.
        TestSupport.waitFor("the status reply", () -> camera("HOW-LIST1").getCameraBean().getBattery() == 5
                && "Online".equals(text(0, R.id.statusLabelTextView))
                && "Connection Error".equals(text(1, R.id.statusLabelTextView)));
        // One more second of main looper time so the rows are bound again with the latest state
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Connected Wifi: Stable", ((TextView) cameras.findViewById(R.id.wifiLabel)).getText().toString());
        // Row 0 shows "Equine Eye Cam" although the camera was stored as "IPCAM".
        assertEquals("Equine Eye Cam", text(0, R.id.cameraNameTextView));
        assertEquals(colourOf(R.drawable.circled_rect_green), statusColour(0));
        ImageView battery = row(0).findViewById(R.id.batteryImageView);
        // A battery value of 5 must pick battery_6, checked through the resource id the drawable
        // was created from.
        assertEquals(R.drawable.battery_6, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals("Foaling Box", text(1, R.id.cameraNameTextView));
        assertEquals(colourOf(R.drawable.circled_rect_red), statusColour(1));

        // a tap right after the once-a-second rebind, before the next layout, is let go
        View first = row(0);
        // notifyDataSetChanged marks every row for rebinding. Clicks on the old row view and its
        // preview before the next layout must start no activity.
        list.getAdapter().notifyDataSetChanged();
        first.performClick();
        first.findViewById(R.id.cameraPreviewImageView).performClick();
        assertNull(shadowOf(cameras).getNextStartedActivity());
        // Idling lets the layout run, so row(0) is the freshly bound view and its click goes
        // through.
        shadowOf(Looper.getMainLooper()).idle();

        row(0).performClick();
        Intent play = shadowOf(cameras).getNextStartedActivity();
        assertEquals(CameraPlayActivity.class.getName(), play.getComponent().getClassName());
        // The camHandler extra must equal the manager's handle; -1 would mean the extra is
        // missing.
        assertEquals(camera("HOW-LIST1").getCamHandler(), play.getLongExtra("camHandler", -1));
    }

    @Test
    public void statusTextAndColourFollowTheCameraStatusEvents() {
        addCamera("HOW-STAT1", "Barn", "admin");
        openCameras();
        TestSupport.waitFor("online", () -> "Online".equals(text(0, R.id.statusLabelTextView)));
        // The handle is narrowed to int for SDKEventCallBack. Status 0 must give Connecting in
        // yellow, and status 2 Disconnected in red.
        int handle = (int) camera("HOW-STAT1").getCamHandler();
        Object[][] cases = {{0, "Connecting", R.drawable.circled_rect_yellow}, {2, "Disconnected", R.drawable.circled_rect_red}};
        for (Object[] c : cases) {
            CameraManager.getDeviceManager(app).SDKEventCallBack(handle, (Integer) c[0]);
            // A second of looper time lets the list pick up the event before the row is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("status " + c[0], c[1], text(0, R.id.statusLabelTextView));
            assertEquals("status " + c[0], colourOf((Integer) c[2]), statusColour(0));
        }
    }

    @Test
    public void aCameraStoredWithItsAddressConnectsWithItAndKeepsIt() {
        CameraBean bean = new CameraBean();
        bean.setDevID("HOW-ADDR1");
        bean.setUsername("admin");
        bean.setPassword("admin");
        bean.setDevIP("192.0.2.20");
        bean.setPort(81);
        CameraDao.getInstance(app).insert(bean);
        openCameras();
        TestSupport.waitFor("the status reply", () -> camera("HOW-ADDR1").getCameraBean().getBattery() == 5);
        CameraBean connected = camera("HOW-ADDR1").getCameraBean();
        // Index 0 is the only row in the table.
        CameraBean stored = CameraDao.getInstance(app).queryAll().get(0);
        assertEquals("192.0.2.20:81", connected.getDevIP() + ":" + connected.getPort());
        assertEquals("192.0.2.20:81", stored.getDevIP() + ":" + stored.getPort());
    }

    @Test
    public void cameraEventsArrivingWhileTheListIsTornDownAreDropped() {
        addCamera("HOW-STAT2", "Barn", "wrong");
        // Fills the camera manager from the table without opening the list, so a BCamera exists
        // for the events below.
        CameraManager.getDeviceManager(app).reloadCamList();
        BCamera barn = camera("HOW-STAT2");
        CameraListPresenter presenter = new CameraListPresenter();
        // The fragment is never attached. Binding and then unbinding leaves the presenter with
        // neither view nor handler, and the test passes as long as none of the three event calls
        // throws.
        presenter.bindView(new CamerasFragment(), app);
        presenter.unBindView();
        // As events that reach it during unBindView, after its onDestory: no view, no handler.
        presenter.onCameraStatusChangeEvent(barn.getCamHandler(), 1);
        presenter.onCameraUpdateEvent(barn);
        presenter.onCameraAddEvent(barn);
    }

    /** CameraName as the row's edit button opens it, with the given text entered. */
    private CameraName editName(String name) {
        // Presses the row's edit button, then pauses the list as the editor covering it would, and
        // builds CameraName from the intent started.
        row(0).findViewById(R.id.editNameButton).performClick();
        controller.pause();
        CameraName editor = Robolectric.buildActivity(CameraName.class, shadowOf(controller.get()).getNextStartedActivity())
                .setup().get();
        ((EditText) editor.findViewById(R.id.editTextTextPersonName2)).setText(name);
        // Pressing back with a null view must finish the editor; the entered name is then stored,
        // which the rename test waits for in the table.
        editor.backButtonPressed(null);
        assertTrue(editor.isFinishing());
        return editor;
    }

    @Test
    public void renameIsStoredShownAndKeptAfterTheCamerasNextStatusReply() {
        addCamera("HOW-NAME1", "IPCAM", "admin");
        openCameras();
        TestSupport.waitFor("the status reply", () -> camera("HOW-NAME1").getCameraBean().getBattery() == 5);
        editName("Paddock Cam");
        // The table write is waited on by itself, before the list is resumed and reloads from it.
        TestSupport.waitFor("the new name in the table", () -> tableNames().contains("HOW-NAME1=Paddock Cam"));
        // Back on the list, the cameras are loaded again from the table, log in, and the camera answers 24577.
        controller.resume();
        // The second wait sees a fresh status reply after the reload.
        TestSupport.waitFor("the status reply after the rename", () -> camera("HOW-NAME1").getCameraBean().getBattery() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The manager's bean and the row both keep the new name, so the reply did not overwrite
        // it.
        assertEquals("Paddock Cam", camera("HOW-NAME1").getCameraBean().getDevName());
        assertEquals("Paddock Cam", text(0, R.id.cameraNameTextView));
    }

    @Test
    public void emptyNameKeepsTheOldOne() {
        addCamera("HOW-NAME2", "Barn", "wrong");
        openCameras();
        // Only idles to bind the row; this camera's password differs, so no status reply is waited
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty name must leave the table entry "Barn" and the row text unchanged.
        editName("");
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[HOW-NAME2=Barn]", tableNames().toString());
        assertEquals("Barn", text(0, R.id.cameraNameTextView));
    }

    private void answerDeleteAlert(int button) {
        // Presses delete on row 0 and idles until the alert is shown. It then takes the last
        // AlertView among the list's fragments, checks its question, presses the given button and,
        // after a second, expects the alert's view gone whichever button was pressed.
        row(0).findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertView alert = null;
        for (Object f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertView) alert = (AlertView) f;
        }
        assertEquals("Are you sure you want to delete this camera?",
                ((TextView) alert.getView().findViewById(R.id.alertTextView)).getText().toString());
        alert.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(alert.getView());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheCameraFromListAndTable() {
        addCamera("HOW-DEL1", "Barn", "wrong");
        addCamera("HOW-DEL2", "Paddock", "wrong");
        openCameras();
        shadowOf(Looper.getMainLooper()).idle();

        // The negative button keeps both cameras in the adapter and the table.
        answerDeleteAlert(R.id.negativeButton);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[HOW-DEL1=Barn, HOW-DEL2=Paddock]", tableNames().toString());

        // The positive button removes the first camera from the adapter, the table and the camera
        // manager, and leaves Paddock in row 0.
        answerDeleteAlert(R.id.positiveButton);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Paddock", text(0, R.id.cameraNameTextView));
        assertEquals("[HOW-DEL2=Paddock]", tableNames().toString());
        assertNull(camera("HOW-DEL1"));
    }
}
