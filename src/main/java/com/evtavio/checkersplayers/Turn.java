/*
 * Identifies which of the two sides is acting.
 */
package com.evtavio.checkersplayers;

public enum Turn
{
	PLAYER_1,
	PLAYER_2
}
