/*
 * Square contents of the board, each tied to a fixed integer code 0 to 6 returned by getValue.
 */
package com.evtavio.checkersplayers;

public enum PieceType
{
	EMPTY_SQUARE(0), 
	PLAYER_1_NORMAL(1),
	PLAYER_2_NORMAL(2), 
	PLAYER_1_KING(3), 
	PLAYER_2_KING(4),
	NULL(5),
	EATEN(6);
	
	private int value;
	
	PieceType(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return value;
	}
}
