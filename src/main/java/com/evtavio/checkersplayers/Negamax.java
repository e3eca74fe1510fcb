package com.evtavio.checkersplayers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Negamax search with alpha-beta cutoffs over the shared board. Every move is applied to
 * board.pieces and undone in place, so each applyMove must be matched by undoMove in reverse order
 * or the position is left changed for later searches.
 */
public class Negamax implements Algorithm {

    /**
     * Infinity value used in the application.
     */
    final int INFINITY = 100000;

    /**
     * Search depth value used by default for negamax algorithm.
     */
    int searchDepth = 6;

    /**
     * Internal iteration value used for analysing the depth.
     */
    private int depthIteration = 0;

    /**
     * Instance of the oracle to evaluate boards.
     */
    private Oracle oracle = new Oracle();
    /**
     * Comparator used to sort the list of moves found
     * by <code>getBestMove</code> method.
     */
    private Comparator<Move> moveComparator = new Comparator<Move>() {

        // Scores each move by applying it, evaluating from the mover's side and undoing it, so the
        // board must hold the position before both moves. The mover is read from move1's origin
        // and used for both moves. Returning score2 - score puts higher-scoring moves first; a
        // move that leaves the other side with no pieces scores INFINITY.
        @Override
        public int compare(Move move1, Move move2) {
            Turn turn;
            PieceType p = board.pieces[move1.fromRow][move1.fromCol];
            if (p == PieceType.PLAYER_1_NORMAL || p == PieceType.PLAYER_1_KING) {
                turn = Turn.PLAYER_1;
            } else {
                turn = Turn.PLAYER_2;
            }


            int score, score2;
            applyMove(turn, move1);
            if (checkWin(turn)) {
                score = INFINITY;
            } else {
                score = oracle.evaluate(board, turn, false);
            }
            undoMove(move1);
            applyMove(turn, move2);
            if (checkWin(turn)) {
                score2 = INFINITY;
            } else {
                score2 = oracle.evaluate(board, turn, false);
            }
            undoMove(move2);
            return score2 - score;
        }
    };
    /**
     * Table used to implement the transposition table.
     */
    private Map<Long, BoardInfo<Move>> transpositionTable = new HashMap<Long, BoardInfo<Move>>();
    boolean isMax;
    /**
     * Instance of the board model.
     */
    Board board;
    /**
     * Table filled by random numbers for the Zobrist hash function.
     */
    private long[][] randomNumberedTable;

    /**
     * Constructor method which takes an instance of the board as a parameter.
     *
     * @param board Instance of the board.
     */
    public Negamax(Board board) {
        // Search depth depends on level and board size, and drops when neither forced jumps nor
        // long moves are enabled. For example, expert on an eight board gives 8, or 8 - 3 = 5 with
        // both options off.
        this.board = board;
        randomNumberedTable = board.getRandomNumberedTable();

        // Fill search depth value according to the level and whether
        // long move or jump is forced or not.
        if (Settings.level == Settings.Level.BEGINNER) {
            if (Settings.boardSize == Settings.BoardSize.EIGHT) {
                this.searchDepth = 4;
            } else {
                this.searchDepth = 3;
            }
        } else if (Settings.level == Settings.Level.INTERMEDIATE) {
            if (Settings.boardSize == Settings.BoardSize.EIGHT) {
                // 64 board size
                this.searchDepth = 6;
                if (!Settings.forceJump && !Settings.longMove) {
                    this.searchDepth -= 2;
                }
            } else {
                // 144 board size
                this.searchDepth = 5;
                if (!Settings.forceJump && !Settings.longMove) {
                    this.searchDepth -= 2;
                }
            }
        } else {
            // EXPERT
            if (Settings.boardSize == Settings.BoardSize.EIGHT) {
                // 64 board size
                this.searchDepth = 8;
                if (!Settings.forceJump && !Settings.longMove) {
                    this.searchDepth -= 3;
                }
            } else {
                // 144 board size
                this.searchDepth = 6;
                if (!Settings.forceJump && !Settings.longMove) {
                    this.searchDepth -= 2;
                }
            }
        }
    }

