/*
 * Represents one piece's step between two squares and applies it in place to a PieceType grid.
 * perform moves the piece, finds any captured piece, marks that square EATEN, records what was
 * there in eatenPiece, jumpRow and jumpCol, and may promote the piece to a king. update later
 * turns the EATEN square into an empty one. undo must run on the same object after perform,
 * because it reads the recorded capture and the isJustKing flag to put the board back.
 */
package com.evtavio.checkersplayers;

import java.util.ArrayList;

public class Move {

    /**
     * Board coordinates of the start and end squares.
     */
    public int fromRow, fromCol, toRow, toCol;

    /**
     * isJustKing is set by perform only when it promotes the piece, and undo reads it to demote
     * the piece again.
     */
    public boolean isJustKing = false, isUndo = false;
    /**
     * Type of the piece removed by the last perform; null means no capture is recorded for the
     * long-move path of undo.
     */
    PieceType eatenPiece;
    int jumpRow, jumpCol;
    ArrayList<EatenPiece> eatenPieces;
    public boolean isJump;
    /**
     * Follow-up jumps chained after this move in a multi-capture sequence.
     */
    public ArrayList<Move> listOfJump = new ArrayList<>();


    /**
     * Pairs a square with the piece type that was on it, so the piece can be written back with
     * restore or removed with clear.
     */
    class EatenPiece {
        int row, col;
        PieceType type;
        EatenPiece(int row, int col, PieceType type) {
            this.row = row;
            this.col = col;
            this.type = type;
        }
        void restore(PieceType pieces[][]) {
            pieces[row][col] = type;
        }
        void clear(PieceType pieces[][]) {
            pieces[row][col] = PieceType.EMPTY_SQUARE;
        }
    }
    public Move(int fromRow, int fromCol, int toRow, int toCol) {
        this.fromRow = fromRow;
        this.fromCol = fromCol;
        this.toRow = toRow;
        this.toCol = toCol;
        this.eatenPieces = new ArrayList<>();
    }
    /**
     * Sets isJump from the caller instead of leaving it to perform to work out.
     */
    public Move( int fromRow, int fromCol, int toRow, int toCol, boolean isJump){
        this.fromRow = fromRow;
        this.fromCol = fromCol;
        this.toRow = toRow;
        this.toCol = toCol;
        this.isJump = isJump;
    }
    /**
     * The capture square stays EATEN after perform until this call empties it.
     */
    void update(PieceType pieces[][]) {
        if (eatenPiece != null) {
            pieces[jumpRow][jumpCol] = PieceType.EMPTY_SQUARE;
        }
    }
    void perform(PieceType pieces[][]) {
        pieces[toRow][toCol] = pieces[fromRow][fromCol];
        pieces[fromRow][fromCol] = PieceType.EMPTY_SQUARE;
        int lastRow;
        // The long-range scan applies only to pieces that are not normal ones, meaning kings.
        if (Settings.longMove && pieces[toRow][toCol] != PieceType.PLAYER_1_NORMAL && pieces[toRow][toCol] != PieceType.PLAYER_2_NORMAL) {
        	if(fromRow - toRow >= 2 || fromRow - toRow <= -2){
        		if(fromRow > toRow && fromCol > toCol){
                	// The start square was just emptied, so the scan effectively begins one step
                	// along. For example, going from (5,5) to (2,2) checks (5,5), then (4,4), then
                	// (3,3), and the first occupied square is taken as the capture.
                	for(int i = fromRow, j = fromCol; i > toRow && j > toCol; i--, j--){
                		if(pieces[i][j] != PieceType.EMPTY_SQUARE){
                			jumpRow = i;
                			jumpCol = j;
                			isJump = true;
                			eatenPiece = pieces[i][j];
                			pieces[i][j] = PieceType.EATEN;
                			break;
                		}
                	}
                }
                else if(fromRow > toRow && fromCol < toCol){
                	for(int i = fromRow, j = fromCol; i > toRow && j < toCol; i--, j++){
                		if(pieces[i][j] != PieceType.EMPTY_SQUARE){
                			jumpRow = i;
                			jumpCol = j;
                			isJump = true;
                			eatenPiece = pieces[i][j];
                			pieces[i][j] = PieceType.EATEN;
                			break;
                		}
                	}
                }
                else if(fromRow < toRow && fromCol < toCol){
                	for(int i = fromRow, j = fromCol; i < toRow && j < toCol; i++, j++){
                		if(pieces[i][j] != PieceType.EMPTY_SQUARE){
                			jumpRow = i;
                			jumpCol = j;
                			isJump = true;
                			eatenPiece = pieces[i][j];
                			pieces[i][j] = PieceType.EATEN;
                			break;
                		}
                	}
                }
                else if(fromRow < toRow && fromCol > toCol){
                	for(int i = fromRow, j = fromCol; i < toRow && j > toCol; i++, j--){
                		if(pieces[i][j] != PieceType.EMPTY_SQUARE){
                			jumpRow = i;
                			jumpCol = j;
                			isJump = true;
                			eatenPiece = pieces[i][j];
                			pieces[i][j] = PieceType.EATEN;
                			break;
                		}
                	}
                }
        	}
            
        } else if (fromRow - toRow == 2 || fromRow - toRow == -2) {
            jumpRow = (fromRow + toRow) / 2;
            jumpCol = (fromCol + toCol) / 2;
            eatenPiece = pieces[jumpRow][jumpCol];
            pieces[jumpRow][jumpCol] = PieceType.EATEN;
            isJump = true;
            
        }
        lastRow = 0;
        // Player 2 promotes when toCol is 0. Under Polish rules a move that captured does not
        // promote.
        if (toCol == lastRow && pieces[toRow][toCol] == PieceType.PLAYER_2_NORMAL && (!Settings.isPolishCheckers || !isJump)) {
            pieces[toRow][toCol] = PieceType.PLAYER_2_KING;
            isJustKing = true;
        }
        // The last index is 7 on the eight-size board and 11 otherwise.
        lastRow = Settings.boardSize == Settings.BoardSize.EIGHT ? 7 : 11;
        if (toCol == lastRow && pieces[toRow][toCol] == PieceType.PLAYER_1_NORMAL && (!Settings.isPolishCheckers || !isJump)) {
            pieces[toRow][toCol] = PieceType.PLAYER_1_KING;
            isJustKing = true;
        }
    }
    void undo(PieceType pieces[][]) {
        // The piece moves back first, so the checks below test the piece type that now stands on
        // the start square.
        pieces[fromRow][fromCol] = pieces[toRow][toCol];
        pieces[toRow][toCol] = PieceType.EMPTY_SQUARE;
        if (Settings.longMove && pieces[fromRow][fromCol] != PieceType.PLAYER_1_NORMAL && pieces[fromRow][fromCol] != PieceType.PLAYER_2_NORMAL) {
            if (fromRow - toRow >= 2 || fromRow - toRow <= -2) {
                if (eatenPiece != null) {
                    pieces[jumpRow][jumpCol] = eatenPiece;
            		eatenPiece = null;
            		isJump = false;
                }
            }
        } else if(fromRow - toRow == 2 || fromRow - toRow == -2) {
            pieces[jumpRow][jumpCol] = eatenPiece;
            eatenPiece = null;
            isJump = false;
        }
        // The piece is demoted only if this move's own perform promoted it.
        if (isJustKing) {
            isJustKing = false;
            int lastRow;
            lastRow = 0;
            if (toCol == lastRow && pieces[fromRow][fromCol] == PieceType.PLAYER_2_KING) {
                pieces[fromRow][fromCol] = PieceType.PLAYER_2_NORMAL;
            }
            lastRow = Settings.boardSize == Settings.BoardSize.EIGHT ? 7 : 11;
            if (toCol == lastRow && pieces[fromRow][fromCol] == PieceType.PLAYER_1_KING) {
                pieces[fromRow][fromCol] = PieceType.PLAYER_1_NORMAL;
            }
        }
    }
    @Override
    public String toString() {
        return "from:(" + fromRow + "," + fromCol + ") to:(" + toRow + "," + toCol + ")";
    }
}
