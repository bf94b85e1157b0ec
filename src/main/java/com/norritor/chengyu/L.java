/*
 * Static helpers: e and o write verbose log lines under the "errors" and "other" tags, and prompt
 * shows a short toast.
 */
package com.norritor.chengyu;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class L {
	public static void e(String msg) {
		Log.v("errors", msg);
	}

	public static void o(String msg) {
		Log.v("other", msg);
	}
	
	public static void prompt(Context mContext,String word){
		Toast.makeText(mContext,word,Toast.LENGTH_SHORT).show();
	}
}
