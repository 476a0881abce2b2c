/*
 * Shows a live camera stream on an OpenGL surface and drives listening, two-way talk, recording,
 * snapshots, image flip and fullscreen through CameraPlayPresenter. onCreate looks up the camera
 * by the handle passed in the intent, wires a ShaderRender to the GLSurfaceView, and hands the
 * renderer to the presenter for playback. Button handlers flip boolean fields that mirror
 * presenter state and restyle both the portrait and landscape copies of each control, so either
 * layout shows the same state. Slow presenter calls run on poolExecutor, while renderer callbacks
 * report the video size and captured frames back here. Listening and talking are kept apart:
 * opening talk pauses playback, and closing it resumes playback if the user still wants it.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.fendavel.equineeyeandroid.R;
import au.com.fendavel.equineeyeandroid.Views.AlertView;

import com.renretia.camManager.BCamera;
import com.renretia.camManager.CameraManager;
import com.renretia.camManager.MessageBean;
import com.camera.activity.MvpBaseActivity;
import com.camera.component.ShaderRender;
import com.camera.event.Event;
import com.camera.presenter.CameraPlayPresenter;
import com.camera.view.ICameraPlayView;

import java.util.List;

/**
 * Implements ICameraPlayView so the presenter can call back into this screen; most of those
 * callbacks are left empty, cameraLoadComplete only logs, and cameraOnlinePlay is the one that
 * starts playback.
 */
public class CameraPlayActivity extends MvpBaseActivity<ICameraPlayView, CameraPlayPresenter> implements ICameraPlayView {

    /**
     * Intent extra key under which the caller passes the camera handle as a long; onCreate falls
     * back to -1 when the extra is absent.
     */
    protected static final String USERID = "camHandler";
    /**
     * Video size reported by the renderer's loadComplete callback and passed to startRecord; both
     * stay 0 until the first load completes, so a recording started before that receives 0 by 0.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * True while the user wants to listen; it stays true while talk has playback paused, which is
     * how closing talk knows to resume it.
     */
    private boolean isPlayAudio = false;
    private boolean isRecorder = false;
    /**
     * True while two-way talk is open; during that time the sound toggle changes only its flag and
     * looks, not actual playback.
     */
    private boolean isSpeaking = false;
    ShaderRender renderer;
    /**
     * Holds the opposite of the horizontal toggle's look: initCameraFlip and
     * flipHorizontalButtonPressed set it true when that toggle is drawn deselected and false when
     * drawn selected, unlike isVerticalFlip, which is true when its toggle is selected. Both flags
     * are sent together on each flip change.
     */
    private boolean isHorizontalFlip = false;
    private boolean isVerticalFlip = false;
    GLSurfaceView mGLView;
    /**
     * Whether the landscape, maximised layout is in use; onResume resets it from the real
     * orientation, so it cannot drift from what the screen shows.
     */
    private boolean isFullscreen = false;
    /**
     * Written on a pool thread with the result of startRecord and read when recording is stopped,
     * to tell stopRecord which file to finish.
     */
    private String recordPath;



