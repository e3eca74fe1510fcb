/*
 * Builds the play screen: a GameManager drives the board on this screen's stage, and a table of
 * HUD buttons is placed over it. Each button gets a shared press effect and click sound before its
 * own action runs. undoCount is the only state the buttons share: the undo, reset and video reward
 * paths each change it and copy it onto the UndoCounter label. Online, back and reset go through
 * the game's online and broadcast listeners instead of the local board, and the undo button and
 * counter are not built.
 */
package com.evtavio.checkersplayers.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.interfaces.AdsListener;
import com.evtavio.checkersplayers.interfaces.VideoAdsListener;
import com.evtavio.checkersplayers.managers.EffectManager;
import com.evtavio.checkersplayers.managers.GameManager;
import com.evtavio.checkersplayers.models.UndoCounter;
import com.evtavio.checkersplayers.screens.helper.ChatDialog;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * The board with its HUD: back, undo with the undos left, reset, sound, record and, online, chat.
 * Undos per match follow the level: Newbie three, Amateur one, Seasoned none; a rewarded video
 * grants more.
 */
public class GameScreen extends AbstractScreen implements VideoAdsListener {

	private GameManager gameManager;
	/**
	 * Only shows the count; it stays null online, where no undo button exists.
	 */
	private UndoCounter undoCounter;
	/**
	 * The undos left in this match, lowered by each successful undo and raised by setExtraUndo.
	 */
	private int undoCount;
	private ChatDialog chatDialog;

	public GameScreen(AbstractGame game, String screenName) {
		super(game, screenName);
		final CheckersGame checkersGame = (CheckersGame) game;
		final AdsListener adsListener = checkersGame.getAdsListener();
		float ratio = AppSettings.getWorldSizeRatio();

		gameManager = new GameManager(getStage(), this);
		adsListener.setAdViewVisibility(false);
		// This screen is registered with the ads listener, which is how setExtraUndo gets called.
		adsListener.setInAppPurchaseListener(this);

		Table hud = new Table();

		addButton(hud, Assets.mBack, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Online, leaving the room brings the main menu back through the board scene.
				if (Settings.gameType == Settings.GameType.ONLINE) {
					checkersGame.getOnlineMenuListener().leaveRoom(true);
				} else {
					getGame().setScreenWithTransition(GameScreen.this, Actions.fadeOut(.5f), new MainMenuScreen(getGame(), "MainMenu"), Actions.fadeIn(.5f), true);
				}
				adsListener.showMaybeInterstitial();
			}
		});

		if (Settings.gameType != Settings.GameType.ONLINE) {
			addButton(hud, Assets.mUndo, new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// An undo is spent only when one is left, the computer is not thinking and
					// GameManager.undo() reports success, so a refused undo keeps the count; for
					// example 3 becomes 2 only after a real undo.
					if (undoCount > 0) {
						if (!gameManager.isThinking() && gameManager.undo())
							undoCounter.setLblCount(--undoCount);
					} else if (adsListener.isVideoAdsLoaded()) {
						adsListener.showVideoAds();
					}
				}
			});
			undoCounter = new UndoCounter(32f, 32f);
			// The negative left pad pulls the counter back over the undo button's edge.
			hud.add(undoCounter).size(32f * ratio, 32f * ratio).padLeft(-20f * ratio).top();
			// Must run after undoCounter is assigned, because resetUndoCounter returns early while
			// it is null.
			resetUndoCounter();
		}

		addButton(hud, Assets.mReset, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Online, the opponent is asked first and its answer restarts both boards.
				if (Settings.gameType == Settings.GameType.ONLINE) {
					checkersGame.getBroadcastListener().broadcastRestart();
				} else {
					// Offline, a reset gives back the level's full allowance before the pieces are
					// reset.
					resetUndoCounter();
					gameManager.updatePieceSpriteAfterReset();
				}
			}
		});

		addButton(hud, Settings.soundEnabled ? Assets.mSoundOn : Assets.mSoundOff, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The new value goes to Settings, to the framework's SettingsManager and to
				// storage, and the button's icon is swapped to match.
				Settings.soundEnabled = !Settings.soundEnabled;
				SettingsManager.setSound(Settings.soundEnabled);
				Settings.save();
				((ButtonLight) event.getListenerActor()).setTextureRegion(Settings.soundEnabled ? Assets.mSoundOn : Assets.mSoundOff, true);
			}
		});

		if (Settings.gameType == Settings.GameType.ONLINE) {
			// The same dialog is handed to GameManager as well as opened by the chat button.
			chatDialog = new ChatDialog(this);
			gameManager.setChatDialog(chatDialog);
			addButton(hud, Assets.mChat, new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					chatDialog.showCreditDialog();
				}
			});
		}

		addButton(hud, Assets.mRecord, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The recording overlay opens only for a signed-in player; otherwise the tap just
				// clicks.
				if (checkersGame.getOnlineMenuListener().isSignedIn())
					adsListener.showVideoOverlay();
			}
		});

		hud.setPosition(getStage().getWidth() / 2f, 95f * AppSettings.getWorldPositionYRatio());
		getStage().addActor(hud);
	}

	/**
	 * A 64 by 64 HUD button with the press effect and the click sound.
	 */
	private void addButton(Table hud, TextureRegion region, ClickListener listener) {
		// The press-effect listener is added before the caller's listener, so the click sound
		// plays before the button's own action.
		final ButtonLight button = new ButtonLight(64f, 64f, region, true);
		button.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int btn) {
				EffectManager.runGeneralButtonEffect(button);
				// Returning super's result lets ClickListener track the press, without which
				// clicked would never fire.
				return super.touchDown(event, x, y, pointer, btn);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx, 1.0f);
			}
		});
		button.addListener(listener);
		hud.add(button).size(64f * AppSettings.getWorldSizeRatio()).pad(4f * AppSettings.getWorldSizeRatio());
	}

	public void resetUndoCounter() {
		if (undoCounter == null)
			return;
		// BEGINNER gives 3, INTERMEDIATE gives 1, and any other level gives 0.
		if (Settings.level == Settings.Level.BEGINNER)
			undoCount = 3;
		else if (Settings.level == Settings.Level.INTERMEDIATE)
			undoCount = 1;
		else
			undoCount = 0;
		undoCounter.setLblCount(undoCount);
	}

	@Override
	public void setExtraUndo(int extraUndo) {
		// Adds to whatever is left rather than to the level's allowance, so with 0 left a grant of
		// 3 gives 3.
		undoCount += extraUndo;
		undoCounter.setLblCount(undoCount);
	}
}
