/*
 * Sets up an 8 by 8 checkers board: createBoard places the starting pieces, clears the game state
 * and then builds the position table, which relies on getPositionValue numbering the playable
 * squares.
 */
package com.evtavio.checkersplayers;

import java.util.ArrayList;

public class BoardEight extends Board
{
	public BoardEight()
	{
		super();
		pieces = new PieceType[COLS][ROWS];
		createBoard();
	}

	@Override
	public void createBoard()
	{
		gameOver = false;
		hasPieceSelected = false;
		moveHistory = new ArrayList<>();
		
		for (int yPos = 0; yPos < ROWS; yPos++)
		{
			for (int xPos = 0; xPos < COLS; xPos++)
			{
				// Only squares whose row and column share parity hold pieces: columns 0 to 2 get
				// player 1, columns 5 to 7 player 2, and 3 and 4 stay empty.
				if (yPos % 2 == xPos % 2)
				{
					if (xPos < 3)
					{
						pieces[yPos][xPos] = PieceType.PLAYER_1_NORMAL;						
					}
					else if(xPos > 4)
					{
						pieces[yPos][xPos] = PieceType.PLAYER_2_NORMAL;
					}
					else
					{
						pieces[yPos][xPos] = PieceType.EMPTY_SQUARE;
					}
				}
				else
				{
					pieces[yPos][xPos] = PieceType.EMPTY_SQUARE;
				}
			}
		}
		
		//Create table with position values
		createTable();
	}

    @Override
	public int getPositionValue(int xPos, int yPos)
	{
		float posValue = 0f;

		if (yPos == 0)
			posValue = xPos - (xPos / 2f - 1f);
		else if (yPos == 1)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 3.5f);
		else if (yPos == 2)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 7f);
		else if (yPos == 3)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 11.5f);
		else if (yPos == 4)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 15f);
		else if (yPos == 5)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 19.5f);
		else if (yPos == 6)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 23f);
		else if (yPos == 7)
			posValue = (yPos * 8) + xPos - (xPos / 2f + 27.5f);

		// Numbers the playable squares row by row from 0. Example: xPos 2, yPos 1 gives 8 + 2 - (1
		// + 3.5) = 5.5, which rounds to 6, minus 1 gives 5.
		return Math.round((yPos * 8) + xPos - 
				(xPos / 2f + ((yPos * 8 - (2 - yPos % 2) ) / 2f ) ) ) - 1;
	}
}
