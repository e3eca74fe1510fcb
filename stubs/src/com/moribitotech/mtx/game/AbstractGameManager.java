// Stand-in for the MTX framework's AbstractGameManager: a game manager bound to a stage and its screen.
package com.moribitotech.mtx.game;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;

public abstract class AbstractGameManager implements IGameManager {

    private final Stage stage;
    private final AbstractScreen screen;

    public AbstractGameManager(Stage stage, AbstractScreen screen) {
        this.stage = stage;
        this.screen = screen;
    }

    public Stage getStage() {
        return stage;
    }

    public AbstractScreen getScreen() {
        return screen;
    }
}
