package com.evtavio.checkersplayers;

/**
 * Entry of Negamax's transposition table: the value found for a board, the move that gave it, the
 * bound type (0 upper bound, 1 exact value, 2 lower bound) and the depth it was searched to.
 */
public class BoardInfo<T> {
	public int value;
	public T move;
	public int type;
	public int depth;
	public Board board;

	public BoardInfo(int value, T move, int type, int depth, Board board) {
		updateInfo(value, move, type, depth, board);
	}

	public void updateInfo(int value, T move, int type, int depth, Board board) {
		this.value = value;
		this.move = move;
		this.type = type;
		this.depth = depth;
		this.board = board;
	}
}
