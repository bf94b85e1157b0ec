/*
 * Plays one level of the idiom game. handle_data splits the level's entry into four idioms,
 * cutting breaks them into 16 shuffled characters shown in a grid, and tapping a cell moves its
 * character into the first free of four answer slots; tapping a slot puts it back. With all four
 * filled, panduan checks the word; after four idioms the level ends and xianguan either loads the
 * next level or, for a newly reached level, opens a reward screen. The tishiguoguan flag, read in
 * onRestart and onResume, decides what runs on return from the hint or reward screens.
 */
package com.norritor.chengyu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

// 答题
public class InfoActivity extends Activity {

	private TextView guankanum, scores_text; // 关卡数量，分数
	private ImageView fanhui, tongqian, lingpai1, lingpai2, lingpai3;// 返回按钮，图标，领牌
	private GridView table;// 解释界面
	/**
	 * Zero-based index into data; the title shows it plus one.
	 */
	private int number = 0;// 关卡号码
	/**
	 * Count of filled answer slots, 0 to 4; reaching 4 triggers panduan.
	 */
	private int suo;
	/**
	 * Idioms solved in the current level; the fourth one ends it.
	 */
	private int cynum;
	private String[] data, chengyu = new String[4], danci = new String[16];// 数据，成语，单词
	/**
	 * tishiguoguan: 0 means nothing pending, 1 means returning from the hint screen, 2 means the
	 * level was finished and the next one waits for the reward screen. onResume and onRestart act
	 * on it.
	 */
	private int tishiguoguan = 0, scores_num, screenW, screenH, lingpaihao;
	private Button word1, word2, word3, word4;
	/**
	 * -1 marks an empty slot; otherwise it holds the grid index the character came from, so delete
	 * can put it back there.
	 */
	private int[] selected_id = new int[4];// 记录已选择的文字ID
	private String[] selected_word = new String[4];// 记录已选择的文字
	private MyTableAdapter adapter;
	private Scores scores;
	private Tools tools;
	private LinearLayout adContainer = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_info);
		tools=new Tools(this);
		set_screen();
		suo = 0;
		cynum = 0;
		scores = new Scores(this);
		scores_num = scores.get_scores();
		data = CyData.chengyu();
		// Level 0 is used when no position extra is sent.
		number = getIntent().getIntExtra("position", 0);
		// Order matters: handle_data fills chengyu, cutting turns it into danci, table builds the
		// grid over danci, and only then are the score label and token listeners set.
		handle_data(number);
		cutting();
		table();
		set_scores(0);
		tishi();

		// ad
		AdView adView = new AdView(this);
		AdView.setAppSid(this, "YOUR_APP_SID");
		// Every listener callback is empty; the ad view is then placed into the R.id.ad container.
		adView.setListener(new AdViewListener() {

			@Override
			public void onAdSwitch() {


			}

			@Override
			public void onAdShow(JSONObject info) {

			}

			@Override
			public void onAdReady(AdView adView) {

			}

			@Override
			public void onAdFailed(String reason) {

			}

			@Override
			public void onAdClick(JSONObject info) {

			}

			@Override
			public void onVideoStart() {
			}

			@Override
			public void onVideoFinish() {
			}

			@Override
			public void onVideoClickAd() {
			}

			@Override
			public void onVideoClickClose() {
			}

			@Override
			public void onVideoClickReplay() {
			}

			@Override
			public void onVideoError() {
			}
		});
		adContainer = findViewById(R.id.ad);
		adContainer.addView(adView);    // 将adView添加到父控件中(注意：该父控件不一定为您的根控件，只要该控件能通过addView能添加广告视图即可)
		// ad End
	}

	private void set_screen() {
		// 获取屏幕的宽和高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;// 屏幕宽（像素）
		screenH = dm.heightPixels;// 屏幕高（像素）

	}

	// 设置积分
	private void set_scores(int i) {
		if (scores_text == null) {
			scores_text = findViewById(R.id.scores);
			scores_text.setTypeface(tools.getTypeface());
		}
		int fen = scores.get_scores();
		// Mode 2 runs on return from the hint screen: if the stored score is exactly 10 below
		// scores_num, the token last tapped (lingpaihao) is hidden. Example: scores_num 30 and fen
		// 20 hide it; fen still 30 leaves every token shown.
		if (i == 2) {
			if (scores_num - 10 == fen) {

				switch (lingpaihao) {
				case 1:
					lingpai1.setVisibility(View.GONE);
					break;
				case 2:
					lingpai2.setVisibility(View.GONE);
					break;
				case 3:
					lingpai3.setVisibility(View.GONE);
					break;

				default:
					break;
				}

			}

		}
		// Mode 1 shows all three tokens again.
		if (i == 1) {
			lingpai1.setVisibility(View.VISIBLE);
			lingpai2.setVisibility(View.VISIBLE);
			lingpai3.setVisibility(View.VISIBLE);
		}
		// Refreshing scores_num means a second mode-2 call, as onRestart then onResume make, finds
		// no 10-point drop and does nothing.
		scores_num = fen;
		scores_text.setText(fen + "");

	}

	// 领牌提示
	private void tishi() {
		lingpai1 = findViewById(R.id.lingpai1);

		lingpai1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// startActivity does not run the hint screen at once, so lingpaihao is already set
				// when set_scores(2) reads it on return.
				pipei();
				lingpaihao = 1;
			}
		});

		lingpai2 = findViewById(R.id.lingpai2);

		lingpai2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pipei();
				lingpaihao = 2;
			}
		});

		lingpai3 = findViewById(R.id.lingpai3);

		lingpai3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pipei();
				lingpaihao = 3;
			}
		});
	}

	private void pipei() {
		tools.getSy("keyplay").start();
		// Needs a score of at least 10. The loop keeps the last idiom still unsolved: with chengyu
		// ["A","","C",""] wd becomes "C".
		if (scores.get_scores() >= 10) {
			String wd = "";
			for (int i = 0; i < chengyu.length; i++) {
				if (chengyu[i] != "") {
					wd = chengyu[i];
				}
			}

			// Marks a pending hint, so onRestart and onResume call set_scores(2) on return.
			tishiguoguan = 1;
			Intent intent = new Intent();
			intent.setClass(InfoActivity.this, Tishi.class);
			Bundle bundle = new Bundle();
			bundle.putString("word", wd);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			L.prompt(this,"铜钱已不足10个！无法获得提示成语");
		}

	}

	// 处理数据
	private void handle_data(int id) {
		// Each data entry holds four idioms separated by '|'; fewer than four parts throw here.
		String[] s = data[id].split("\\|");
		chengyu[0] = s[0];
		chengyu[1] = s[1];
		chengyu[2] = s[2];
		chengyu[3] = s[3];
	}

	// 绘制表格
	private void table() {
		guankanum = findViewById(R.id.guankanum);
		guankanum.setTypeface(tools.getTypeface());
		guankanum.setText("第" + (number + 1) + "关");

		fanhui = findViewById(R.id.fanhui);
		fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tools.getSy("keyplay").start();
				finish();
			}
		});

		word1 = findViewById(R.id.word1);
		word1.setTypeface(tools.getTypeface());
		word1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delete(0);
			}
		});

		word2 = findViewById(R.id.word2);
		word2.setTypeface(tools.getTypeface());
		word2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(1);
			}
		});

		word3 = findViewById(R.id.word3);
		word3.setTypeface(tools.getTypeface());
		word3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(2);
			}
		});

		word4 = findViewById(R.id.word4);
		word4.setTypeface(tools.getTypeface());
		word4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(3);
			}
		});

		TextView tishikk = findViewById(R.id.tishikk);
		tishikk.setTypeface(tools.getTypeface());

		LinearLayout daank, tishik, lingpaik;

		daank = findViewById(R.id.daank);
		tishik = findViewById(R.id.tishik);
		lingpaik = findViewById(R.id.lingpaik);

		table = findViewById(R.id.table);
		LinearLayout.LayoutParams tableParams = (LinearLayout.LayoutParams) table.getLayoutParams();
		// The grid is a square with a side of screen height divided by 2.7. Example: 1920 px gives
		// 711, and the answer row height becomes (711 - 75) / 4 + 30 = 189.
		int gao = (int) (screenH / 2.7);
		tableParams.width = gao;
		tableParams.height = gao;
		table.setLayoutParams(tableParams);

		LinearLayout.LayoutParams daankParams = (LinearLayout.LayoutParams) daank.getLayoutParams();
		daankParams.width = gao;
		daankParams.height = (gao - 75) / 4 + 30;
		daank.setLayoutParams(daankParams);

		LinearLayout.LayoutParams tishikParams = (LinearLayout.LayoutParams) tishik.getLayoutParams();
		tishikParams.width = gao;
		tishik.setLayoutParams(tishikParams);

		LinearLayout.LayoutParams lingpaikParams = (LinearLayout.LayoutParams) lingpaik.getLayoutParams();
		lingpaikParams.width = gao;
		lingpaik.setLayoutParams(lingpaikParams);

		adapter = new MyTableAdapter(this, danci, gao);
		table.setAdapter(adapter);

	}

	// 选择单次
	public void item_click(int id) {
		// Cells already moved into an answer slot hold "" and ignore taps.
		if (adapter.list[id] != "") {
			tools.getSy("keyplay").start();
			add(id);
		}
	}

	// 删除选择的单词
	private void delete(int id) {
		tools.getSy("keyplay").start();
		// A slot at -1 is empty, so tapping it only plays the sound. Otherwise the character
		// returns to its cell; if all four slots were filled, the red colours of a wrong answer
		// reset to black before suo drops.
		int index = selected_id[id];
		if (index > -1) {
			adapter.list[index] = selected_word[id];
			adapter.notifyDataSetChanged();

			selected_id[id] = -1;
			selected_word[id] = "";

			switch (id) {
			case 0:
				word1.setText("");
				break;
			case 1:
				word2.setText("");
				break;
			case 2:
				word3.setText("");
				break;
			case 3:
				word4.setText("");
				break;

			default:
				break;
			}
			if (suo == 4) {

				word1.setTextColor(Color.BLACK);
				word2.setTextColor(Color.BLACK);
				word3.setTextColor(Color.BLACK);
				word4.setTextColor(Color.BLACK);
			}
			suo -= 1;
		}

	}

	// 增加选择单词
	private void add(int id) {
		// Finds the first empty slot from the left; when all four are full, j stays -1 and no
		// character moves.
		int j = -1;
		for (int i = 0; i < selected_id.length; i++) {
			if (selected_id[i] == -1) {
				j = i;
				break;
			}
		}
		switch (j) {
		case 0:
			word1.setText(adapter.list[id]);
			break;
		case 1:
			word2.setText(adapter.list[id]);
			break;
		case 2:
			word3.setText(adapter.list[id]);
			break;
		case 3:
			word4.setText(adapter.list[id]);
			break;

		default:
			break;
		}
		if (j > -1) {
			suo += 1;
			selected_id[j] = id;
			selected_word[j] = adapter.list[id];
			adapter.list[id] = "";
			adapter.notifyDataSetChanged();
		}
		// suo at 4 means every slot holds a character, so the word is checked.
		if (suo == 4) {
			panduan();
		}

	}

	// 判断
	private void panduan() {
		// The four slots are joined in order and compared with each idiom left in chengyu; a match
		// is blanked, so it cannot be solved twice. A right word plays a sound and clears the
		// slots, and the fourth solved idiom ends the level with tishiguoguan set to 2. A wrong
		// word turns the slots red and leaves them filled until a character is removed.
		String wd = "";
		for (int i = 0; i < selected_word.length; i++) {
			wd += selected_word[i];

		}
		int s = 0;
		for (int o = 0; o < chengyu.length; o++) {
			if (chengyu[o].equals(wd)) {
				chengyu[o] = "";
				s += 1;
			}
		}
		if (s > 0) {
			cynum += 1;
			tools.getSy("okplay").start();
			eliminate();
			if (cynum == 4) {
				tishiguoguan = 2;
				cynum = 0;
				xianguan();
			}
		} else {
			tools.getSy("noplay").start();
			word1.setTextColor(Color.RED);
			word2.setTextColor(Color.RED);
			word3.setTextColor(Color.RED);
			word4.setTextColor(Color.RED);

		}

	}

	// 选关
	private void xianguan() {
		// number now points at the next level. When it passes the saved Checkpoint, the level was
		// newly reached: the reward screen opens and tishiguoguan stays 2, so xuanguanla runs on
		// return. Example: saved 3 and finishing index 3 give 4 > 3 and a reward; replaying index
		// 1 gives 2, which loads directly without saving.
		number += 1;
		if (number > get_guanka()) {
			Intent intent = new Intent();
			intent.setClass(InfoActivity.this, Integral.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (number == data.length) {
			finish();// 最后一关，回到地图
		} else {
			tishiguoguan = 0;
			handle_data(number);
			cutting();
			adapter.list = danci;
			guankanum.setText("第" + (number + 1) + "关");
			adapter.notifyDataSetChanged();
		}
	}

	// 选关累加
	private void xuanguanla() {
		// onRestart and onResume both run on return from the reward screen; clearing the flag
		// first keeps the second call from loading and saving again.
		tishiguoguan = 0;// 只在领取奖励后处理一次
		// After the last level there is nothing to load, so the player goes back to the map.
		if (number < data.length) {
			handle_data(number);
			cutting();
			adapter.list = danci;
			adapter.notifyDataSetChanged();
		}
		// The next index becomes the saved highest level, which CheckpointActivity rereads on
		// restart.
		save("Checkpoint", number);
		// The title is updated and every token shown again only when set_guanka reports true.
		if (scores.set_guanka() == true) {
			guankanum.setText("第" + (number + 1) + "关");
			set_scores(1);

		}
		// Once past the last level, the player goes back to the map.
		if (number == data.length) {
			finish();
		}
	}

	// 消除
	private void eliminate() {
		for (int i = 0; i < selected_id.length; i++) {
			selected_id[i] = -1;
			selected_word[i] = "";
		}
		suo = 0;
		word1.setText("");
		word2.setText("");
		word3.setText("");
		word4.setText("");

	}

	// 获取播放类
	private MediaPlayer get_player(int id) {
		MediaPlayer mp;
		mp = MediaPlayer.create(this, id);
		mp.setLooping(false);
		return mp;
	}

	// 保存
	public void save(String val, int num) {
		// commit writes at once and blocks until the value is stored.
		SharedPreferences.Editor sharedata = getSharedPreferences("chengyu", MODE_PRIVATE).edit();
		sharedata.putInt(val, num);
		sharedata.commit();
	}

	// 获取关卡数据
	public int get_guanka() {
		SharedPreferences sharedata = getSharedPreferences("chengyu", MODE_PRIVATE);
		// Reads the same key as CheckpointActivity, so a missing value counts as level 0.
		return sharedata.getInt("Checkpoint", 0);
	}

	// 切割
	private void cutting() {
		int nm = 0;
		for (int i = 0; i < chengyu.length; i++) {
			String[] arr = chengyu[i].split("");
			// split("") gives the 4 characters with no leading empty element, so copying starts at
			// index 0. Four idioms fill danci's 16 cells.
			for (int o = 0; o < arr.length; o++) {
				danci[nm] = arr[o];
				nm += 1;
			}
			// Clearing the slots readies them for the new level.
			selected_id[i] = -1;
			selected_word[i] = "";
		}
		// Arrays.asList is backed by danci, so shuffling the list reorders danci itself.
		List<String> list = Arrays.asList(danci);
		Collections.shuffle(list);
	}

	// 返回防止提示退出
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs after onCreate, when the flag is 0 and nothing happens.
		if (tishiguoguan == 2) {
			xuanguanla();
		} else if (tishiguoguan == 1) {
			set_scores(2);
		}

	}

	// 返回防止提示退出
	@Override
	protected void onRestart() {
		super.onRestart();
		if (tishiguoguan == 2) {
			xuanguanla();
		} else if (tishiguoguan == 1) {
			set_scores(2);
		}
		
	}

}
