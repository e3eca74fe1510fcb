/*
 * Shows the menu background, builds the menu buttons through MainMenuScreenButtons, and registers
 * itself as the game's online match listener while turning the banner ad on and asking for an
 * interstitial. The online profile window, the start of an online match and an invitation dialog
 * each arrive through the listener methods and are posted with Gdx.app.postRunnable, so their
 * scene changes run on the render thread. The image, name, rank and level setters pass their
 * values straight to the buttons helper. Accepting or declining an invitation is passed back to
 * the game's online menu listener.
 */
package com.evtavio.checkersplayers.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.interfaces.OnlineMatchListener;
import com.evtavio.checkersplayers.interfaces.StartOnlineGameListener;
import com.evtavio.checkersplayers.screens.helper.MainMenuScreenButtons;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * The main menu. It fills the online window after sign-in, and as the game's online match
 * listener it opens the online game and shows invitations. The launcher calls it from the UI
 * thread, so screen work is posted to the render thread.
 */
public class MainMenuScreen extends AbstractScreen implements StartOnlineGameListener, OnlineMatchListener {

	/**
	 * Owns the menu buttons and the online profile window that the listener callbacks fill and
	 * toggle.
	 */
	private MainMenuScreenButtons mainMenuScreenButtons;

	public MainMenuScreen(AbstractGame game, String screenName) {
		super(game, screenName);

		Image background = new Image(Assets.mMainmenu);
		background.setSize(getStage().getWidth(), getStage().getHeight());
		getStage().addActor(background);

		// Built before the screen registers as the online match listener, so callbacks find it
		// ready.
		mainMenuScreenButtons = new MainMenuScreenButtons(this);

		((CheckersGame) game).setOnlineMatchListener(this);
		((CheckersGame) game).getAdsListener().setAdViewVisibility(true);
		((CheckersGame) game).getAdsListener().showInterstitial(0);
	}

	@Override
	public void showOnlineWindow() {
		// Posted because the callback may come from another thread and the stage may only be
		// changed on the render thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				mainMenuScreenButtons.showOnlineProfile();
			}
		});
	}

	@Override
	public void setImage(TextureRegion image) {
		mainMenuScreenButtons.setImage(image);
	}

	@Override
	public void setDisplayName(String playerDisplayName) {
		mainMenuScreenButtons.setDisplayName(playerDisplayName);
	}

	@Override
	public void setRank(int rank) {
		mainMenuScreenButtons.setRank(rank);
	}

	@Override
	public void setLevel(String level) {
		mainMenuScreenButtons.setLevel(level);
	}

	@Override
	public void startOnlineMatch() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The profile window is hidden before the game screen is built and faded in, all
				// in one posted runnable.
				mainMenuScreenButtons.hideOnlineProfile();
				GameScreen gameScreen = new GameScreen(getGame(), "GameScreen");
				getGame().setScreenWithTransition(MainMenuScreen.this, Actions.fadeOut(0.5f), gameScreen, Actions.fadeIn(0.5f), true);
			}
		});
	}

	@Override
	public void displayInvitationDialog(final String playerName) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Label label = new Label(playerName + "\ninvites you to play.", Assets.skin);
				label.setWrap(true);
				label.setFontScale(AppSettings.getWorldSizeRatio());
				label.setAlignment(Align.center);

				// Accept joins the invitation's room; Decline forgets the invitation.
				Dialog dialog = new Dialog("", Assets.skin, "dialog") {
					@Override
					protected void result(Object object) {
						// The object is the value given with each button or key below: true for
						// Accept and Enter, false for Decline and Escape.
						if ((Boolean) object)
							((CheckersGame) getGame()).getOnlineMenuListener().acceptInvitation();
						else
							((CheckersGame) getGame()).getOnlineMenuListener().declineInvitation();
					}
				};
				// Button sizes scale with the X and Y position ratios, the label and padding with
				// the size ratio.
				dialog.getButtonTable().defaults().width(100f * AppSettings.getWorldPositionXRatio());
				dialog.getButtonTable().defaults().height(40f * AppSettings.getWorldPositionYRatio());
				dialog.padTop(15f * AppSettings.getWorldSizeRatio()).padBottom(20f * AppSettings.getWorldSizeRatio());
				dialog.getContentTable().add(label).width(300f * AppSettings.getWorldSizeRatio()).row();

				TextButton acceptButton = new TextButton("Accept", Assets.skin);
				acceptButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
				dialog.button(acceptButton, true);
				TextButton declineButton = new TextButton("Decline", Assets.skin);
				declineButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
				dialog.button(declineButton, false);
				// Enter and Escape reach result with the same values as the two buttons.
				dialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);

				dialog.show(getStage());
			}
		});
	}
}
