package com.evtavio.checkersplayers.scenes;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.managers.GameManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;

/**
 * The board image for the chosen board size, under the board scene that GameManager puts into it.
 */
public class BaseScene extends AbstractWorldScene2d {

	public BaseScene(GameManager gameManager, float px, float py, float worldWidth, float worldHeight) {
		super(px, py, worldWidth, worldHeight);

		Image board = new Image(Settings.boardSize == Settings.BoardSize.TWELVE ? Assets.mGameboard_12 : Assets.mGameboard_8);
		board.setSize(worldWidth, worldHeight);
		addActor(board);
	}
}
