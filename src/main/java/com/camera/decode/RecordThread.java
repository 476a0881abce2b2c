/*
 * Records a stream of frames on its own looper thread, either into an MP4 through Mp4v2Helper or
 * as raw bytes appended to a file. Producers call AddRecordFrame or LocalRecordAVideo, which copy
 * each frame into a slot from a pool of five fixed-size buffers and queue it. A handler on this
 * thread drains that queue every 10 ms, returns each slot to the pool and writes its bytes. For
 * MP4 output every frame first passes through findSpsPssIDR, which writes a leading SPS, PPS and
 * IDR as separate units. All queue and buffer state is shared under mRecordLock, and after
 * stopRecord producers return at once.
 */
package com.camera.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bluecam.libs.Mp4v2Helper;
import com.renretia.util.LogUtil;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class RecordThread extends Thread {

    /**
     * Slots free for a producer to fill; a null value here is what the producers read as stopped.
     */
    private Queue<PreviewBufferInfo> mRecordBuffers_clean;
    /**
     * Filled slots waiting for the drain, in arrival order; while recording, each slot sits in
     * exactly one of the two queues.
     */
    private Queue<PreviewBufferInfo> mRecordBuffers_dirty;
    /**
     * Five slots of 640*480 = 307200 bytes are allocated once; with all five queued, a new frame
     * finds no free slot and is dropped.
     */
    private int PREVIEW_POOL_CAPACITY = 5;
    private final int DECODE_UNI_SIZE = 640 * 480;

    private byte[] mReceveBuf = null; // 从队列里面获取的数据缓冲区
    /**
     * Size and type of the slot being drained, written and read only by the drain.
     */
    private int nReceveSize = 0;
    private int nAVType = 0;
    private final int MSG_RECORD = 0;

    /**
     * Integer division gives 1000 / 15 = 66 ms per frame, the interval LocalRecordAVideo paces to.
     */
    private int FRAME_RATE = 15;
    private int PRE_FRAME_TIME = (1000 / FRAME_RATE);
    public int RecordType = 0; // 0 mp4 1 h264

    /**
     * While true, LocalRecordAVideo drops frames until one of type 0 arrives; it is set again when
     * a frame cannot be queued and on stop.
     */
    private boolean m_discardFrame = true;

    Handler recordHandler;

    private String filePath;

    private FileOutputStream output;

    private Object mRecordLock;

    /**
     * Time the previous LocalRecordAVideo call finished, starting at construction; sleepThread
     * measures the gap from it.
     */
    long startTime=System.currentTimeMillis();

    /**
     * One pooled slot: size is the count of valid bytes in buffer, type is set only by
     * LocalRecordAVideo, and timestamp is always written as 0.
     */
    private class PreviewBufferInfo {
        public byte[] buffer;

        public int size;

        public long timestamp;

        public int type;
    }

    /**
     * Nothing is opened here: the file opens on the first AddRecordFrame, and the handler exists
     * only once run() is executing on this thread.
     */
    public RecordThread(String h264Path, int Type) {
        filePath = h264Path;
        output = null;
        mRecordLock = new Object();
        initQueues();
        RecordType = Type;
    }

    private void initQueues() {
        if (mRecordBuffers_clean == null)
            mRecordBuffers_clean = new LinkedList<PreviewBufferInfo>();
        if (mRecordBuffers_dirty == null)
            mRecordBuffers_dirty = new LinkedList<PreviewBufferInfo>();
        int i;
        for (i = 0; i < PREVIEW_POOL_CAPACITY; i++) {
            PreviewBufferInfo bi = new PreviewBufferInfo();
            bi.buffer = new byte[DECODE_UNI_SIZE];
            bi.size = 0;
            bi.timestamp = 0;
            mRecordBuffers_clean.add(bi);
        }
    }

    @Override
    public void run() {
        // Binds a message queue to this thread for the handler below; Looper.loop at the end
        // blocks until stopRecord quits it.
        Looper.prepare();
        // recordHandler stays null until this thread reaches this point, so earlier calls that
        // post to it do nothing; frames they queued start the polling below.
        recordHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Each MSG_RECORD drains every queued frame under the lock, so producers block for
                // the whole pass, then posts itself 10 ms later, keeping the drain going until
                // recordHandler is nulled.
                if (message.what == MSG_RECORD) {

                    synchronized (mRecordLock) {
                        if (mReceveBuf == null) {
                            mReceveBuf = new byte[DECODE_UNI_SIZE];
                        }

                        if (mRecordBuffers_dirty != null && mRecordBuffers_clean != null) {
                            Iterator<PreviewBufferInfo> it = mRecordBuffers_dirty.iterator();
                            while (it.hasNext()) {
                                PreviewBufferInfo bi = it.next();
                                nReceveSize = bi.size;
                                nAVType = bi.type;

                                // Copying out lets the slot go back to the clean queue at once;
                                // the iterator's remove keeps the loop valid while the dirty queue
                                // shrinks.
                                System.arraycopy(bi.buffer, 0, mReceveBuf, 0, nReceveSize);

                                it.remove();
                                mRecordBuffers_clean.add(bi);

                                try {
                                    if (nReceveSize > 0) {
                                        if (RecordType == 0) { // mp4
                                            // A result of 1 means the frame was already written as
                                            // SPS, PPS and IDR units, -1 means no MP4 is open and
                                            // the frame is dropped, and 0 means it is written
                                            // whole below; a frame whose first unit is not an SPS
                                            // gets 0.
                                            if (findSpsPssIDR(mReceveBuf, nReceveSize) == 0) {
                                                // Type 6 frames are not written as video; they only
                                                // trigger the audio encoder's output, and their
                                                // bytes are not handed to it.
                                                if (nAVType == 6) {
                                                    AACEncoder.getInstance().outAudioBuffer();
                                                    continue;
                                                }
                                                try {
                                                    Mp4v2Helper.mp4VEncode(mReceveBuf, nReceveSize);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        } else { // H264
                                            // Any RecordType other than 0 appends the raw bytes to
                                            // the file AddRecordFrame opened.
                                            output.write(mReceveBuf, 0, nReceveSize);
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                    if (recordHandler != null) {
                        sendEmptyMessageDelayed(MSG_RECORD, 10);
                    }
                }
            }
        };
        // With an empty queue no drain is started here; a later start comes from AddRecordFrame
        // opening the file or from initRecordFirstFrame.
        synchronized (mRecordLock) {
            if (mRecordBuffers_dirty != null && !mRecordBuffers_dirty.isEmpty()) {
                recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 10);
            }
        }
        Looper.loop();
    }

    /**
     * A full pool drops the frame silently; the body itself throws no InterruptedException.
     */
    public void AddRecordFrame(byte[] h264frame, int length) throws InterruptedException {
        synchronized (mRecordLock) {
            if (mRecordBuffers_clean == null) { // stopped
                return;
            }
            if (output == null) {
                try {
                    // A failed open leaves output null, so the next call tries again, and the
                    // frame is still queued.
                    output = new FileOutputStream(filePath, true);
                    // Polling is started when the file is first opened, in append mode, or by
                    // run() when the handler did not exist yet.
                    if(recordHandler != null){
                        recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 10);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            PreviewBufferInfo bi = mRecordBuffers_clean.poll();
            if (bi != null) {
                try {
                    // A length above DECODE_UNI_SIZE (307200) throws here; the frame is dropped
                    // and its slot goes back to the pool.
                    System.arraycopy(h264frame, 0, bi.buffer, 0, length);
                    bi.size = length;
                    bi.timestamp = 0;
                    mRecordBuffers_dirty.add(bi);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mRecordBuffers_clean.add(bi);
                }
            }
        }
    }

    // 这个和上面的AddRecordFrame 只能同时用一个
    public void LocalRecordAVideo(byte[] frame, int length, int type) {

        // Example: once the pool runs dry, that frame and every following frame of a type other
        // than 0 are dropped until the next type 0 frame.
        if (m_discardFrame) {
            if (type != 0) {
                return;
            } else {
                m_discardFrame = false;
            }
        }

        synchronized (mRecordLock) {
            if (mRecordBuffers_clean == null) { // stopped
                return;
            }
            PreviewBufferInfo video = mRecordBuffers_clean.poll();
            if (video != null) {
                try {
                    System.arraycopy(frame, 0, video.buffer, 0, length);
                    video.size = length;
                    video.timestamp = 0;
                    video.type = type;
                    mRecordBuffers_dirty.add(video);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mRecordBuffers_clean.add(video);
                    m_discardFrame = true;
                }
            } else {
                m_discardFrame = true;
            }
        }
        // Sleeps out whatever is left of PRE_FRAME_TIME since the previous call, outside the lock
        // so the drain can run; 20 ms after the last call at 66 ms pacing it sleeps 46 ms. Frames
        // dropped at the top return before this.
        sleepThread(startTime,System.currentTimeMillis());
        startTime=System.currentTimeMillis();
    }

    private boolean checkFrameHead(byte[] frame, int len) {
        int headPos = AvcUtils.findHead(mReceveBuf, 0, len);
        if (headPos < 0) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * 初始化录像：mp4 已打开且还没有视频轨道时，写入 SPS、PPS、IDR，
     * 然后通知录像线程开始处理
     * */
    public void initRecordFirstFrame(final byte[] frame, final int len) {

        // No open MP4, or a video track that already exists, means nothing is written.
        if (Mp4v2Helper.checkMp4() <= 0) {
            return;
        }

        if (Mp4v2Helper.findMp4VideoTrack() >= 0) {
            return;
        }

        // The units are written here on the caller's thread, not through the queue. The result is
        // below 0 only if the MP4 closed since the check above, so a frame without an SPS still
        // starts the drain.
        int ret = findSpsPssIDR(frame, len);
        if (ret < 0) {
            return;
        }

        if(recordHandler != null){
            recordHandler.sendEmptyMessageDelayed(MSG_RECORD, 1);
        }else{
            LogUtil.printLog("------------initRecordFirstFrame-------recordHandler = null");
        }
    }

    /*
     * 查找sps pps idr 帧
     *
     * return -1     mp4 not ready
     * return 0      have no idr
     * return 1      idr frame found and written
     * */
    public int findSpsPssIDR(final byte[] frame, final int len) {
        if (Mp4v2Helper.checkMp4() <= 0) {
            return -1;
        }

        int ret = 0;
        int beforeLen = 0;
        // Positions in the wrapped buffer are indices into frame; only the first unit is tested
        // for SPS, so a frame not starting with one returns 0 with nothing written.
        ByteBuffer frameBuffer = ByteBuffer.wrap(frame, 0, len);

        // first sps
        if (true == AvcUtils.goToPrefix(frameBuffer)) {
            int naltype = AvcUtils.getNalType(frameBuffer);
            if (7 == naltype) { // SPS
                // The arithmetic treats goToPrefix as leaving the buffer past a four-byte start
                // code and getNalType as consuming one header byte, so minus 5 lands on the start
                // code. Example: an SPS start code at 0 leaves position 5 and nalPos0 = 0; a PPS
                // start code at 20 gives nalPos1 = 20, and bytes 0 to 19 go out as the SPS.
                int nalPos0 = frameBuffer.position() - 4 - 1;

                // go to pps
                if (true != AvcUtils.goToPrefix(frameBuffer)) {
                    throw new UnsupportedOperationException("SPS is not followed by PPS, nal type :" + naltype);
                }
                naltype = AvcUtils.getNalType(frameBuffer);
                if (8 == naltype) { // PPS
                    int nalPos1 = frameBuffer.position();
                    nalPos1 -= 4;
                    nalPos1 -= 1; // nal position

                    beforeLen = nalPos1 - nalPos0;
                    byte[] befores = new byte[beforeLen];
                    int nCurPos = frameBuffer.position();
                    frameBuffer.position(nalPos0);
                    frameBuffer.get(befores, 0, beforeLen);
                    frameBuffer.position(nCurPos);
                    // The SPS is written before the IDR search, so it reaches the MP4 even when
                    // this call then returns 0.
                    Mp4v2Helper.mp4VEncode(befores, beforeLen);  //写入SPS

                    // go to IDR
                    int idrPos;
                    // With no third unit, idrPos is 0 and naltype stays 8, so only the PPS is
                    // written and 0 is returned.
                    if (true == AvcUtils.goToPrefix(frameBuffer)) {
                        naltype = AvcUtils.getNalType(frameBuffer);
                        idrPos = frameBuffer.position() - 4 - 1;
                        beforeLen = idrPos - nalPos1;
                    } else {
                        beforeLen = frameBuffer.position() - nalPos1;
                        idrPos = 0;
                    }
                    if (beforeLen > 0) {
                        befores = new byte[beforeLen];
                        nCurPos = frameBuffer.position();
                        frameBuffer.position(nalPos1);
                        frameBuffer.get(befores, 0, beforeLen);
                        frameBuffer.position(nCurPos);
                        Mp4v2Helper.mp4VEncode(befores, beforeLen);  //写入PPS
                        if (5 == naltype) { // IDR
                            // The IDR runs to the end of the frame: an IDR start code at 30 in a
                            // 5000-byte frame writes 4970 bytes.
                            beforeLen = len - idrPos;
                            if (beforeLen > 0) {
                                befores = new byte[beforeLen];
                                nCurPos = frameBuffer.position();
                                frameBuffer.position(idrPos);
                                frameBuffer.get(befores, 0, beforeLen);
                                frameBuffer.position(nCurPos);
                                Mp4v2Helper.mp4VEncode(befores, beforeLen);
                                ret = 1; // idr frame is write

                                return ret;
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }

    private void sleepThread(long startTime, long endTime) {
        long ShouldTime = PRE_FRAME_TIME - (endTime - startTime);
        if (ShouldTime > 0) {
            try {
                Thread.sleep(ShouldTime);// 休眠
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns frames per second into ms per frame by integer division: 25 gives 40, while 0 or a
     * negative rate restores 66.
     */
    public void set_PRE_FRAME_TIME(int rate) {
        if (rate <= 0) {
            PRE_FRAME_TIME = (1000 / FRAME_RATE);
        } else {
            PRE_FRAME_TIME = (1000 / rate);
        }
    }

    private void releaseQueue() {
        // Nulling the queues is the stopped marker; nothing recreates them, so this instance
        // cannot record again.
        if (mRecordBuffers_clean != null) {
            mRecordBuffers_clean.clear();
            mRecordBuffers_clean = null;
        }

        if (mRecordBuffers_dirty != null) {
            mRecordBuffers_dirty.clear();
            mRecordBuffers_dirty = null;
        }

    }

    private void releaseRecodeThread() {
        if (recordHandler != null) {
            // Quitting discards pending MSG_RECORD messages and ends Looper.loop, so run() returns
            // and the thread finishes.
            recordHandler.getLooper().quit();
            recordHandler = null;
        }
    }

    private void releaseFileStream() {
        if (output != null) {
            try {
                // Output ends up null whether or not close succeeds, so a second stopRecord skips
                // the close.
                output.close();
                output = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                output = null;
            }

        }

    }

    /**
     * Runs under the lock, so a drain or a producer that is under way finishes first; the looper
     * then quits, so no later drain runs, and producers find the queues gone. mReceveBuf is
     * reallocated on the next drain.
     */
    public void stopRecord() {
        synchronized (mRecordLock) {
            releaseRecodeThread();
            releaseFileStream();
            releaseQueue();
            mReceveBuf = null;
            m_discardFrame = true;
        }
    }
}
