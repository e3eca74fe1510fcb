/*
 * Loads the game's textures, atlas regions, font, UI skin, animations and sounds into public
 * static fields that other code reads directly. loadAll runs the whole sequence: it clears the
 * cached skin and atlas, then fills the fields from standalone JPEG textures, from atlas regions
 * cut into tile grids, from atlas strips cut into animation frames, from a bitmap font, from a
 * JSON skin and from three audio files. Atlas access goes through getAtlas, which builds the atlas
 * lazily, so the methods that read regions need no separate atlas-loading step.
 */
package com.evtavio.checkersplayers.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.interfaces.IAssets;
import com.moribitotech.mtx.settings.AppSettings;

public class Assets extends AbstractAssets implements IAssets {

	static final String FILE_IMAGE_ATLAS = "gfx/atlas.pack";
	private static final String FILE_UI_SKIN = "skin/uiskin.json";

	public Assets() {
		
	}
	
	/**
	 * Nothing here caches the texture, so two calls with the same path create two separate
	 * textures.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}
	
	/**
	 * Loads the atlas on first use and returns that same instance until releaseResources clears the
	 * field.
	 */
	public static TextureAtlas getAtlas(){
		if(imageAtlas==null){
			imageAtlas = new TextureAtlas(Gdx.files.internal(FILE_IMAGE_ATLAS));
		}
		return imageAtlas;
		
	}
	
	/**
	 * Shared by getSkin and loadSkin, and each of them builds it only while it is null.
	 */
	public static Skin skin;
	public static BitmapFont font;
	/**
	 * Cached by getAtlas; loadAll sets it back to null so that the next getAtlas call reads the
	 * pack file again.
	 */
	public static TextureAtlas imageAtlas;
	public static Sound clickFx;
	public static Sound moveFx;
	public static Sound chatFx;
	
	//menu-start
	
	public static TextureRegion mMainmenu;
	public static TextureRegion mGameboard_8;
	public static TextureRegion mGameboard_12;
	public static TextureRegion mOptions;
	
	
	
	public static TextureRegion mOneplayer_button;
	public static TextureRegion mTwoplayer_button;
	public static TextureRegion mOnline_button;
	public static TextureRegion mRank_button;
	public static TextureRegion mFb_button;
	public static TextureRegion mTwitter_button;
	public static TextureRegion mRemoveAds_button;
	public static TextureRegion mMenu_button;
	public static TextureRegion mStart_button;
	
	//online mode popup
	public static TextureRegion mQuickMatchButton;
	public static TextureRegion mInviteMatchButton;
	public static TextureRegion mInvitationButton;

	//menu-end
	//hud-start

	public static TextureRegion mUndoCounterBack;
	public static TextureRegion mTipImage;
	public static TextureRegion mRecord;
	public static TextureRegion mChat;
	public static TextureRegion mBack;
	public static TextureRegion mUndo;
	public static TextureRegion mReset;
	public static TextureRegion mSoundOn;
	public static TextureRegion mSoundOff;
	public static TextureRegion mInfoButton;
	public static TextureRegion mCloseButton;

	public static TextureRegion mImgProfileBack;
	/**
	 * Grids produced by TextureRegion.split, indexed [row][column] over the tiles of one atlas
	 * region.
	 */
	public static TextureRegion player_back[][];
	public static TextureRegion players[][];

	
	//hud-end
	public static TextureRegion piece_green[][];
	public static TextureRegion piece_red[][];
	
	public static TextureRegion androidFirst;
	public static TextureRegion playerFirst;
	
	public static Animation winEmoji;
	public static Animation loseEmoji;
	
	/**
	 * Unlike loadSkin, this path applies no font filter or scale. Because loadAll nulls the field
	 * before loadSkin runs, a skin built here is replaced by the scaled one.
	 */
	@Override
	public Skin getSkin() {
		if (skin == null) {
			FileHandle skinFile = Gdx.files.internal(FILE_UI_SKIN);
			skin = new Skin(skinFile);
		}
		return skin;
	}

	/**
	 * releaseResources must run first so getAtlas and loadSkin rebuild the atlas and skin.
	 * loadButtons and loadAnimations both read from the atlas.
	 */
	@Override
	public void loadAll() {
		releaseResources();
		loadImages();
		loadButtons();
		loadFonts();
		loadAnimations();
		loadSkin();
		loadSoundsAndMusics();
	}

	/**
	 * This only drops the references: the previous atlas and skin are not disposed here, and every
	 * other static field keeps its old value until a load method overwrites it.
	 */
	private static void releaseResources() {
		skin = null;
		imageAtlas = null;
		
		
	}

