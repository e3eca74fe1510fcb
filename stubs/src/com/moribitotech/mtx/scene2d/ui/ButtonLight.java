// Stand-in for the MTX framework's ButtonLight: a button drawn as one texture region.
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

public class ButtonLight extends AbstractActorLight {

    public ButtonLight(float width, float height, TextureRegion textureRegion,
            boolean isTextureRegionActive) {
        super(textureRegion, isTextureRegionActive, 0, 0, width, height);
    }
}
