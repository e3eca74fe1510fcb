/*
 * Receives real-time match events: the opponent's image, rank, level, chat and moves, plus
 * readiness, requests, departure, disconnect, reset, timer and leaving.
 */
package com.evtavio.checkersplayers.interfaces;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evtavio.checkersplayers.Move;

import java.util.ArrayList;

public interface RealTimeGameListener{
		void setOpponentImage(TextureRegion image);
		void addChat(String text, boolean you);
		void setOpponentRank(long rank);
		void setOpponentLevel(String level);
		void opponentMove(ArrayList<Move> moves);
		void onUpdateReady();
		void showRequestDialog();
		/**
		 * This overload delivers one step as four ints rather than a Move list.
		 */
		void opponentMove(int row, int col, int arrow,
				int capture);
		void onOpponentLeft();
		void onOpponentDisconnect();
		void updatePieceSpriteAfterResetOnline();
		void setTimerOn(boolean isTimerOn);
		void leaveOnlineMatch();
	
		
}
