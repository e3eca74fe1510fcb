/*
 * Plays a short scale effect on a tapped actor through EffectCreator. Both methods first clear the
 * actor's actions, so a repeated tap restarts the effect instead of stacking it. Both use a 0.9
 * scale over 0.1 seconds.
 */
package com.evtavio.checkersplayers.managers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;

public class EffectManager {

    //General Buttons related
    private static final float GENERAL_BUTTON_EFFECT_DURATION   = 0.1f;
    private static final float GENERAL_BUTTON_SCALE             = 0.9f;

    public static void runGeneralButtonEffect(Actor actor) {
        actor.clearActions();
        EffectCreator.create_SC_BTO(actor, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_EFFECT_DURATION, null, false);
    }

    public static void runScaleButtonEffect(Actor actor) {
        actor.clearActions();
        EffectCreator.create_SC_BTN(actor, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_EFFECT_DURATION, null, false);
    }

}