    @Override
    public Move getBestMove(boolean isMax) {
        this.isMax = isMax;
        // isMax searches for player 2, otherwise player 1. A null list means no legal moves, and
        // null is returned.
        LinkedList<Move> moves = board.getLegalMoves(isMax ? Turn.PLAYER_2 : Turn.PLAYER_1, false);
        if (moves == null) return null;
        Move bestMove;

        // With forced jumps only the longest capture chains are kept; otherwise expanded chains
        // are put in front of the plain moves.
        if(Settings.forceJump){
            moves = searchMaximumJump(isMax ? Turn.PLAYER_2 : Turn.PLAYER_1, moves);
        }else {
            moves = exploreJump(isMax ? Turn.PLAYER_2 : Turn.PLAYER_1, moves);
        }

        // Sort the list of moves to find the best moves needed.
        Collections.sort(moves, this.moveComparator);

        // getFirst throws on an empty list, so a non-null move list is expected to hold at least
        // one move.
        bestMove = moves.getFirst();
        Move move = rootNegaMax(0, !isMax ? Turn.PLAYER_2 : Turn.PLAYER_1, moves, -INFINITY, INFINITY, this.searchDepth);
        bestMove = move != null ? move : bestMove;
        return bestMove;
    }

    /**
     * Method to execute command needed to get the best move.
     *
     * @param hash Hash value associated with the board.
     * @param turn Turn to search the best move.
     * @param moves List of legal moves for the specified
     * turn parameter for the current board position.
     * @param alpha Alpha value for negamax algorithm.
     * @param beta Beta value for negamax algorithm.
     * @param depth The depth left to search; 0 is a leaf.
     * @return The best move.
     */
    private Move rootNegaMax(long hash, Turn turn, LinkedList<Move> moves,
                             int alpha, int beta, int depth) {
        // The first move is the default, so a move is returned even if every value equals
        // -INFINITY. The hash argument is not read.
        Move bestMove = moves.getFirst();
        int bestValue = -INFINITY;
        for (Move move : moves) {
            applyMove(turn, move);
            int value = -negamax(0, turn, -beta, -alpha, depth - 1);
            undoMove(move);
            if (value > bestValue) {
                bestValue = value;
                bestMove = move;
            }
            if (bestValue > alpha) {
                alpha = bestValue;
            }
            // Stops once the best value reaches beta; later moves cannot change the result.
            if (bestValue >= beta) {
                break;
            }
        }
        return bestMove;
    }

    /**
     * Recursive negamax algorithm.
     *
     * @param hash The hash value of the board.
     * @param turn The turn to search the best move for.
     * @param alpha Alpha value used in alpha-beta cutoff.
     * @param beta Beta value used in alpha-beta cutoff.
     * @param depth The depth left to search; 0 is a leaf.
     * @return The best value of the specified turn found
     * within the allowed depth.
     */
    private int negamax(long hash, Turn turn, int alpha, int beta, int depth) {
        // Scores are from the side to move; each child value is negated and searched with the
        // window swapped and negated.
        int bestValue = -INFINITY;
        LinkedList<Move> moves = board.getLegalMoves(turn, false);

        // Leaf node or last node with final depth reached.
        if (depth == 0 || checkWin(null) || moves == null) {
            bestValue = oracle.evaluate(board, turn, false);
        } else {
            for (Move m : moves) {
                applyMove(turn, m);
                // Invert the turn
                int value = -negamax(0, turn == Turn.PLAYER_2
                        ? Turn.PLAYER_1 : Turn.PLAYER_2, -beta, -alpha, depth - 1);
                undoMove(m);
                if (value > bestValue) {
                    bestValue = value;
                }
                if (bestValue > alpha) {
                    alpha = bestValue;
                }
                if (bestValue >= beta) {
                    break;
                }
            }
        }
        return bestValue;
    }

    /**
     * Replays a stored chain; each step's captured square is emptied right after that step.
     */
    private void performJump(ArrayList<Move> listOfJump){
        for(Move m: listOfJump){
            m.perform(board.pieces);
            m.update(board.pieces);
        }
    }

    /**
     * Depth-first enumeration of capture chains from rootMove. Every non-empty prefix is added to
     * moves as a separate copy, so chain A, B, C yields entries with [B] and [B, C]. Pieces taken
     * along the way stay marked EATEN, not emptied, while deeper jumps are searched, and each
     * branch is undone before the next.
     */
    public void expandJump(Turn turn, Move rootMove, Move currentMove, LinkedList<Move> moves){
        if (rootMove.listOfJump.size() > 0) {
            Move m = new Move(rootMove.fromRow, rootMove.fromCol, rootMove.toRow, rootMove.toCol, true);
            m.listOfJump = new ArrayList<>(rootMove.listOfJump);
            moves.add(m);
        }

        // A piece that was just promoted ends the chain.
        if(currentMove.isJustKing){
            return;
        }

        ArrayList<Move> nextJumpmoves = board.getLegalJumpsFrom(turn, currentMove, false);
        while(nextJumpmoves != null && nextJumpmoves.size() > 0){
            Move jumpMove = nextJumpmoves.remove(0);
            rootMove.listOfJump.add(jumpMove);
            jumpMove.perform(board.pieces);
            expandJump(turn, rootMove, jumpMove, moves);
            jumpMove.undo(board.pieces);
            rootMove.listOfJump.remove(jumpMove);
        }
    }

