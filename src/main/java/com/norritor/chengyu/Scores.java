/*
 * Keeps the coin total and the last bonus day in the "chengyu" preferences, adding daily and
 * per-level rewards and taking off the hint cost.
 */
package com.norritor.chengyu;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 铜钱
public class Scores {

	private Context mContext;
	private SharedPreferences sharedata;

	public Scores(Context context) {
		mContext = context;
		sharedata = context.getSharedPreferences("chengyu", Context.MODE_PRIVATE);
	}

	// 获取铜钱
	public int get_scores() {
		return sharedata.getInt("scores", 0);
	}

	// 每日登录：当天第一次加50个铜钱并返回true
	public boolean set_day() {
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		// A second call on the same yyyyMMdd day returns false and adds nothing.
		if (today.equals(sharedata.getString("day", ""))) {
			return false;
		}
		sharedata.edit().putString("day", today).commit();
		add(50);
		return true;
	}

	// 过关奖励：每个关卡只奖励一次20个铜钱，记录在数据库中（类型2）
	public boolean set_guanka() {
		// The level checked is whatever Checkpoint holds at call time.
		int cid = sharedata.getInt("Checkpoint", 0);
		Database db = new Database(mContext).open();
		boolean isNew = !db.isExist(cid);
		if (isNew) {
			db.add(2, cid);
			add(20);
		}
		db.close();
		return isNew;
	}

	// 提示扣除10个铜钱
	public void set_tishi() {
		add(-10);
	}

	private void add(int num) {
		// A read-then-write of the sum; commit writes it before returning.
		sharedata.edit().putInt("scores", get_scores() + num).commit();
	}
}
