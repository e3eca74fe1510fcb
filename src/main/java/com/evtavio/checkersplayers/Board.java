/*
 * Holds a checkers position as a grid of piece types and generates, applies and undoes moves on
 * it, leaving the starting layout and square values to subclasses. getLegalMoves,
 * getLegalJumpsFrom and generateNonQuietMoves scan the grid under the rules chosen in Settings
 * (long king moves, forced and greedy jumps, backward captures) and can store their result in
 * legalMoves. checkMove, getMove, isMove and getJumpMoves search only that stored array, so one of
 * those generators must run first for the current position. makeMove performs a move, records it
 * in moveHistory and queues it in updateList until update() runs; undo pops the history and
 * reverses one jump of a chain per call. The remaining methods map between world coordinates and
 * square indices, with rows laid along x and columns along y.
 */
package com.evtavio.checkersplayers;

import com.badlogic.gdx.Gdx;
import com.moribitotech.mtx.settings.AppSettings;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * pieces must be set before any move method runs, since every scan indexes it directly;
 * getRandomNumberedTable returns null until createTable has run.
 */
public abstract class Board {
    /**
     * Rows index the horizontal axis and columns the vertical one: getRow and getX work on x,
     * getCol and getY on y.
     */
    public int COLS = 8, ROWS = 8;

    /**
     * Each margin is a fixed amount scaled by the AppSettings world ratio for its axis, evaluated
     * once when the object is built.
     */
    public float MARGIN_X_LEFT = 25f*AppSettings.getWorldPositionXRatio();
    public float MARGIN_X_RIGHT = 20f*AppSettings.getWorldPositionXRatio();
    public float MARGIN_Y_BOTTOM = 194f*AppSettings.getWorldPositionYRatio();
    public float MARGIN_Y_TOP = 175f*AppSettings.getWorldPositionYRatio();

    /**
     * The playable area is whatever the screen leaves inside the four margins.
     */
    public float BOARD_SIZE_X = AppSettings.SCREEN_W - MARGIN_X_LEFT - MARGIN_X_RIGHT;
    public float BOARD_SIZE_Y = AppSettings.SCREEN_H - MARGIN_Y_BOTTOM - MARGIN_Y_TOP;

    /**
     * X spans the rows, so the horizontal size is divided by ROWS. Like every field initializer
     * here it is evaluated once, from ROWS and COLS as they stand during construction, and is not
     * recomputed if they change later. With 8 rows and a BOARD_SIZE_X of 400, each square is 50
     * wide.
     */
    public float SQUARE_SIZE_X = (BOARD_SIZE_X/ROWS);
    public float SQUARE_SIZE_Y = (BOARD_SIZE_Y/COLS);

    /**
     * Indexed pieces[row][col]. pieceAt treats only squares whose row and column share parity as
     * playable, and the generators test free squares against EMPTY_SQUARE.
     */
    public PieceType[][] pieces;
    /**
     * Set to true by getLegalMoves and generateNonQuietMoves when they find nothing, and
     * overwritten either way by isGameOver.
     */
    public boolean gameOver = false;
    /**
     * Set by selectPiece and cleared by every makeMove, whether it performs or undoes.
     */
    public boolean hasPieceSelected = false;
    public int startedRow = -1;
    public int startedCol = -1;
    public int targetedRow = -1;
    public int targetedCol = -1;
    /**
     * -1 until selectPiece runs; checkMove matches stored legal moves against this origin square.
     */
    public int selectedRow = -1;
    public int selectedCol = -1;
    /**
     * Every performed move is appended in play order and undo removes from the end, so the list
     * behaves as a stack.
     */
    public ArrayList<Move> moveHistory = new ArrayList<Move>();
    /**
     * currentMove is the last move passed to makeMove, performed or undone, and while it is
     * non-null selectPiece ignores its arguments. currentUndoMove is the last move reversed by
     * undo.
     */
    public Move currentMove, currentUndoMove;
    /**
     * Result of the latest undo: true when the move just reversed continued a jump chain, so the
     * caller should undo once more.
     */
    public boolean isUndoAgain;
    /** Keeps the legal moves */
    public Move[] legalMoves;
    /**
     * Moves performed but not yet passed to Move.update; makeMove fills it and update() drains it.
     * Undone moves are never queued here.
     */
    public ArrayList<Move> updateList = new ArrayList<Move>();