    /**
     * Keeps only the moves with the longest chain; ties are all kept, e.g. chain lengths 1, 2, 2
     * keep both of length 2. A capture with no continuation adds no entry, so if no chain exists
     * the original list is returned unchanged.
     */
    private LinkedList<Move> searchMaximumJump(Turn turn, LinkedList<Move> moves){
        LinkedList<Move> jumps = new LinkedList<Move>();

        // Jumps are expected to come first in the list; the first non-jump ends the scan.
        for(Move m : moves){
            if(m.isJump){
                m.perform(board.pieces);
                m.listOfJump.clear();
                expandJump(turn, m, m, jumps);
                // undo also resets m.isJump to false.
                m.undo(board.pieces);
            }else{
                break;
            }
        }

        int max = Integer.MIN_VALUE;
        LinkedList<Move> mostJump = new LinkedList<Move>();
        for(Move m:jumps) {
            int size = m.listOfJump.size();
            if (size >= max) {
                if (size > max) {
                    mostJump.clear();
                }
                max = size;
                mostJump.add(m);
            }
        }
        return mostJump.size() > 0 ? mostJump : moves;
    }

    /**
     * Unlike searchMaximumJump, the original moves stay in the list after the expanded chains.
     */
    private LinkedList<Move> exploreJump(Turn turn, LinkedList<Move> moves){
        LinkedList<Move> jumps = new LinkedList<Move>();

        for(Move m : moves) {
            if (m.isJump) {
                m.perform(board.pieces);
                m.listOfJump.clear();

                expandJump(turn, m, m, jumps);
                m.undo(board.pieces);
            }else {
                break;
            }
        }

        moves.addAll(0, jumps);
        return moves;
    }

    /**
     * Applies a move to the board model.
     *
     * @param turn The turn to make move for.
     * @param move The specified move.
     */
    private void applyMove(Turn turn, Move move) {
        // Three cases: a stored chain is replayed; a bare jump is extended by a randomly chosen
        // continuation appended to move.listOfJump; anything else is performed alone. Because
        // undoMove does not clear the list, a chain picked at random is replayed on every later
        // apply of the same move.
        move.perform(board.pieces);              // Update the board
        if(move.listOfJump.size() > 0){
            performJump(move.listOfJump);
            move.update(board.pieces);
        }else if(move.isJump){
            performJump(turn, move, move.listOfJump);
            move.update(board.pieces);
            for(int i = 0; i < move.listOfJump.size(); i++) {
                move.listOfJump.get(i).update(board.pieces);
            }
        }else{
            move.update(board.pieces);
        }
    }

    /**
     * Undo a move made to the board model.
     *
     * @param move The specified move.
     */
    private void undoMove(Move move) {
        // Chain steps are undone last to first, then the root move, reversing applyMove.
        if (move.listOfJump.size() > 0) {
            undoJump(move.listOfJump);
        }
        move.undo(board.pieces);                 // Undo the board
    }

    /**
     * Method to execute force jump.
     * If the specified move is a jump,
     * then get the next possible jump and perform the move.
     * If there are more possible jumps, move them as well.
     *
     * @param turn Turn to make the move jump for.
     * @param m The specified move.
     * @param listOfJump List of possible jumps.
     * @return The listOfJump the specified move can do.
     */
    private ArrayList<Move> performJump(Turn turn, Move m, ArrayList<Move> listOfJump) {
        // A just-promoted piece stops the chain. Continuations are picked at random and performed
        // recursively until none remain, so results can differ between runs. Captured squares stay
        // EATEN until the caller runs update.
        if (m.isJustKing) return listOfJump;

        Move nextMove = null;
        ArrayList<Move> nextJump = board.getLegalJumpsFrom(turn, m, false);
        if (nextJump == null || nextJump.size() == 0) {
            return listOfJump;
        }
        while (nextJump.size() > 0) {
            nextMove = nextJump.remove((int)(Math.random() * nextJump.size()));
            if (nextMove.isJump) {
                break;
            }
        }

        nextMove.perform(board.pieces);
        listOfJump.add(nextMove);
        performJump(turn, nextMove, listOfJump);

        return listOfJump;
    }

