/*
 * Routes framed camera packets to decoding or recording. Each packet starts with a 32-byte header
 * that begins with a fixed tag; the header also holds the payload length and the frame type.
 * Audio_Video_Player handles live packets and Audio_Video_rePlayer handles playback packets. Each
 * one sets Video_Audio_Data_Type, and video_Decoder and audio_Decoder read it to pick either the
 * live CodecThread or the playback CodecThread. Threads and players are created lazily by the init
 * methods and dropped by the matching unInit methods, and destoryCameraDecoder tears down
 * everything except the audio player. Frames reach the recorder only after initRecord has started
 * a RecordThread.
 */
package com.camera.decode;

import com.bluecam.libs.Adpcm;
import com.bluecam.libs.Mp4v2Helper;
import com.renretia.camManager.BCamera;
import com.renretia.camManager.Camera;
import com.camera.utils.AudioPlayer;
import com.camera.utils.CustomBuffer;
import com.camera.utils.CustomBufferData;

import java.util.Arrays;

/**
 * 解码管理
 */
public class CameraHelper {
    public  static final String TAG = CameraHelper.class.getSimpleName();

    private Camera camera = null;
    public static int Video_A_RealData = 1;
    public static int Video_A_PlayBackData = 2;
    /**
     * Holds Video_A_RealData or Video_A_PlayBackData, depending on which entry method ran last; it
     * stays 0 until a packet arrives.
     */
    public int Video_Audio_Data_Type = 0;

    /**
     * Keeps one large frame with a full video header, copied at most once while firstSize is 0;
     * destoryCameraDecoder does not reset firstSize.
     */
    private byte[] FirstFrame = new byte[100 * 1024];
    private int firstSize = 0;
    /**
     * Stream number of the last live video frame, checked by checkBitstream; -1 means none has
     * been seen yet.
     */
    private int nBitstream = -1;
    private CodecThread decodeThread = null;
    private CodecThread decodePlayBackThread = null;
    private AudioPlayer audioPlayer = null;
    private AdpcmToPcm adpcmToPcm = null;
    private CustomBuffer audioPcmBuffer;
    private RecordThread recordThread = null;
    private Object mRender = null;
    private IUpdataUi mIUpdataUi = null;

    /**
     * The object passed in is cast to both Camera and IUpdataUi, so it must implement both or
     * construction throws ClassCastException.
     */
    public CameraHelper(BCamera camera) {
        this.camera = (Camera) camera;
        this.audioPcmBuffer = new CustomBuffer();
        this.mIUpdataUi = (IUpdataUi) camera;
    }

    public void setRender(Object render) {
        mRender = render;
    }

    private void initPlayer() {
        // The thread is started only once, but the render callback is attached again on every
        // call.
        if(decodeThread == null){
            decodeThread = new CodecThread();
            decodeThread.start();
        }
        if(decodeThread != null)
        decodeThread.SetStreamCallBack(mRender);
    }

    private void unInitPlayer(){
        if(decodeThread != null) {
            decodeThread.stopCodecThread();
            decodeThread = null;
        }
    }

    private void initRePlayer(){
        if(decodePlayBackThread == null){
            decodePlayBackThread = new CodecThread();
            decodePlayBackThread.start();
        }
        if(decodePlayBackThread != null){
            decodePlayBackThread.SetStreamCallBack(mRender);
        }
    }

    private void unInitRePlayer(){
        if(decodePlayBackThread != null) {
            decodePlayBackThread.stopCodecThread();
            decodePlayBackThread = null;
        }
    }

