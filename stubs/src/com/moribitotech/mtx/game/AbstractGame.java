// Stand-in for the MTX framework's AbstractGame: a libGDX Game that sets itself up and changes screens with transitions.
package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.interfaces.IAssets;
import com.moribitotech.mtx.managers.MusicManager;
import com.moribitotech.mtx.screen.AbstractScreen;

public abstract class AbstractGame extends Game {

    private IAssets assets;
    private final MusicManager musicManager = new MusicManager();

    @Override
    public void create() {
        setUpAppSettings();
        setUpAssets();
        setUpLoadingScreen();
    }

    public abstract void setUpAppSettings();

    public abstract void setUpAssets();

    public abstract void setUpLoadingScreen();

    public void setAssets(IAssets assets) {
        this.assets = assets;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    /**
     * Runs currentAction on the current screen's stage, then shows the next screen and runs
     * nextAction on its stage. The current screen is disposed on the next frame, out of its own
     * stage's act.
     */
    public void setScreenWithTransition(final AbstractScreen currentScreen, Action currentAction,
            final AbstractScreen nextScreen, final Action nextAction, final boolean disposeCurrent) {
        currentScreen.getStage().addAction(Actions.sequence(currentAction, Actions.run(new Runnable() {
            @Override
            public void run() {
                setScreen(nextScreen);
                nextScreen.getStage().addAction(nextAction);
                if (disposeCurrent) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            currentScreen.dispose();
                        }
                    });
                }
            }
        })));
    }
}
