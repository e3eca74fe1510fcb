/*
 * Builds a full-screen group off the bottom of the game screen's stage: an overlay image and a
 * table with a scrolling list of messages above a text field and a Send button. showCreditDialog
 * slides the group up and only then adds the close button to the stage; hideCreditDialog removes
 * that button at once and slides the group back down before detaching it. Sending broadcasts the
 * text through the game's broadcast listener and adds it locally through addChat, which incoming
 * messages also use. The group and close button are created once and reused on every show.
 */
package com.evtavio.checkersplayers.screens.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.screens.GameScreen;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * The online chat: a full-screen overlay with the messages of both players and a field to send
 * one, slid up over the game screen's stage like InfoDialog.
 */
public class ChatDialog {

    /**
     * Holds the overlay and table so they slide as one; it is created once and reattached on each
     * show.
     */
    private Group group;
    private Table chatTable;
    private ScrollPane scrollPane;
    private TextField textField;
    private ButtonLight btnBack;
    /**
     * Supplies the stage, the game and the audio manager that the dialog uses.
     */
    private GameScreen gameScreen;

    public ChatDialog(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        setUp();
    }

    private void setUp() {
        float ratio = AppSettings.getWorldSizeRatio();

        chatTable = new Table();
        // top() stacks messages from the top of the pane instead of centring them.
        chatTable.top();
        scrollPane = new ScrollPane(chatTable);

        textField = new TextField("", Assets.skin);
        TextButton btnSend = new TextButton("Send", Assets.skin);
        btnSend.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sendChat();
            }
        });

        Table table = new Table();
        table.setFillParent(true);
        // The pane spans both columns of the next row, the text field and Send button, and takes
        // the free space.
        table.add(scrollPane).colspan(2).fill().expand().pad(50f * ratio, 20f * ratio, 10f * ratio, 20f * ratio).row();
        table.add(textField).fillX().expandX().height(40f * ratio).padLeft(20f * ratio).padBottom(20f * ratio);
        table.add(btnSend).size(80f * ratio, 40f * ratio).pad(0, 10f * ratio, 20f * ratio, 20f * ratio);

        group = new Group();
        group.setSize(gameScreen.getStage().getWidth(), gameScreen.getStage().getHeight());
        // Starts one stage height below the visible area, as InfoDialog does.
        group.setPosition(0, -group.getHeight());

        Image backgroundOverlay = new Image(Assets.skin.getDrawable("overlay"));
        backgroundOverlay.setSize(gameScreen.getStage().getWidth(), gameScreen.getStage().getHeight());
        group.addActor(backgroundOverlay);
        group.addActor(table);

        btnBack = new ButtonLight(36f, 36f, Assets.mCloseButton, true);
        // The close button sits 5 units in from the top-right corner of the stage.
        btnBack.setPosition(gameScreen.getStage().getWidth() - btnBack.getWidth() - (5f * AppSettings.getWorldPositionXRatio()),
                gameScreen.getStage().getHeight() - btnBack.getHeight() - (5f * AppSettings.getWorldPositionXRatio()));
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideCreditDialog();
            }
        });
    }

    /**
     * Adds a message, this player's own on the right and the opponent's on the left with the chat
     * sound, and scrolls to it.
     */
    public void addChat(String text, boolean you) {
        Label label = new Label(text, Assets.skin);
        label.setWrap(true);
        label.setAlignment(you ? Align.right : Align.left);
        label.setColor(you ? Color.YELLOW : Color.WHITE);
        chatTable.add(label).width(400f * AppSettings.getWorldSizeRatio()).pad(2f).row();
        // Laying out first lets the pane know the new height, so scrolling to 1, the bottom,
        // reaches the new message.
        scrollPane.layout();
        scrollPane.setScrollPercentY(1f);
        // Only the opponent's messages play the chat sound.
        if (!you)
            gameScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.chatFx, 1.0f);
    }

    private void sendChat() {
        String text = textField.getText();
        // Empty text is neither broadcast nor shown.
        if (text.length() > 0) {
            CheckersGame game = (CheckersGame) gameScreen.getGame();
            game.getBroadcastListener().broadcastChat(text);
            // The local copy is prefixed with this player's display name; the broadcast carries
            // only the text.
            addChat(game.getOnlineMenuListener().getPlayerDisplayName() + ": " + text, true);
            textField.setText("");
        }
    }

    public void showCreditDialog() {
        // The close button appears once the dialog is fully up.
        Action onFinishShow = new Action() {
            @Override
            public boolean act(float delta) {
                // The button goes on the stage rather than in the group, so it is not moved by the
                // slide.
                gameScreen.getStage().addActor(btnBack);
                return true;
            }
        };
        // Clearing first stops a running hide, whose removeActor would otherwise detach the group
        // just shown.
        group.clearActions();
        group.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.3f, Interpolation.fade), Actions.after(onFinishShow)));
        // Adding again also brings the group above actors added since the last show.
        gameScreen.getStage().addActor(group);
    }

    public void hideCreditDialog() {
        btnBack.remove();
        group.clearActions();
        // removeActor detaches the group only after it has slid one stage height down.
        group.addAction(Actions.sequence(Actions.moveTo(0, -group.getHeight(), 0.3f, Interpolation.fade), Actions.removeActor()));
    }
}
