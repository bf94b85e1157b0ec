package com.baidu.mobads;

import org.json.JSONObject;

/** Stand-in for the ad SDK's banner callbacks, which no package registry serves. */
public interface AdViewListener {

	void onAdSwitch();

	void onAdShow(JSONObject info);

	void onAdReady(AdView adView);

	void onAdFailed(String reason);

	void onAdClick(JSONObject info);

	void onVideoStart();

	void onVideoFinish();

	void onVideoClickAd();

	void onVideoClickClose();

	void onVideoClickReplay();

	void onVideoError();
}
