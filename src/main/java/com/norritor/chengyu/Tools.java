/*
 * Maps sound names to the shared players in CyData and gives one bold typeface; the context
 * argument is not used.
 */
package com.norritor.chengyu;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;

// 工具
public class Tools {

	public Tools(Context context) {
	}

	// 获取音效：名字与 CyData 中的字段相同
	public MediaPlayer getSy(String name) {
		switch (name) {
		case "okplay":
			return CyData.okplay;
		case "noplay":
			return CyData.noplay;
		case "keyplay":
			return CyData.keyplay;
		default:
			// Other names, including "yingbi" and "kaishi", get null.
			return null;
		}
	}

	// 文字字体：平台自带的粗体
	public Typeface getTypeface() {
		return Typeface.DEFAULT_BOLD;
	}
}
