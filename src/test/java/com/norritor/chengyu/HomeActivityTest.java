/*
 * Checks the home screen: the once-a-day 50 coin bonus and its reward screen, the play button's
 * pressed image and its move to the map, the first back press, and the per-level reward in Scores.
 * Preferences start empty in each test, so setUp's HomeActivity counts as the first start of the
 * day.
 */
package com.norritor.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private HomeActivity home;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void firstStartOfTheDayGivesTheBonusOnce() {
		// The bonus is credited while HomeActivity starts, before its reward screen is even
		// opened.
		assertEquals(50, new Scores(home).get_scores());
		Intent bonus = shadowOf(home).getNextStartedActivity();
		assertEquals(Integral.class.getName(), bonus.getComponent().getClassName());
		Integral integral = Robolectric.buildActivity(Integral.class, bonus).setup().get();
		assertEquals("今日登录获得50个铜钱", ((TextView) integral.findViewById(R.id.word)).getText().toString());
		// Claiming plays the yingbi sound and closes the reward screen.
		integral.findViewById(R.id.lingqu).performClick();
		assertTrue(CyData.yingbi.isPlaying());
		assertTrue(integral.isFinishing());

		// A second start on the same day finds the stored date, so it opens nothing and adds
		// nothing.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals(50, new Scores(again).get_scores());
	}

	@Test
	public void playShowsThePressedImageThenOpensTheMap() {
		ImageView play = home.findViewById(R.id.play);
		int released = pixel(play);
		play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Pixel (4, 32) of the shown bitmap differs while pressed and comes back on release, so
		// the image is swapped on DOWN and restored on UP.
		assertTrue(released != pixel(play));
		play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(released, pixel(play));
		assertTrue(CyData.keyplay.isPlaying());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CheckpointActivity.class.getName(), next.getComponent().getClassName());
	}

	private int pixel(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 32);
	}

	@Test
	public void firstBackPressOnlyAsksForASecond() {
		// Returning true means the key was consumed; the toast asks for a second press and the
		// activity stays open.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void levelRewardOncePerLevel() {
		Scores scores = new Scores(home);
		SharedPreferences prefs = home.getSharedPreferences("chengyu", Context.MODE_PRIVATE);
		prefs.edit().putInt("Checkpoint", 1).commit();
		assertTrue(scores.set_guanka());
		assertFalse(scores.set_guanka());
		prefs.edit().putInt("Checkpoint", 2).commit();
		assertTrue(scores.set_guanka());
		// 50 from the daily bonus plus 20 each for levels 1 and 2; the repeat for level 1 adds
		// nothing.
		assertEquals(90, scores.get_scores());
	}
}