	@Override
	public void loadImages() {
		// Each background takes the 480 by 800 area at the texture's top-left corner.
		mMainmenu = new TextureRegion(loadTexture( "gfx/main-menu.jpg" ), 0, 0, 480, 800);
		mGameboard_8= new TextureRegion(loadTexture( "gfx/board-8.jpg" ), 0, 0, 480, 800);
		mGameboard_12= new TextureRegion(loadTexture( "gfx/board-12.jpg" ), 0, 0, 480, 800);
		mOptions= new TextureRegion(loadTexture( "gfx/options.jpg" ), 0, 0, 480, 800);
		
		// Linear min and mag filtering makes scaled backgrounds look smooth rather than blocky.
		mMainmenu.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);	
		mOptions.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);	
		mGameboard_8.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);	
		mGameboard_12.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	public void loadButtons() {
		
		// TextureAtlas.findRegion returns null for a name the pack lacks, so a misspelled name
		// leaves that field null.
		mOneplayer_button = getAtlas().findRegion("one-player-button");
		mTwoplayer_button = getAtlas().findRegion("two-player-button");
		mOnline_button = getAtlas().findRegion("online-button");
		mRank_button = getAtlas().findRegion("small-button-rank");
		mRemoveAds_button = getAtlas().findRegion("small-button-ads");
		mFb_button = getAtlas().findRegion("small-button-facebook");
		mTwitter_button = getAtlas().findRegion("small-button-twitter");
		mStart_button = getAtlas().findRegion("start-button");
		mMenu_button = getAtlas().findRegion("menu-button");
		
		mQuickMatchButton = getAtlas().findRegion("quick-match");
		mInviteMatchButton = getAtlas().findRegion("invite-friend");
		mInvitationButton = getAtlas().findRegion("see-invitation");
		
		mImgProfileBack = getAtlas().findRegion("img-profile-back");
		
		mTipImage = getAtlas().findRegion("tip");
		mUndoCounterBack = getAtlas().findRegion("count-back");
		
		mRecord = getAtlas().findRegion("misc-record");
		mChat = getAtlas().findRegion("misc-chat");
		mBack = getAtlas().findRegion("misc-back");
		mUndo = getAtlas().findRegion("misc-undo");
		mReset = getAtlas().findRegion("misc-reset");
		
		TextureRegion mSound = getAtlas().findRegion("misc-sound");
		// split keeps only whole 64-pixel tiles, row by row. A 128 by 64 region, for example,
		// gives one row of two tiles: on at [0][0] and off at [0][1]. A missing region makes
		// mSound null and fails here.
		TextureRegion[][] tmpSound = mSound.split(64, 64);
		mSoundOn = tmpSound[0][0];
		mSoundOff = tmpSound[0][1];
		
	
		// Tiles are 48 by 48, and each array is indexed [row][column] within its region.
		piece_green = getAtlas().findRegion("piece_red").split(48, 48);
		piece_red = getAtlas().findRegion("piece_green").split(48, 48);
		
		TextureRegion mFirst = getAtlas().findRegion("who-first-two");
		// The first tile goes to playerFirst and the second to androidFirst.
		TextureRegion[][] tmpFirst = mFirst.split(64, 64);
		playerFirst = tmpFirst[0][0];
		androidFirst = tmpFirst[0][1];
		
		//profile
		mInfoButton = getAtlas().findRegion("info-button");
		mCloseButton = getAtlas().findRegion("close");
		
		// The backgrounds use 100-pixel tiles and the player images use 64-pixel tiles.
		player_back = getAtlas().findRegion("player-back").split(100, 100);
		players = getAtlas().findRegion("players").split(64, 64);
		
		
	}

	@Override
	public void loadFonts() {
		// Passing false for flip keeps y-up glyph coordinates.
		font = new BitmapFont(Gdx.files.internal("font/JackStory.fnt"), false);
		
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	@Override
	public void loadAnimations() {
		// The frame width is the region width divided by 3 in integer arithmetic. A 300-wide strip
		// gives frames at x 0, 100 and 200, and any remainder pixels on the right are unused.
		TextureRegion txt = getAtlas().findRegion("win");
		TextureRegion[] tmp = new TextureRegion[3];
		for(int i=0; i<3; i++){
			
			tmp[i] = new TextureRegion(txt, i * (txt.getRegionWidth()/3), 0, txt.getRegionWidth()/3, txt.getRegionHeight());
		}
		
		// Three frames at 0.4 s each make one pass of 1.2 s.
		winEmoji = new Animation(0.4f, tmp);
		
		txt = getAtlas().findRegion("lose");
		tmp = new TextureRegion[6];
		for(int i=0; i<6; i++){
			
			tmp[i] = new TextureRegion(txt, i * (txt.getRegionWidth()/6), 0, txt.getRegionWidth()/6, txt.getRegionHeight());
		}
		// Six frames at 0.3 s each make one pass of 1.8 s.
		loseEmoji = new Animation(0.3f, tmp);
	}

	@Override
	public void loadSkin() {
		// Inside loadAll this branch always runs, because releaseResources has just cleared skin.
		if (skin == null) {
			FileHandle skinFile = Gdx.files.internal(FILE_UI_SKIN);
			skin = new Skin(skinFile);
			skin.getFont("default-font").getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// Glyphs of the skin's default-font are scaled by AppSettings.getWorldSizeRatio(), so
			// skin widget text follows that ratio.
			skin.getFont("default-font").getData().setScale(AppSettings.getWorldSizeRatio());

		}
		
		
	}

	@Override
	public void loadTextureAtlas() {
		
		
	}

	@Override
	public void loadSoundsAndMusics(){
		// Each call creates new Sound objects and overwrites the static fields that playback code
		// reads.
		FileHandle soundFile = Gdx.files.internal("mfx/move.mp3");
		moveFx = Gdx.audio.newSound(soundFile);
		
		soundFile = Gdx.files.internal("mfx/click.mp3");
		clickFx = Gdx.audio.newSound(soundFile);
		
		soundFile = Gdx.files.internal("mfx/chat.wav");
		chatFx = Gdx.audio.newSound(soundFile);
		
	
	}

}