    /**
     * Checks for a move
     *
     * @param int row
     * @param int col
     */
    public boolean checkMove(int row, int col) {
        // Needs legalMoves from a generator that stored its result, and selectedRow and
        // selectedCol from selectPiece. The first stored move from the selected square to (row,
        // col) is performed through makeMove, which also records it and clears the selection.
        // False means no such move exists or nothing is stored, and then nothing changes.
        boolean isValid = false;
        if(legalMoves != null) {
            for (int i = 0; i < legalMoves.length; i++) {
                if (legalMoves[i].fromRow == selectedRow && legalMoves[i].fromCol == selectedCol
                        && legalMoves[i].toRow == row && legalMoves[i].toCol == col) {
                    makeMove(legalMoves[i], false);
                    isValid = true;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * Applies the pending move updates to the pieces
     */
    public void update() {
        // Each queued move gets one update call against the current grid, in the order makeMove
        // queued them; clearing afterwards keeps a move from being updated again on the next call.
        if(updateList.size() != 0) {
            for(int i = 0; i < updateList.size(); i++) {
                updateList.get(i).update(pieces);
            }
            updateList.clear();
        }
    }

    /**
     * Makes a move
     *
     * @param Move
     */
    public void makeMove(Move move, boolean isUndo) {
        // currentMove is set before either branch, so after an undo it holds the undone move and
        // selectPiece will select that move's toRow, toCol.
        currentMove = move;
        if(!isUndo) {
            // Recording before perform keeps the history in play order, and undo relies on the
            // last entry being the most recently performed move.
            moveHistory.add(move);

            move.perform(pieces);
            updateList.add(move);
        } else {
            // An undone move is neither recorded nor queued for update; undo has already removed
            // it from moveHistory.
            move.undo(pieces);
        }
        hasPieceSelected = false;
    }

    /**
     * Reverses the most recent performed move, or returns false and changes nothing when history
     * is empty. Each call reverses one step of a jump chain. Example: jumps (2,2)->(4,4) then
     * (4,4)->(6,2) are in history; the first call undoes the second jump and sets isUndoAgain,
     * because its start (4,4) is where the first jump ended; the next call undoes (2,2)->(4,4) and
     * leaves isUndoAgain false unless an earlier jump ended at (2,2).
     */
    public boolean undo(Turn turn) {
        boolean isSuccessUndo = true;
        // Reset first so a failed or non-chained undo never leaves an earlier true behind.
        isUndoAgain = false;

        int historySize = moveHistory.size();
        if(historySize > 0) {
            Move move = moveHistory.remove(historySize-1);
            move.isUndo = true;

            if(move.isJump) {
                // Size is read again because the remove above shrank the list; prevMove is the
                // move now on top.
                historySize = moveHistory.size();
                if(historySize > 0) {
                    Move prevMove = moveHistory.get(historySize-1);
                    // A jump that starts where the previous jump ended is the next step of the same
                    // chain, whatever it captured (a man, then a king), so isUndoAgain tells the
                    // caller that another undo is due.
                    if(prevMove.isJump && prevMove.toRow == move.fromRow && prevMove.toCol == move.fromCol) {
                        isUndoAgain = true;
                    }
                }
            }

            // makeMove with isUndo true calls Move.undo on the grid and clears the selection;
            // currentUndoMove is set afterwards so it names the move just reversed.
            makeMove(move, true);
            currentUndoMove = move;
        } else {
            isSuccessUndo = false;
        }
        return isSuccessUndo;
    }

    /**
     * Returns the piece at row, col
     *
     * @param int row
     * @param int col
     */
    public PieceType pieceAt(int row, int col) {
        // Out-of-range coordinates give PieceType.NULL instead of an array exception, so
        // neighbours near the edge can be probed freely; getRow returns negative rows for points
        // left of the board.
        if (row < 0 || row > ROWS - 1 || col < 0 || col > COLS - 1) {
            return PieceType.NULL;
        }

        // Squares whose row and column parity differ report NULL whatever the grid holds. Example:
        // (3,5) is playable, (3,4) is not.
        if (row % 2 != col % 2) {
            return PieceType.NULL;
        }

        return pieces[row][col];
    }

    public void selectPiece(int row, int col) {
        // Once a move has been made, the selection goes to that move's landing square regardless
        // of the requested row and col, so a following checkMove searches for moves from there, as
        // a continuing jump needs. The arguments are used only while currentMove is null.
        if(currentMove == null) {
            selectedRow = row;
            selectedCol = col;
        } else {
            selectedRow = currentMove.toRow;
            selectedCol = currentMove.toCol;
        }
        hasPieceSelected = true;
    }

    /**
     * Checks if the game is over
     */
    boolean isGameOver(boolean isMax) {
        // isMax selects PLAYER_2, otherwise PLAYER_1, and the game is over when that side has no
        // legal move. getLegalMoves is called without storing its result, so legalMoves stays as
        // it was; its null return for no moves sets gameOver, and any list resets it to false.
        Turn turn;
        if(isMax) {
            turn = Turn.PLAYER_2;
        } else {
            turn = Turn.PLAYER_1;
        }
        LinkedList<Move> moves = getLegalMoves(turn, false);
        gameOver = moves == null;
        return gameOver;
    }

    /**
     * @return PieceType[][]
     */
    PieceType[][] copyBoard() {
        // Each cell reference is copied into a fresh ROWS by COLS array, so later writes to either
        // grid's cells do not show in the other.
        PieceType[][] newGrid = new PieceType[ROWS][COLS];

        for (byte c = 0; c < COLS; c++) {
            for (byte r = 0; r < ROWS; r++) {
                newGrid[c][r] = pieces[c][r];
            }
        }
        return newGrid;
    }

    /**
     * @return Board
     */
    Board copyBoard(Board board) {
        // Builds a new board of the subclass matching Settings.boardSize and gives it a copy of
        // this board's pieces. History, selection, legalMoves and every other field come from the
        // new board's own initialisation, not from this one.
        Board newBoard;
        if(Settings.boardSize == Settings.BoardSize.EIGHT) {
            newBoard = new BoardEight();
        } else {
            newBoard = new BoardTwelve();
        }

        PieceType[][] newGrid = new PieceType[ROWS][COLS];
        for (byte c = 0; c < COLS; c++) {
            for (byte r = 0; r < ROWS; r++) {
                newGrid[c][r] = pieces[c][r];
            }
        }
        newBoard.pieces = newGrid;
        return newBoard;
    }

    /**
     * @param Board
     * @return boolean
     */
    public boolean isIdentical(Board board) {
        // Cells are compared by reference with !=, stopping at the first difference, which is
        // logged with its two indices and the other board's piece. Both grids must span at least
        // ROWS by COLS.
        for (byte c = 0; c < COLS; c++) {
            for (byte r = 0; r < ROWS; r++) {
                if (board.pieces[c][r] != pieces[c][r]) {
                    Gdx.app.log("piece at", c+":"+r+"-->"+board.pieces[c][r].toString());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns row
     *
     * @param double x
     */
    public int getRow(double x) {
        // Offsets x by the left margin, takes the result as a fraction of the board width and
        // scales it to ROWS squares. Example: with MARGIN_X_LEFT 25 and BOARD_SIZE_X 400, x = 160
        // gives (135 / 400) * 8 = 2.7, so row 2; any x below 25 gives a negative row, which
        // pieceAt treats as off the board.
        return (int) Math.floor((x - MARGIN_X_LEFT) / BOARD_SIZE_X * ROWS);
    }

    /**
     * Returns col
     *
     * @param double y
     */
    public int getCol(double y) {
        // The TWELVE board subtracts ROWS - 2 rather than ROWS - 1 after scaling.
        int margin = 1;
        if(Settings.boardSize == Settings.BoardSize.TWELVE) {
            margin = 2;
        }
        // Example with COLS and ROWS at 8 and margin 1: if (MARGIN_Y_BOTTOM + y) / BOARD_SIZE_Y is
        // 1.3, floor(10.4) = 10, and 10 - 7 = 3.
        return (int)Math.floor(((MARGIN_Y_BOTTOM + y)/BOARD_SIZE_Y)*COLS) - (ROWS - margin);
    }

    /**
     * @param double x
     */
    public int getRowCol(double x) {
        // Unlike getRow it subtracts no margin, so x must already be measured from the board's
        // left edge; an x of 3.2 square widths gives 3.
        return (int) Math.floor(x / BOARD_SIZE_X * ROWS);
    }

    /**
     * @param int row
     * @return float Absolute X Position in World Coordinate
     */
    public float getX(int row) {
        // Left edge of the square, which getRow maps back to the same row: row 2 with 50-wide
        // squares and a 25 margin gives 125, and getRow(125) with BOARD_SIZE_X 400 is floor((100 /
        // 400) * 8) = 2.
        return (row * SQUARE_SIZE_X) + MARGIN_X_LEFT;
    }

    /**
     * @param int col
     * @return float Absolute Y Position in World Coordinate
     */
    public float getY(int col) {
        // Bottom edge of column col, measured up from the bottom margin.
        return (col * SQUARE_SIZE_Y) + MARGIN_Y_BOTTOM;
    }

    /**
     * Returns all legal moves for player as an LinkedList
     *
     * @param turn
     * @param log
     * @return LinkedList
     */
    public LinkedList<Move> getLegalMoves(Turn turn, boolean log) {
        // player is the side's man and playerKing its king; the scans below compare cells only
        // against these two and EMPTY_SQUARE, so every other type counts as the opponent's.
        PieceType player, playerKing;
        if (turn == Turn.PLAYER_1){
            player = PieceType.PLAYER_1_NORMAL;
            playerKing = PieceType.PLAYER_1_KING;
        } else {
            player = PieceType.PLAYER_2_NORMAL;
            playerKing = PieceType.PLAYER_2_KING;
        }

        // Jumps are collected over the whole board first, so the forceJump test below knows
        // whether any capture exists before quiet moves are added.
        LinkedList<Move> moves = new LinkedList<Move>();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                //Check for king long move
                if(Settings.longMove) {
                    //Check for far jump, Bottom-right
                    if (pieces[row][col] == playerKing) {
                        int row2 = row + 1, col2 = col + 1;
                        while (row2 < ROWS && col2 < COLS) {
                            // The post-increment moves row2 and col2 past the square just read, so
                            // the code below reads that square back at row2 - 1, col2 - 1. Empty
                            // squares are skipped. The first occupied square decides: an own piece
                            // blocks the line; anything else is jumped.
                            if (pieces[row2++][col2++] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 - 1][col2 - 1] == player || pieces[row2 - 1][col2 - 1] == playerKing) {
                                break;
                            }
                            // Every empty square after the jumped piece is a landing square, up to
                            // the next occupied square or the edge. Example: king at (0,0), (1,1)
                            // empty, opponent at (2,2), (3,3) and (4,4) empty, (5,5) occupied
                            // gives jumps to (3,3) and (4,4); a jumped piece on the edge gives
                            // none.
                            while (row2 < ROWS && col2 < COLS) {
                                if (pieces[row2++][col2++] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 - 1, col2 - 1, true));
                            }
                            // Only the first occupied square on a diagonal is considered, so a
                            // king never captures past a second piece in one move.
                            break;
                        }
                    }

                    //Check for far jump, Top-right
                    if (pieces[row][col] == playerKing) {
                        int row2 = row + 1, col2 = col - 1;
                        while (row2 < ROWS && col2 >= 0) {
                            if (pieces[row2++][col2--] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 - 1][col2 + 1] == player || pieces[row2 - 1][col2 + 1] == playerKing) {
                                break;
                            }
                            while (row2 < ROWS && col2 >= 0) {
                                if (pieces[row2++][col2--] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 - 1, col2 + 1, true));
                            }
                            break;
                        }
                    }

                    //Check for far jump, Top-left
                    if (pieces[row][col] == playerKing) {
                        int row2 = row - 1;
                        int col2 = col - 1;
                        while (row2 >= 0 && col2 >= 0) {
                            if (pieces[row2--][col2--] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 + 1][col2 + 1] == player || pieces[row2 + 1][col2 + 1] == playerKing) {
                                break;
                            }
                            while (row2 >= 0 && col2 >= 0) {
                                if (pieces[row2--][col2--] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 + 1, col2 + 1, true));
                            }
                            break;
                        }
                    }

                    //Check for far jump, Bottom-left
                    if (pieces[row][col] == playerKing) {
                        int row2 = row - 1, col2 = col + 1;
                        while (row2 >= 0 && col2 < COLS) {
                            if (pieces[row2--][col2++] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 + 1][col2 - 1] == player || pieces[row2 + 1][col2 - 1] == playerKing) {
                                break;
                            }
                            while (row2 >= 0 && col2 < COLS) {
                                if (pieces[row2--][col2++] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 + 1, col2 - 1, true));
                            }
                            break;
                        }
                    }
                }
                //Check for bottom-right jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    // Men always use the two-square jump; kings use it only when long moves are
                    // off, since their long scans already include captures of an adjacent piece.
                    // canJump handles bounds and direction.
                    if (canJump(turn, row, col, row + 1, col + 1, row + 2, col + 2)) {
                        moves.add(new Move(row, col, row + 2, col + 2, true));
                    }
                }