    public void initAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(this);
        }
        // Playback is started on every call, even when the player already exists.
        audioPlayer.AudioPlayStart();
        if(audioPlayer != null)
            audioPlayer.setLoadRecordingWithNoVoice(false);
    }

    public void unInitAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.AudioPlayStop();
            audioPlayer = null;
        }
    }

    private void initAdpcmToPCM() {
        if (adpcmToPcm == null) {
            audioPcmBuffer.ClearAll();
            // The PCM buffer is cleared before a new converter starts, so stale samples are not
            // read.
            adpcmToPcm = new AdpcmToPcm(this);
            adpcmToPcm.AudioAACStart();
        }
    }

    private void unInitAdpcmToPCM() {
        audioPcmBuffer.ClearAll();
        if (adpcmToPcm != null) {
            adpcmToPcm.AudioAACStop();
            adpcmToPcm = null;
        }
    }

    public void initRecord(String format, int type) {
        // The MP4 encoder is initialised on every call, but a RecordThread is created only when
        // none exists.
        Mp4v2Helper.initMp4Encoder(format, 1920, 1080);
        if (null == recordThread) {
            recordThread = new RecordThread(format, type);
            recordThread.start();
        }
    }

    public void unInitRecord() {
        if (recordThread != null) {
            recordThread.stopRecord();
            recordThread = null;
        }
        Mp4v2Helper.closeMp4Encoder();
    }


    public void destoryCameraDecoder() {
        unInitPlayer();
        unInitRePlayer();
        unInitRecord();
        unInitAdpcmToPCM();
        nBitstream = -1;
    }

    /**
     * Pops the next PCM block from audioPcmBuffer; AudioPlayer and AdpcmToPcm both receive this
     * helper in their constructors.
     */
    public CustomBufferData getAudioBuffer() {
        return audioPcmBuffer.RemoveData();
    }

    /**
     * Hands PCM data to the shared AACEncoder instance instead of storing it here.
     */
    public void setAudioBuffer(CustomBufferData data) {
        AACEncoder.getInstance().putPCMData(data);
    }

    public void Audio_Video_Player(int nCh, final byte[] data, final int dataLen) {
        Video_Audio_Data_Type = Video_A_RealData;
        // The first 4 header bytes are compared with the fixed tag, and packets without the tag
        // are ignored.
        byte[] headerFlag = Arrays.copyOfRange(data, 0, 4);
        final int hearderflag = AvcUtils.byteArrayToInt(headerFlag);

        if (hearderflag == -1474975147) {// 数据头标志
            // 数据长度 32-相机时间戳
            int nalulen = AvcUtils.byteArrayToInt(Arrays.copyOfRange(data, 16, 20));
            // Stops before copyOfRange or arraycopy can read past the payload.
            if (!isValidNaluLength(nalulen, dataLen)) {
                return;
            }
            final byte[] videodata = Arrays.copyOfRange(data, 32, dataLen);

            // Only frames between 15 KB and the 100 KB buffer size qualify. The copy fits because
            // nalulen is at most dataLen - 32.
            if (dataLen <= FirstFrame.length && dataLen >= 15 * 1024 && firstSize == 0) {// 取最大视频头帧,具有完整的视频头
                System.arraycopy(videodata, 0, FirstFrame, 0, nalulen);
                firstSize = nalulen;
            }
            // 记录
            Record_local_Video(nCh, data[4], videodata, nalulen);

            // 过滤P帧
            if ((data[4] == 0 || data[4] == 1) && checkBitstream(data[21]) == true) {
                if (data[4] == 0) {
                    unInitPlayer();
                    initPlayer();
                    video_Decoder(nCh, 0, videodata, nalulen, data[23]);
                }
                return;
            }
            // 解码
            if (data[4] == 0 || data[4] == 1) {
                video_Decoder(nCh, data[4], videodata, nalulen, data[23]);
            } else {
                audio_Decoder(nCh, videodata, nalulen);
            }
        }
    }

    public void Audio_Video_rePlayer(int nCh, final byte[] data, final int dataLen) {
        Video_Audio_Data_Type = Video_A_PlayBackData;
        byte[] headerFlag = Arrays.copyOfRange(data, 0, 4);
        final int hearderflag = AvcUtils.byteArrayToInt(headerFlag);

        if (hearderflag == -1474975147) {// 数据头标志
            // Runs for every tagged packet, so the render callback is reattached each time.
            initRePlayer();

            // 数据长度 32-相机时间戳
            int nalulen = AvcUtils.byteArrayToInt(Arrays.copyOfRange(data, 16, 20));
            if (!isValidNaluLength(nalulen, dataLen)) {
                return;
            }
            final byte[] videodata = Arrays.copyOfRange(data, 32, dataLen);

            if (dataLen <= FirstFrame.length && dataLen >= 25 * 1024 && firstSize == 0) { //取最大视频头帧
                System.arraycopy(videodata, 0, FirstFrame, 0, nalulen);
                firstSize = nalulen;
            }

            // While a recording download is loading, packets are stored instead of decoded.
            if (!camera.isRecordLoading()) {
                if (data[4] == 1 || data[4] == 0) {
                    video_Decoder(nCh, data[4], videodata, nalulen, data[23]);
                } else {
                    audio_Decoder(nCh, videodata, nalulen);
                }
            } else {//下载录像-(存储录像)
                // With fn_custom4 equal to 0, the progress value passed on is the packet length
                // dataLen; otherwise it is header byte 22.
                if (camera.getCameraBean().getFn_custom4() == 0)
                    Record_TF_Video(nCh, data[4], videodata, nalulen, dataLen, camera.getCameraBean().getFn_custom4(), data[23]);
                else {
                    Record_TF_Video(nCh, data[4], videodata, nalulen, data[22], camera.getCameraBean().getFn_custom4(), data[23]);
                }
            }
            // Reports each playback packet's full length once the playback thread exists.
            if (mIUpdataUi != null && decodePlayBackThread != null) {
                mIUpdataUi.onRecordFinish(nCh, dataLen);
            }
        }
    }

    //视频解码
    private void video_Decoder(int nCh, int nType, byte[] videodata, int nalulen, int frameRate) {
        // When the matching thread is missing, it is created but the current frame is not written.
        if (Video_Audio_Data_Type == Video_A_RealData) {//实时解码
            if (decodeThread != null) {
                decodeThread.set_PRE_FRAME_TIME(frameRate);
                decodeThread.writeDate(nType, videodata, nalulen);
            } else {
                initPlayer();
            }
        } else {//回放解码
            if (decodePlayBackThread != null) {
                decodePlayBackThread.set_PRE_FRAME_TIME(frameRate);
                decodePlayBackThread.writeDate(nType, videodata, nalulen);
                // Progress counts the payload plus the 32-byte header, for example 1000 + 32 =
                // 1032.
                mIUpdataUi.onRecordProgressEvent(nCh, nalulen+32);//nalulen 视频数据长度 + 32 字节信息
            } else {
                initRePlayer();
            }
        }
    }

    //音频解码
    private void audio_Decoder(int nCh, byte[] audiodata, int nalulen) {
        if (Video_Audio_Data_Type == Video_A_RealData) {//实时Adpcm解码
            // getInstance is called before the static decoder and its result is not used.
            Adpcm.getInstance();
            Adpcm.adpcm_decoder(audiodata, nalulen);
        } else {
            // Playback audio is decoded only when the camera allows recorded audio.
            boolean isPlay = camera.isRecordAudio();
            if (isPlay) {//回放Adpcm解码
                Adpcm.getInstance();
                Adpcm.adpcm_decoder(audiodata, nalulen);
            }
        }
    }

    //本地录像
    private void Record_local_Video(int nCh, int nType, byte[] videodata, int nalulen) {
        try {
            if (recordThread != null && recordThread.isAlive()) {
                if (nType == 0)
                    this.recordThread.initRecordFirstFrame(videodata, nalulen);
                // Every frame type is written, and a type-0 frame first sets the recorder's
                // starting frame.
                recordThread.LocalRecordAVideo(videodata, nalulen, nType);
                if (audioPlayer != null)
                    audioPlayer.setLoadRecordingWithNoVoice(false);
            }
        } catch (Exception e) {
            // The record thread is stopped; later frames are not recorded until initRecord runs
            // again.
            e.printStackTrace();
            // The field is cleared before stopRecord so that later frames skip the recorder even
            // if stopRecord throws.
            RecordThread stopped = recordThread;
            recordThread = null;
            if (stopped != null)
                stopped.stopRecord();
        }
    }

    int maxSize = 0;

    //下载录像-(存储录像)
    int mmx = 0;
    private void Record_TF_Video(int nCh, int nType, byte[] videodata, int nalulen, int cont, int streamType, int frameRate) {
        try {
            if (recordThread != null && recordThread.isAlive()) {
                // Starts the ADPCM-to-PCM converter the first time a downloaded frame is stored.
                initAdpcmToPCM();
                if (nType == 0)
                    this.recordThread.initRecordFirstFrame(videodata, nalulen);
                if (audioPlayer != null) {
                    audioPlayer.setLoadRecordingWithNoVoice(true);
                }

                // Type-6 frames are treated as audio and go through ADPCM decoding; all other
                // types are written to the recorder with their frame rate.
                if(nType ==6)//音频帧
                    audio_Decoder(nCh, videodata, nalulen);
                else {
                    recordThread.set_PRE_FRAME_TIME(frameRate);
                    recordThread.LocalRecordAVideo(videodata, nalulen, nType);
                }

                // Passes fn_custom4 as the total argument and the chosen count as the process
                // argument.
                mIUpdataUi.onRecordLoading(nCh, streamType, cont);
            }
        } catch (Exception e) {
            // Errors are only printed, so unlike the local path the recorder stays in use.
            e.printStackTrace();
        }
    }

    // 数据长度须在 32 字节信息之后的负载范围内
    private static boolean isValidNaluLength(int nalulen, int dataLen) {
        // Requires a full 32-byte header and a length that fits the rest of the packet. Example:
        // with dataLen 1032, nalulen 1000 passes and 1001 fails.
        return dataLen >= 32 && nalulen >= 0 && nalulen <= dataLen - 32;
    }

    /**
     * Returns true only when the stream number differs from the last one, and records the new
     * value. The byte argument is sign-extended, so header values of 128 and above arrive as
     * negatives.
     */
    public boolean checkBitstream(int stream) {
        if (nBitstream != stream) {
            nBitstream = stream;
            return true;
        } else
            return false;
    }

    /**
     * Implemented by the camera passed to the constructor, which receives playback progress,
     * download progress and finish events.
     */
    public interface IUpdataUi{
        void onRecordProgressEvent(int nCh, int dataSize);
        void onRecordLoading(int nCh, int total, int process);
        void onRecordFinish(int nCh, int dataSize);
    }
}
