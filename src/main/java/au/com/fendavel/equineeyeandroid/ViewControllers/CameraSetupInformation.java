/*
 * Walks the user through a three-page setup carousel and then registers the camera whose Wi-Fi
 * network the phone has joined. The Next and Back buttons and swipes move currentPage between 0
 * and 2, and updateNextButton redraws the page indicator and the button label to match. Next on
 * the last page runs OpenWifiSettings, and onResume re-reads the SSID each time the screen
 * returns. When the user comes back from Wi-Fi settings on an SSID containing "HOW" or "SAN",
 * ConfigAp runs. For a new camera, ConfigAp uses addCam to build a CameraBean and post it to
 * mHandler, which stores the camera and opens ChangePassword. For a known camera, it offers to
 * delete the camera and add it again.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.renretia.camManager.CameraBean;
import com.renretia.camManager.CameraManager;
import com.renretia.util.LogUtil;
import com.camera.activity.MvpBaseActivity;
import com.camera.bean.SearchBean;
import com.camera.fragment.BaseFragment;
import com.camera.permission.PermissionUtils;
import com.camera.presenter.CameraAPConfigPresenter;
import com.camera.view.ICameraAPConfigView;
import com.camera.view.ICameraAddView;

import org.jetbrains.annotations.NotNull;

public class CameraSetupInformation extends MvpBaseActivity<ICameraAPConfigView, CameraAPConfigPresenter> implements ICameraAddView{

    /**
     * Horizontal list of the three intro pages, wired up by setupRecyclerView.
     */
    RecyclerView introRecyclerView;
    IntroRecyclerViewAdapter introRecyclerViewAdapter;
    /**
     * Index of the page on screen, from 0 to 2. The buttons and the snap helper both change it,
     * and the checks for 2 assume the adapter's fixed count of 3.
     */
    int currentPage = 0;


    /**
     * Starts the given activity and passes the tag as the "fragment_path" extra.
     */
    protected void openActicity(Class mActivity,String tag) {
        Intent intent = new Intent(this, mActivity);
        intent.putExtra("fragment_path", tag);
        startActivity(intent);
    }

     /**
      * Looked up again from the application context on every resume.
      */
     private WifiManager mWifiManager;


    @Override
    public void onSearchCallback(SearchBean searchBean) {
        LogUtil.printLog("---------onSearchCallback-------");
        Log.e("ADDING BEAN","111");
    }

    int currentLevel = 0;


    /**
     * Supplies the presenter that MvpBaseActivity expects.
     */
    @Override
    protected CameraAPConfigPresenter createPresenter() {
        return new CameraAPConfigPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setup_information);


        // Runs after setContentView because it looks up R.id.recyclerView in that layout.
        setupRecyclerView();
    }

    /**
     * Copies the current Wi-Fi SSID into mConnectedSsid without its quotes. If Wi-Fi is off or the
     * SSID is empty, mConnectedSsid keeps its previous value, which starts as "".
     */
    private void initNetWorkParam() {
        PermissionUtils.requestGpsPermission(this, this);


        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE); // 为了获取SSID
        if(mWifiManager.isWifiEnabled()) {
            mConnectedSsid = mWifiManager.getConnectionInfo().getSSID();
            int len = mConnectedSsid.length();
            // An empty SSID returns before the quote check.
            if(len == 0) {
                return;
            }
            // Android reports SSIDs wrapped in double quotes. For example, "\"ABC\"" has length 5,
            // and substring(1, 4) gives ABC. A name without quotes passes through unchanged.
            if (mConnectedSsid.startsWith("\"") && mConnectedSsid.endsWith("\"")) {
                mConnectedSsid = mConnectedSsid.substring(1, len - 1);
            }
        }



    }

    /**
     * If any one of the nine permissions is missing, all nine are requested together under request
     * code 100.
     */
    private void checkpermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WAKE_LOCK)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[]{Manifest.permission.ACCESS_WIFI_STATE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WAKE_LOCK,
                                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                    Manifest.permission.RECORD_AUDIO,

                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            100);
        }

    }

    /**
     * Limits the permission check to the first resume of this activity instance.
     */
    private boolean loaded = false;

    @Override
    public void onResume() {
        super.onResume();

        // The SSID is re-read on every resume, so a network chosen in Wi-Fi settings is seen as
        // soon as the user returns.
        initNetWorkParam();


        if( !loaded) {
            checkpermissions();

            loaded = true;
        }

        Log.e("WIFI IS = ",""+mConnectedSsid);

        // wifiSettingsOpened is set only when Wi-Fi settings were opened. Only the first resume
        // after that visit either connects or shows the alert, and both branches clear it.
        if(wifiSettingsOpened && !mConnectedSsid.equals("") && (mConnectedSsid.contains("HOW") ||  mConnectedSsid.contains("SAN"))){
            // Cleared before ConfigAp, so a later resume cannot configure the same visit twice.
            wifiSettingsOpened = false;
            Log.e("Connecting to camera","NOW!");
            ConfigAp();

        } else if (wifiSettingsOpened){

            wifiSettingsOpened=false;
            AlertView.newInstance("","We couldn't detect your camera. Please make sure you have connected to the correct WiFi network.","","OK",true).showAlertForActivity(this);
        }


    }

    /**
     * Builds a CameraBean for the given device ID on a background thread. The bean is named
     * "IPCAM", uses port 0 and takes the given login. It is handed to mHandler as a what-0
     * message, so the camera is added on the main thread. An empty ID returns false and sends
     * nothing.
     */
    private void addCam(String did ,String username,String password) {


        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {


                if (TextUtils.isEmpty(did)) {
                    return false;
                }

                CameraBean cameraBean = new CameraBean();


                cameraBean.setDevName("IPCAM");
                cameraBean.setDevID(did);
                cameraBean.setUsername(username);
                cameraBean.setPassword(password);

                cameraBean.setPort(0);
                Log.e("Camera is","ADDED! Thanks");
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(0, cameraBean);
                    mHandler.sendMessage(msg);
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                // The result is not used further; both outcomes end here.
                if (!result)

                    return;

            }
        }.execute();
    }

    /**
     * Looks up the SSID as a camera device ID. If it is unknown, the camera is added with
     * admin/admin and BaseFragment.isAdd is set. If it is already stored, an alert offers "Add
     * Again".
     */
    public void ConfigAp() {


        // Reloads the stored list first so the lookup below sees the latest cameras.
        CameraManager.getDeviceManager(getApplicationContext()).reloadCamList();

        String did = mConnectedSsid;
        final BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(did);

        if (camera == null) {

            addCam(mConnectedSsid, "admin", "admin");
            BaseFragment.isAdd = true;
        } else {

            AlertView.newInstance("","The camera you're connected to is already added. Please connect to a different device and try again.","Add Again","OK",true)
                    .setNegativeButtonHandler(new AlertView.AlertActionHandler() {
                        @Override
                        public void onActionOccurred() {
                            // Stops connecting, destroys the camera and deletes it from its
                            // manager, in that order, before the same ID is added again.
                            camera.stopConnectProgress();
                            camera.destoryCamera();
                            camera.getCameraManager().deleteCamera(camera);
                            // The re-add runs 500 ms later on the main thread, using the same SSID
                            // and default login.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addCam(mConnectedSsid, "admin", "admin");
                                    BaseFragment.isAdd = true;
                                }
                            }, 500);
                        }
                    })
                    .showAlert(this);
        }
    }



    /**
     * Only logs; it has no other effect.
     */
    public void helpButtonPressed(View view) {
        Log.e("HELP","PRESSED!?!?!?");
    }

    /**
     * On the first page Back closes the screen. On any other page it moves back one page.
     */
    public void backButtonPressed(View view) {
        if(currentPage == 0){
            finish();
        } else {
            currentPage = currentPage - 1;
            scrollToNextPage();

        }
    }


    /**
     * The current SSID without quotes, or "" before any read. ConfigAp and mHandler use it as the
     * camera's device ID.
     */
    private String mConnectedSsid = "";

    /**
     * Set only when Wi-Fi settings are opened from OpenWifiSettings. onResume checks it on return
     * and clears it.
     */
    private boolean wifiSettingsOpened = false;

    /**
     * If already on a camera network, it configures directly. Otherwise the first call opens Wi-Fi
     * settings and sets wifiSettingsOpened, so onResume checks the network on return.
     */
    private void OpenWifiSettings() {
        if(!mConnectedSsid.equals("") && (mConnectedSsid.contains("HOW") ||  mConnectedSsid.contains("SAN"))){
            ConfigAp();
        } else {

            if(!wifiSettingsOpened){
                wifiSettingsOpened = true;
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } else if (wifiSettingsOpened){

                // Reached only while the flag is still set, that is, when no resume has cleared it
                // since settings were opened.
                AlertView.newInstance("","We couldn't detect your camera. Please make sure you have connected to the correct WiFi network.",
                        "","OK",true).showAlertForActivity(this);


            }




        }
    }

    /**
     * On the last page (2) Next starts the Wi-Fi and camera flow. Otherwise it moves forward one
     * page.
     */
    public void nextButtonPressed(View view) {

         if(currentPage == 2){
            OpenWifiSettings();
        } else {
            currentPage = currentPage + 1;
            scrollToNextPage();

        }
    }

    /**
     * Builds the horizontal carousel. The item listener does nothing, and the snap helper keeps
     * currentPage in step with swipes.
     */
    private void setupRecyclerView(){
        introRecyclerView = findViewById(R.id.recyclerView);
        introRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        introRecyclerViewAdapter = new IntroRecyclerViewAdapter(new IntroRecyclerViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {

            }
        }, this);

        introRecyclerView.setAdapter(introRecyclerViewAdapter);
        introRecyclerViewAdapter.notifyDataSetChanged();

        // findTargetSnapPosition runs on flings, findSnapView whenever a scroll settles (a slow
        // drag snaps through it alone). Overriding both keeps currentPage and the page indicator
        // in step with swipes, not only with the buttons.
        SnapHelper snapHelper = new PagerSnapHelper(){
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Takes the page the fling will land on and refreshes the indicator before the
                // scroll finishes.
                currentPage = position;
                updateNextButton();
                return position;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view != null) {
                    currentPage = layoutManager.getPosition(view);
                    updateNextButton();
                }
                return view;
            }
        };

        // Attaching the snap helper makes the list stop on whole pages, one at a time.
        snapHelper.attachToRecyclerView(introRecyclerView);

    }

    /**
     * Scrolls to currentPage in either direction and updates the indicator at once rather than
     * when the scroll ends.
     */
    private void scrollToNextPage(){
        introRecyclerView.smoothScrollToPosition(currentPage);
        updateNextButton();
    }

    /**
     * Page 2 darkens the third bar and labels the button "Connect Camera". Page 1 darkens the
     * second bar. Any other value darkens the first bar. Both of those use "Next".
     */
    private void updateNextButton(){
        if(currentPage == 2){
            findViewById(R.id.navBar1).setBackground(getDrawable(R.drawable.rounded_rect_dark_gray));
            findViewById(R.id.navBar2).setBackground(getDrawable(R.drawable.rounded_rect_dark_gray));
            findViewById(R.id.navBar3).setBackground(getDrawable(R.drawable.rounded_rect_black));

            ((Button) findViewById(R.id.nextButton)).setText("Connect Camera");
        } else if (currentPage == 1){
            findViewById(R.id.navBar1).setBackground(getDrawable(R.drawable.rounded_rect_dark_gray));
            findViewById(R.id.navBar2).setBackground(getDrawable(R.drawable.rounded_rect_black));
            findViewById(R.id.navBar3).setBackground(getDrawable(R.drawable.rounded_rect_dark_gray));

            ((Button) findViewById(R.id.nextButton)).setText("Next");
        } else {
            findViewById(R.id.navBar1).setBackground(getDrawable(R.drawable.rounded_rect_black));
            findViewById(R.id.navBar2).setBackground(getDrawable(R.drawable.rounded_rect_dark_gray));
            findViewById(R.id.navBar3).setBackground(getDrawable(R.drawable.rounded_rect_dark_gray));

            ((Button) findViewById(R.id.nextButton)).setText("Next");
        }
    }

    /**
     * Serves three fixed pages. The view type equals the position, so each page inflates its own
     * layout.
     */
    static class IntroRecyclerViewAdapter extends RecyclerView.Adapter<IntroRecyclerViewAdapter.ViewHolder>{

        public interface OnItemSelectedListener {
            void onItemSelected(int position);
        }

        private OnItemSelectedListener listener;
        private Context context;

        IntroRecyclerViewAdapter(OnItemSelectedListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }


        /**
         * Types 0 and 1 get their own cells; type 2 and any other value get the third cell.
         */
        @NotNull
        @Override
        public IntroRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View view = null;
            if(viewType == 0){
                view = LayoutInflater.from(context).
                        inflate(R.layout.intro_text_1_recycler_view_cell,parent,false);
                return new ViewHolder(view);
            } else if (viewType == 1){
                view = LayoutInflater.from(context).
                        inflate(R.layout.intro_text_2_recycler_view_cell,parent,false);
                return new ViewHolder(view);
            } else {
                view = LayoutInflater.from(context).
                        inflate(R.layout.intro_text_3_recycler_view_cell,parent,false);
                return new ViewHolder(view);
            }
        }



        /**
         * Keeps the inflated cell in mView so onBindViewHolder can find its child views.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            View mView;
            TextView introTextView;

            ViewHolder(View itemView) {
                super(itemView);
                this.mView = itemView;
            }
        }

        @Override
        public void onBindViewHolder(@NotNull IntroRecyclerViewAdapter.ViewHolder holder, final int position) {

            // Only page 0 wires its help button, which shows the battery alert. The cast holds
            // because the activity passes itself as the context.
            if(position == 0){
                holder.mView.findViewById(R.id.imageButton2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("CLICKED!","NICE NICE");
                        AlertView.newInstance("","If you are experiencing issues powering up the camera, ensure " +
                                "the battery is charged. Plug the camera into a power source and repeat this process.","","OK",true).showAlert((MvpBaseActivity) context);
                    }
                });
                // Page 0 pulses the camera image, page 1 fades the other image, and page 2 has no
                // animation.
                animateStep1(holder);
            } else if (position == 1){
                animateStep2(holder);
            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position when the click happens rather than the one captured at
                    // bind time.
                    listener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }

        /**
         * CycleInterpolator(10) over 60000 ms gives 10 cycles of 6 seconds each, swinging the
         * scale around 1.0 toward 1.05 and back.
         */
        public void animateStep1(ViewHolder holder){
            holder.mView.findViewById(R.id.cameraTopImageView).animate().scaleX(1.05f).scaleY(1.05f)
                    .setDuration(60000).setInterpolator(new CycleInterpolator(10f)).start();
        }

        /**
         * CycleInterpolator(60) over 60000 ms makes the alpha swing once per second, toward 0 and
         * back.
         */
        public void animateStep2(ViewHolder holder){
            holder.mView.findViewById(R.id.cameraBackImageView).animate().alpha(0f).setDuration(60000).setInterpolator(new CycleInterpolator(60f)).start();
        }

        @Override
        public int getItemCount() {
            // Must stay at 3, because the page logic treats 2 as the last page.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * On a what-0 message it wraps the bean in a Camera and adds it to CameraManager. It then
     * opens ChangePassword with mConnectedSsid as cameraId, which is the same ID addCam put in the
     * bean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                CameraBean cameraBean = (CameraBean) msg.obj;
                Log.e("Adding cam","cam cam cam");

                BCamera camera = new Camera();
                camera.setCameraBean(cameraBean);
                CameraManager.getDeviceManager(CameraSetupInformation.this).addCamera(camera);
                Log.e("FINAL ADD THANKS","YES!");

                Intent intent = new Intent(CameraSetupInformation.this,ChangePassword.class);
                intent.putExtra("cameraId", mConnectedSsid);
                startActivity(intent);
            }
        }

    };

    /**
     * Number of reconnect attempts conHandler has made.
     */
    private int count = 0;
    /**
     * Checks a camera by ID. If the camera is unknown or online (status 1), it hides the progress
     * dialog and finishes. Otherwise it recreates the camera and checks again after 1000 ms. While
     * count runs 0 to 9 that makes 10 attempts; the next check that is still offline finishes.
     */
    private Handler conHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.e("HANDLE MSG = ",""+msg.obj);
            super.handleMessage(msg);

            String cameraId = (String) msg.obj;
            // A message without an ID is dropped and schedules nothing.
            if (TextUtils.isEmpty(cameraId)) {
                return;
            }

            BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(cameraId);
            if (camera == null) {

                Log.e("Cam status = ","NULL");
                hideProgressDialog();
                finish();
                return ;
            }

            // 1 = online
            if (camera.getStatus() == 1) {

                Log.e("Cam status = ","online");
                hideProgressDialog();
                finish();
                return ;
            } else {
                if (count >= 10) {

                    Log.e("Cam status = ","count == 0 what?");
                    hideProgressDialog();
                    finish();
                    return ;
                }
                // Destroys the camera and creates it again with its own manager to restart the
                // connection.
                camera.destoryCamera();
                camera.createCamera(camera.getCameraManager());
                Message message = conHandler.obtainMessage(0, cameraId);

                Log.e("Cam status = ",""+message.obj);
                conHandler.sendMessageDelayed(message, 1000);
                count++;
            }
        }
    };

}
