/*
 * Draws a horizontal time ruler on a TextureView, centred on mCenterNum, with tick marks,
 * hour:minute labels and coloured cells for the recorded segments in drawPointList. Touches go to
 * a ScaleScroller, which calls onScroll to step the centre one tick at a time and onFinished when
 * the gesture ends. Each step redraws the whole ruler through refreshCanvas. When a gesture ends,
 * moveUp finds the record under the centre line and tells the NumberListener which file to play
 * and from where. Drawing depends on onSurfaceTextureAvailable having run first, because it sets
 * the border rectangle and the tick spacing dis.
 */
package com.camera.component.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.renretia.camManager.CameraContants;

import java.util.ArrayList;
import java.util.List;

public class ScaleView extends TextureView implements TextureView.SurfaceTextureListener, ScaleScroller.ScrollingListener{

    /**
     * Created in init with this view as its listener; onTouchEvent feeds it every touch event.
     */
    ScaleScroller mScroller;
    private Rect mTextRect = new Rect();
    private RectF mBorderRectF = new RectF();
    private Paint mCurrentMarkPaint = null;
    private Paint mTextMarkPaint = null;
    private Paint mFillMarkPaint1 = null;
    private Paint mFillMarkPaint2 = null;
    private Paint mFillMarkPaintTF = null;
    private Paint mFillMarkPaintMOTION = null;
    private Paint mFillMarkPaintAudio = null;
    private int mTextHeight = 35;

    /**
     * Value under the centre line. Setters and onScroll can push it outside minNum..maxNum;
     * drawScaleMark clamps it back on the next draw.
     */
    private int mCenterNum = 0;
    /**
     * Scroll pixels gathered since the last tick step; onScroll keeps it within -dis..dis.
     */
    private int offset = 0;
    /**
     * Number of tick cells across the border width. It is read only in onSurfaceTextureAvailable,
     * so a later change waits for the next surface.
     */
    private int allBlockNum = 30;
    private int maxNum = 100;
    private int minNum = -100;
    /**
     * Units per tick. It must not be zero, since drawScaleMark takes remainders by 30 and 5 times
     * it.
     */
    private int scaleNum = 1;
    private float mWidth;
    /**
     * Pixel spacing between ticks: the border width divided by allBlockNum, truncated. It stays
     * zero until the surface is available.
     */
    private int dis;

    /**
     * Recorded segments in insertion order. drawPoint paints later entries over earlier ones, and
     * moveUp picks the first entry that covers the centre.
     */
    private List<DrawPoint> drawPointList = new ArrayList<DrawPoint>();

    private NumberListener numberListener;

    /**
     * X position and text of the latest big-mark label on each side in the current frame; each
     * redraw clears them so small marks can repaint that label.
     */
    String txtLeftText;
    String txtRightText;
    int txtRight=0;
    int txtLeft=0;

    /**
     * onStopVideo fires on touch-down and in onFinished(int), and onPlayVideo fires after moveUp
     * finds a record. onRecordPath receives either that record's fields or an empty record with
     * path "", type -1 and time "00:00:00".
     */
    public interface NumberListener{
        void onChanged(int num);
        void onStopVideo();
        void onPlayVideo();
        void onRecordPath(String filePath, long record_size, int recordType, int tlenPosion, int tlenLen, String curTime, int playerPos, long startime);
    }

    public void refreshCanvas(){
        // An empty rectangle means onSurfaceTextureAvailable has not run, so dis is still zero and
        // nothing can be laid out.
        if(mBorderRectF.isEmpty()){
            return;
        }
        //获取
        Canvas canvas = lockCanvas();

        if(canvas != null){
            canvas.drawColor(Color.WHITE);
            // Label memory is per frame; stale values would repaint labels at positions from the
            // previous frame.
            txtRight=0;
            txtLeft=0;
            txtRightText="";
            txtLeftText="";
            //绘制边框
            drawBorder(canvas);
            //绘制刻度
            drawScaleMark(canvas);
            //绘制当前值
            drawMarkPoint(canvas);
        }
        //更新绘制并释放
        unlockCanvasAndPost(canvas);

    }

