/*
 * Links board state to the screen. It covers dialogs by type, added animation actors, the chat
 * dialog, CPU moves and a thinking flag, and undo with a boolean result. It also moves sprites to
 * new cells after moves, undos and captures, and restores them after a reset.
 */
package com.evtavio.checkersplayers.interfaces;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evtavio.checkersplayers.DialogType;
import com.evtavio.checkersplayers.Move;
import com.evtavio.checkersplayers.PieceSprite;
import com.evtavio.checkersplayers.screens.helper.ChatDialog;

/**
 * Callbacks between board logic and piece sprites; the sprite updates take row then col.
 */
public interface GameListener {
	void showDialog(DialogType type);
	void addAnimation(Image actor);
	void setChatDialog(ChatDialog chatDialog);
	void cpuMove(Move move);
	boolean isThinking();
	void updatePieceSpriteAfterMove(PieceSprite piece, int row, int col);
	boolean undo();
	void updatePieceSpriteAfterUndo(PieceSprite piece, int row, int col);
	void updatePieceSpriteAfterSeized(PieceSprite piece, int row, int col);
	void updatePieceSpriteAfterReset();
}
