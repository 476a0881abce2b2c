/*
 * Builds each list adapter against a bare FrameLayout parent and checks that its first row is
 * inflated and shows its item. Rows are produced through getView or
 * createViewHolder/bindViewHolder directly, with no ListView or RecyclerView around them. Two
 * further tests cover the 433 alarm row and the base recycler adapter. The alarm row hides its
 * preset button for one alarm type and passes the bound item to the delete callback. The base
 * adapter keeps a click listener that was set in CreateView after binding.
 */
package com.camera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.bean.Alarm433Model;
import com.camera.bean.CameraType;
import com.camera.bean.LanBean;
import com.camera.bean.RecordBean;
import com.camera.recycler.BaseRecyclerAdatper;
import com.equineeye.R;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The parent is never attached to a window; it only supplies layout params for inflation.
     */
    private final ViewGroup parent = new FrameLayout(context);

    /**
     * Casts to TextView, so the id must name a TextView in the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstRowOfEachListIsInflatedAndShowsItsItem() {
        CameraBean bean = new CameraBean();
        bean.setDevName("Stable");
        Camera camera = new Camera();
        camera.setCameraBean(bean);
        // The click listener ignores every call; only the shown name is checked.
        assertEquals("Stable", text(new CameraListViewAdapter(context, Arrays.asList(camera), (c, p) -> { }).getView(0, null, parent), R.id.device_name_txt));
        assertEquals("Stable", text(new CameraPlayListAdapter(context, Arrays.asList(camera)).getView(0, null, parent), R.id.nameItem));
        // The expected text is the epoch formatted as MM-dd HH:mm in the default time zone (01-01
        // 00:00 under UTC), so a new RecordBean's time is shown as 0.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(0)),
                text(new CameraPlayTfListAdapter(context, Arrays.asList(new RecordBean())).getView(0, null, parent), R.id.time_tv));
        View lan = new SettingLanListAdapter(context, Arrays.asList(new LanBean())).getView(0, null, parent);
        // A new LanBean is not selected, so its select icon is GONE.
        assertEquals(View.GONE, lan.findViewById(R.id.lan_select_iv).getVisibility());
        CameraTypeAdapter types = new CameraTypeAdapter(context, null);
        types.putObject(new CameraType());
        // CameraTypeAdapter is only checked to create and bind a row without throwing, with null
        // as its second constructor argument.
        types.bindViewHolder(types.createViewHolder(parent, 0), 0);
    }

    @Test
    public void anAlarmRowShowsPresetUnlessItsTypeHasNoneAndPassesDeleteOn() throws Exception {
        Alarm433Model doorbell = new Alarm433Model(), sensor = new Alarm433Model();
        // alarm433Type is set by reflection; 81 is the value whose row hides the preset button.
        Field type = Alarm433Model.class.getDeclaredField("alarm433Type");
        type.setAccessible(true);
        type.setInt(doorbell, 81);
        List<Alarm433Model> deleted = new ArrayList<>();
        Alarm433DeviceListAdapter1 adapter = new Alarm433DeviceListAdapter1(context, Arrays.asList(doorbell, sensor),
                new Alarm433DeviceListAdapter1.Alarm433ClickListener() {
                    public void onAudioClick(Alarm433Model m) { }
                    public void onPresetClick(Alarm433Model m) { }
                    public void onDelClick(Alarm433Model m) { deleted.add(m); }
                });
        Alarm433DeviceListAdapter1.Alarm433ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.preset_btn.getVisibility());
        // The same holder is rebound to the sensor, left at its default type, so this also shows
        // that binding sets VISIBLE again after an earlier GONE.
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.preset_btn.getVisibility());
        holder.del_btn.performClick();
        // Delete hands over the item of the latest bind, not the first one bound to this holder.
        assertEquals(Arrays.asList(sensor), deleted);
    }

    @Test
    public void aClickListenerSetWhenTheRowIsCreatedOutlivesItsBind() {
        int[] clicks = {0};
        // CreateView is the hook the base adapter calls from createViewHolder.
        BaseRecyclerAdatper adapter = new BaseRecyclerAdatper(context) {
            @Override
            public BaseNormalHolder CreateView(ViewGroup parent, int viewType) {
                View row = new View(context);
                row.setOnClickListener(v -> clicks[0]++);
                return new BaseNormalHolder(row);
            }
        };
        adapter.putObject("row");
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // Exactly one click is counted, so binding neither replaced nor dropped the listener set
        // in CreateView.
        assertEquals(1, clicks[0]);
    }
}