    /**
     * Treats dateTime as seconds and snaps the centre down to a whole minute: 3725 gives numHour
     * 62 and a centre of 3720.
     */
    public void  moveScaleView(int dateTime){
        int curTime = dateTime;
        int numHour = curTime/60;
        int lineSize = 24*60;//24小时
        // For numHour 0 to 1439 the loop stops at index numHour. Values from -59 to 59 give 0,
        // values of -60 or less give -60, and from 86400 up no index matches, so neither the
        // centre nor the canvas changes.
        for(int index=0; index<lineSize; index++){
            int curLine = index*60;
            if(curLine < numHour*60){
                continue;
            }else if(curLine == numHour*60){
                this.setCenterNum(curLine);
            }else{
                curLine = (index-1)*60;
                this.setCenterNum(curLine);
            }
            refreshCanvas();
            break;
        }
    }
    /**
     * Redraws only the border and ticks, without record fills or the centre line.
     */
    public void moveScale(){
        Canvas canvas = lockCanvas();
        if(canvas != null){
            canvas.drawColor(Color.WHITE);
            txtRight=0;
            txtLeft=0;
            txtRightText="";
            txtLeftText="";
            drawBorder(canvas);
            drawScaleMark(canvas);
        }
        unlockCanvasAndPost(canvas);
    }
    /**
     * Walks outward from the centre one tick per pass, handling the left value centre minus
     * index*scaleNum and its mirror on the right. It ends after the first pass whose left x falls
     * below zero, so it depends on dis being positive. Left ticks are drawn only from 0 up to the
     * centre, right ticks only from the centre up to maxNum.
     */
    private void drawScaleMark(Canvas canvas){
        int centerX = (int)mBorderRectF.centerX();
        if(this.mCenterNum > maxNum){
            this.mCenterNum = maxNum;
        }
        if(this.mCenterNum < minNum){
            this.mCenterNum = minNum;
        }
        int index = 0;

        while(true){
            int dx = centerX - dis * index;
            int leftNum = this.mCenterNum - index * scaleNum;

            int dxRight = (centerX + dis * index);
            int rightNum= this.mCenterNum + scaleNum*index;

            String leftLabel = getScaleText(leftNum);
            String rightLabel = getScaleText(rightNum);
            // At index 0 both sides are the centre tick; clearing the right label means that
            // shared value is labelled once, by the left side.
            if(leftNum == rightNum){
                rightLabel="";
            }

            // Fill cells go down before this pass's ticks, so ticks sit on top of them, but fills
            // from later passes can cover labels drawn here.
            drawPoint(canvas, dx, leftNum, dxRight, rightNum, rightLabel);

           if(leftNum>=0 && leftNum<=mCenterNum) {
               // A multiple of 30 ticks gets the tallest line and a label, a multiple of 5 gets a
               // medium line, and the rest get a short line. With scaleNum 60, big marks fall
               // every 1800 units and medium ones every 300.
               if (leftNum % (scaleNum * 30) == 0) {
                   //draw big Mark
                   canvas.drawLine(dx, canvas.getHeight() * 2 / 8, dx, canvas.getHeight() * 8 / 8 - 1, mTextMarkPaint);
                   //draw center string
                   mTextMarkPaint.getTextBounds(leftLabel, 0, leftLabel.length(), mTextRect);
                   // The label starts 10 px right of its mark and sits about three eighths of the
                   // way down the view.
                   canvas.drawText(leftLabel, dx - mTextRect.centerX() * 0 + 10, canvas.getHeight() * 3 / 8 - mTextRect.centerY() / 2, mTextMarkPaint);
                   txtLeft=dx;
                   txtLeftText=leftLabel;
               } else if (leftNum % (scaleNum * 5) == 0) {
                   //draw small Mark
                   canvas.drawLine(dx, canvas.getHeight() * 2 / 4, dx, canvas.getHeight() * 4 / 4 - 1, mTextMarkPaint);
                   // Repaints the nearest big-mark label already drawn on this side, at its own x,
                   // so text covered by fill cells painted since then shows again.
                   if(txtLeftText != null) {
                       mTextMarkPaint.getTextBounds(txtLeftText, 0, txtLeftText.length(), mTextRect);
                       canvas.drawText(txtLeftText, txtLeft + 10, canvas.getHeight() * 3 / 8 - mTextRect.centerY() / 2, mTextMarkPaint);
                   }else{
                       mTextMarkPaint.getTextBounds(leftLabel, 0, leftLabel.length(), mTextRect);
                       canvas.drawText(leftLabel, dx + 10, canvas.getHeight() * 3 / 8 - mTextRect.centerY() / 2, mTextMarkPaint);
                   }
               } else {
                   //draw mini Mark
                   canvas.drawLine(dx, canvas.getHeight() * 2 / 3, dx, canvas.getHeight() * 3 / 3 - 1, mTextMarkPaint);
               }
           }

           // Mirrors the left side for values from the centre up to maxNum.
           if(rightNum<=maxNum && rightNum>=mCenterNum) {
               if (rightNum % (scaleNum * 30) == 0) {
                   //draw big Mark
                   canvas.drawLine(dxRight, canvas.getHeight() * 2 / 8, dxRight, canvas.getHeight() * 8 / 8 - 1, mTextMarkPaint);
                   mTextMarkPaint.getTextBounds(rightLabel, 0, rightLabel.length(), mTextRect);
                   canvas.drawText(rightLabel, dxRight + 10, canvas.getHeight() * 3 / 8 - mTextRect.centerY() / 2, mTextMarkPaint);
                   txtRight=dxRight;
                   txtRightText=rightLabel;
               } else if (rightNum % (scaleNum * 5) == 0) {
                   //draw small Mark
                   canvas.drawLine(dxRight, canvas.getHeight() * 2 / 4, dxRight, canvas.getHeight() * 4 / 4 - 1, mTextMarkPaint);
                   // Until a right-side big mark is drawn in this frame, txtRightText is "" and
                   // this draws no text.
                   mTextMarkPaint.getTextBounds(txtRightText, 0, txtRightText.length(), mTextRect);
                   canvas.drawText(txtRightText, txtRight + 10, canvas.getHeight() * 3 / 8 - mTextRect.centerY() / 2, mTextMarkPaint);
                    }else{
                        //draw mini Mark
                        canvas.drawLine(dxRight, canvas.getHeight() * 2 / 3, dxRight, canvas.getHeight() * 3 / 3 - 1, mTextMarkPaint);
                   }
               }
            index++;
            if(dx < 0){
                break;
            }
        }
    }
    /**
     * For every record covering a tick's value, paints a dis-wide cell to the right of each of the
     * two ticks. A record's span starts at posion, moved back 60 when posion is not a multiple of
     * 60, and ends just before posion plus its length. For example, posion 3630 with length 120
     * covers 3570 up to 3749.
     */
    public void drawPoint(Canvas canvas, int dx, int curTime, int dxRight, int nCurTime, String rightLabel){
        for (int i = 0; i < drawPointList.size(); i++) {
            DrawPoint point = drawPointList.get(i);
            if (point != null){
                int posion = 0;
                if(point.posion%60 == 0){
                    posion = point.posion;
                }else{
                    posion = point.posion - 60;
                }
                 // fill colour depends on the record type code
                 if(curTime >= posion && curTime < point.posion+point.getTimeLen()){
                     // TFVIDEO is tested first, so it gets its colour even if its value equals one
                     // of the numbered types below. Each branch sets style, alpha and colour
                     // before drawing, because mFillMarkPaint1 is shared by several types and by
                     // drawPointLeft and drawPointRight.
                     if(point.type == CameraContants.MsgType.TFVIDEO){
                         mFillMarkPaintTF.setStyle(Paint.Style.FILL);
                         mFillMarkPaintTF.setAlpha(255);
                         mFillMarkPaintTF.setColor(Color.parseColor("#86D7E9"));
                         canvas.drawRect(dx, 0, dx + dis, canvas.getHeight() - 1, mFillMarkPaintTF);
                     }else if(point.type == 5 || point.type == 2){
                         mFillMarkPaintMOTION.setStyle(Paint.Style.FILL);
                         mFillMarkPaintMOTION.setAlpha(255);
                         mFillMarkPaintMOTION.setColor(Color.parseColor("#78EBC1"));
                         canvas.drawRect(dx, 0, dx + dis, canvas.getHeight() - 1, mFillMarkPaintMOTION);
                     }else if(point.type == 6){
                         mFillMarkPaint1.setStyle(Paint.Style.FILL);
                         mFillMarkPaint1.setAlpha(255);
                         mFillMarkPaint1.setColor(Color.parseColor("#FAE100"));
                         canvas.drawRect(dx, 0, dx + dis, canvas.getHeight() - 1, mFillMarkPaint1);
                     }else if(point.type == 7 || point.type == 3 || point.type == 4){
                         mFillMarkPaintAudio.setStyle(Paint.Style.FILL);
                         mFillMarkPaintAudio.setAlpha(255);
                         mFillMarkPaintAudio.setColor(Color.parseColor("#F2CE83"));
                         canvas.drawRect(dx, 0, dx + dis, canvas.getHeight() - 1, mFillMarkPaintAudio);
                     }else if(point.type == 8){
                         mFillMarkPaint1.setStyle(Paint.Style.FILL);
                         mFillMarkPaint1.setAlpha(255);
                         mFillMarkPaint1.setColor(Color.parseColor("#F2919D"));
                         canvas.drawRect(dx, 0, dx + dis, canvas.getHeight() - 1, mFillMarkPaint1);
                     }else{
                         mFillMarkPaint1.setStyle(Paint.Style.FILL);
                         mFillMarkPaint1.setAlpha(255);
                         mFillMarkPaint1.setColor(Color.parseColor("#86D7E9"));
                         canvas.drawRect(dx, 0, dx + dis, canvas.getHeight() - 1, mFillMarkPaint1);
                     }
                }

                // Same test and colours for the right tick. At index 0 both ticks are the centre,
                // so its cell is painted twice.
                if(nCurTime >= posion && nCurTime <  point.posion+point.getTimeLen()){

                    if(point.type == CameraContants.MsgType.TFVIDEO){
                        mFillMarkPaintTF.setStyle(Paint.Style.FILL);
                        mFillMarkPaintTF.setAlpha(255);
                        mFillMarkPaintTF.setColor(Color.parseColor("#86D7E9"));
                        canvas.drawRect(dxRight, 0, dxRight + dis, canvas.getHeight() - 1, mFillMarkPaintTF);
                    }else if(point.type == 5 || point.type == 2){
                        mFillMarkPaintMOTION.setStyle(Paint.Style.FILL);
                        mFillMarkPaintMOTION.setAlpha(255);
                        mFillMarkPaintMOTION.setColor(Color.parseColor("#78EBC1"));
                        canvas.drawRect(dxRight, 0, dxRight + dis, canvas.getHeight() - 1, mFillMarkPaintMOTION);
                    }else if(point.type == 6){
                        mFillMarkPaint1.setStyle(Paint.Style.FILL);
                        mFillMarkPaint1.setAlpha(255);
                        mFillMarkPaint1.setColor(Color.parseColor("#FAE100"));
                        canvas.drawRect(dxRight, 0, dxRight + dis, canvas.getHeight() - 1, mFillMarkPaint1);
                    }else if(point.type == 7 || point.type == 3 || point.type == 4){
                        mFillMarkPaintAudio.setStyle(Paint.Style.FILL);
                        mFillMarkPaintAudio.setAlpha(255);
                        mFillMarkPaintAudio.setColor(Color.parseColor("#F2CE83"));
                        canvas.drawRect(dxRight, 0, dxRight + dis, canvas.getHeight() - 1, mFillMarkPaintAudio);
                    }else if(point.type == 8){
                        mFillMarkPaint1.setStyle(Paint.Style.FILL);
                        mFillMarkPaint1.setAlpha(255);
                        mFillMarkPaint1.setColor(Color.parseColor("#F2919D"));
                        canvas.drawRect(dxRight, 0, dxRight + dis, canvas.getHeight() - 1, mFillMarkPaint1);
                    }else{
                        mFillMarkPaint1.setStyle(Paint.Style.FILL);
                        mFillMarkPaint1.setAlpha(255);
                        mFillMarkPaint1.setColor(Color.parseColor("#86D7E9"));
                        canvas.drawRect(dxRight, 0, dxRight + dis, canvas.getHeight() - 1, mFillMarkPaint1);
                    }
                }
            }
        }
    }

