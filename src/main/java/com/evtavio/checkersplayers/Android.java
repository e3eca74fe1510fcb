package com.evtavio.checkersplayers;

import com.badlogic.gdx.Gdx;
import com.evtavio.checkersplayers.interfaces.GameListener;

public class Android extends Thread
{
	Board board;
	GameListener gameListener;

	public Android(GameListener gameListener, Board board)
	{
		this.board = board;
		this.gameListener = gameListener;
	}
	
	@Override
	public void run()
	{
		// Searches on a copy so the shared board stays unchanged during the search.
		Board boardCopy = board.copyBoard(board);
		Negamax negamax = new Negamax(boardCopy);
		final Move bestMove = negamax.getBestMove(true);
				
		//Send move (only if we are still in game)
		// It is played on the render thread: changeTurn, which starts this thread, clears
		// board.currentMove after start(), and a quick search played before that lost the
		// move's further jumps.
		Gdx.app.postRunnable(new Runnable()
		{
			public void run()
			{
				if (bestMove != null && gameListener.isThinking())
				{
					board.makeMove(bestMove, false);
					gameListener.cpuMove(bestMove);
				}
			}
		});
	}
}
