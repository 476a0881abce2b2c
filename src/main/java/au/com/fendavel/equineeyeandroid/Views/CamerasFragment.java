/*
 * Lists the cameras held by CameraManager in a RecyclerView and keeps the list refreshed while the
 * fragment is resumed. onResume reloads the manager's list into camerasArrayList, restarts each
 * camera's connection, starts a once-per-second redraw loop, and shows the current Wi-Fi name;
 * onPause sets the flag that stops that loop. The adapter holds the same camerasArrayList object,
 * so refilling it here or deleting a row in the adapter changes what is shown after the next
 * notify. Row and preview taps open CameraPlayActivity with the camera handle; row buttons open
 * settings or rename screens, or delete after an AlertView confirmation.
 */
package au.com.fendavel.equineeyeandroid.Views;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.fendavel.equineeyeandroid.Helpers.UtilityHelper;
import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.ViewControllers.CameraName;
import au.com.fendavel.equineeyeandroid.ViewControllers.CameraPlayActivity;
import au.com.fendavel.equineeyeandroid.ViewControllers.CameraSettings;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;
import com.camera.bean.Contants;
import com.camera.fragment.MvpBaseFragment;
import com.camera.permission.PermissionUtils;
import com.camera.presenter.CameraListPresenter;
import com.camera.utils.ImageLoader;
import com.camera.view.ICameraListView;

import java.util.ArrayList;
import java.util.List;

public class CamerasFragment extends MvpBaseFragment<ICameraListView, CameraListPresenter> implements ICameraListView {

    /**
     * Extra key under which openActicity passes the camera handle as a long.
     */
    protected final static String USERID = "camHandler";

    RecyclerView camerasRecyclerView;
    CamerasRecyclerViewAdapter camerasRecyclerViewAdapter;
    /**
     * Raw list holding BCamera objects, cast on each read; passed by reference to the adapter, so
     * both sides always index the same data.
     */
    ArrayList camerasArrayList = new ArrayList();

    private WifiManager mWifiManager;
    /**
     * Holds the SSID with any surrounding quotes removed.
     */
    private String mConnectedSsid = "";

    /**
     * loadingImages keeps loadCameras from starting a second refresh loop; stopLoading ends the
     * running loop at its next tick.
     */
    private boolean loadingImages = false;
    private boolean stopLoading = false;


    public static CamerasFragment newInstance() {
        return new CamerasFragment();
    }


    public CamerasFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CameraListPresenter createPresenter() {
        return new CameraListPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_cameras, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume so that loadCameras starts a fresh loop after a pause.
        this.loadingImages = false;
        this.loadCameras();
        // Runs after onViewCreated, so getView() in initNetWorkParam returns the inflated layout.
        this.initNetWorkParam();
    }