    /**
     * Undo all jumps mentioned in <code>listOfJump</code> param.
     *
     * @param listOfJump List of jumps the specified move can do.
     */
    private void undoJump(ArrayList<Move> listOfJump) {
        for (int i = listOfJump.size() - 1; i >= 0; i--) {
            Move m = listOfJump.get(i);
            m.undo(board.pieces);
        }
    }

    /**
     * Method to check the win condition.
     *
     * @param turn Turn to check the win for, or null to check whether either side has no pieces left.
     * @return True if the game is won.
     */
    private boolean checkWin(Turn turn) {
        // Counts pieces of each side; null squares and other piece types are not counted.
        int white = 0, black = 0;

        for (int r = 0; r < this.board.ROWS; r++) {
            for (int c = 0; c < this.board.COLS; c++) {
                PieceType pieceType = this.board.pieces[r][c];
                if (pieceType != null) {
                    switch (pieceType) {
                        case PLAYER_1_NORMAL:
                        case PLAYER_1_KING:
                            white++;
                            break;
                        case PLAYER_2_NORMAL:
                        case PLAYER_2_KING:
                            black++;
                            break;
                    }
                }
            }
        }
        boolean result = true;
        // With no turn, true when either side has no pieces. With a turn, PLAYER_2 wins when
        // player 1 has none, PLAYER_1 when player 2 has none.
        if (turn == null) {
            result = white == 0 || black == 0;
        } else {
            result = white == 0 && turn == Turn.PLAYER_2
                    || black == 0 && turn == Turn.PLAYER_1;
        }

        return result;
    }

    /**
     * Quiescence search: only non-quiet moves are searched from this position.
     *
     * @param hash Hash code of the board.
     * @param turn Turn to check the end for.
     * @param depth Depth of the quiescence search.
     * @param alpha Alpha value required for the quiescence search.
     * @param beta Beta value required for the quiescence search.
     * @return The best value of board evaluation.
     */
    private int quiescenceSearch(long hash, Turn turn, int depth, int alpha, int beta) {
        // The static evaluation serves as a lower bound for the side to move: it is returned at
        // depth 0 or when it already reaches beta, and raises alpha otherwise. Only non-quiet
        // moves are searched.
        int value = oracle.evaluate(board, turn, false);
        if (depth == 0 || value >= beta) {
            return value;
        }
        LinkedList<Move> moves = board.generateNonQuietMoves(turn);
        if (moves == null) {
            return value;
        }
        int bestValue = -INFINITY;
        if (value > alpha) {
            alpha = value;
        }
        for (Move move : moves) {
            applyMove(turn, move);
            value = -quiescenceSearch(0, turn == Turn.PLAYER_2
                    ? Turn.PLAYER_1 : Turn.PLAYER_2, depth - 1, -beta, -alpha);
            undoMove(move);
            if (value > bestValue) {
                bestValue = value;
            }
            if (bestValue > alpha) {
                alpha = bestValue;
            }
            if (bestValue >= beta) {
                break;
            }
        }
        return bestValue;
    }


    /**
     * Method to calculate hash value of the board.
     */
    private long countHashFunction() {
        // Zobrist hash: XOR of one table entry per square where row and column parity match,
        // indexed by position value and piece value. The same position always gives the same hash,
        // whatever move order led to it.
        long sum = 0;
        for (int row = 0; row < board.ROWS; row++) {
            for (int column = 0; column < board.COLS; column++) {
                if (row % 2 == column % 2) {
                    int i = board.getPositionValue(row, column);
                    sum ^= randomNumberedTable[i][board.pieces[row][column].getValue()];
                }
            }
        }
        return sum;
    }

    // For debugging purposes only!!
    public void printRnTable() {
        // Assumes the table has at least 32 rows of 7 entries.
        for (int row = 0; row < 32; row++) {
            for (int column = 0; column < 7; column++) {
                System.out.print(randomNumberedTable[row][column] + " ");
            }
            System.out.println();
        }
    }

