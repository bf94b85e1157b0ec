/*
 * Takes ten coins as soon as it is created, then fills the screen with the "word" extra in large
 * centred bold text.
 */
package com.norritor.chengyu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

// 提示界面：花10个铜钱显示一个成语，返回键回到答题
public class Tishi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		new Scores(this).set_tishi();
		TextView word = new TextView(this);
		word.setGravity(Gravity.CENTER);
		word.setTextSize(40);
		word.setTypeface(new Tools(this).getTypeface());
		word.setText(getIntent().getStringExtra("word"));
		setContentView(word);
	}
}
