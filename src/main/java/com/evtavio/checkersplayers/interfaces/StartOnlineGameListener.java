/*
 * Shows the online window and sets the player's image, display name, rank and level in it.
 */
package com.evtavio.checkersplayers.interfaces;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface StartOnlineGameListener{
	void showOnlineWindow();
	void setImage(TextureRegion image);
	void setDisplayName(String playerDisplayName);
	void setRank(int rank);
	void setLevel(String level);	
}
