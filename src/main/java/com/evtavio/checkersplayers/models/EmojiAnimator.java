package com.evtavio.checkersplayers.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class EmojiAnimator extends Image {

	protected Animation animation 	= null;
	private 	float 	stateTime   = 0;  	

	/**
	 * The first frame is the starting drawable; frames must be TextureRegions for the casts to
	 * hold.
	 */
	public EmojiAnimator (Animation animation) {
		super((TextureRegion) animation.getKeyFrame(0));
		this.animation = animation;
	}

	@Override
	public void act(float delta) 
	{
		// The animation plays once without looping. After it finishes, stateTime stops advancing
		// and frame 0 is shown.
		if(!animation.isAnimationFinished(stateTime)){
			stateTime += delta;
			// Set the texture to be the current frame.
			((TextureRegionDrawable) getDrawable()).setRegion((TextureRegion) animation.getKeyFrame(stateTime, false));
		}else{
			((TextureRegionDrawable) getDrawable()).setRegion((TextureRegion) animation.getKeyFrame(0));
		}
		// Perform the rest of the normal act method. Things like Actions etc.
		super.act(delta);
	}
}
