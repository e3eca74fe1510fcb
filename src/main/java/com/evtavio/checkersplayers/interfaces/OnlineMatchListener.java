/*
 * Starts an online match or shows an invitation dialog for a player name.
 */
package com.evtavio.checkersplayers.interfaces;

public interface OnlineMatchListener {
	void startOnlineMatch();
	void displayInvitationDialog(String playerName);
}