    /**
     * Reports through onRecordPath whether the centre lies in each record's inclusive span,
     * sending an empty record for each record that does not, so the listener may get several calls
     * and the last one stands. The first record whose span, end excluded, holds nCurTime gets a 35
     * px translucent strip ending at dx. The loop stops there, so later records are neither
     * reported nor painted.
     */
    public void drawPointLeft(Canvas canvas, int dx, int nCurTime){

        for (int i = 0; i < drawPointList.size(); i++) {
            DrawPoint point = drawPointList.get(i);

            if (mCenterNum >= point.posion && mCenterNum <= point.posion + point.getTimeLen()) {
                String filePath = point.filePath;
                long record_size = point.record_size;
                int type = point.type;
                int posion = point.posion;
                int tlen = point.timeLen;
                String curTime = point.curTime;

                if (numberListener != null) {
                    numberListener.onRecordPath(filePath, record_size, type, posion, tlen, curTime, 0, 0);
                }
            } else {
                if (numberListener != null) {
                    numberListener.onRecordPath("", 0, -1, 0, 0, "00:00:00", 0, 0);
                }
            }

            if(nCurTime >= point.posion && nCurTime <  point.posion+point.getTimeLen()){
                if(point.type == CameraContants.MsgType.TFVIDEO){
                    // mFillMarkPaint1 keeps whatever colour drawPoint last gave it; only its alpha
                    // is set here.
                    mFillMarkPaint1.setStyle(Paint.Style.FILL);
                    mFillMarkPaint1.setAlpha(100);
                    canvas.drawRect(dx-35, 0, dx, canvas.getHeight() - 1, mFillMarkPaint1);
                }else{
                    mFillMarkPaint2.setStyle(Paint.Style.FILL);
                    mFillMarkPaint2.setAlpha(100);
                    canvas.drawRect(dx-35, 0, dx, canvas.getHeight() - 1, mFillMarkPaint2);

                }

                break;
            }
        }
    }

