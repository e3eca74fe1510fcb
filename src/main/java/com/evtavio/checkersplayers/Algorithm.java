/*
 * Lets a search return its best move for the side given by isMax.
 */
package com.evtavio.checkersplayers;

public interface Algorithm {
	public Move getBestMove(boolean isMax);
}
