/*
 * Draws a finger doodle as a trail of stamps of one bitmap. move records a new position only after
 * the touch has travelled at least mPicDistance on either axis. draw then stamps the bitmap there
 * once and logs the point both in pixels and as fractions of screen width and height. pointDraw
 * stamps at any given spot without logging anything. The no-argument constructor leaves the bitmap
 * null and the screen size zero.
 */
package com.pelvonor.chat.modules.chatroom.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.pelvonor.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDoodlePath  {
	/**
	 * All positions start at 0,0, and move treats that as meaning no point has been recorded yet.
	 */
	private int mMove_x,mMove_y,mLastMove_x,mLastMove_y;
	private Bitmap mBitmap;
	private Context mContext;
	/**
	 * Stamp size and minimum spacing are converted from dp to pixels when the object is created.
	 */
	private float mPicSize = OtherUtils.dpToPx(34);
	private float mPicDistance = OtherUtils.dpToPx(24);
	private List<Point> mPoint = new ArrayList<>();
	private List<Map<String,Float>> listPoint = new ArrayList<>();
	private float mScreenHeight;
	private float mScreenWidth;

	public RoomDoodlePath(){
	}

	public RoomDoodlePath(Bitmap bitmap, Context context){
		mContext = context;
		mBitmap = bitmap;
		mScreenHeight = OtherUtils.getScreenHeight(mContext);
		mScreenWidth = OtherUtils.getScreenWidth(mContext);

	}

	public void draw(Canvas canvas) {
		// A stamp is drawn only when the position changed since the last one, so extra draw calls
		// without a move add no duplicate points.
		if(mMove_x != mLastMove_x || mMove_y != mLastMove_y) {
			canvas.drawBitmap(mBitmap, null,new RectF((float) mMove_x - (mPicSize) / 2, (float) mMove_y- (mPicSize) / 2,
					(float) mMove_x + (mPicSize) / 2, (float) mMove_y + (mPicSize) / 2),new Paint(Paint.ANTI_ALIAS_FLAG));
			mLastMove_x = mMove_x;
			mLastMove_y = mMove_y;
			mPoint.add(new Point(mMove_x,mMove_y));
			Map<String,Float> pointH = new HashMap<>();
			// Dividing by screen size gives 0.5 for x 540 on a 1080-wide screen. With a zero
			// screen size the division yields Infinity or NaN.
			float fo_x = (float) mMove_x / mScreenWidth;
			float fo_y = (float) mMove_y / mScreenHeight;
			pointH.put("x",fo_x);
			pointH.put("y",fo_y);
			listPoint.add(pointH);
		}
	}

	public void move(int move_x,int move_y) {

		// With a 72 px spacing, a move from x 100 to 150 is ignored but a move to 172 is accepted.
		// While the stored position is 0,0, any move is accepted.
		if(Math.abs(move_x-this.mMove_x) >= mPicDistance || Math.abs(move_y-this.mMove_y) >= mPicDistance || (mMove_x==0 && mMove_y==0)) {

			this.mMove_x = move_x;
			this.mMove_y = move_y;
		}
	}
	/**
	 * Draws one stamp only. It neither changes the stored position nor adds to either point list.
	 */
	public void pointDraw(Canvas canvas, int co_x, int co_y) {
		canvas.drawBitmap(mBitmap, null,new RectF((float) co_x - (mPicSize) / 2, (float) co_y- (mPicSize) / 2,
				(float) co_x + (mPicSize) / 2, (float) co_y + (mPicSize) / 2),new Paint(Paint.ANTI_ALIAS_FLAG));
	}

	public float getMove_x() {
		return mMove_x;
	}

	public float getMove_y() {
		return mMove_y;
	}

	/**
	 * Both lists are returned live, so callers see, and can change, the recorded trail.
	 */
	public List<Point> getPoint() {
		return mPoint;
	}
	public List<Map<String,Float>> getListPoint() {
		return listPoint;
	}


}
