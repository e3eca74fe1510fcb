/*
 * Lists the dialogs the game can show, from win and loss results to disconnects.
 */
package com.evtavio.checkersplayers;

/**
 * Possible dialog types
 */
public enum DialogType
{
	YOU_WIN,
	YOU_LOSE,
	PLAYER1_WIN,
	PLAYER2_WIN,
	NEW_GAME,
	ABANDON,
	LEFT,
	DISCONNECT,
	NULL
}
