/*
 * Calls that broadcast match events: readiness, restart, move lists, chat, rank, level, and
 * rematch requests with their accept or reject replies.
 */
package com.evtavio.checkersplayers.interfaces;

import com.evtavio.checkersplayers.Move;

import java.util.ArrayList;

public interface BroadcastListener {
	void broadcastReady();
	void broadcastRestart();
	void broadcastMove(ArrayList<Move> moves);
	boolean broadcastChat(String text);
	void broadcastPlayerRank(long rank);
	void broadcastPlayerLevel(String level);
	boolean broadcastRematch();
	void broadcastAccept();
	void broadcastReject();
	
}
