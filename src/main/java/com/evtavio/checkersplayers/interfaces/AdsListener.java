/*
 * Platform hooks the game calls for banner, interstitial and video ads, toasts and in-app
 * purchase, and for reporting premium and video-loaded state.
 */
package com.evtavio.checkersplayers.interfaces;

public interface AdsListener {
	void showInterstitial(int screen);
	boolean showMaybeInterstitial();
	void setAdViewVisibility(boolean visible);
	boolean isPremium();
	void makeToast(String message, int length);
	void makePurchase();
	void showVideoAds();
	boolean isVideoAdsLoaded();
	void setInAppPurchaseListener(VideoAdsListener listener);
	boolean showVideoOverlay();

}
