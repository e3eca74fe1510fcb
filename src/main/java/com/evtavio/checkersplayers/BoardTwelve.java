/*
 * A 12 by 12 variant of the board: the constructor resizes the grid and scales the screen margins
 * and square sizes, then createBoard places five columns of pieces per side and builds the
 * position table. getPositionValue numbers the playable squares in the same way as the 8 by 8
 * board, using 12 per row.
 */
package com.evtavio.checkersplayers;

import com.moribitotech.mtx.settings.AppSettings;

import java.util.ArrayList;

public class BoardTwelve extends Board
{
	public BoardTwelve()
	{
		super();
		COLS 			= 	12;
		ROWS 			= 	12;
		// Margins are scaled by the world position ratios so the board fits the current screen.
		MARGIN_X_LEFT 	= 	15  * AppSettings.getWorldPositionXRatio();
		MARGIN_X_RIGHT 	= 	30  * AppSettings.getWorldPositionXRatio();
		MARGIN_Y_BOTTOM = 	185 * AppSettings.getWorldPositionYRatio();
		MARGIN_Y_TOP 	= 	182 * AppSettings.getWorldPositionYRatio();			
		BOARD_SIZE_X  	= 	AppSettings.SCREEN_W - MARGIN_X_LEFT - MARGIN_X_RIGHT;
		BOARD_SIZE_Y  	= 	AppSettings.SCREEN_H - MARGIN_Y_BOTTOM - MARGIN_Y_TOP;
		// Each square is one twelfth of the board's width and height.
		SQUARE_SIZE_X 	= 	BOARD_SIZE_X / ROWS;
		SQUARE_SIZE_Y	= 	BOARD_SIZE_Y / COLS;
		// Allocated after COLS and ROWS are set to 12, so the array and createBoard both use the
		// 12 by 12 size.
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
				if (yPos % 2 == xPos % 2)
				{
					// Columns 0 to 4 get player 1 and columns 7 to 11 player 2. Columns 5 and 6
					// stay empty.
					if (xPos < 5)
					{
						pieces[yPos][xPos] = PieceType.PLAYER_1_NORMAL;						
					}
					else if(xPos > 6)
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
		//Position value calculated from the row and column
        float posValue = (yPos * 12) + xPos - (xPos / 2f + ((yPos * 12 - (2 - yPos % 2) ) / 2f ) );
		
		// Example: xPos 3, yPos 1 gives 12 + 3 - (1.5 + 5.5) = 8, minus 1 gives 7. Row 0 holds
		// squares 0 to 5, so row 1 starts at 6.
		return Math.round(posValue) -1;
	}
}
