/*
 * Holds the game options as static fields shared by the whole program; the defaults apply until
 * load replaces them from stored preferences, and save writes them back under the same keys.
 * Oracle and Utility read these fields directly, so changing one affects later evaluations and
 * variant codes.
 */
package com.evtavio.checkersplayers;

import com.moribitotech.mtx.managers.SettingsManager;

public class Settings
{

	public static enum GameType { ONE_PLAYER, TWO_PLAYER, ONLINE }
	public static enum Level { BEGINNER, INTERMEDIATE, EXPERT }
	public static enum BoardSize  { EIGHT, TWELVE }
	public static enum Mode  { STANDARD, GIVEAWAY }


	public static Settings.GameType gameType = Settings.GameType.ONE_PLAYER;
	public static boolean soundEnabled = true;
	public static boolean forceJump = true;
	public static boolean greedyJump = false;
	public static boolean longMove = false;
	public static boolean backwardMove = false;
	public static boolean playerFirst = true;

	//versions
	public static boolean isPolishCheckers = true;

	public static Settings.Level level = Settings.Level.INTERMEDIATE;
	public static Settings.Mode mode = Settings.Mode.STANDARD;
	public static Settings.BoardSize boardSize = BoardSize.EIGHT;
	
public static void load()
{
	// Each value falls back to the field's default when its key is missing; backwardMove is stored
	// under the key backwardjump.
	soundEnabled = SettingsManager.getBooleanPrefValue("soundenabled", true);
	forceJump = SettingsManager.getBooleanPrefValue("forcejump", true);
	longMove = SettingsManager.getBooleanPrefValue("longmove", false);
	greedyJump = SettingsManager.getBooleanPrefValue("greedyjump", false);
	backwardMove = SettingsManager.getBooleanPrefValue("backwardjump", false);
	isPolishCheckers = SettingsManager.getBooleanPrefValue("polishcheckers", true);
	playerFirst = SettingsManager.getBooleanPrefValue("playerfirst", true);

	// Enums are stored by name, so valueOf throws IllegalArgumentException if a stored string
	// matches no constant.
	level = Level.valueOf(SettingsManager.getStringPrefValue("level", level.toString()));
	mode = Mode.valueOf(SettingsManager.getStringPrefValue("mode", mode.toString()));
	boardSize = BoardSize.valueOf(SettingsManager.getStringPrefValue("boardsize", boardSize.toString()));
}

public static void save()
{	
	// Keys here must match those in load, or a saved option would come back as its default.
	SettingsManager.setBooleanPrefValue("soundenabled", soundEnabled);
	SettingsManager.setBooleanPrefValue("forcejump", forceJump);
	SettingsManager.setBooleanPrefValue("longmove", longMove);
	SettingsManager.setBooleanPrefValue("greedyjump", greedyJump);
	SettingsManager.setBooleanPrefValue("backwardjump", backwardMove);
	SettingsManager.setBooleanPrefValue("polishcheckers", isPolishCheckers);
	SettingsManager.setBooleanPrefValue("playerfirst", playerFirst);

	SettingsManager.setStringPrefValue("level", level.toString());
	SettingsManager.setStringPrefValue("mode", mode.toString());
	SettingsManager.setStringPrefValue("boardsize", boardSize.toString());
}
}
