// Stand-in for the MTX framework's EffectCreator: scale effects for pressed buttons.
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class EffectCreator {

    /** Scales to the ratios and back to the scale the actor had. */
    public static void create_SC_BTO(Actor actor, float scaleRatioX, float scaleRatioY,
            float duration, Group group, boolean removeActor) {
        scaleAndBack(actor, scaleRatioX, scaleRatioY, duration, actor.getScaleX(),
                actor.getScaleY(), group, removeActor);
    }

    /** Scales to the ratios and back to the normal scale of 1. */
    public static void create_SC_BTN(Actor actor, float scaleRatioX, float scaleRatioY,
            float duration, Group group, boolean removeActor) {
        scaleAndBack(actor, scaleRatioX, scaleRatioY, duration, 1f, 1f, group, removeActor);
    }

    private static void scaleAndBack(Actor actor, float scaleRatioX, float scaleRatioY,
            float duration, float backX, float backY, Group group, boolean removeActor) {
        SequenceAction effect = Actions.sequence(Actions.scaleTo(scaleRatioX, scaleRatioY, duration),
                Actions.scaleTo(backX, backY, duration));
        if (removeActor && group != null) {
            effect.addAction(Actions.removeActor());
        }
        actor.addAction(effect);
    }
}