    /**
     * Update hash by the certain move.
     */
    private long getNextMoveHash(long hash, Move nextMove) {
        // Reads pieces from the board as it stands, so it must be called before the move is
        // applied. XOR is its own inverse, so removing a piece uses the same entry as adding it.
        int fromColumn = nextMove.fromCol,
                fromRow = nextMove.fromRow,
                toColumn = nextMove.toCol,
                toRow = nextMove.toRow,
                beatingRow = nextMove.jumpRow,
                beatingColumn = nextMove.jumpCol;
        PieceType fromFigure = board.pieces[fromRow][fromColumn],
                toFigure = board.pieces[toRow][toColumn];
        long newHash = hash ^
                randomNumberedTable[board.getPositionValue(fromRow, fromColumn)]
                        [fromFigure.getValue()]; // Previous position is empty.
        newHash ^= randomNumberedTable[board.getPositionValue(toRow, toColumn)]
                [toFigure.getValue()]; // Previous position is empty.
        newHash ^= randomNumberedTable[board.getPositionValue(fromRow, fromColumn)]
                [toFigure.getValue()]; // Added new value.
        newHash ^= randomNumberedTable[board.getPositionValue(toRow, toColumn)]
                [fromFigure.getValue()]; // Added new value.
        if (nextMove.isJump) {
            PieceType beatedFigure = board.pieces[beatingRow][beatingColumn];
            newHash ^= randomNumberedTable[board.getPositionValue(beatingRow, beatingColumn)]
                    [beatedFigure.getValue()]; // Removed beaten figure.
            newHash ^= randomNumberedTable[board.getPositionValue(beatingRow, beatingColumn)]
                    [PieceType.EMPTY_SQUARE.getValue()]; // Added new empty position.
            if(!nextMove.listOfJump.isEmpty())
                for(Move m: nextMove.listOfJump){
                    fromFigure = board.pieces[m.fromRow][m.fromCol];
                    toFigure = board.pieces[m.toRow][m.toCol];
                    beatedFigure = board.pieces[m.jumpRow][m.jumpCol];
                    newHash ^= randomNumberedTable[board.getPositionValue(fromRow, fromColumn)]
                            [fromFigure.getValue()]; // Previous position is empty.
                    newHash ^= randomNumberedTable[board.getPositionValue(toRow, toColumn)]
                            [toFigure.getValue()]; // Previous position is empty.
                    newHash ^= randomNumberedTable[board.getPositionValue(fromRow, fromColumn)]
                            [toFigure.getValue()]; // Added new value.
                    newHash ^= randomNumberedTable[board.getPositionValue(toRow, toColumn)]
                            [fromFigure.getValue()]; // Added new value.
                    newHash ^= randomNumberedTable[board.getPositionValue(beatingRow, beatingColumn)]
                            [beatedFigure.getValue()]; // Removed beaten figure.
                    newHash ^= randomNumberedTable[board.getPositionValue(beatingRow, beatingColumn)]
                            [PieceType.EMPTY_SQUARE.getValue()]; // Added new empty position.
                }
        }


        return newHash;
    }

    /**
     * Method to update transposition table.
     * Updates the transposition table with new value.
     *
     * @param state The hash value of the board.
     * @param alpha Alpha value used in cutoff.
     * @param beta Beta value used in cutoff.
     * @param depth The depth of evaluation.
     * @param bestValue The best value of current board.
     * @param bestMove The current best move.
     * @param board The board model.
     */
    private void updateTranspositionTable(long state, int alpha,
                                          int beta, int depth, int bestValue, Move bestMove, Board board) {
        // Entry type: 0 = upper bound, 2 = lower bound, 1 = exact value.
        if (bestValue <= alpha) {
            // The bound type follows the window the search ran with: at or below alpha only an
            // upper bound is known, at or above beta only a lower bound.
            updateTranspositionTable(state, bestValue, bestMove,
                    0, depth, board);
        } else if (bestValue >= beta) {
            updateTranspositionTable(state, bestValue, bestMove,
                    2, depth, board);
        } else {
            updateTranspositionTable(state, bestValue, bestMove,
                    1, depth, board);
        }
    }

    private void updateTranspositionTable(long state, int value, Move move,
                                          int type, int depth, Board board) {
        // An existing entry for the same hash is updated in place rather than replaced.
        BoardInfo<Move> boardInfo = transpositionTable.get(state);
        if (boardInfo != null) {
            boardInfo.updateInfo(value, move, type, depth, board);
        } else {
            transpositionTable.put(state, new BoardInfo<Move>(value, move, type, depth, board));
        }
    }
}
