/*
 * Holds shared media players and bitmaps as static fields and serves the level table of idioms.
 */
package com.norritor.chengyu;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

// 共享数据：HomeActivity 填好声音和图片，后面的界面使用
public class CyData {

	public static MediaPlayer okplay, noplay, keyplay, yingbi, kaishi;
	public static Bitmap map, lockCity, unlockCity, passCity;

	// 关卡数据：每关四个成语，用 "|" 分开
	public static String[] chengyu() {
		// Builds a new array on every call; its length sets how many cities Map draws.
		return new String[] {
				"一心一意|三心二意|四面八方|五光十色",
				"画蛇添足|守株待兔|亡羊补牢|对牛弹琴",
				"井底之蛙|狐假虎威|叶公好龙|掩耳盗铃",
				"自相矛盾|刻舟求剑|拔苗助长|杯弓蛇影",
				"卧薪尝胆|破釜沉舟|纸上谈兵|四面楚歌",
				"春暖花开|秋高气爽|冰天雪地|风和日丽",
				"胸有成竹|入木三分|望梅止渴|完璧归赵",
				"鸟语花香|山清水秀|万紫千红|百花齐放",
				"学而不厌|温故知新|举一反三|闻鸡起舞" };
	}
}