                //Check top-right jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row - 1, col + 1, row - 2, col + 2)) {
                        moves.add(new Move(row, col, row - 2, col + 2, true));
                    }
                }

                //Check for bottom-left jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row + 1, col - 1, row + 2, col - 2)) {
                        moves.add(new Move(row, col, row + 2, col - 2, true));
                    }
                }

                //Check top-left jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row - 1, col - 1, row - 2, col - 2)) {
                        moves.add(new Move(row, col, row - 2, col - 2, true));
                    }
                }
            }
        }

        //if forceGreedyHajiJump
        if(Settings.greedyJump && moves.size() > 0) {
            // When greedyJump is on, jumps by kings take priority: if any jump starts from a king,
            // every jump by a man is dropped; if none does, the list is kept whole. At this point
            // the list holds only jumps.
            LinkedList<Move> hajiJumps = new LinkedList<Move>();
            for (Move move: moves) {
                PieceType pieceType = pieceAt(move.fromRow, move.fromCol);
                if(pieceType == PieceType.PLAYER_1_KING || pieceType == PieceType.PLAYER_2_KING) {
                    hajiJumps.add(move);
                }
            }
            if(hajiJumps.size() > 0) {
                moves = hajiJumps;
            }
        }

        // Quiet moves are only added when no jump is forced
        if(moves.isEmpty() || !Settings.forceJump) {
            // With forceJump off, quiet moves are appended after any jumps, so both are offered;
            // with it on, they appear only when no jump was found. Greedy filtering has already
            // run, so it never removes quiet moves.
            for (int row = 0; row < ROWS; row++) {
                for (int col = 0; col < COLS; col++) {
                    if(Settings.longMove) {
                        //Check for Far 'Up' moves
                        if(pieces[row][col] == playerKing) {
                            // Under long moves a king slides along each diagonal over empty
                            // squares, one move per square reached, stopping before the first
                            // occupied square or the edge. Example: king at (2,2) with (3,3) and
                            // (4,4) empty and (5,5) occupied yields moves to (3,3) and (4,4).
                            int row2 = row + 1, col2 = col + 1;
                            while (row2 < ROWS && col2 < COLS) {
                                if (pieces[row2++][col2++] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 - 1, col2 - 1, false));
                            }
                        }

                        //Check for Far 'Left' moves, Bottom-right
                        if(pieces[row][col] == playerKing) {
                            int row2 = row + 1, col2 = col - 1;
                            while (row2 < ROWS && col2 >= 0) {
                                if (pieces[row2++][col2--] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 - 1, col2 + 1, false));
                            }
                        }

                        //Check for Far 'Down' moves, Top-left
                        if(pieces[row][col] == playerKing) {
                            int row2  = row - 1, col2 = col - 1;
                            while (row2 >= 0 && col2 >= 0) {
                                if (pieces[row2--][col2--] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 + 1, col2 + 1, false));
                            }
                        }

                        //Check for Far 'Right' moves, Top-right
                        if(pieces[row][col] == playerKing) {
                            int row2 = row - 1, col2 = col + 1;
                            while (row2 >= 0 && col2 < COLS) {
                                if (pieces[row2--][col2++] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 + 1, col2 - 1, false));
                            }
                        }
                    }

                    //Here 'canPromote' only allows a normal piece to move onto the promotion column
                    if (pieces[row][col] == player) {
                        //Check for 'Up' Move
                        if (canPromote(turn, row, col, row + 1, col + 1)) {
                            // Promotion steps are listed before the same man's ordinary steps, and
                            // canMove refuses the promotion column, so no step appears twice.
                            moves.add(new Move(row, col, row + 1, col + 1, false));
                        }

                        //Check for 'Left' Move
                        if (canPromote(turn, row, col, row - 1, col + 1)) {
                            moves.add(new Move(row, col, row - 1, col + 1, false));
                        }

                        //Check for 'Down' move
                        if (canPromote(turn, row, col, row + 1, col - 1)) {
                            moves.add(new Move(row, col, row + 1, col - 1, false));
                        }

                        //Check the 'Right' Move
                        if (canPromote(turn, row, col, row - 1, col - 1)) {
                            moves.add(new Move(row, col, row - 1, col - 1, false));
                        }
                    }

                    //Check for King 'Up' Move
                    if ((pieces[row][col] == playerKing && !Settings.longMove)
                            || pieces[row][col] == player) {
                        // A PLAYER_1 man steps only toward higher columns and a PLAYER_2 man
                        // toward lower ones, as canMove requires; kings step in all four
                        // directions when long moves are off.
                        if (canMove(turn, row, col, row + 1, col + 1)) {
                            moves.add(new Move(row, col, row + 1, col + 1, false));
                        }
                    }

                    //Check for King 'Left' Move
                    if ((pieces[row][col] == playerKing && !Settings.longMove)
                            || pieces[row][col] == player) {
                        if (canMove(turn, row, col, row - 1, col + 1)) {
                            moves.add(new Move(row, col, row - 1, col + 1, false));
                        }
                    }

                    //Check for King 'Down' move
                    if ((pieces[row][col] == playerKing && !Settings.longMove)
                            || pieces[row][col] == player) {
                        if (canMove(turn, row, col, row + 1, col - 1)) {
                            moves.add(new Move(row, col, row + 1, col - 1, false));
                        }
                    }

                    //Check the King 'Right' Move
                    if ((pieces[row][col] == playerKing && !Settings.longMove)
                            || pieces[row][col] == player) {
                        if (canMove(turn, row, col, row - 1, col - 1)) {
                            moves.add(new Move(row, col, row - 1, col - 1, false));
                        }
                    }
                }
            }
        }

        // No moves come back as null, not as an empty list, and set gameOver, so callers must test
        // for null. legalMoves is replaced only when log is true and moves exist; otherwise it
        // keeps the previous array.
        if (moves.isEmpty()) {
            gameOver = true;
            moves = null;
        }
        else if(log) {
            int size = moves.size();
            legalMoves = new Move[size];
            for (int i = 0; i < size; i++) {
                legalMoves[i] = moves.get(i);
            }
        }
        return moves;
    }

    /**
     * Returns the further jumps from the end of move, without going back the way it came
     */
    public ArrayList<Move> getLegalJumpsFrom(Turn turn, Move move, boolean log) {
        // Only the piece on move.toRow, move.toCol is examined, so move must already be applied to
        // pieces; if that square holds neither the side's man nor its king, the result is null.
        PieceType player, playerKing;
        if (turn == Turn.PLAYER_1){
            player = PieceType.PLAYER_1_NORMAL;
            playerKing = PieceType.PLAYER_1_KING;
        } else {
            player = PieceType.PLAYER_2_NORMAL;
            playerKing = PieceType.PLAYER_2_KING;
        }

        // Direction the move came from, which is excluded below
        int findDirectionFrom;
        // Worked cases: rows and columns both increasing give 2, which excludes the row - 1, col -
        // 1 scan back toward the start; rows increasing and columns not give 3, excluding row - 1,
        // col + 1; rows not increasing and columns decreasing give 0, excluding row + 1, col + 1;
        // otherwise 1, excluding row + 1, col - 1.
        if(move.toRow > move.fromRow) {
            if(move.toCol > move.fromCol) {
                findDirectionFrom = 2;
            } else {
                findDirectionFrom = 3;
            }
        } else {
            if(move.toCol < move.fromCol) {
                findDirectionFrom = 0;
            } else {
                findDirectionFrom = 1;
            }
        }

        int row = move.toRow;
        int col = move.toCol;
        ArrayList<Move> moves = new ArrayList<Move>();
        if (Settings.longMove && pieces[row][col] == playerKing) {
            //Check for far jump, Bottom-right
            if(findDirectionFrom != 0) {
                int row2 = row + 1, col2 = col + 1;
                while (row2 < ROWS && col2 < COLS) {
                    if (pieces[row2++][col2++] != PieceType.EMPTY_SQUARE) {
                        // An EATEN square blocks the line the same way an own piece does, whereas
                        // the scans in getLegalMoves and generateNonQuietMoves treat it as
                        // capturable.
                        if (pieces[row2 - 1][col2 - 1] == PieceType.EATEN || pieces[row2 - 1][col2 - 1] == player || pieces[row2 - 1][col2 - 1] == playerKing) {
                            break;
                        }
                        while (row2 < ROWS && col2 < COLS) {
                            if (pieces[row2++][col2++] != PieceType.EMPTY_SQUARE) {
                                break;
                            }
                            moves.add(new Move(row, col, row2 - 1, col2 - 1, true));
                        }
                        break;
                    }
                }
            }

            //Check for far jump, Top-right
            if(findDirectionFrom != 1) {
                int row2 = row + 1, col2 = col - 1;
                while (row2 < ROWS && col2 >= 0) {
                    if (pieces[row2++][col2--] != PieceType.EMPTY_SQUARE) {
                        if (pieces[row2 - 1][col2 + 1] == PieceType.EATEN || pieces[row2 - 1][col2 + 1] == player || pieces[row2 - 1][col2 + 1] == playerKing) {
                            break;
                        }
                        while (row2 < ROWS && col2 >= 0) {
                            if (pieces[row2++][col2--] != PieceType.EMPTY_SQUARE) {
                                break;
                            }
                            moves.add(new Move(row, col, row2 - 1, col2 + 1, true));
                        }
                        break;
                    }
                }
            }

            //Check for far jump, Top-left
            if(findDirectionFrom != 2) {
                int row2 = row - 1;
                int col2 = col - 1;
                while (row2 >= 0 && col2 >= 0) {
                    if (pieces[row2--][col2--] != PieceType.EMPTY_SQUARE) {
                        if (pieces[row2 + 1][col2 + 1] == PieceType.EATEN || pieces[row2 + 1][col2 + 1] == player || pieces[row2 + 1][col2 + 1] == playerKing) {
                            break;
                        }
                        while (row2 >= 0 && col2 >= 0) {
                            if (pieces[row2--][col2--] != PieceType.EMPTY_SQUARE) {
                                break;
                            }
                            moves.add(new Move(row, col, row2 + 1, col2 + 1, true));
                        }
                        break;
                    }
                }
            }

            //Check for far jump, Bottom-left
            if(findDirectionFrom != 3) {
                int row2 = row - 1, col2 = col + 1;
                while (row2 >= 0 && col2 < COLS) {
                    if (pieces[row2--][col2++] != PieceType.EMPTY_SQUARE) {
                        if (pieces[row2 + 1][col2 - 1] == PieceType.EATEN || pieces[row2 + 1][col2 - 1] == player || pieces[row2 + 1][col2 - 1] == playerKing) {
                            break;
                        }
                        while (row2 >= 0 && col2 < COLS) {
                            if (pieces[row2--][col2++] != PieceType.EMPTY_SQUARE) {
                                break;
                            }
                            moves.add(new Move(row, col, row2 + 1, col2 - 1, true));
                        }
                        break;
                    }
                }
            }
        }

        //Check for short jumps, which a king's long scan above already holds
        if (pieces[row][col] == player || (pieces[row][col] == playerKing && !Settings.longMove)) {
            // Short jumps skip the direction named by findDirectionFrom with the same mapping as
            // the long scans: 0 drops +2,+2, 3 drops -2,+2, 1 drops +2,-2 and 2 drops -2,-2.
            if(findDirectionFrom != 0) {
                if (canJump(turn, row, col, row + 1, col + 1, row + 2, col + 2)) {
                    moves.add(new Move(row, col, row + 2, col + 2, true));
                }
            }

            if(findDirectionFrom != 3) {
                if (canJump(turn, row, col, row - 1, col + 1, row - 2, col + 2)) {
                    moves.add(new Move(row, col, row - 2, col + 2, true));
                }
            }

            if(findDirectionFrom != 1) {
                if (canJump(turn, row, col, row + 1, col - 1, row + 2, col - 2)) {
                    moves.add(new Move(row, col, row + 2, col - 2, true));
                }
            }

            if(findDirectionFrom != 2) {
                if (canJump(turn, row, col, row - 1, col - 1, row - 2, col - 2)) {
                    moves.add(new Move(row, col, row - 2, col - 2, true));
                }
            }
        }
        // No greedy filter and no gameOver change here: an empty result is simply null, meaning
        // the chain ends at this square.
        if (moves.isEmpty()) {
            moves = null;
        }
        else if(log) {
            int size = moves.size();
            legalMoves = new Move[size];
            for (int i = 0; i < size; i++) {
                legalMoves[i] = moves.get(i);
            }
        }
        return moves;
    }

    /**
     * Generates the non-quiet (jump and promotional) moves at this board configuration for the player of turn
     *
     * @param turn
     */
    public LinkedList<Move> generateNonQuietMoves(Turn turn) {
        PieceType player, playerKing;
        if (turn == Turn.PLAYER_1){
            player = PieceType.PLAYER_1_NORMAL;
            playerKing = PieceType.PLAYER_1_KING;
        } else {
            player = PieceType.PLAYER_2_NORMAL;
            playerKing = PieceType.PLAYER_2_KING;
        }

        // Runs the same jump scan as getLegalMoves, then adds promotion steps for men whether or
        // not jumps exist; forceJump is not consulted.
        LinkedList<Move> moves = new LinkedList<Move>();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                //Check for king long move
                if(Settings.longMove) {
                    //Check for far jump, Bottom-right
                    if (pieces[row][col] == playerKing) {
                        int row2 = row + 1, col2 = col + 1;
                        while (row2 < ROWS && col2 < COLS) {
                            if (pieces[row2++][col2++] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 - 1][col2 - 1] == player || pieces[row2 - 1][col2 - 1] == playerKing) {
                                break;
                            }
                            while (row2 < ROWS && col2 < COLS) {
                                if (pieces[row2++][col2++] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 - 1, col2 - 1, true));
                            }
                            break;
                        }
                    }

                    //Check for far jump, Top-right
                    if (pieces[row][col] == playerKing) {
                        int row2 = row + 1, col2 = col - 1;
                        while (row2 < ROWS && col2 >= 0) {
                            if (pieces[row2++][col2--] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 - 1][col2 + 1] == player || pieces[row2 - 1][col2 + 1] == playerKing) {
                                break;
                            }
                            while (row2 < ROWS && col2 >= 0) {
                                if (pieces[row2++][col2--] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 - 1, col2 + 1, true));
                            }
                            break;
                        }
                    }

                    //Check for far jump, Top-left
                    if (pieces[row][col] == playerKing) {
                        int row2 = row - 1;
                        int col2 = col - 1;
                        while (row2 >= 0 && col2 >= 0) {
                            if (pieces[row2--][col2--] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 + 1][col2 + 1] == player || pieces[row2 + 1][col2 + 1] == playerKing) {
                                break;
                            }
                            while (row2 >= 0 && col2 >= 0) {
                                if (pieces[row2--][col2--] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 + 1, col2 + 1, true));
                            }
                            break;
                        }
                    }

                    //Check for far jump, Bottom-left
                    if (pieces[row][col] == playerKing) {
                        int row2 = row - 1, col2 = col + 1;
                        while (row2 >= 0 && col2 < COLS) {
                            if (pieces[row2--][col2++] == PieceType.EMPTY_SQUARE) {
                                continue;
                            }
                            if (pieces[row2 + 1][col2 - 1] == player || pieces[row2 + 1][col2 - 1] == playerKing) {
                                break;
                            }
                            while (row2 >= 0 && col2 < COLS) {
                                if (pieces[row2--][col2++] != PieceType.EMPTY_SQUARE) {
                                    break;
                                }
                                moves.add(new Move(row, col, row2 + 1, col2 - 1, true));
                            }
                            break;
                        }
                    }
                }

                //Check for bottom-right jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row + 1, col + 1, row + 2, col + 2)) {
                        moves.add(new Move(row, col, row + 2, col + 2, true));
                    }
                }

                //Check top-right jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row - 1, col + 1, row - 2, col + 2)) {
                        moves.add(new Move(row, col, row - 2, col + 2, true));
                    }
                }

                //Check for bottom-left jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row + 1, col - 1, row + 2, col - 2)) {
                        moves.add(new Move(row, col, row + 2, col - 2, true));
                    }
                }

                //Check top-left jump
                if ((pieces[row][col] == playerKing && !Settings.longMove)
                        || pieces[row][col] == player) {
                    if (canJump(turn, row, col, row - 1, col - 1, row - 2, col - 2)) {
                        moves.add(new Move(row, col, row - 2, col - 2, true));
                    }
                }

                //SINGLE MOVE PROMOTIONAL PIECE MOVE
                //Check for 'Up' Move
                if (pieces[row][col] == player) {
                    // Only steps onto the promotion column are taken here; ordinary steps are
                    // never generated by this method.
                    if (canPromote(turn, row, col, row + 1, col + 1)) {
                        moves.add(new Move(row, col, row + 1, col + 1, false));
                    }

                    //Check for 'Left' Move
                    if (canPromote(turn, row, col, row - 1, col + 1)) {
                        moves.add(new Move(row, col, row - 1, col + 1, false));
                    }

                    //Check for 'Down' move
                    if (canPromote(turn, row, col, row + 1, col - 1)) {
                        moves.add(new Move(row, col, row + 1, col - 1, false));
                    }

                    //Check the 'Right' Move
                    if (canPromote(turn, row, col, row - 1, col - 1)) {
                        moves.add(new Move(row, col, row - 1, col - 1, false));
                    }
                }
            }
        }

        //if forceGreedyHajiJump
        if(Settings.greedyJump && moves.size() > 0) {
            // The greedy filter runs over jumps and promotion steps together, and a promotion step
            // always starts from a man, so any king jump removes every promotion step as well.
            LinkedList<Move> hajiJumps = new LinkedList<Move>();
            for (Move move: moves) {
                PieceType pieceType = pieceAt(move.fromRow, move.fromCol);
                if(pieceType == PieceType.PLAYER_1_KING || pieceType == PieceType.PLAYER_2_KING) {
                    hajiJumps.add(move);
                }
            }
            if(hajiJumps.size() > 0) {
                moves = hajiJumps;
            }
        }

        // Unlike getLegalMoves, a non-empty result always replaces legalMoves, with no flag to
        // ask; an empty one returns null and sets gameOver.
        if (moves.isEmpty()) {
            gameOver = true;
            moves = null;
        } else {
            int size = moves.size();
            legalMoves = new Move[size];
            for (int i = 0; i < size; i++) {
                legalMoves[i] = moves.get(i);
            }
        }
        return moves;
    }

    /**
     * Checks for a jump
     *
     * @param Turn
     * @param int currentRow
     * @param int currentCol
     * @param int nextRow
     * @param int nextCol
     * @param int targetRow
     * @param int targetCol
     *
     * @return boolean
     */
    public boolean canJump(Turn player, int currentRow, int currentCol
            , int nextRow, int nextCol, int targetRow, int targetCol) {
        boolean jumpAble = false;
        // A target inside the board keeps the middle square inside too, since it lies between the
        // in-range start and the target, so nextRow and nextCol need no bounds check. The start
        // square's own type is not checked here; callers pass only squares holding the side's
        // piece.
        if (targetRow >= 0 && targetRow < ROWS && targetCol >= 0 && targetCol < COLS
                && pieces[targetRow][targetCol] == PieceType.EMPTY_SQUARE) {
            if (player == Turn.PLAYER_1) {
                // A PLAYER_1 man may jump only toward a column no lower than its own unless
                // backwardMove is set, while kings jump any way; the middle must hold a PLAYER_2
                // man or king, so an empty or EATEN middle fails. Example: a PLAYER_1 man at (4,4)
                // may jump (5,5) into (6,6) but not (5,3) into (6,2) without backwardMove.
                // PLAYER_2 mirrors this toward lower columns.
                if ((Settings.backwardMove || pieces[currentRow][currentCol] != PieceType.PLAYER_1_NORMAL || targetCol >= currentCol)
                        && (pieces[nextRow][nextCol] == PieceType.PLAYER_2_NORMAL || pieces[nextRow][nextCol] == PieceType.PLAYER_2_KING)) {
                    jumpAble = true;
                }
            } else {
                if ((Settings.backwardMove || pieces[currentRow][currentCol] != PieceType.PLAYER_2_NORMAL || targetCol <= currentCol)
                        && (pieces[nextRow][nextCol] == PieceType.PLAYER_1_NORMAL || pieces[nextRow][nextCol] == PieceType.PLAYER_1_KING)) {
                    jumpAble = true;
                }
            }
        }
        return jumpAble;
    }

    /**
     * Steps never consult backwardMove, so men step backward in no setting, and the steps onto the
     * last column refused here come from canPromote instead. Example: a PLAYER_1 man at (2,6)
     * cannot reach (3,7) through canMove. Kings pass both piece-type conditions and may step any
     * way. The bounds and emptiness test comes first, so an out-of-range target never indexes
     * pieces.
     */
    public boolean canMove(Turn player, int currentRow, int currentCol, int targetRow, int targetCol) {
        boolean moveAble = false;
        if (targetRow >= 0 && targetRow < ROWS && targetCol >= 0 && targetCol < COLS
                && pieces[targetRow][targetCol] == PieceType.EMPTY_SQUARE) {
            if (player == Turn.PLAYER_1) {
                //A normal piece may only move forward, and not onto the promotion column
                if ((pieces[currentRow][currentCol] != PieceType.PLAYER_1_NORMAL || targetCol >= currentCol)
                        && (pieces[currentRow][currentCol] != PieceType.PLAYER_1_NORMAL || targetCol != COLS-1)) {
                    moveAble = true;
                }
            } else {
                if ((pieces[currentRow][currentCol] != PieceType.PLAYER_2_NORMAL || targetCol <= currentCol)
                        && (pieces[currentRow][currentCol] != PieceType.PLAYER_2_NORMAL || targetCol != 0)) {
                    moveAble = true;
                }
            }
        }
        return moveAble;
    }

    /**
     * True only for a step into an empty square on the mover's promotion column: COLS - 1 for
     * PLAYER_1, 0 for PLAYER_2. The direction condition always holds on that column, since no
     * in-range column lies beyond it; a king also passes, though the generators call this for men
     * only.
     */
    public boolean canPromote(Turn player, int currentRow, int currentCol, int targetRow, int targetCol) {
        boolean canPromote = false;
        if (targetRow >= 0 && targetRow < ROWS && targetCol >= 0 && targetCol < COLS
                && pieces[targetRow][targetCol] == PieceType.EMPTY_SQUARE) {
            if (player == Turn.PLAYER_1) {
                if ((pieces[currentRow][currentCol] != PieceType.PLAYER_1_NORMAL || targetCol >= currentCol)
                        && targetCol == COLS-1) {
                    canPromote = true;
                }
            } else {
                if ((pieces[currentRow][currentCol] != PieceType.PLAYER_2_NORMAL || targetCol <= currentCol)
                        && targetCol == 0) {
                    canPromote = true;
                }
            }
        }
        return canPromote;
    }

    /**
     * Counts cells equal to piece over the whole grid, unplayable squares included; 0 when there
     * are none.
     */
    int getTotalPiece(PieceType piece) {
        int total = 0;
        for(int row = 0; row < ROWS; row++) {
            for(int col = 0; col < COLS; col++) {
                if(pieces[row][col] == piece) {
                    total++;
                }
            }
        }
        return total;
    }

    /**
     * Returns the first stored legal move with exactly these endpoints, or null when none matches
     * or nothing is stored.
     */
    public Move getMove(int fromRow, int fromCol, int toRow, int toCol) {
        if(legalMoves != null) {
            for (int i = 0; i < legalMoves.length; i++) {
                if (legalMoves[i].fromRow == fromRow && legalMoves[i].fromCol == fromCol
                        && legalMoves[i].toRow == toRow && legalMoves[i].toCol == toCol) {
                    return legalMoves[i];
                }
            }
        }
        return null;
    }

    /**
     * True when some stored legal move starts at row, col; false when none does or legalMoves is
     * null.
     */
    public boolean isMove(int row, int col) {
        if(legalMoves != null) {
            for (int i = 0; i < legalMoves.length; i++) {
                if (legalMoves[i].fromRow == row && legalMoves[i].fromCol == col) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the captures among the stored legal moves in their stored order; the list is empty,
     * never null, when there are none or nothing is stored.
     */
    public ArrayList<Move> getJumpMoves() {
        ArrayList<Move> listOfJumpMove = new ArrayList<Move>();
        if(legalMoves != null) {
            for (int i = 0; i < legalMoves.length; i++) {
                if(legalMoves[i].isJump) {
                    listOfJumpMove.add(legalMoves[i]);
                }
            }
        }
        return listOfJumpMove;
    }

    public abstract int getPositionValue(int row, int col);

    /**
     * Creates the board
     */
    public abstract void createBoard();

    /**
     * Has (ROWS * COLS) / 2 rows, 32 on an 8 by 8 board, matching the count of playable squares,
     * and seven random values per row; null until createTable runs.
     */
    private long[][] randomNumberedTable;
    protected void createTable() {
        // Unseeded, so each call generally produces a different table; calling again replaces the
        // previous one.
        Random random = new Random();
        randomNumberedTable = new long[(ROWS*COLS)/2][7];

        for (int row = 0; row < randomNumberedTable.length; row++) {
            for (int column = 0; column < randomNumberedTable[row].length; column++) {
                // BigInteger(64, random) is uniform over 0 to 2^64 - 1, and longValue keeps the
                // low 64 bits, so any long value, negative ones included, can appear.
                BigInteger temp = new BigInteger(64, random);
                randomNumberedTable[row][column] = temp.longValue();
            }
        }
    }

    /**
     * Returns the table itself, not a copy, so changes made by a caller are seen by this board.
     */
    public long[][] getRandomNumberedTable() {
        return randomNumberedTable;
    }
}
