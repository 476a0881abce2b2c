/*
 * Stacks a zoomable image view under a crop-border view, both filling the layout, and hands
 * cropping to the zoom view. Padding is kept in dp until setZoomImageView converts it to pixels
 * once and gives both children the same value, so setHorizontalPadding must come before that call.
 */
package com.camera.view.ClipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;
	/**
	 * 水平边距，设置时单位为dp，在setZoomImageView中换算为px
	 */
	private int mHorizontalPadding = 20;

	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);

		android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(mZoomImageView, lp);
		// Added second, so the border view is drawn above the image.
		this.addView(mClipImageView, lp);
	}

	/**
	 * 对外公布设置边距的方法，单位为dp
	 * 
	 * @param mHorizontalPadding
	 */
	public void setHorizontalPadding(int mHorizontalPadding)
	{
		// Only stored here; the children see the new value at the next setZoomImageView call.
		this.mHorizontalPadding = mHorizontalPadding;
	}
	
	public void setZoomImageView(Drawable drawable) {

		mZoomImageView.setImageDrawable(drawable);
		// 计算padding的px
		int horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
						.getDisplayMetrics());
		// For example, 20 dp at a display density of 2.0 becomes 40 px, and the int cast truncates
		// any fraction.
		mZoomImageView.setHorizontalPadding(horizontalPadding);
		mClipImageView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * 裁切图片
	 * 
	 * @return
	 */
	public Bitmap clip()
	{
		// Uses whatever padding was last passed in setZoomImageView.
		return mZoomImageView.clip();
	}

}
