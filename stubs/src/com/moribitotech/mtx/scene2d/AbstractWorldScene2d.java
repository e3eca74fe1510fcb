// Stand-in for the MTX framework's AbstractWorldScene2d: a group that holds a part of the game world.
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class AbstractWorldScene2d extends Group {

    public AbstractWorldScene2d(float posX, float posY, float worldWidth, float worldHeight) {
        setBounds(posX, posY, worldWidth, worldHeight);
    }
}