    /**
     * Reports every record whose inclusive span holds the centre, with no empty report when none
     * does. It then paints a 35 px strip starting at dx for the first record whose span holds
     * nCurTime; unlike drawPointLeft, that span excludes posion and includes the end.
     */
    public void drawPointRight(Canvas canvas, int dx, int nCurTime){
        for (int i = 0; i < drawPointList.size(); i++) {
            DrawPoint point = drawPointList.get(i);

            if (mCenterNum >= point.posion && mCenterNum <= point.posion + point.getTimeLen()) {
                String filePath = point.filePath;
                long record_size = point.record_size;
                int type = point.type;
                int posion = point.posion;
                int tlen = point.timeLen;
                String curTime = point.curTime;

                if (numberListener != null) {
                    numberListener.onRecordPath(filePath, record_size, type, posion, tlen, curTime,0, 0);
                }
            }
        }

        for(int i=0; i< drawPointList.size(); i++){
            DrawPoint point = drawPointList.get(i);
            if(nCurTime > point.posion && nCurTime <=  point.posion+point.getTimeLen()){
                if(point.type == CameraContants.MsgType.TFVIDEO){
                    mFillMarkPaint1.setStyle(Paint.Style.FILL);
                    mFillMarkPaint1.setAlpha(100);
                    canvas.drawRect(dx, 0, dx+35, canvas.getHeight() - 1, mFillMarkPaint1);
                }else{
                    mFillMarkPaint2.setStyle(Paint.Style.FILL);
                    mFillMarkPaint2.setAlpha(50);
                    canvas.drawRect(dx, 0, dx+35, canvas.getHeight() - 1, mFillMarkPaint2);
                }
                break;
            }
        }
    }

