/*
 * Sets the extra undo count; it is registered through AdsListener.setInAppPurchaseListener.
 */
package com.evtavio.checkersplayers.interfaces;

public interface VideoAdsListener {
	void setExtraUndo(int extraUndo);

}
