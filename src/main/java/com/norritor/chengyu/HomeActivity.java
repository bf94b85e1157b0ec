/*
 * Start screen: on creation it starts CyData.kaishi if present, wires the play button, checks the
 * daily reward and loads sounds and bitmaps into CyData static fields that the other screens read.
 * The play button opens the level map, and the back key must be pressed twice within two seconds
 * to end the process.
 */
package com.norritor.chengyu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

// 首页
public class HomeActivity extends Activity {

	private long exitTime = 0;
	private ImageView play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_home);
		if (CyData.kaishi != null) {
			CyData.kaishi.start();
		}
		control();
		scores();
		set_shengyin();
		set_picture();
	}

	// 设置音效
	private void set_shengyin() {
		// Integral plays CyData.yingbi and the play button plays CyData.keyplay, both assigned
		// here.
		CyData.okplay = get_player(R.raw.ok);
		CyData.noplay = get_player(R.raw.error);
		CyData.keyplay = get_player(R.raw.key);
		CyData.yingbi = get_player(R.raw.yingbi);
	}

	// 设置图片
	private void set_picture() {
		// 地图
		CyData.map = getdraw(R.drawable.map);
		CyData.lockCity=getdraw(R.drawable.lock);
		CyData.unlockCity=getdraw(R.drawable.unlock);
		CyData.passCity=getdraw(R.drawable.pass);
	}

	private Bitmap getdraw(int id) {
		return BitmapFactory.decodeResource(getResources(), id);

	}

	// 获得音乐播放
	private MediaPlayer get_player(int id) {
		MediaPlayer mp;
		mp = MediaPlayer.create(this, id);
		mp.setLooping(false);
		return mp;
	}

	// 积分检测
	private void scores() {
		Scores scores = new Scores(this);
		// When set_day reports true, Integral opens with type 1, which shows the daily login text.
		if (scores.set_day() == true) {
			Intent intent = new Intent();
			intent.setClass(HomeActivity.this, Integral.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	// 控件控制
	private void control() {
		play = findViewById(R.id.play);
		// The pressed image shows on down and the normal one on up; the map opens only on up, and
		// returning true consumes every event.
		play.setOnTouchListener(new ImageView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEvent.ACTION_DOWN == event.getAction()) {
					play.setImageResource(R.drawable.start1);
				}
				if (MotionEvent.ACTION_UP == event.getAction()) {
					play.setImageResource(R.drawable.start0);
					CyData.keyplay.start();
					jump();

				}
				return true;
			}
		});

	}

	// 跳转
	private void jump() {
		Intent intent = new Intent();
		intent.setClass(HomeActivity.this, CheckpointActivity.class);
		startActivity(intent);
	}

	// 监听退出按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms shows the toast and stores 10000; a second press at
			// 11500 ms is within 2000 ms and exits, while one at 12500 ms shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
