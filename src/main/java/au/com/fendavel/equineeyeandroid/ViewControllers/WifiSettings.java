/*
 * Lets the user see a camera's current Wi-Fi settings and send it the details of another network
 * to join. onCreate builds the list, binds the presenter to the "cameraId" extra and requests the
 * Wi-Fi status. Results come back through onGetParamResult, which sends status text to the labels
 * and scan results into the shared list. Tapping a row asks for a password, builds the settings
 * JSON and sends it with setWifiParam. onSetParamResult then reports whether the camera accepted
 * them.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraContants.ParamNewKey;
import com.camera.activity.MvpBaseActivity;
import com.camera.presenter.CameraSettingPresenter;
import com.camera.view.ICameraSettingView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiSettings extends MvpBaseActivity<ICameraSettingView, CameraSettingPresenter> implements ICameraSettingView {

    RecyclerView wifiSettingsRecyclerview;
    public String cameraId;
    /**
     * The same list instance is handed to the adapter, so it must be cleared and refilled in place
     * rather than replaced, or the adapter would keep showing the old entries.
     */
    ArrayList wifiSettingsArray = new ArrayList();
    WifiSettingRecyclerViewAdapter wifiSettingsRecyclerViewAdapter;


    /**
     * Security codes as they appear in "ap_security" for scanned networks and "wifi_authtype" for
     * the current status; the same number is sent back as "authtype".
     */
    private final int NO = 0;//0
    private final int WEP = 1;//1
    private final int WPA_PSK_AES = 2;//2
    private final int WPA_PSK_TKIP = 3;//3
    private final int WPA2_PSK_AES = 4;//4
    private final int WPA2_PSK_TKIP = 5;//5

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_settings);

        // The adapter is created before any request is sent, so it already exists when
        // onShowWifiList calls notifyDataSetChanged.
        setupRecyclerView();

        this.cameraId = this.getIntent().getExtras().getString("cameraId");
        // The presenter is given the camera id before the status request goes out; the answer
        // arrives later through onGetParamResult.
        this.mPresenter.initPresenter(this.cameraId);

        this.mPresenter.getWifiStatus();
    }

    @Override
    protected CameraSettingPresenter createPresenter() {
        return new CameraSettingPresenter();
    }

    public void backButtonPressed(View view) {
        this.finish();
    }

    private JSONObject createJsonObjectWith(String name) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", name);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    private void setupRecyclerView() {
        wifiSettingsRecyclerview = this.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        wifiSettingsRecyclerview.setLayoutManager(layoutManager);
        wifiSettingsRecyclerViewAdapter = new WifiSettingRecyclerViewAdapter(new WifiSettingRecyclerViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                //draw alert with edit text
                final JSONObject wifiSettingObject = (JSONObject)wifiSettingsArray.get(position);
                final AlertDialog.Builder builder = new AlertDialog.Builder(WifiSettings.this);
                final EditText edittext = new EditText(WifiSettings.this);
                edittext.setHint("password");
                builder.setMessage("Please enter the password for this Wi-Fi network.");
                builder.setTitle("Wi-Fi Password Required");
                builder.setView(edittext);
                // The raw text is passed on unchecked; setupWifiWithPassword decides whether an
                // empty password is acceptable.
                builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = edittext.getText().toString();
                        //setup wifi
                        setupWifiWithPassword(password,wifiSettingObject);
                    }
                });
                // Cancel only dismisses the dialog; nothing is sent to the camera.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        },wifiSettingsArray);
        wifiSettingsRecyclerview.setAdapter(wifiSettingsRecyclerViewAdapter);
        wifiSettingsRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void setupWifiWithPassword(String password, JSONObject wifiSettingObject) {
        try {
            // Any of these three keys missing throws JSONException, which is logged, and no
            // request is sent.
            int authType = wifiSettingObject.getInt("ap_security");
            int channel = wifiSettingObject.getInt("ap_channel");
            int mode = wifiSettingObject.getInt("ap_mode");

            JSONObject jsonObject = new JSONObject();
            //get wifi encoding
            if (authType == NO) {
                //if none set empty password
                jsonObject.put("key1", "");
                jsonObject.put("wpa_psk", "");
            } else {
                // For secured networks an empty password returns silently: no request, no alert.
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                try {
                    // The password is URL-encoded first, so "pass word&1" is sent as
                    // "pass+word%261"; UTF-8 is always supported, so the catch does not run in
                    // practice.
                    password = URLEncoder.encode(password, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // WEP (1) uses "key1"; every other secured type (2 to 5) uses "wpa_psk".
                if (authType == WEP) {
                    jsonObject.put("key1", password);
                } else {
                    jsonObject.put("wpa_psk", password);
                }
            }
            // Example: scan entry ssid "Barn", security 4, channel 6, mode 0 with password "pass
            // word" produces
            // {"wpa_psk":"pass+word","authtype":4,"ssid":"Barn","channel":6,"enable":0,"mode":0}.
            jsonObject.put("authtype", authType);
            jsonObject.put("ssid", wifiSettingObject.getString("ap_ssid"));
            jsonObject.put("channel", channel);
            jsonObject.put("enable", 0);
            jsonObject.put("mode", mode);

            Log.e("Setting WIFI", " = " + jsonObject.optString("ssid"));
            // The outcome arrives asynchronously through onSetParamResult with the BA_CGI_SET_WIFI
            // id.
            this.mPresenter.setWifiParam(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onShowWifiStatus(final String result) {
        // View updates are posted to the UI thread because results arrive through presenter
        // callbacks.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A parse error or missing key stops at that point; labels already set keep
                    // their new values.
                    JSONObject jsonObject = new JSONObject(result);
                    ((TextView) WifiSettings.this.findViewById(R.id.firmwareDescriptionTextView)).setText(jsonObject.getString("wifi_ssid"));
                    ((TextView) WifiSettings.this.findViewById(R.id.serialNumberDescriptionTextView)).setText("" + jsonObject.getInt("wifi_channel"));

                    final int auth = jsonObject.getInt("wifi_authtype");

                    // Codes outside 0 to 5 leave the security label unchanged.
                    switch (auth) {
                        case NO://0
                            ((TextView) WifiSettings.this.findViewById(R.id.deviceNameDescriptionTextView)).setText("None");
                            break;
                        case WEP://1
                            ((TextView) WifiSettings.this.findViewById(R.id.deviceNameDescriptionTextView)).setText("WEP");
                            break;
                        case WPA_PSK_AES://2
                            ((TextView) WifiSettings.this.findViewById(R.id.deviceNameDescriptionTextView)).setText("WPA_PSK(AES)");
                            break;
                        case WPA_PSK_TKIP://3
                            ((TextView) WifiSettings.this.findViewById(R.id.deviceNameDescriptionTextView)).setText("WPA_PSK(TKIP)");
                            break;
                        case WPA2_PSK_AES://4
                            ((TextView) WifiSettings.this.findViewById(R.id.deviceNameDescriptionTextView)).setText("WPA2_PSK(AES)");
                            break;
                        case WPA2_PSK_TKIP://5
                            ((TextView) WifiSettings.this.findViewById(R.id.deviceNameDescriptionTextView)).setText("WPA2_PSK(TKIP)");
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onShowWifiList(final String result) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If "array" is missing the exception is thrown before clear, so the previous
                    // list is kept.
                    JSONArray array = jsonObject.getJSONArray("array");

                    // A malformed entry part way through leaves only the entries added before it.
                    wifiSettingsArray.clear();
                    for (int i = 0; i < array.length(); i++)  {
                        JSONObject object =  array.getJSONObject(i);
                        wifiSettingsArray.add(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so the adapter is refreshed even when parsing failed.
                wifiSettingsRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onShowEditCamInfo(BCamera camera) {

    }

    @Override
    public void onGetParamResult(long paramId, String result) {
        // 24578: wifi state, 24618: wifi network list
        if (paramId == ParamNewKey.BA_CGI_GET_PARAMS) {
            onShowWifiStatus(result);
        }
        else if (paramId == ParamNewKey.BA_CGI_GET_WIFISCAN) {
            onShowWifiList(result);
        }
    }

    /**
     * The alert is shown for the Wi-Fi settings result (24593). When the camera applied the
     * settings (retCode 1) OK closes this screen; otherwise the alert says so and the screen stays.
     */
    @Override
    public void onSetParamResult(long paramId, int retCode) {
        Log.e("SETTING RESULTS", "= " + retCode + " and " + paramId);
        // Results for other parameters are only logged.
        if (paramId != ParamNewKey.BA_CGI_SET_WIFI)
            return;
        if (retCode != 1) {
            AlertView.newInstance("", "Your camera could not be connected to the selected Wi-Fi network. Please try again.", "", "OK", true).showAlertForActivity(this);
            return;
        }

        final AlertView alertView = AlertView.newInstance("", "Your camera has now been connected to the selected Wi-Fi network using the password you provided. If the password is correct you can now connect to the camera by joining the selected Wi-Fi network.", "", "OK", false);
        alertView.setPositiveButtonHandler(new AlertView.AlertActionHandler() {
            @Override
            public void onActionOccurred() {
                // Closing the screen only happens after the user confirms the success alert.
                WifiSettings.this.finish();
            }
        });
        alertView.showAlertForActivity(this);
    }

    /**
     * Renders one row per scanned network, reading "ap_ssid" from each JSONObject in the list it
     * shares with the activity, and reports taps by position.
     */
    static class WifiSettingRecyclerViewAdapter extends RecyclerView.Adapter<WifiSettingRecyclerViewAdapter.ViewHolder> {

        private ArrayList networks;
        private OnItemSelectedListener listener;

        public interface OnItemSelectedListener {
            void onItemSelected(int position);
        }

        WifiSettingRecyclerViewAdapter(OnItemSelectedListener listener, ArrayList items) {
            this.listener = listener;
            this.networks = items;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView wifiNameTextView;
            View mView;
            ViewHolder(View view) {
                super(view);
                mView = view;
                wifiNameTextView = view.findViewById(R.id.wifiNameTextView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, and RecyclerView reuses
            // holders only within a view type, so a holder is only ever reused for the same
            // position.
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_settings_recycler_view_cell, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Entries are assumed to be JSONObjects; onShowWifiList only adds those.
            JSONObject jsonObject = (JSONObject) networks.get(position);

            try {
                // A missing "ap_ssid" leaves the text the recycled view already had.
                String wifiName = jsonObject.getString("ap_ssid");
                holder.wifiNameTextView.setText(wifiName);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so it
                    // reflects the row's current place after the list changes.
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the shared list each time, so it follows the refills done by
            // onShowWifiList.
            return networks.size();
        }
    }
}
