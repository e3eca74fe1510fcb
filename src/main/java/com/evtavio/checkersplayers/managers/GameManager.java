/*
 * Builds the game screen's scenes and shows the end-of-match dialogs. The constructor builds a
 * base scene that holds the game scene and puts it on the stage. The reset, undo and thinking
 * callbacks pass straight to that game scene, while the other listener and lifecycle hooks do
 * nothing. showDialog builds a dialog for the given outcome, and the answer either resets the
 * board for a rematch or leaves the match. Online games go through the game's online and broadcast
 * listeners, and offline games return to the main menu.
 */
package com.evtavio.checkersplayers.managers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.DialogType;
import com.evtavio.checkersplayers.Move;
import com.evtavio.checkersplayers.PieceSprite;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.interfaces.GameListener;
import com.evtavio.checkersplayers.models.EmojiAnimator;
import com.evtavio.checkersplayers.scenes.BaseScene;
import com.evtavio.checkersplayers.scenes.GameScene;
import com.evtavio.checkersplayers.screens.GameScreen;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.evtavio.checkersplayers.screens.helper.ChatDialog;
import com.moribitotech.mtx.game.AbstractGameManager;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameManager extends AbstractGameManager implements IGameManager, GameListener {

    /**
     * Set by setUpWorld during construction; undo, isThinking and the reset callback all delegate
     * to it.
     */
    private GameScene gameWorld;
    private BaseScene baseScene;
    private ChatDialog chatDialog;
    /**
     * True from the start of showDialog until the dialog's result handler runs.
     */
    public boolean isDialogOpened;

    public GameManager(Stage stage, GameScreen gameScreen) {
        super(stage, gameScreen);
        setUpWorld();
    }

    @Override
    public void setUpData() {}

    @Override
    public void setUpPreManagers() {}

    @Override
    public void setUpPostManagers() {}

    @Override
    public void setUpWorld() {
        // Both scenes cover the full screen from the origin; gameWorld is nested inside baseScene,
        // and only baseScene is added to the stage directly.
        baseScene = new BaseScene(this, 0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
        gameWorld = new GameScene(this, 0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		// Only on Android is the game scene registered as the real-time listener of the online
		// menu listener.
		if(Gdx.app.getType() == Application.ApplicationType.Android)
			((CheckersGame)getScreen().getGame()).getOnlineMenuListener().setRealTimeListener(gameWorld);

        baseScene.addActor(gameWorld);
        getStage().addActor(baseScene);
    }

    @Override
    public void startLevel(int level) {}

    @Override
    public void checkGameCondition() {}

    @Override
    public void update(float delta) {}

    @Override
    public void saveGame() {}

    @Override
    public void cpuMove(Move bestMove) {
    }

    @Override
    public void updatePieceSpriteAfterMove(PieceSprite movingPieceSprite, int row, int col) {
    }

    @Override
    public void updatePieceSpriteAfterUndo(PieceSprite movingPieceSprite, int row, int col) {

    }

    @Override
    public void updatePieceSpriteAfterSeized(PieceSprite movingPieceSprite, int row, int col) {

    }

    @Override
    public void updatePieceSpriteAfterReset() {
        // The dialog's rematch paths call this after a 0.3 second delay.
        gameWorld.updatePieceSpriteAfterReset();
    }

    @Override
    public boolean undo() {
        return gameWorld.undo();
    }

    @Override
    public void showDialog(DialogType dialogType) {
        isDialogOpened = true;

        // The abandon text, with no emoji, stays in place for any dialog type that no case below
        // matches.
        final Label lblDescription = new Label("Do you want to\n abandon current match?", Assets.skin);
        EmojiAnimator anim = null;

        switch (dialogType) {
            case YOU_WIN:
                anim = new EmojiAnimator(Assets.winEmoji);
                lblDescription.setText("You Win!\nDo you want to rematch?");
                ((CheckersGame)getScreen().getGame()).getOnlineMenuListener().submitScoreGPGS(Settings.gameType == Settings.GameType.ONLINE);
                break;
            case YOU_LOSE:
                anim = new EmojiAnimator(Assets.loseEmoji);
                lblDescription.setText("You Lose!\nDo you want to rematch?");
                break;
            case PLAYER1_WIN:
                anim = new EmojiAnimator(Assets.winEmoji);
                lblDescription.setText("Player 1 Win!\nDo you want to rematch?");
                break;
            case PLAYER2_WIN:
                anim = new EmojiAnimator(Assets.winEmoji);
                lblDescription.setText("Player 2 Win!\nDo you want to rematch?");
                break;
            case ABANDON:
                anim = new EmojiAnimator(Assets.loseEmoji);
                lblDescription.setText("Not enough player!\nLeaving the match.");
                break;
            // LEFT and DISCONNECT share this branch, and here the score is submitted only in
            // online games, always with true.
            case LEFT:
            case DISCONNECT:
                anim = new EmojiAnimator(Assets.winEmoji);
                lblDescription.setText("You Win!\nOpponent has left the match.");
                if (Settings.gameType == Settings.GameType.ONLINE)
                    ((CheckersGame)getScreen().getGame()).getOnlineMenuListener().submitScoreGPGS(true);
                break;
        }
        lblDescription.setWrap(true);
        lblDescription.setFontScale(AppSettings.getWorldSizeRatio());
        lblDescription.setAlignment(Align.center);

        // The preferred size is fixed at 360 by 240, scaled per axis; for example, an x ratio of 2
        // gives a width of 720.
        Dialog dlg = new Dialog("", Assets.skin, "dialog") {
            @Override
            public float getPrefWidth() {
                return 360f * AppSettings.getWorldPositionXRatio();
            }

            @Override
            public float getPrefHeight() {
                return 240f * AppSettings.getWorldPositionYRatio();
            }

            @Override
            protected void result(Object object) {
                // Cleared first, so the flag drops whichever answer is given.
                isDialogOpened = false;
                // The object is the Boolean given to button() or key(): true for Yes (or ENTER when
                // Yes is offered), false for No, Ok or ESCAPE.
                if ((boolean) object) {
                    //YES
                    if (Settings.gameType == Settings.GameType.ONLINE) {
                        // A failed rematch broadcast leaves the room and shows an interstitial; on
                        // success the board is reset after 0.3 seconds, as in offline play.
                        boolean success = ((CheckersGame)getScreen().getGame()).getBroadcastListener().broadcastRematch();

                        if (!success) {
                            ((CheckersGame)getScreen().getGame()).getOnlineMenuListener().leaveRoom(true);
                            ((CheckersGame)getScreen().getGame()).getAdsListener().showInterstitial(1);
                        }
                        else {
                            float animTime = 0.3f;
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    updatePieceSpriteAfterReset();
                                }
                            }, animTime);
                        }
                    }
                    else {
                        ((GameScreen) getScreen()).resetUndoCounter();

                        // Offline, the undo counter is reset at once, and the board reset follows
                        // 0.3 seconds later through a Timer task.
                        float animTime = 0.3f;

                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                updatePieceSpriteAfterReset();
                            }
                        }, animTime);
                    }
                }
                else {
                    //NO
                    if (Settings.gameType == Settings.GameType.ONLINE) {
                        ((CheckersGame)getScreen().getGame()).getOnlineMenuListener().leaveRoom(true);
                    }
                    else {
                        // Root input is disabled so that no further touches reach this stage while
                        // the fade transition runs.
                        getStage().getRoot().setTouchable(Touchable.disabled);

                        AbstractScreen nextScreen = new MainMenuScreen(getScreen().getGame(), "MainMenu");
                        // The menu stage starts fully transparent through a zero-length fade-out,
                        // so the 0.5 second fade-in below reveals it from nothing.
                        nextScreen.getStage().addAction(Actions.fadeOut(0f));

                        Action actionCurrent = Actions.fadeOut(0.5f);
                        Action actionNext = Actions.fadeIn(0.5f);

                        getScreen().getGame().setScreenWithTransition(getScreen(), actionCurrent, nextScreen, actionNext, true);
                    }
                    ((CheckersGame)getScreen().getGame()).getAdsListener().showInterstitial(1);
                }
            }
        };

        // Button cells get default sizes of 75 by 40, scaled per axis. The defaults are set before
        // the buttons are added because they apply to cells created afterwards.
        dlg.getButtonTable().defaults().width(75f * AppSettings.getWorldPositionXRatio());
        dlg.getButtonTable().defaults().height(40f * AppSettings.getWorldPositionYRatio());
        dlg.padTop(20f * AppSettings.getWorldSizeRatio()).padBottom(20f * AppSettings.getWorldSizeRatio());

        // The emoji row is added only when a case above chose an animation, sized 72 by 72 times
        // the size ratio.
        if (anim != null)
            dlg.getContentTable().add(anim).size(72f * AppSettings.getWorldSizeRatio(), 72f * AppSettings.getWorldSizeRatio()).row();

        dlg.getContentTable().add(lblDescription).width(300f * AppSettings.getWorldSizeRatio()).row();
        dlg.getButtonTable().padTop(5f * AppSettings.getWorldSizeRatio()).padBottom(10f * AppSettings.getWorldSizeRatio());

        //BUTTONS
        TextButton yesButton = new TextButton("Yes", Assets.skin);
        yesButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        // Yes is left out when the match ends because a player left, was missing or disconnected,
        // so the false answer is the only one. The unattached yes button is what the ENTER binding
        // below checks.
        if(dialogType != DialogType.LEFT && dialogType != DialogType.ABANDON && dialogType != DialogType.DISCONNECT)
            dlg.button(yesButton, true);

        TextButton noButton = new TextButton("No", Assets.skin);
        // The same three types relabel the single false-result button as Ok.
        if(dialogType == DialogType.LEFT || dialogType == DialogType.ABANDON || dialogType == DialogType.DISCONNECT)
            noButton = new TextButton("Ok", Assets.skin);

        noButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dlg.button(noButton, false);

        // ENTER answers Yes, or Ok where no Yes button was added.
        dlg.key(Input.Keys.ENTER, yesButton.hasParent()).key(Input.Keys.ESCAPE, false);
        // Layout is recomputed once all rows, buttons and sizes are in place, before the dialog is
        // shown on the stage.
        dlg.invalidateHierarchy();
        dlg.invalidate();
        dlg.layout();

        dlg.show(getStage());
    }

    @Override
    public void setChatDialog(ChatDialog chatDialog) {
        this.chatDialog = chatDialog;
    }

    @Override
    public boolean isThinking() {
        return gameWorld.isThinking();
    }

    @Override
    public void addAnimation(Image animatedImg) {}

    public ChatDialog getChatDialog() {
        return chatDialog;
    }
}
