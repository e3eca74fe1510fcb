// Stand-in for the MTX framework's IGameManager: the steps of a game manager.
package com.moribitotech.mtx.interfaces;

public interface IGameManager {
    void setUpData();
    void setUpPreManagers();
    void setUpPostManagers();
    void setUpWorld();
    void startLevel(int level);
    void checkGameCondition();
    void update(float delta);
    void saveGame();
}
