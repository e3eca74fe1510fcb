/*
 * Single callback that quits the current online match.
 */
package com.evtavio.checkersplayers.interfaces;

public interface QuitOnlineGameListener {
	void quitOnlineMatch();
}