    /**
     * Reads num as seconds and formats hour and minute: 5400 gives hour 1, remainder 1800, minute
     * 30 and "01:30". Java division truncates toward zero, so -30 gives "00:00" while -60 gives a
     * minute of -1 and "".
     */
    public String getScaleText(int num){
        int hour = num/3600;
        int mNum = num - hour*3600;
        int min =  mNum/60;

        if(min< 0){
            return "";
        }
        // From 24 hours on, only whole hours keep a label: 86400 shows "24:00" and 86460 shows
        // nothing.
        if(hour>= 24 && min >0){
            return "";
        }

        // For minutes of 30 or more, the space-padded and unpadded formats print the same two
        // digits as the zero-padded ones.
        if(hour<10) {
            if(min >= 30){
                return String.format("%02d:%2d", hour, min);
            }else{
                return String.format("%02d:%02d", hour, min);
            }
        }else{
            if(min >= 30){
                return String.format("%d:%d", hour, min);
            }else{
                return String.format("%d:%02d", hour, min);
            }
        }

    }

    /**
     * Draws only the bottom edge of the border rectangle, one pixel above its bottom.
     */
    private void drawBorder(Canvas canvas){
        canvas.drawLine(mBorderRectF.left, mBorderRectF.bottom - 1, mBorderRectF.right, mBorderRectF.bottom - 1, mTextMarkPaint);
    }

