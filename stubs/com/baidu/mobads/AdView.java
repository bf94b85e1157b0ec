package com.baidu.mobads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view, which no package registry serves. It is an empty view:
 * it fetches and shows no ads and never calls its listener.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public void setListener(AdViewListener listener) {
	}
}