    @Override
    protected void openActicity(long camHandler, Class cls) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra(USERID, camHandler);
        startActivity(intent);
    }

    private void initNetWorkParam() {
        PermissionUtils.requestGpsPermission(getContext(), getContext());
        Context applicationcontext = context.getApplicationContext();
        mWifiManager = (WifiManager) applicationcontext.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled()) {
            // Android reports the SSID in double quotes when it is a UTF-8 name, so it is
            // unwrapped before display.
            mConnectedSsid = mWifiManager.getConnectionInfo().getSSID();
            int len = mConnectedSsid.length();
            // An empty SSID is shown as it is and the quote check is skipped.
            if (len == 0) {
                ((TextView)this.getView().findViewById(R.id.wifiLabel)).setText("Connected Wifi: " + mConnectedSsid);
                return;
            }
            // The SSID is reported wrapped in quotes
            if (mConnectedSsid.startsWith("\"") && mConnectedSsid.endsWith("\"")) {
                // Example: "\"Barn\"" has len 6, and substring(1, 5) gives Barn.
                mConnectedSsid = mConnectedSsid.substring(1, len - 1);
            }
            ((TextView)this.getView().findViewById(R.id.wifiLabel)).setText("Connected Wifi: " + mConnectedSsid);

        } else {
            ((TextView)this.getView().findViewById(R.id.wifiLabel)).setText("Connected Wifi: Not connected");
        }
    }

    private void setupRecyclerView() {
        this.camerasRecyclerView = this.getView().findViewById(R.id.recyclerView);
        this.camerasRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The listener receives an adapter position and indexes camerasArrayList directly, which
        // is correct because the adapter reads that same list.
        this.camerasRecyclerViewAdapter = new CamerasRecyclerViewAdapter(getContext(), new CamerasRecyclerViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Between updateCameras' full rebind and the next layout a row has no adapter
                // position; such a tap is let go.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Log.e("SHOWING VIDEO", "NOW!");
                BCamera camera = (BCamera)camerasArrayList.get(position);
                openActicity(camera.getCamHandler(), CameraPlayActivity.class);
            }
        }, this.camerasArrayList);
        this.camerasRecyclerView.setAdapter(this.camerasRecyclerViewAdapter);
        // The list is still empty here; loadCameras fills it later, in onResume.
        this.camerasRecyclerViewAdapter.notifyDataSetChanged();

    }

    private void loadCameras() {
        // The manager's list is reloaded before getCameraList is read below.
        CameraManager.getDeviceManager(this.getContext().getApplicationContext()).reloadCamList();
        // Clearing first keeps repeated resumes from adding the same cameras twice.
        this.camerasArrayList.clear();

        for(BCamera camera : CameraManager.getDeviceManager(this.getContext().getApplicationContext()).getCameraList()){
            this.camerasArrayList.add(camera);
            Log.e("GOT CAM", "THANKS!");
            // Any connection still in progress is stopped before a new connection is started, for
            // each camera in the list.
            camera.stopConnectProgress();
            camera.connectCamera();
        }




        // When a loop is already running, only the list contents change; that loop's next tick
        // redraws them.
        if(!this.loadingImages) {
            this.loadingImages = true;
            this.stopLoading = false;
            this.updateCameras();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop trying to update cameras images
        this.stopLoading = true;
    }

    // Refreshes the list every second until loading is stopped
    private void updateCameras() {
        // A full rebind each tick refreshes the status labels, previews and battery icons of every
        // row.
        this.camerasRecyclerViewAdapter.notifyDataSetChanged();

        // The Handler uses the looper of the calling thread, the main thread when started from
        // onResume. A tick already posted when onPause runs still fires, but it finds stopLoading
        // set and does not repost.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!stopLoading) {
                    updateCameras();
                }
            }
        }, 1000);
    }

    /**
     * The list-view callbacks below are left empty; the list is built by loadCameras and redrawn
     * by updateCameras. Only cameraSnapShot acts.
     */
    @Override
    public void onCameraAddComplete(BCamera camera) {
    }

    @Override
    public void onCameraUpdateComplete(BCamera camera) {
    }

    @Override
    public void loadCameraList(List<BCamera> cameraList) {
    }

    @Override
    public void freshComplete() {
    }

    @Override
    public void cameraStatusChange(long handle, int eventStatus) {
    }

    @Override
    public void cameraSnapShot(long handle, boolean snapshot) {
        // Scans every camera, and for each whose handle matches it stores the snapshot flag and
        // redraws just that row.
        for(BCamera cam : (ArrayList<BCamera>)this.camerasArrayList) {
            if(cam.getCamHandler() == handle) {
                cam.setSnapshot(snapshot);
                int index = this.camerasArrayList.indexOf(cam);
                this.camerasRecyclerViewAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. Its context must be an AppCompatActivity,
     * because the delete button casts it to show an AlertView.
     */
    static class CamerasRecyclerViewAdapter extends RecyclerView.Adapter<CamerasRecyclerViewAdapter.ViewHolder> {

        private OnItemSelectedListener listener;
        private ArrayList camerasArray;
        private Context context;

        CamerasRecyclerViewAdapter(Context context, OnItemSelectedListener listener, ArrayList camerasArray) {
            super();

            this.context = context;
            this.listener = listener;
            this.camerasArray = camerasArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.camera_recycler_view_cell, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

                final BCamera camera = (BCamera) camerasArray.get(position);


            // The device name IPCAM is replaced by a fixed display name; any other name is shown
            // unchanged.
            if(camera.getCameraBean().getDevName().equals("IPCAM")) {
                    holder.cameraNameTextView.setText("Equine Eye Cam");
            } else {
                holder.cameraNameTextView.setText(camera.getCameraBean().getDevName());
            }
            holder.statusLabelTextView.setText(UtilityHelper.getStatusString(camera.getStatus()));

            // Status 1 gives a green label, 0 a yellow one, and any other value a red one; the
            // battery icon is made visible in all three cases.
            if(camera.getStatus() == 1) {
                holder.statusLabelConstraintLayout.setBackground(this.context.getResources().getDrawable(R.drawable.circled_rect_green));
                holder.batteryImageView.setVisibility(View.VISIBLE);
            } else if (camera.getStatus() == 0) {
                holder.statusLabelConstraintLayout.setBackground(this.context.getResources().getDrawable(R.drawable.circled_rect_yellow));
                holder.batteryImageView.setVisibility(View.VISIBLE);
            } else {
                holder.statusLabelConstraintLayout.setBackground(this.context.getResources().getDrawable(R.drawable.circled_rect_red));
                holder.batteryImageView.setVisibility(View.VISIBLE);
            }
            // A load for the device ID is requested into the preview view, then whatever bitmap
            // the cache holds for that ID is set directly.
            ImageLoader.getInstance().loadImage(camera.getCameraBean().getDevID(), holder.cameraPreviewImageView);
            holder.cameraPreviewImageView.setImageBitmap(ImageLoader.getInstance().getFromCache(camera.getCameraBean().getDevID()));

            // When the camera reports a battery, the level is turned into an icon resource through
            // Contants.getBatteryLable.
            if (camera.getCameraBean().checkBattery()) {
                int level = Contants.getBatteryLable(camera.getCameraBean().getBattery());
                holder.batteryImageView.setImageResource(level);
                holder.batteryImageView.setVisibility(View.VISIBLE);
            }
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so rows removed since binding do
                    // not shift the selection. It is NO_POSITION until the next layout after a
                    // rebind.
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });

            // The confirmation can be closed by a background tap or Cancel; only Delete runs the
            // removal handler.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   AppCompatActivity activity = (AppCompatActivity)context;
                   AlertView alertView = AlertView.newInstance("", "Are you sure you want to delete this camera?", "Cancel", "Delete", true);

                   alertView.setPositiveButtonHandler(new AlertView.AlertActionHandler() {
                       @Override
                       public void onActionOccurred() {
                           // Order: the connection attempt is stopped and the camera destroyed
                           // before it is deleted from the manager. Removing it from camerasArray
                           // also removes it from the fragment's list, since both are the same
                           // object, and notifyDataSetChanged then rebinds every row.
                           camera.stopConnectProgress();
                           camera.destoryCamera();
                           camera.getCameraManager().deleteCamera(camera);
                           camerasArray.remove(camera);
                           notifyDataSetChanged();
                       }
                   });

                   alertView.showAlertForActivity(activity);
                }
            });


            holder.settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CameraSettings.class);
                    // Settings and rename screens both receive the device ID string under the key
                    // cameraId.
                    intent.putExtra("cameraId", camera.getCameraBean().getDevID());
                    context.startActivity(intent);
                }
            });



            holder.editNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CameraName.class);
                    intent.putExtra("cameraId", camera.getCameraBean().getDevID());
                    context.startActivity(intent);
                }
            });

            holder.cameraPreviewImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the preview does the same as a tap on the row.
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return camerasArray.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a holder bound to
            // one position for another; a row's holder is recycled only for that same position.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            View mView;
            TextView cameraNameTextView;
            TextView statusLabelTextView;
            ConstraintLayout statusLabelConstraintLayout;
            ImageView cameraPreviewImageView;
            ImageView batteryImageView;
            ImageButton settingsButton;
            ImageButton deleteButton;
            ImageButton editNameButton;
            /**
             * Looks the row's views up once, so binding does not search the layout again.
             */
            ViewHolder(View view) {
                super(view);
                this.mView = view;
                cameraNameTextView = view.findViewById(R.id.cameraNameTextView);
                cameraPreviewImageView = view.findViewById(R.id.cameraPreviewImageView);
                settingsButton = view.findViewById(R.id.settingsButton);
                deleteButton = view.findViewById(R.id.deleteButton);
                editNameButton = view.findViewById(R.id.editNameButton);
                statusLabelConstraintLayout = view.findViewById(R.id.statusLabelConstraintLayout);
                statusLabelTextView = view.findViewById(R.id.statusLabelTextView);
                batteryImageView = view.findViewById(R.id.batteryImageView);
            }
        }

        public interface OnItemSelectedListener {
            void onItemSelected(int position);
        }
    }



}
