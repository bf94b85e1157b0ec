/*
 * Shows a reward message chosen by the type extra: type 1 gives the daily login text, and type 2
 * gives the correct-answer text with a next image; any other type leaves the layout as it is. The
 * button plays CyData.yingbi and finishes, returning to the screen that opened it, whose onRestart
 * and onResume then act. This screen itself changes no score.
 */
package com.norritor.chengyu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

// 积分增加界面
public class Integral extends Activity {

	private TextView word;
	private int type;
	private ImageView lingqu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.interal);
		word = findViewById(R.id.word);
		lingqu=findViewById(R.id.lingqu);
		type = getIntent().getIntExtra("type", 0);

		if (type == 1) {
			word.setText("今日登录获得50个铜钱");

		} else if (type == 2) {
			lingqu.setImageResource(R.drawable.next);
			word.setText("恭喜你，答对了！\n奖励20个铜钱");
		}

		lingqu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CyData.yingbi.start();
				Integral.this.finish();
			}
		});
	}
}
