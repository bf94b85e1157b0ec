/*
 * Draws the level map as a three-wide grid of city images chosen from each level's state, and
 * passes a tap inside a city to CheckpointActivity.check with that state and index.
 */
package com.norritor.chengyu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

// 关卡地图：每关一座城，三座一行
public class Map extends View {

	public int checkpoint;
	private CheckpointActivity activity;
	/**
	 * One entry a level, as CheckpointActivity.check reads it: 0 passed, 1 locked, 2 open.
	 */
	private int[] cityArray;

	public Map(CheckpointActivity activity, int checkpoint) {
		super(activity);
		this.activity = activity;
		this.checkpoint = checkpoint;
		setCityArray();
	}

	// 按进度设置城市
	public void setCityArray() {
		cityArray = new int[CyData.chengyu().length];
		for (int i = 0; i < cityArray.length; i++) {
			// With checkpoint 3, cities 0 to 2 are passed, 3 is open and the rest are locked; a
			// checkpoint at or past the length leaves no city open.
			cityArray[i] = i < checkpoint ? 0 : (i == checkpoint ? 2 : 1);
		}
	}

	// 城市位置：格子中间的正方形
	Rect city(int i) {
		// Rows are the level count over three, rounded up: nine levels on a 900 by 900 view give
		// 300 pixel cells, 180 pixel squares and city 4 at (360, 360, 540, 540).
		int w = getWidth() / 3, h = getHeight() / ((cityArray.length + 2) / 3);
		int side = Math.min(w, h) * 3 / 5;
		int x = w * (i % 3) + (w - side) / 2, y = h * (i / 3) + (h - side) / 2;
		return new Rect(x, y, x + side, y + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(CyData.map, null, new Rect(0, 0, getWidth(), getHeight()), null);
		Bitmap[] pictures = { CyData.passCity, CyData.lockCity, CyData.unlockCity };
		for (int i = 0; i < cityArray.length; i++) {
			canvas.drawBitmap(pictures[cityArray[i]], null, city(i), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < cityArray.length; i++) {
				if (city(i).contains((int) event.getX(), (int) event.getY())) {
					activity.check(cityArray[i], i);
				}
			}
		}
		// Consuming ACTION_DOWN too is what lets the ACTION_UP arrive.
		return true;
	}
}