    /**
     * refreshCanvas draws this last, so the centre line stays above ticks and fills.
     */
    private void drawMarkPoint(Canvas canvas){
        int centerX = (int)mBorderRectF.centerX();
        canvas.drawLine(centerX, canvas.getHeight() * 0, centerX, canvas.getHeight() - 1, mCurrentMarkPaint);
    }

    public ScaleView(Context context) {
        super(context);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor comes through here, so the paints exist before a setter such as
     * setTextSize can run.
     */
    private void init(){
        mScroller = new ScaleScroller(getContext(), this);
        setSurfaceTextureListener(this);
        initPaints();
    }
    private void initPaints(){
        mCurrentMarkPaint = new Paint();
        mCurrentMarkPaint.setColor(Color.parseColor("#FFA500"));
        mCurrentMarkPaint.setStyle(Paint.Style.FILL);
        mCurrentMarkPaint.setStrokeWidth(3);

        mTextMarkPaint = new Paint();
        mTextMarkPaint.setColor(Color.GRAY);
        mTextMarkPaint.setStyle(Paint.Style.FILL);
        mTextMarkPaint.setStrokeWidth(3);
        mTextMarkPaint.setTextSize(mTextHeight);

        mFillMarkPaint1 = new Paint();
        mFillMarkPaint1.setColor(Color.parseColor("#d1eef4"));
        mFillMarkPaint1.setStyle(Paint.Style.FILL);
        mFillMarkPaint1.setStrokeWidth(1);

        mFillMarkPaint2 = new Paint();
        mFillMarkPaint2.setColor(Color.parseColor("#d1eef4"));
        mFillMarkPaint2.setStyle(Paint.Style.FILL);
        mFillMarkPaint2.setStrokeWidth(1);

        mFillMarkPaintTF = new Paint();
        mFillMarkPaintMOTION = new Paint();
        mFillMarkPaintAudio = new Paint();
    }

    /**
     * Sets the border rectangle, inset by the 1 px stroke width on each side, and derives dis from
     * it before the first draw.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // This paint is used only for its stroke width. A 1082 px wide surface with 30 blocks
        // gives mWidth 1080 and dis 36.
        Paint borderPaint = new Paint();
        borderPaint.setColor(0xffffdfbe);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        mBorderRectF.set(borderPaint.getStrokeWidth(), borderPaint.getStrokeWidth(), width - borderPaint.getStrokeWidth(), height - borderPaint.getStrokeWidth());
        mWidth = mBorderRectF.width();
        dis = (int)(mWidth/allBlockNum);
        refreshCanvas();
    }

    /**
     * Nothing is recomputed here, so the border and dis keep the sizes set in
     * onSurfaceTextureAvailable.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture; a new one comes with the next
        // onSurfaceTextureAvailable.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Steps the centre by one scaleNum once the gathered distance passes dis: positive distance
     * lowers the centre and negative raises it. offset resets to 0 rather than keeping the
     * remainder, so one call of any size moves at most one tick. Drawing reads only mCenterNum, so
     * the ruler moves in whole ticks.
     */
    @Override
    public void onScroll(int distance) {
        offset += distance;
        if(offset > dis){
            offset=0;
            mCenterNum -= scaleNum;
        }
        if(offset < -dis){
            offset = 0;
            mCenterNum += scaleNum;
        }

        refreshCanvas();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onJustify() {

    }

    /**
     * Drops the partial scroll and lets moveUp pick the record under the centre.
     */
    @Override
    public void onFinished() {
        if(offset !=0 ){
            offset = 0;
        }
        moveUp();
    }

    /**
     * Same as onFinished, but first tells the listener to stop the current video.
     */
    @Override
    public void onFinished(int num) {
        if(offset !=0 ){
            offset = 0;
        }
        if(numberListener != null){
            numberListener.onStopVideo();
        }
        moveUp();

    }

    /**
     * Passes the background to TextureView only below API level 24 and only when it is non-null;
     * every other call does nothing.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if(Build.VERSION.SDK_INT < 24) {
            if (background != null) {
                super.setBackgroundDrawable(background);
            }
        }
    }

    /**
     * A touch-down stops playback before the event goes on to onTouchEvent; up and move events
     * need nothing here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP){

        }else if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(numberListener != null){
                numberListener.onStopVideo();
            }
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE){

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finds the first record whose span from posion reaches the centre, counting its length or 60,
     * whichever is longer. It works out a start position, stores it on the record and reports it.
     * Example: posion 3600, length 120, record_size 6000 and centre 3660 give 60/120 of 6000,
     * which is 3000.
     */
    private void moveUp(){
        boolean isPlay = false;
        for (int i = 0; i < drawPointList.size(); i++) {
            DrawPoint point = drawPointList.get(i);

            int tlen = point.getTimeLen();
            if ((mCenterNum >= point.posion && mCenterNum <= point.posion + tlen) || (mCenterNum >= point.posion && mCenterNum <= point.posion + 60)) {
                String filePath = point.filePath;
                long record_size = point.record_size;
                int type = point.type;
                int posion = point.posion;
                tlen = point.timeLen;
                String curTime = point.curTime;
                int playerPos;
                // A zero length leaves no proportion to take, so playback starts at 0.
                if(point.timeLen == 0){
                    playerPos = 0;
                }else{
                    // A record_size of -100 makes the player position the absolute centre value
                    // rather than a proportion. Either way a centre past the record's end (the 60
                    // allowed above) plays from its end.
                    if(record_size == -100) {
                        playerPos = Math.min(mCenterNum, point.posion + point.timeLen);
                    }else{
                        playerPos = (int) (1.0 * Math.min(mCenterNum - point.posion, point.timeLen) / (point.timeLen) * 1.0 * record_size);
                    }
                }
                point.setPlayerPos(playerPos);
                if (numberListener != null) {
                    numberListener.onRecordPath(filePath, record_size, type, posion, tlen, curTime, point.getPlayerPos(), point.getStartTimeIVY());
                    numberListener.onPlayVideo();
                    isPlay = true;
                    // The loop stops only when a listener is set; with none, every matching record
                    // gets its playerPos updated.
                    break;
                }
            }
        }
        // Reached when no record covers the centre, or when no listener is set.
        if(!isPlay) {
            if (numberListener != null) {
                numberListener.onRecordPath("", 0, -1, 0, 0, "00:00:00", 0, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so the later move and up events also reach the
        // scroller.
        mScroller.onTouchEvent(event);
        return true;
    }

    public void setNumberListener(NumberListener numberListener){
        this.numberListener = numberListener;
    }
    public void setTextSize(int size){
        mTextHeight = size;
        mTextMarkPaint.setTextSize(mTextHeight);
    }
    /**
     * The new limit applies at the next draw, when drawScaleMark clamps mCenterNum.
     */
    public void setMaxNumber(int maxNum){
        this.maxNum = maxNum;
    }
    public void setMinNumber(int minNum){
        this.minNum = minNum;
    }
    public void setScaleNumber(int scaleNum){
        this.scaleNum = scaleNum;
    }
    /**
     * Takes effect only when onSurfaceTextureAvailable next computes dis.
     */
    public void setAllBlockNum(int allBlockNum){
        this.allBlockNum = allBlockNum;
    }
    /**
     * Neither clamps nor redraws; the change shows at the next refresh.
     */
    public void setCenterNum(int mCenterNum){
        this.mCenterNum = mCenterNum;
    }
    public void setOffset(int offset){
        this.offset = offset;
    }
    /**
     * Appends without checking for duplicates or order; nothing is redrawn until the next refresh.
     */
    public void AddPoint(DrawPoint point){
        drawPointList.add(point);
    }
    public void clearPoint(){drawPointList.clear();}
    /**
     * Returns the list itself, so a caller's changes show on the next draw.
     */
    public List<DrawPoint> getDrawPointList(){
        return drawPointList;
    }
}
