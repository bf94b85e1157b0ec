/*
 * Shows the level map as a custom Map view built from the highest level saved under the
 * "Checkpoint" preference, and opens InfoActivity for a chosen level. check decides whether a
 * tapped level may open, and jump passes its index as the "position" extra. onRestart, which runs
 * on return from a level, rereads the saved progress, hands it to the map, rebuilds its city array
 * and redraws, so newly unlocked levels appear.
 */
package com.norritor.chengyu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

// 关卡界面
public class CheckpointActivity extends Activity {

	private Map map;
	private int checkpoint = 0;
	private Tools tools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tools=new Tools(this);
		checkpoint = getdata("Checkpoint");
		map = new Map(this, checkpoint);
		setContentView(map);
	}

	/**
	 * An available value of 1 shows the locked-level toast; any other value opens the level.
	 */
	public void check(int available, int index) {
		if (available != 1) {
			jump(index);
		} else {
			L.prompt(this,"关卡未解锁，请完成前面关卡再解锁吧!");
		}
	}

	private void jump(int index) {
		tools.getSy("keyplay").start();
		Intent intent = new Intent();
		intent.setClass(CheckpointActivity.this, InfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", index);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		checkpoint = getdata("Checkpoint");
		map.checkpoint=checkpoint;
		map.setCityArray();
		map.invalidate();
	}

	public int getdata(String val) {
		// A missing key reads as 0, so a fresh install starts at the first level.
		SharedPreferences sharedata = getSharedPreferences("chengyu", MODE_PRIVATE);
		return sharedata.getInt(val, 0);
	}
}
