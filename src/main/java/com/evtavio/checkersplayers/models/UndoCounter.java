/*
 * Draws the undo counter as a scaled background image with a label centered over it by a table
 * that fills the group. The label starts at 3, and setLblCount replaces its text with whatever
 * integer it is given, without any range check.
 */
package com.evtavio.checkersplayers.models;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.evtavio.checkersplayers.assets.Assets;
import com.moribitotech.mtx.settings.AppSettings;

public class UndoCounter extends Group {
    Label lblCount;

    public UndoCounter(float w, float h) {
        float worldSizeRatio = AppSettings.getWorldSizeRatio();

        setSize(w * worldSizeRatio, h * worldSizeRatio);

        Image background = new Image(Assets.mUndoCounterBack);
        background.setSize(w * worldSizeRatio, h * worldSizeRatio);

        lblCount = new Label("3", Assets.skin);

        Table labelTable = new Table();
        labelTable.setFillParent(true);
        labelTable.add(lblCount).center().fill();

        addActor(background);
        addActor(labelTable);
    }

    public void setLblCount(int count) {
        lblCount.setText(count + "");
    }
}
