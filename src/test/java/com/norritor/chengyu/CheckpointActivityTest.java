/*
 * Checks the level map screen in Robolectric: which city picture each level shows for the saved
 * progress, and whether tapping a city opens InfoActivity with its index or only shows the locked
 * toast. Each test starts HomeActivity first, so the shared sounds and images exist, and drives
 * taps through the real Map view.
 */
package com.norritor.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckpointActivityTest {

	private Activity home;

	@Before
	public void setUp() {
		// Gives every media source a 100 ms duration so the shadowed players can be prepared and
		// played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();// the daily bonus
	}

	@Test
	public void freshInstallOpensOnlyTheFirstLevel() {
		CheckpointActivity activity = Robolectric.buildActivity(CheckpointActivity.class).setup().get();
		// On a fresh install only level 0 is open, so level 1 must refuse.
		assertOpensNothing(activity, 1);
		assertOpens(activity, 0);
		assertTrue(CyData.keyplay.isPlaying());
	}

	@Test
	public void citiesFollowTheSavedProgress() {
		home.getSharedPreferences("chengyu", Context.MODE_PRIVATE).edit().putInt("Checkpoint", 3).commit();
		ActivityController<CheckpointActivity> controller = Robolectric.buildActivity(CheckpointActivity.class).setup();
		CheckpointActivity activity = controller.get();
		// With Checkpoint 3, city 2 is passed, 3 open and 4 locked; a passed city still opens for
		// replay.
		assertEquals(CyData.passCity.getPixel(32, 32), colour(activity, 2));
		assertEquals(CyData.unlockCity.getPixel(32, 32), colour(activity, 3));
		assertEquals(CyData.lockCity.getPixel(32, 32), colour(activity, 4));
		assertOpens(activity, 2);
		assertOpens(activity, 3);
		assertOpensNothing(activity, 4);

		// a level was cleared meanwhile
		home.getSharedPreferences("chengyu", Context.MODE_PRIVATE).edit().putInt("Checkpoint", 4).commit();
		// Going through stop and restart must redraw from the new progress, so the activity has to
		// reread it when it returns, not only in onCreate.
		controller.pause().stop().restart().resume();
		assertEquals(CyData.passCity.getPixel(32, 32), colour(activity, 3));
		assertEquals(CyData.unlockCity.getPixel(32, 32), colour(activity, 4));
		assertOpens(activity, 4);
	}

	private Map map(CheckpointActivity activity) {
		// The map is the first child of the content view.
		return (Map) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private int colour(CheckpointActivity activity, int city) {
		Map map = map(activity);
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		Rect r = map.city(city);
		// Samples a fifth of the way down the city square and compares with pixel (32, 32) of each
		// source image, so the check only tells apart images that differ there.
		return bitmap.getPixel(r.centerX(), r.top + r.height() / 5);
	}

	private void tap(CheckpointActivity activity, int city) {
		Rect r = map(activity).city(city);
		// The DOWN comes first as in a real tap; Map acts on the UP.
		map(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		map(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
	}

	private void assertOpens(CheckpointActivity activity, int city) {
		tap(activity, city);
		Intent level = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), level.getComponent().getClassName());
		assertEquals(city, level.getIntExtra("position", -1));
	}

	private void assertOpensNothing(CheckpointActivity activity, int city) {
		tap(activity, city);
		assertEquals("关卡未解锁，请完成前面关卡再解锁吧!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
