/*
 * Fills the stage with the main menu background and queues a stage action that waits one second,
 * then builds the main menu and fades over to it, half a second out and half a second in.
 */
package com.evtavio.checkersplayers.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evtavio.checkersplayers.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * Shown once the assets are loaded; after a short pause it fades into the main menu.
 */
public class LoadingScreen extends AbstractScreen {

	public LoadingScreen(final AbstractGame game, String screenName) {
		super(game, screenName);

		Image background = new Image(Assets.mMainmenu);
		background.setSize(getStage().getWidth(), getStage().getHeight());
		getStage().addActor(background);

		// The menu is built inside the action, so it is created on the render thread only once the
		// delay has passed.
		getStage().addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				MainMenuScreen mainMenuScreen = new MainMenuScreen(game, "MainMenu");
				game.setScreenWithTransition(LoadingScreen.this, Actions.fadeOut(0.5f), mainMenuScreen, Actions.fadeIn(0.5f), true);
			}
		})));
	}
}