    /**
     * Receives camera events once registered at the end of onCreate; alarm events are only logged,
     * on the UI thread, and the listener is unregistered in onDestroy.
     */
    private Event event = new Event() {
        @Override
        public void alarmEvent(BCamera bcamera, String sMsg, int channel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("ALARM EVENT", "ALARM EVENT");
                }
            });
        }
    };


    /**
     * Gives an option its highlighted look, a yellow gradient background with a white icon. Each
     * option exists as a portrait and a landscape copy, so callers style both to keep the layouts
     * in step.
     */
    private void setOptionSelected(ConstraintLayout layout, ImageView imageView){
        layout.setBackground(getResources().getDrawable(R.drawable.rounded_rect_yellow_gradient));
        imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));

    }


    /**
     * Reverts an option to its plain look, a white background with a black icon, the exact inverse
     * of setOptionSelected.
     */
    private void setOptionDeselected(ConstraintLayout layout, ImageView imageView){
        layout.setBackground(getResources().getDrawable(R.drawable.rounded_rect_white));
        imageView.setImageTintList(ColorStateList.valueOf(Color.BLACK));
    }


    /**
     * Stopping playback goes through runOnUiThread, which runs at once when called from this click
     * handler. Starting playback runs on poolExecutor, off the UI thread; while talk is open it is
     * left to closeTalk in speakButtonPressed, as talk and playback are not active together.
     */
    public void soundButtonPressed(View sender){
        if(isPlayAudio) {
            isPlayAudio = !isPlayAudio;
            ((ImageView) findViewById(R.id.soundImage)).setImageResource(R.drawable.muted_icon);
            ((ImageView) findViewById(R.id.soundImageLandscape)).setImageResource(R.drawable.muted_icon);
            setOptionDeselected((ConstraintLayout) findViewById(R.id.soundView), (ImageView) findViewById(R.id.soundImage));
            setOptionDeselected((ConstraintLayout) findViewById(R.id.soundViewLandscape), (ImageView) findViewById(R.id.soundImageLandscape));
            ((TextView)findViewById(R.id.mutedTextView)).setText("Muted");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.stopPlayAudio();
                }
            });
        } else {
            isPlayAudio = !isPlayAudio;
            ((ImageView) findViewById(R.id.soundImage)).setImageResource(R.drawable.audio_playing_icon);
            ((ImageView) findViewById(R.id.soundImageLandscape)).setImageResource(R.drawable.audio_playing_icon);
            setOptionSelected((ConstraintLayout)findViewById(R.id.soundView), (ImageView) findViewById(R.id.soundImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.soundViewLandscape), (ImageView) findViewById(R.id.soundImageLandscape));
            ((TextView)findViewById(R.id.mutedTextView)).setText("Playing");
            if (!isSpeaking) {
                poolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.playAudio();
                    }
                });
            }
        }

    }

    /**
     * Toggles two-way talk. Opening talk stops playback first when isPlayAudio is set; closing it
     * restarts playback on poolExecutor, so the listening choice survives a talk session. For
     * example, with listening on and talk pressed twice: playback stops, talk opens, talk closes,
     * playback resumes.
     */
    public void speakButtonPressed(View sender){
        if(isSpeaking) {
            this.isSpeaking = !this.isSpeaking;
            setOptionDeselected((ConstraintLayout)findViewById(R.id.speakView), (ImageView) findViewById(R.id.speakImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.speakViewLandscape), (ImageView) findViewById(R.id.speakImageLandscape));
            mPresenter.closeTalk();
            if (isPlayAudio){
                poolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.playAudio();
                    }
                });
            }
        } else {
            this.isSpeaking = !this.isSpeaking;
            setOptionSelected((ConstraintLayout)findViewById(R.id.speakView), (ImageView) findViewById(R.id.speakImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.speakViewLandscape), (ImageView) findViewById(R.id.speakImageLandscape));
            if (isPlayAudio){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.stopPlayAudio();
                    }
                });
            }
            // Called from this click handler, runOnUiThread runs stopPlayAudio at once, so
            // playback has already stopped when openTalk runs.
            mPresenter.openTalk();
        }
    }

    /**
     * Toggles recording. Starting calls startRecord on poolExecutor with the size from
     * loadComplete and keeps the returned path; stopping hands that path to stopRecord and then
     * shows a saved-to-gallery alert. The icons switch between a red record icon on white and a
     * white stop icon on the yellow gradient.
     */
    public void recordButtonPressed(View sender){
       if(isRecorder) {

           isRecorder = !isRecorder;
           findViewById(R.id.recordView).setBackground(getResources().getDrawable(R.drawable.rounded_rect_white));
           findViewById(R.id.recordViewLandscape).setBackground(getResources().getDrawable(R.drawable.rounded_rect_white));
           ((ImageView) findViewById(R.id.recordImage)).setImageTintList(ColorStateList.valueOf(Color.RED));
           ((ImageView) findViewById(R.id.recordImage)).setImageResource(R.drawable.record_icon);
           ((ImageView) findViewById(R.id.recordImageLandscape)).setImageTintList(ColorStateList.valueOf(Color.RED));
           ((ImageView) findViewById(R.id.recordImageLandscape)).setImageResource(R.drawable.record_icon);
           mPresenter.stopRecord(recordPath);
           AlertView.newInstance("", "A Video has been captured and saved to your photo gallery.", "", "OK", true).showAlertForActivity(this);
       } else {
           isRecorder = !isRecorder;
           findViewById(R.id.recordView).setBackground(getResources().getDrawable(R.drawable.rounded_rect_yellow_gradient));
           findViewById(R.id.recordViewLandscape).setBackground(getResources().getDrawable(R.drawable.rounded_rect_yellow_gradient));
           ((ImageView) findViewById(R.id.recordImage)).setImageTintList(ColorStateList.valueOf(Color.WHITE));
           ((ImageView) findViewById(R.id.recordImage)).setImageResource(R.drawable.record_video_stop_icon);
           ((ImageView) findViewById(R.id.recordImageLandscape)).setImageTintList(ColorStateList.valueOf(Color.WHITE));
           ((ImageView) findViewById(R.id.recordImageLandscape)).setImageResource(R.drawable.record_video_stop_icon);
           poolExecutor.execute(new Runnable() {
               @Override
               public void run() {
                   recordPath = mPresenter.startRecord(videoWidth, videoHeight);
               }
           });

       }
    }

    /**
     * Snapshots are refused while recording. Otherwise this only raises a flag on the renderer;
     * the captured frame comes back through the takeImage listener set in onCreate, which saves
     * it.
     */
    public void captureButtonPressed(View sender){
        if(isRecorder) {
            return;
        }
        renderer.setTakeImage(true);
    }

    /**
     * Because isHorizontalFlip is stored inverted, the branch that sets it true draws the toggle
     * deselected and the other branch draws it selected; in both branches the presenter receives
     * both current flags.
     */
    public void flipHorizontalButtonPressed(View sender){
        if (!isHorizontalFlip){
            isHorizontalFlip = !isHorizontalFlip;
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipHorizontalView), (ImageView) findViewById(R.id.flipHorizontalImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipHorizontalViewLandscape), (ImageView) findViewById(R.id.flipHorizontalImageLandscape));
            mPresenter.setLefgRightFlip(isVerticalFlip, isHorizontalFlip);

            mPresenter.setLefgRightFlip(isVerticalFlip, isHorizontalFlip);
        } else {
            isHorizontalFlip = !isHorizontalFlip;
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipHorizontalView), (ImageView) findViewById(R.id.flipHorizontalImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipHorizontalViewLandscape), (ImageView) findViewById(R.id.flipHorizontalImageLandscape));
            mPresenter.setLefgRightFlip(isVerticalFlip, isHorizontalFlip);
        }

    }

    /**
     * Plain toggle: isVerticalFlip true means the toggle is drawn selected, and both flags go to
     * the presenter after each change.
     */
    public void flipVerticalButtonPressed(View sender){
        if (isVerticalFlip){
            isVerticalFlip = !isVerticalFlip;
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipVerticalView), (ImageView) findViewById(R.id.flipVerticalImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipVerticalViewLandscape), (ImageView) findViewById(R.id.flipVerticalImageLandscape));
            mPresenter.setLefgRightFlip(isVerticalFlip, isHorizontalFlip);
        } else {
            isVerticalFlip = !isVerticalFlip;
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipVerticalView), (ImageView) findViewById(R.id.flipVerticalImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipVerticalViewLandscape), (ImageView) findViewById(R.id.flipVerticalImageLandscape));
            mPresenter.setLefgRightFlip(isVerticalFlip, isHorizontalFlip);
        }

    }

    /**
     * Called once from onCreate after initCameraPlay. Codes 0 to 3 each style both toggles in both
     * layouts and set both flags; with isHorizontalFlip inverted, code 2 for example selects the
     * horizontal toggle yet leaves both flags false. Any other code leaves toggles and flags as
     * they were, which at start-up means both flags false.
     */
    private void initCameraFlip() {
        int flip = mPresenter.getCameraFlip();
        // Sync the flip toggles and flags with the camera's current flip mode
        if (flip == 0) {
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipHorizontalView), (ImageView) findViewById(R.id.flipHorizontalImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipVerticalView), (ImageView) findViewById(R.id.flipVerticalImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipHorizontalViewLandscape), (ImageView) findViewById(R.id.flipHorizontalImageLandscape));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipVerticalViewLandscape), (ImageView) findViewById(R.id.flipVerticalImageLandscape));
            isHorizontalFlip = true;
            isVerticalFlip = false;
        } else if (flip == 1){
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipHorizontalView), (ImageView) findViewById(R.id.flipHorizontalImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipVerticalView), (ImageView) findViewById(R.id.flipVerticalImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipHorizontalViewLandscape), (ImageView) findViewById(R.id.flipHorizontalImageLandscape));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipVerticalViewLandscape), (ImageView) findViewById(R.id.flipVerticalImageLandscape));
            isHorizontalFlip = true;
            isVerticalFlip = true;
        } else if (flip == 2){
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipHorizontalView), (ImageView) findViewById(R.id.flipHorizontalImage));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipVerticalView), (ImageView) findViewById(R.id.flipVerticalImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipHorizontalViewLandscape), (ImageView) findViewById(R.id.flipHorizontalImageLandscape));
            setOptionDeselected((ConstraintLayout)findViewById(R.id.flipVerticalViewLandscape), (ImageView) findViewById(R.id.flipVerticalImageLandscape));
            isHorizontalFlip = false;
            isVerticalFlip = false;
        } else if (flip == 3){
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipHorizontalView), (ImageView) findViewById(R.id.flipHorizontalImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipVerticalView), (ImageView) findViewById(R.id.flipVerticalImage));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipHorizontalViewLandscape), (ImageView) findViewById(R.id.flipHorizontalImageLandscape));
            setOptionSelected((ConstraintLayout)findViewById(R.id.flipVerticalViewLandscape), (ImageView) findViewById(R.id.flipVerticalImageLandscape));
            isHorizontalFlip = false;
            isVerticalFlip = true;
        }
    }

    /**
     * Requests the opposite orientation and swaps the layout straight away rather than waiting for
     * the rotation; isFullscreen is flipped first so it matches the requested state.
     */
    public void fullscreenButtonPressed(View sender){
        if (isFullscreen){
            isFullscreen = !isFullscreen;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            setMinimised();
        } else {
            isFullscreen = !isFullscreen;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setMaximised();
        }


    }

    /**
     * Derives isFullscreen from the orientation the screen actually has, so a rotation the user
     * made without the button still lands on the matching layout and flag.
     */
    private void updateForScreenOrientation(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true;
            setMaximised();
        } else {
            isFullscreen = false;
            setMinimised();
        }
    }

    /**
     * Landscape layout: black background, hides imageButton11 and the portrait options bar and
     * shows the landscape one. setMinimised does the exact reverse, so calling one after the other
     * restores the previous look.
     */
    private void setMaximised(){
        Log.e("CHANGE LAYOUT", "MAXIMISED");
        findViewById(R.id.imageButton11).setVisibility(View.GONE);
        findViewById(R.id.parentConstraintLayout).setBackground(getResources().getDrawable(R.color.Black));
        findViewById(R.id.minimisedOptionsConstraintLayout).setVisibility(View.GONE);
        findViewById(R.id.maximisedOptionsConstraintLayout).setVisibility(View.VISIBLE);
    }

    private void setMinimised(){
        Log.e("CHANGE LAYOUT", "MINIMISED");
        findViewById(R.id.imageButton11).setVisibility(View.VISIBLE);
        findViewById(R.id.parentConstraintLayout).setBackground(getResources().getDrawable(R.color.White));
        findViewById(R.id.minimisedOptionsConstraintLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.maximisedOptionsConstraintLayout).setVisibility(View.GONE);
    }

    public void backButtonPressed(View sender){
        finish();
    }

    /**
     * Runs after onCreate and on each return to the screen, re-applying the layout for the current
     * orientation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateForScreenOrientation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_play);
        // The renderer and its listener are set up before setRenderer and before initCameraPlay,
        // both of which receive this renderer.
        this.mGLView = this.findViewById(R.id.gls_view);
        this.renderer = new ShaderRender(mGLView);
        renderer.setListener(new ShaderRender.RenderListener() {
            @Override
            public void loadComplete(int Chl, int Width, int Height) {
                CameraPlayActivity.this.videoHeight = Height;
                CameraPlayActivity.this.videoWidth = Width;
            }

            @Override
            public void takeImage(byte[] rgb, int video_width, int video_height) {
                poolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("SAVING PHOTO!","THANKS!");
                        mPresenter.savePicture(rgb, video_width, video_height);
                        AlertView.newInstance("", "A Photo has been captured and saved to your photo gallery.", "", "OK", true).showAlertForActivity(CameraPlayActivity.this);

                    }
                });
            }
        });
        this.mGLView.setRenderer(renderer);
        this.mGLView.getHolder().setFormat(PixelFormat.RGBX_8888);
        // The handle must name a camera known to CameraManager, since the camera returned for it
        // is used directly for the title and logging.
        long camHandler = getIntent().getLongExtra(USERID, -1);
        int videoType = getIntent().getIntExtra("resolution", 1);
        BCamera camera = CameraManager.getDeviceManager(getApplicationContext()).getCamera(camHandler);
        // A device whose name is IPCAM gets a fixed title; any other device name is shown as it
        // is.
        if (camera.getCameraBean().getDevName().equals("IPCAM")) {
            TextView titleTextView = findViewById(R.id.titleTextView);
            titleTextView.setText("Equine Eye Cam");
        } else {
            TextView titleTextView = findViewById(R.id.titleTextView);
            titleTextView.setText(camera.getCameraBean().getDevName());
        }
        Log.e("CAMERA PLAY", " = id =" + camHandler + " , Name = " +camera.getCameraBean().getDevID());
        Log.e("CAMERA RES", " = " +camera.getResolution());
        Log.e("CAMERA 2", " = " +mPresenter.getCamera(camHandler).getCameraBean().getDevID());
        // The resolution is queried, then playback is started with that resolution on this
        // renderer; playStream connects a camera that is not online.
        Log.e("CAMERA 2", " = Connected");
        int resolution = mPresenter.getCameraResolution();
        Log.e("CAMERA 2", " = Connected 2");
        mPresenter.initCameraPlay(camHandler,renderer,resolution);
        Log.e("CAMERA 2", " = Connected 3");
        ImageView imageView = findViewById(R.id.speakImage);
        imageView.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        // Flip state is synced only after playback is initialised, and the event listener is
        // registered last; onDestroy unregisters it.
        initCameraFlip();
        eventManager.registerEvent(event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventManager.unRegisterEvent(event);
    }

    @Override
    protected CameraPlayPresenter createPresenter() {
        // Returns a new presenter instance on each call.
        return new CameraPlayPresenter();
    }

    /**
     * Status changes are ignored on this screen.
     */
    @Override
    public void cameraStatusChange(long camID, int status) {

    }

    @Override
    public void cameraLoadComplete(List<BCamera> cams) {
        Log.e("CAMERA", "LOADED!! NICE!");
    }



    /**
     * Called when a camera comes online; starts the stream on this screen's renderer, querying the
     * resolution again rather than reusing the value read in onCreate.
     */
    @Override
    public void cameraOnlinePlay(long camID, int status) {
        mPresenter.playStream(camID, renderer, mPresenter.getCameraResolution(), status);
    }

    @Override
    public void cameraIRcutComplete(int channel, int ircut) {

    }



    @Override
    public void isExistCamera(int status) {

    }

    /**
     * The message, alarm image, download and recording progress callbacks from here on are left
     * empty, so this screen does nothing when the presenter reports them.
     */
    @Override
    public void loadDataComplete(List<MessageBean> list, int status) {

    }



    @Override
    public void loadAlarmImgComplete(MessageBean bean) {

    }

    @Override
    public void loadDataCompleteByTime(String alarmTime, List<String> list, int status) {

    }

    @Override
    public void downLoadComplete(int status) {

    }

    @Override
    public void downLoadPosUpdate(int channel, int pos) {

    }

    @Override
    public void onRecordLoading(long camID, int Chl, long lSize) {

    }

    @Override
    public void onRecordFinish() {

    }

    @Override
    public void onGetParamResult(long camID, String sResult) {

    }


    /**
     * Online-status callbacks are ignored here, so no status view is shown or hidden by this
     * screen.
     */
    @Override
    public void hideOnlineStatusView(int status) {

    }

    @Override
    public void cameraOnLineStatusShow(String onLineStatus, int visable) {

    }
}
