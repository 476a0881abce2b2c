/*
 * Shows a fixed menu of settings for one camera and acts on the chosen row. setupRecyclerView
 * builds seven JSON rows (title, description, icon resource, action key) into cameraSettingsArray,
 * which the nested adapter shares by reference and draws; rows with an empty title are drawn as
 * dividers. A tap reports the row's position to the activity's listener, which reads that row's
 * action key and either opens another screen with the camera id or, after a confirmation alert,
 * sends reboot or restore commands to the camera.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.renretia.camManager.CameraManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraSettings extends AppCompatActivity {

    /**
     * Holds JSONObject rows; the adapter keeps this same list, so the row at a position is the one
     * the listener reads at that position.
     */
    ArrayList  cameraSettingsArray = new ArrayList();
    RecyclerView cameraSettingsRecyclerview;
    CameraSettingRecyclerViewAdapter cameraSettingsRecyclerViewAdapter;
    public String cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_settings);

        setupRecyclerView();


        // Set after the list is built; this order works because the listener reads cameraId only
        // when a row is tapped.
        this.cameraId = getIntent().getExtras().getString("cameraId");
    }

    public void backButtonPressed(View view) {
        finish();
    }

    /**
     * Builds one menu row; a JSONException is only printed and the object is still returned,
     * possibly without some keys.
     */
    private JSONObject createJsonObjectWith(String title, String description, int icon, String activity){
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("description", description);
            object.put("icon", icon);
            object.put("activity", activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void setupRecyclerView(){
        // Cleared first so that a second call rebuilds the seven rows instead of appending seven
        // more.
        cameraSettingsArray.clear();
        cameraSettingsArray.add(createJsonObjectWith("Device Information", "", R.drawable.info_icon, "CameraInformationViewControllerSegueIdentifier"));
        cameraSettingsArray.add(createJsonObjectWith("Camera Security", "", R.drawable.user_icon, "CameraSecurityViewControllerSegueIdentifier"));
        // Divider row: its empty action key matches no branch in onItemSelected, so tapping it
        // does nothing.
        cameraSettingsArray.add(createJsonObjectWith("", "", 0, ""));
        cameraSettingsArray.add(createJsonObjectWith("Wi-Fi Settings", "Connect to camera remotely", R.drawable.wifi_settings_menu, "WifiSettingsViewControllerSegueIdentifier"));
        cameraSettingsArray.add(createJsonObjectWith("", "", 0, ""));
        cameraSettingsArray.add(createJsonObjectWith("Reboot Device", "", R.drawable.refresh_icon, "RebootDevice"));
        cameraSettingsArray.add(createJsonObjectWith("Restore to Factory Settings", "", R.drawable.revert_icon, "RestoreDevice"));

        cameraSettingsRecyclerview = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        cameraSettingsRecyclerview.setLayoutManager(linearLayoutManager);
        cameraSettingsRecyclerViewAdapter = new CameraSettingRecyclerViewAdapter(new CameraSettingRecyclerViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The position comes from the adapter and indexes the same list, e.g. position 3
                // is "Wi-Fi Settings".
                JSONObject object = (JSONObject) cameraSettingsArray.get(position);
                try {
                    // The action key selects one branch at most; each screen branch passes
                    // cameraId on as the "cameraId" extra.
                    if (object.get("activity").toString().equals("CameraInformationViewControllerSegueIdentifier")){
                        Intent intent = new Intent(CameraSettings.this, CameraInformation.class);
                        intent.putExtra("cameraId", cameraId);
                        startActivity(intent);
                    }

                    else if (object.get("activity").toString().equals("CameraSecurityViewControllerSegueIdentifier")){
                        Intent intent = new Intent(CameraSettings.this, CameraSecurity.class);
                        intent.putExtra("cameraId", cameraId);
                        startActivity(intent);
                    }

                    else if (object.get("activity").toString().equals("WifiSettingsViewControllerSegueIdentifier")){
                        Intent intent = new Intent(CameraSettings.this, WifiSettings.class);
                        intent.putExtra("cameraId", cameraId);
                        startActivity(intent);
                    }

                    else if (object.get("activity").toString().equals("RebootDevice")){
                        // Only the positive handler is set, so nothing reaches the camera unless
                        // that handler runs.
                        AlertView alert = AlertView.newInstance("", "Are you sure you want to reboot your camera?", "Cancel", "Reboot", true);
                        alert.setPositiveButtonHandler(new AlertView.AlertActionHandler() {
                            @Override
                            public void onActionOccurred() {
                                // The camera is looked up when the user confirms, not when the
                                // menu is built.
                                BCamera device = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
                                // Reboot sends 24615 only; Restore sends 24619, then 24615.
                                device.SetCameraParam(ParamNewKey.BA_CGI_REBOOT, "");
                            }
                        });
                        alert.showAlertForActivity(CameraSettings.this);
                    }

                    else if (object.get("activity").toString().equals("RestoreDevice")){
                        AlertView alert = AlertView.newInstance("", "Are you sure you want to restore your camera to factory settings?", "Cancel", "Restore", true);
                        alert.setPositiveButtonHandler(new AlertView.AlertActionHandler() {
                            @Override
                            public void onActionOccurred() {
                                BCamera device = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
                                // Both commands are issued back to back; the code does not wait
                                // for a result from the first before the second.
                                device.SetCameraParam(ParamNewKey.BA_CGI_RESTORE, "");
                                device.SetCameraParam(ParamNewKey.BA_CGI_REBOOT, "");

                            }
                        });
                        alert.showAlertForActivity(CameraSettings.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, cameraSettingsArray);
        cameraSettingsRecyclerview.setAdapter(cameraSettingsRecyclerViewAdapter);
        cameraSettingsRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Draws the shared list of JSON rows and passes taps to the listener as positions; it does no
     * navigation itself.
     */
    static class CameraSettingRecyclerViewAdapter extends RecyclerView.Adapter<CameraSettingRecyclerViewAdapter.ViewHolder> {
        public interface OnItemSelectedListener{
            void onItemSelected(int position);
        }

        private OnItemSelectedListener listener;
        private ArrayList settingItems;

        CameraSettingRecyclerViewAdapter(OnItemSelectedListener onItemSelectedListener, ArrayList settingItems) {
            listener = onItemSelectedListener;
            this.settingItems = settingItems;
        }


        @Override
        public CameraSettingRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                               int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from((parent.getContext()));
            View itemListView = layoutInflater.inflate(R.layout.camera_settings_recycler_view_cell,
                    parent, false);

            return new CameraSettingRecyclerViewAdapter.ViewHolder(itemListView);
        }

        @Override
        public void onBindViewHolder(final CameraSettingRecyclerViewAdapter.ViewHolder holder, final int position) {
            JSONObject settingItem = (JSONObject)settingItems.get(position);
            try {
                holder.cameraSettingNameTextview.setText(settingItem.get("title").toString());
                holder.cameraSettingDescriptionTextview.setText(settingItem.get("description").toString());
                // An empty description hides its text view, so the title row takes the cell alone.
                if (settingItem.get("description").toString().equals("")){
                    holder.cameraSettingDescriptionTextview.setVisibility(View.GONE);
                } else {
                    holder.cameraSettingDescriptionTextview.setVisibility(View.VISIBLE);
                }
                // An empty title turns the cell into a divider: name, icon and arrow are hidden
                // and the divider layout shown. The other branch never sets name or icon back to
                // visible, which getItemViewType makes unnecessary.
                if (settingItem.get("title").toString().equals("")){
                    holder.arrowImageView.setVisibility(View.GONE);
                    holder.cameraSettingNameTextview.setVisibility(View.GONE);
                    holder.iconImageView.setVisibility(View.GONE);
                    holder.dividerConstraintLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowImageView.setVisibility(View.VISIBLE);
                    holder.dividerConstraintLayout.setVisibility(View.GONE);
                }
                // Dividers have icon 0, but their icon view is already hidden.
                holder.iconImageView.setImageResource(settingItem.getInt("icon"));
            }catch (JSONException e) {
                e.printStackTrace();
            }



            // The listener is attached on every bind and reports the holder's position at click
            // time, not the position it was bound with.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }


        @Override
        public int getItemCount() {
            return settingItems.size();
        }

        @Override
        public int getItemViewType(final int position) {
            // Each position gets its own view type, so a holder is only recycled for the same
            // position; for example the divider holder at 2, with name and icon hidden, is never
            // reused for row 3.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            View mView;
            TextView cameraSettingNameTextview;
            TextView cameraSettingDescriptionTextview;
            ImageView iconImageView;
            ImageView arrowImageView;
            ConstraintLayout dividerConstraintLayout;

            /**
             * Looks up the cell's views once per inflated cell so that binding only sets their
             * values.
             */
            ViewHolder(View v) {
                super(v);
                mView = v;

                cameraSettingNameTextview = mView.findViewById(R.id.camerSettingNameTextView);
                cameraSettingDescriptionTextview = mView.findViewById(R.id.camerSettingDescriptionTextView);
                iconImageView = mView.findViewById(R.id.iconImageView);
                arrowImageView = mView.findViewById(R.id.arrowImageView);
                dividerConstraintLayout = mView.findViewById(R.id.dividerConstraintLayout);
            }
        }
    }
}
