/*
 * Builds the main menu's button table and a hidden online-profile dialog, and wires every button
 * to game actions through the MainMenuScreen it is given. The constructor lays out the menu
 * buttons on the screen's stage, then attaches their click handlers and builds the dialog, which
 * the screen later shows or hides through showOnlineProfile and hideOnlineProfile. The profile
 * labels and picture first take their values from fields on the CheckersGame. The setters write
 * new values to those same game fields and update the widgets, so the game object and the dialog
 * share this profile state.
 */
package com.evtavio.checkersplayers.screens.helper;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.Utility;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.managers.EffectManager;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.evtavio.checkersplayers.screens.OptionScreen;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class MainMenuScreenButtons {

    /**
     * Owning screen: it supplies the stage the table is added to and the game whose fields,
     * listener and audio every handler uses.
     */
    private MainMenuScreen mainMenuScreen;

    //Buttons
    private ButtonLight btnOnePlayer;
    private ButtonLight btnTwoPlayer;
    private ButtonLight btnOnlinePlayer;
    private ButtonLight btnLeaderboard;
    private ButtonLight btnFacebook;
    private ButtonLight btnTwitter;

    //online menu
    Dialog dialogProfile;
    /**
     * Created inside setUpButtonListeners, so the setters below work only after the constructor
     * has run.
     */
    Label nameLbl, levelLbl, rankLbl;
    Image img;


    public MainMenuScreenButtons(MainMenuScreen mainMenuScreen) {

        this.mainMenuScreen = mainMenuScreen;
        // All widgets are built here, so an instance is ready to use as soon as it is constructed.
        setUpButtons();


    }

    public void setUpButtons() {


        //create buttons
        Table tableButtons = new Table();

        // Buttons are created at their base pixel size, and the table cells below scale that size
        // with the world size ratio; with a ratio of 2 a 252x94 cell becomes 504x188.
        btnOnePlayer = new ButtonLight(252, 94, Assets.mOneplayer_button, true);
        btnTwoPlayer = new ButtonLight(252, 94, Assets.mTwoplayer_button, true);
        btnOnlinePlayer = new ButtonLight(252, 94, Assets.mOnline_button, true);
        btnLeaderboard = new ButtonLight(56, 56, Assets.mRank_button, true);
        btnFacebook = new ButtonLight(56, 56, Assets.mFb_button, true);
        btnTwitter = new ButtonLight(56, 56, Assets.mTwitter_button, true);

        // Centering the origin of the three wide buttons makes scale effects on them grow from
        // their middle rather than a corner.
        UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER, btnOnePlayer, btnTwoPlayer, btnOnlinePlayer);

        // Must follow the constructor calls above, because addListener is called on each button
        // field and a null field would throw.
        setUpButtonListeners();

        // Each wide button takes a full row (colspan 4) so they stack vertically, and padding is
        // scaled by the X position ratio rather than the size ratio.
        tableButtons.add(btnOnePlayer).size(252 * AppSettings.getWorldSizeRatio(), 94 * AppSettings.getWorldSizeRatio()).
                pad(5 * AppSettings.getWorldPositionXRatio()).colspan(4).row();
        tableButtons.add(btnTwoPlayer).size(252 * AppSettings.getWorldSizeRatio(), 94 * AppSettings.getWorldSizeRatio()).
                pad(5 * AppSettings.getWorldPositionXRatio()).colspan(4).row();
        // The extra 40-unit bottom padding separates the stacked game-mode buttons from the row of
        // small icon buttons below.
        tableButtons.add(btnOnlinePlayer).size(252 * AppSettings.getWorldSizeRatio(), 94 * AppSettings.getWorldSizeRatio()).
                pad(5 * AppSettings.getWorldPositionXRatio()).colspan(4).padBottom(40 * AppSettings.getWorldPositionXRatio()).row();
        // The three 56x56 buttons share one row; only the last one ends the row.
        tableButtons.add(btnLeaderboard).size(56 * AppSettings.getWorldSizeRatio(), 56 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).align(Align.center);
        tableButtons.add(btnFacebook).size(56 * AppSettings.getWorldSizeRatio(), 56 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).align(Align.center);
        tableButtons.add(btnTwitter).size(56 * AppSettings.getWorldSizeRatio(), 56 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).align(Align.center).row();
        // Centers the whole table on (240, 330) in base coordinates, each axis scaled by its own
        // position ratio, so a ratio of 1 keeps exactly that point.
        tableButtons.setPosition(240 * AppSettings.getWorldPositionXRatio(), 330 * AppSettings.getWorldPositionYRatio(), Align.center);

        mainMenuScreen.getStage().addActor(tableButtons);


    }

    private void setUpButtonListeners() {

        btnOnePlayer.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                EffectManager.runGeneralButtonEffect(btnOnePlayer);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The game type is set before the option screen is created, so the chosen mode is
                // already in Settings when that screen is built.
                Settings.gameType = Settings.GameType.ONE_PLAYER;
                OptionScreen optionScreen = new OptionScreen(mainMenuScreen.getGame(), "OptionScreen");
                // Fades the menu out and the option screen in over half a second each.
                mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(.5f), optionScreen, Actions.fadeIn(.5f), true);
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);
            }
        });

        btnTwoPlayer.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnTwoPlayer);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Settings.gameType = Settings.GameType.TWO_PLAYER;
                OptionScreen optionScreen = new OptionScreen(mainMenuScreen.getGame(), "OptionScreen");
                mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(.5f), optionScreen, Actions.fadeIn(.5f), true);
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);
            }
        });

        btnOnlinePlayer.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnOnlinePlayer);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The online window opens only when the sign-in check passes; this button passes
                // true as the second argument, where the leaderboard button passes false.
                if (((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().isSignedIn(mainMenuScreen, true))
                    mainMenuScreen.showOnlineWindow();
                // The click sound plays whether or not the sign-in check passed.
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);
            }
        });

        btnLeaderboard.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnLeaderboard);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The leaderboard opens only after the same sign-in check succeeds.
                if (((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().isSignedIn(mainMenuScreen, false))
                    ((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().showLeaderboard();

                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);

            }
        });

        btnFacebook.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnFacebook);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                ((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().openFacebook();
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);

            }
        });

        btnTwitter.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnTwitter);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                ((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().openTwitter();
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);


            }
        });

        //ONLINE DIALOG
        dialogProfile = new Dialog("", Assets.skin, "dialog") {
            @Override
            public float getPrefWidth() {
                // Preferred width and height are both 320 base units but scale by the X and Y
                // position ratios, so the dialog stretches with the world's aspect.
                return 320 * AppSettings.getWorldPositionXRatio();
            }

            @Override
            public float getPrefHeight() {
                return 320 * AppSettings.getWorldPositionYRatio();
            }

            @Override
            protected void result(Object object) {

            }
        };

        // Width and height defaults are set in two calls on the same defaults cell, so each
        // button-table cell gets both.
        dialogProfile.getButtonTable().defaults().width(75 * AppSettings.getWorldPositionXRatio());
        dialogProfile.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());

        nameLbl = new Label(((CheckersGame) mainMenuScreen.getGame()).DisplayName, Assets.skin);
        levelLbl = new Label("Level: " + ((CheckersGame) mainMenuScreen.getGame()).PlayerLevel, Assets.skin);
        // Labels read the game's current profile fields once, at construction; later changes come
        // only through the setters below.
        String rank = "Ranking: " + ((CheckersGame) mainMenuScreen.getGame()).Rank;

        // A rank of 0 is shown as a dash here, whereas setRank writes any number it is given,
        // including 0.
        if (((CheckersGame) mainMenuScreen.getGame()).Rank == 0) {
            rank = "Ranking: -";
        }
        rankLbl = new Label(rank, Assets.skin);

        img = new Image();
        // With no picture yet, img stays an empty actor so that setImage can fill it later without
        // rebuilding the layout.
        if (((CheckersGame) mainMenuScreen.getGame()).ProfilePicture != null) {
            img.setDrawable(new TextureRegionDrawable(((CheckersGame) mainMenuScreen.getGame()).ProfilePicture));
            img.setSize(65 * AppSettings.getWorldSizeRatio(), 63 * AppSettings.getWorldSizeRatio());
        }
        Group profileImage = new Group();
        // The picture sits on a 72x72 backing; at 65x63 placed at (3.5, 6), it leaves 3.5 units on
        // each side, 3 above and 6 below.
        profileImage.setSize(72 * AppSettings.getWorldSizeRatio(), 72 * AppSettings.getWorldSizeRatio());

        Image bg = new Image(Assets.mImgProfileBack);

        bg.setSize(72 * AppSettings.getWorldSizeRatio(), 72 * AppSettings.getWorldSizeRatio());


        profileImage.addActor(bg);

        img.setPosition(3.5f * AppSettings.getWorldSizeRatio(), 6 * AppSettings.getWorldSizeRatio());
        profileImage.addActor(img);

        dialogProfile.padTop(15 * AppSettings.getWorldSizeRatio()).padBottom(20 * AppSettings.getWorldSizeRatio());
        // Each of these rows spans three columns so that it stretches across the three match
        // buttons in the final row.
        dialogProfile.getContentTable().add(nameLbl).colspan(3).row();
        dialogProfile.getContentTable().add(profileImage).size(72 * AppSettings.getWorldSizeRatio(), 72 * AppSettings.getWorldSizeRatio()).colspan(3).row();
        dialogProfile.getContentTable().add(levelLbl).colspan(3).row();
        dialogProfile.getContentTable().add(rankLbl).colspan(3).row();

        final ButtonLight btnquickMatch = new ButtonLight(72, 72, Assets.mQuickMatchButton, true);

        btnquickMatch.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnquickMatch);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog is hidden before the quick match starts, and the game type becomes
                // ONLINE only after startQuickMatch has been called.
                dialogProfile.hide();
                ((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().startQuickMatch(mainMenuScreen);
                Settings.gameType = Settings.GameType.ONLINE;
                Utility.decodeVariant(9);
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);
            }
        });

        // The invite and invitations buttons are 64 units while the quick-match button is 72, so
        // the middle button stands out.
        final ButtonLight btnInviteMatch = new ButtonLight(64, 64, Assets.mInviteMatchButton, true);

        btnInviteMatch.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnInviteMatch);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                ((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().startInvitationMatch(mainMenuScreen);

                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);
            }
        });

        final ButtonLight btnInvitationMatch = new ButtonLight(64, 64, Assets.mInvitationButton, true);

        btnInvitationMatch.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnInvitationMatch);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {


                ((CheckersGame) mainMenuScreen.getGame()).getOnlineMenuListener().openSeeInvitation(mainMenuScreen);

                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx,1.0f);

            }
        });

        // Order in the row is invite, quick match, then invitations, with quick match in the
        // middle column.
        dialogProfile.getContentTable().add(btnInviteMatch).padTop(10 * AppSettings.getWorldSizeRatio());
        dialogProfile.getContentTable().add(btnquickMatch).padTop(10 * AppSettings.getWorldSizeRatio());
        dialogProfile.getContentTable().add(btnInvitationMatch).padTop(10 * AppSettings.getWorldSizeRatio()).row();

        // Pressing Enter while the dialog has focus passes true to result, which has an empty
        // body, and then hides the dialog.
        dialogProfile.key(Input.Keys.ENTER, true);

        // Forces the dialog's layout to be computed now, so sizes and positions are settled before
        // it is first shown.
        dialogProfile.invalidateHierarchy();
        dialogProfile.invalidate();
        dialogProfile.layout();

    }

    public void hideOnlineProfile() {
        // cancel is called on the dialog before hide, which removes the dialog from the stage.
        dialogProfile.cancel();
        dialogProfile.hide();
    }

    public void showOnlineProfile() {
        dialogProfile.show(mainMenuScreen.getStage());
    }

    /**
     * The picture is also stored on the game, so a menu built later shows it from the start.
     */
    public void setImage(TextureRegion image) {

        ((CheckersGame) mainMenuScreen.getGame()).ProfilePicture = image;

        img.setDrawable(new TextureRegionDrawable(image));
        img.setSize(65 * AppSettings.getWorldSizeRatio(), 63 * AppSettings.getWorldSizeRatio());

        // Starting at zero alpha and then running a 0.3 s delay and a 0.8 s fade makes the new
        // picture appear about 1.1 seconds after the call.
        img.setColor(1, 1, 1, 0);

        img.addAction(Actions.sequence(Actions.delay(.3f), Actions.fadeIn(.8f, Interpolation.fade)));

    }

    public void setRank(int rank) {

        ((CheckersGame) mainMenuScreen.getGame()).Rank = rank;
        // Updates the game field and the label together so the two stay in step.
        rankLbl.setText("Ranking: " + rank);

    }

    public void setDisplayName(String name) {

        ((CheckersGame) mainMenuScreen.getGame()).DisplayName = name;
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        nameLbl.setText("" + name);

    }

    public void setLevel(String level) {

        ((CheckersGame) mainMenuScreen.getGame()).PlayerLevel = level;
        // The "Level: " prefix matches the text built at construction, so updated and initial
        // labels look the same.
        levelLbl.setText("Level: " + level);

    }


}
