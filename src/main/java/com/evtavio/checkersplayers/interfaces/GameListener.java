package com.evtavio.checkersplayers.interfaces;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evtavio.checkersplayers.DialogType;
import com.evtavio.checkersplayers.Move;
import com.evtavio.checkersplayers.PieceSprite;
import com.evtavio.checkersplayers.screens.helper.ChatDialog;

/**
 * Callbacks between board logic and piece sprites. After-move takes col then row, but after-undo
 * takes row then col.
 */
public interface GameListener {
	void showDialog(DialogType type);
	void addAnimation(Image actor);
	void setChatDialog(ChatDialog chatDialog);
	void cpuMove(Move move);
	boolean isThinking();
	void updatePieceSpriteAfterMove(PieceSprite current, int col, int row);
	boolean undo();
	void updatePieceSpriteAfterUndo(PieceSprite piece, int row, int col);
	void updatePieceSpriteAfterSeized(PieceSprite pce, int nextCol, int nextRow);
	void updatePieceSpriteAfterReset();
}
