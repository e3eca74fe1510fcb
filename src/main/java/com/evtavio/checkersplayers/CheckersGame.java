/*
 * Entry point of the game on top of AbstractGame. The constructor keeps the ads, broadcast and
 * online menu listeners for screens to fetch later. The setUp methods configure screen settings
 * and sound, load the assets and show the loading screen. The class also holds the player's
 * profile data and forwards online match requests to a listener that may be registered later.
 */
package com.evtavio.checkersplayers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.interfaces.AdsListener;
import com.evtavio.checkersplayers.interfaces.BroadcastListener;
import com.evtavio.checkersplayers.interfaces.OnlineMatchListener;
import com.evtavio.checkersplayers.interfaces.OnlineMenuListener;
import com.evtavio.checkersplayers.screens.LoadingScreen;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;

/**
 * Main class of the game
 */
public class CheckersGame extends AbstractGame
{
	OnlineMenuListener onlineMenuListener;
	/**
	 * Not set by the constructor; setOnlineMatchListener supplies it, and it may stay null, which
	 * is why the methods that use it check first.
	 */
	OnlineMatchListener onlineMatchListener;
	AdsListener adsListener;
	BroadcastListener broadcastListener;
	
	//Player data
	public String DisplayName 		= "Player 1";
	public TextureRegion  ProfilePicture;
	public int Rank 				= 0;
	public String PlayerLevel 		= "Rookie";
	
	public CheckersGame(OnlineMenuListener onlineMenuListener, AdsListener adsListener, BroadcastListener broadcastListener)
	{
		 this.onlineMenuListener = onlineMenuListener;
		 this.adsListener = adsListener;
		 this.broadcastListener = broadcastListener;
	}
	
	public AdsListener getAdsListener()
	{
		return adsListener;
	}

	public OnlineMenuListener getOnlineMenuListener()
	{
		return onlineMenuListener;
	}
	
	public BroadcastListener getBroadcastListener() 
	{
		return broadcastListener;
	}
	
	@Override
	public void setUpAppSettings()
	{
		// Passes the current screen width and height for both of the first two pairs, with 480 by
		// 800 as the last pair.
		AppSettings.setUp(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 480, 800);
		MtxLogger.setLogs(false);
		// Settings must be loaded before the sound flag is read on the next line.
		Settings.load();
		SettingsManager.setSound(Settings.soundEnabled);
	}

	@Override
	public void setUpAssets()
	{
		Assets assets = new Assets();
		assets.loadAll();
		this.setAssets(assets);
	}

	@Override
	public void setUpLoadingScreen()
	{
		this.setScreen(new LoadingScreen(this, "LoadingScreen"));
	}

	public void startOnlineMatch() {
		// The game type changes even when no listener is registered.
		Settings.gameType = Settings.GameType.ONLINE;
		if (onlineMatchListener != null)
			onlineMatchListener.startOnlineMatch();
	}

	public void setOnlineMatchListener(OnlineMatchListener onlineMatchListener) {
		this.onlineMatchListener = onlineMatchListener;
	}

	public void displayInvitationDialog(String inviterName) {
		// The request is dropped when no listener is registered.
		if (onlineMatchListener != null)
			onlineMatchListener.displayInvitationDialog(inviterName);
	}
}
