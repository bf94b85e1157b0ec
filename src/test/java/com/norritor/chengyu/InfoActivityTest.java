/*
 * Drives one level screen through Robolectric: the shuffled sixteen-character board, filling and
 * taking back the four answer slots, rewards for new, replayed and last levels, and the paid hint.
 * Helpers read the adapter's live array to count filled cells and tap cells through views the
 * adapter builds. Each test begins after the daily bonus, with 50 coins.
 */
package com.norritor.chengyu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).getNextStartedActivity();// the daily bonus
		prefs = home.getSharedPreferences("chengyu", Context.MODE_PRIVATE);
	}

	@Test
	public void showsTheLevelCoinsAndItsIdiomsShuffled() {
		InfoActivity info = level(2).get();
		// Position 2 is shown as level 3, so the title counts from one.
		assertEquals("第3关", text(info, R.id.guankanum));
		assertEquals("50", text(info, R.id.scores));
		// Joining the four idioms and splitting into single characters gives the sixteen board
		// cells; sorting both sides checks the same characters appear regardless of order.
		String[] expected = CyData.chengyu()[2].replace("|", "").split("");
		// Cloned so sorting does not reorder the adapter's own array.
		String[] shown = cells(info).clone();
		Arrays.sort(expected);
		Arrays.sort(shown);
		assertArrayEquals(expected, shown);
	}

	@Test
	public void wrongAnswerTurnsRedUntilASlotIsTakenBackThenARightOneClears() {
		InfoActivity info = level(0).get();
		// Four wrong characters fill every slot, which turns the last slot red and plays the error
		// sound.
		answer(info, "意一心一");
		assertEquals(Color.RED, ((TextView) info.findViewById(R.id.word4)).getCurrentTextColor());
		assertTrue(CyData.noplay.isPlaying());
		info.findViewById(R.id.word2).performClick();
		// Taking back slot 2 empties only that slot and returns its character to the board: 16 - 4
		// + 1 = 13.
		assertEquals("意心一", slots(info));
		assertEquals(Color.BLACK, ((TextView) info.findViewById(R.id.word4)).getCurrentTextColor());
		assertEquals(13, filled(info));
		info.findViewById(R.id.word1).performClick();
		info.findViewById(R.id.word3).performClick();
		info.findViewById(R.id.word4).performClick();
		// Once all slots are emptied the board is full again; a right idiom clears the slots and
		// keeps its four cells empty, leaving 12.
		answer(info, "一心一意");
		assertTrue(CyData.okplay.isPlaying());
		assertEquals("", slots(info));
		assertEquals(12, filled(info));
	}

	@Test
	public void clearingANewLevelRewardsItOnceAndLoadsTheNext() {
		ActivityController<InfoActivity> controller = level(0);
		InfoActivity info = controller.get();
		solve(info, 0);
		Intent reward = shadowOf(info).getNextStartedActivity();
		Integral integral = Robolectric.buildActivity(Integral.class, reward).setup().get();
		assertEquals("恭喜你，答对了！\n奖励20个铜钱", text(integral, R.id.word));
		integral.findViewById(R.id.lingqu).performClick();
		assertTrue(integral.isFinishing());
		// Coming back from the reward screen applies the reward: 50 + 20 = 70 coins, progress 1,
		// and a fresh full board for the next level.
		controller.pause().stop().restart().resume();
		assertEquals("第2关", text(info, R.id.guankanum));
		assertEquals("70", text(info, R.id.scores));
		assertEquals(1, prefs.getInt("Checkpoint", 0));
		assertEquals(16, filled(info));
	}

	@Test
	public void replayedLevelGoesOnAtOnceWithoutReward() {
		prefs.edit().putInt("Checkpoint", 2).commit();
		ActivityController<InfoActivity> controller = level(0);
		InfoActivity info = controller.get();
		solve(info, 0);
		// Level 0 is already passed at progress 2, so no reward screen opens and the board moves
		// on to the next level straight away.
		assertNull(shadowOf(info).getNextStartedActivity());
		assertEquals("第2关", text(info, R.id.guankanum));
		assertEquals(50, new Scores(info).get_scores());
		assertEquals(16, filled(info));
		answer(info, CyData.chengyu()[1].split("\\|")[0]);
		controller.pause().stop().restart().resume();// leaving the app briefly
		// A brief stop and restart with no reward pending keeps the partly solved board and the
		// progress.
		assertEquals(12, filled(info));
		assertEquals(2, prefs.getInt("Checkpoint", 0));
	}

	@Test
	public void lastLevelKeepsItsRewardAndReturnsToTheMap() {
		int last = CyData.chengyu().length - 1;
		prefs.edit().putInt("Checkpoint", last).commit();
		ActivityController<InfoActivity> controller = level(last);
		solve(controller.get(), last);
		assertEquals(Integral.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().restart().resume();
		assertTrue(controller.get().isFinishing());
		// Solving the last level still pays 20 coins and moves progress past the last index, and
		// the screen closes on return instead of loading a level.
		assertEquals(last + 1, prefs.getInt("Checkpoint", 0));
		assertEquals(70, new Scores(controller.get()).get_scores());

		InfoActivity replay = level(last).get();
		solve(replay, last);
		assertTrue(replay.isFinishing());
	}

	@Test
	public void hintShowsAnUnsolvedIdiomForTenCoins() {
		ActivityController<InfoActivity> controller = level(0);
		InfoActivity info = controller.get();
		// With the last idiom of level 0 solved, the hint must show the third one.
		answer(info, "五光十色");
		info.findViewById(R.id.lingpai2).performClick();
		Intent hint = shadowOf(info).getNextStartedActivity();
		Tishi tishi = Robolectric.buildActivity(Tishi.class, hint).setup().get();
		View shown = ((ViewGroup) tishi.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("四面八方", ((TextView) shown).getText().toString());
		controller.pause().stop().restart().resume();
		// The ten coins are taken by the hint screen itself, and on return one hint button is
		// hidden and the other shown.
		assertEquals("40", text(info, R.id.scores));
		assertEquals(View.GONE, info.findViewById(R.id.lingpai2).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.lingpai1).getVisibility());
	}

	@Test
	public void hintNeedsTenCoins() {
		// Nine coins, one short, must block the hint with a toast and start nothing.
		prefs.edit().putInt("scores", 9).commit();
		InfoActivity info = level(0).get();
		info.findViewById(R.id.lingpai1).performClick();
		assertEquals("铜钱已不足10个！无法获得提示成语", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void backButtonReturnsToTheMapAndTheAdStandInIsShown() {
		InfoActivity info = level(0).get();
		assertTrue(((LinearLayout) info.findViewById(R.id.ad)).getChildAt(0) instanceof AdView);
		// The back button plays the key sound and finishes the screen.
		info.findViewById(R.id.fanhui).performClick();
		assertTrue(CyData.keyplay.isPlaying());
		assertTrue(info.isFinishing());
	}

	private ActivityController<InfoActivity> level(int position) {
		Intent intent = new Intent().putExtra("position", position);
		return Robolectric.buildActivity(InfoActivity.class, intent).setup();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String[] cells(InfoActivity info) {
		return ((MyTableAdapter) ((GridView) info.findViewById(R.id.table)).getAdapter()).list;
	}

	private int filled(InfoActivity info) {
		// Cells that gave their character to a slot hold an empty string, so this counts
		// characters still on the board.
		return (int) Arrays.stream(cells(info)).filter(cell -> !cell.isEmpty()).count();
	}

	private String slots(InfoActivity info) {
		return text(info, R.id.word1) + text(info, R.id.word2) + text(info, R.id.word3) + text(info, R.id.word4);
	}

	// Taps, for each character, the first cell that shows it.
	private void answer(InfoActivity info, String idiom) {
		GridView table = info.findViewById(R.id.table);
		// Each split part is one character here; after a tap the used cell is empty, so a repeated
		// character finds its next copy.
		for (String character : idiom.split("")) {
			int cell = Arrays.asList(cells(info)).indexOf(character);
			// A fresh view from the adapter carries the same listener as the grid's cell, so
			// clicking it calls item_click for that position.
			table.getAdapter().getView(cell, null, table).performClick();
		}
	}

	private void solve(InfoActivity info, int level) {
		for (String idiom : CyData.chengyu()[level].split("\\|")) {
			answer(info, idiom);
		}
	}
}
