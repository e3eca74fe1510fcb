/*
 * Shows a player's turn marker as a fixed-size tile with two prebuilt states. One state uses the
 * active background and the other the inactive one, and both carry the same portrait. The
 * constructor attaches the state that matches isPlayerTurn, and changeTurn later swaps which one
 * is attached.
 */
package com.evtavio.checkersplayers.models;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.assets.Assets;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class PlayerTurn extends Group {
    Group turnOn;
    Group turnOff;

    public PlayerTurn(float w, float h, boolean firstPlayer, boolean isPlayerTurn) {
        // Every size is the given width or height times the world size ratio; for example, w of
        // 100 at a ratio of 1.5 gives a tile 150 wide.
        float worldSizeRatio = AppSettings.getWorldSizeRatio();

        setSize(w * worldSizeRatio, h * worldSizeRatio);

        Image backgroundOff = new Image(Assets.player_back[0][0]);
        Image backgroundOn = new Image(Assets.player_back[0][1]);
        backgroundOff.setSize(w * worldSizeRatio, h * worldSizeRatio);
        backgroundOn.setSize(w * worldSizeRatio, h * worldSizeRatio);

        Image selectedPlayerOn;
        Image selectedPlayerOff;

        // The first player always gets portrait [0][0]. Otherwise a one-player game shows [0][1],
        // and two-player or any other game type shows [0][2].
        if(firstPlayer) {
            selectedPlayerOn = new Image(Assets.players[0][0]);
            selectedPlayerOff = new Image(Assets.players[0][0]);
        }
        else if(Settings.gameType == Settings.GameType.ONE_PLAYER) {
            selectedPlayerOn = new Image(Assets.players[0][1]);//Cpu
            selectedPlayerOff = new Image(Assets.players[0][1]); //cpu
        }
        else if (Settings.gameType == Settings.GameType.TWO_PLAYER){
            selectedPlayerOn = new Image(Assets.players[0][2]);// player 2
            selectedPlayerOff = new Image(Assets.players[0][2]);// player 2
        }
        else {
            selectedPlayerOn = new Image(Assets.players[0][2]);// player 2
            selectedPlayerOff = new Image(Assets.players[0][2]);// player 2
        }

        // Origins are centered before scaling, so the 0.8 times ratio scale shrinks each portrait
        // about its middle. The centering below, computed from unscaled sizes, therefore still
        // holds.
        UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER, selectedPlayerOn, selectedPlayerOff);

        selectedPlayerOn.setScale(0.8f * AppSettings.getWorldSizeRatio());
        selectedPlayerOff.setScale(0.8f * AppSettings.getWorldSizeRatio());

        turnOn = new Group();
        turnOn.setSize(w * worldSizeRatio, h * worldSizeRatio);
        turnOn.addActor(backgroundOn);
        selectedPlayerOn.setPosition((turnOn.getWidth() - selectedPlayerOn.getWidth()) / 2, (turnOn.getHeight() - selectedPlayerOn.getHeight()) / 2);
        turnOn.addActor(selectedPlayerOn);


        turnOff = new Group();
        turnOff.setSize(w * worldSizeRatio, h * worldSizeRatio);
        turnOff.addActor(backgroundOff);
        selectedPlayerOff.setPosition((turnOff.getWidth() - selectedPlayerOff.getWidth()) / 2, (turnOff.getHeight() - selectedPlayerOff.getHeight()) / 2);
        turnOff.addActor(selectedPlayerOff);

        if(isPlayerTurn)
            addActor(turnOn);
        else
            addActor(turnOff);

    }

    public void changeTurn(boolean isPlayerTurn) {
        // Both states are removed before one is added, so the caller need not know which one is
        // showing, and a repeated call never attaches a state twice.
        turnOn.remove();
        turnOff.remove();
        if(isPlayerTurn)
            addActor(turnOn);
        else
            addActor(turnOff);

    }
}
