/*
 * Scores a checkers position for the computer player by summing piece values for each side and
 * adding a bonus for pawns about to reach their promotion column. evaluate walks every square,
 * adds each piece to player 1's or player 2's total, and stores the board in a field so the
 * helpers can query it through canMove, canPromote and pieceAt. The promotion check uses
 * isMoveSafe and isMoveSafeCornered to reject steps that land where an opposing piece could
 * capture. The difference of the two totals is then signed by whose turn it is and by the game
 * mode.
 */
package com.evtavio.checkersplayers;

public class Oracle {

  /**
   * Board from the latest evaluate call; isMoveSafe, isMoveSafeCornered and the scoring helpers
   * read it, so they depend on evaluate having run first, and before that board is null and a call
   * would throw NullPointerException.
   */
  private Board board;

  /**
   * Heuristic weights, fixed in the constructor; a pawn is worth 5, and a pawn one safe step from
   * promotion earns 7 more.
   */
  private final int H_PAWN_VALUE;
  private final int H_KING_VALUE;
  private final int H_LAST_LINE_BONUS;
  private final int H_MOVE_BONUS;
  private final int H_PAWN_CAPTURED_BONUS;
  private final int H_KING_CAPTURED_BONUS;
  private final int H_PROMOTION_BONUS;


  public Oracle() {
    H_PAWN_VALUE = 5;
    H_KING_VALUE = 3 * H_PAWN_VALUE; // 15
    H_LAST_LINE_BONUS = 0;
    H_MOVE_BONUS = 0;
    H_PAWN_CAPTURED_BONUS = 0;
    H_KING_CAPTURED_BONUS = 0;
    H_PROMOTION_BONUS = 7;
  }

  /**
   * Returns player 2's total minus player 1's, signed so that in STANDARD mode a positive result
   * favours the side given by turn, while in other modes the sign flips and holding fewer pieces
   * scores higher. Example: player 1 holds two pawns (10) and player 2 three (15); the raw
   * difference is 5, which stays 5 for PLAYER_2 in STANDARD and becomes -5 for PLAYER_1.
   */
  public int evaluate(Board board, Turn turn, boolean log) {

    this.board = board;
    int row, col;
    int player1_score = 0;
    int player2_score = 0;
    int player1_kings = 0;
    int player2_kings = 0;

    for (row = 0; row < board.ROWS; row++) {
      for (col = 0; col < board.COLS; col++) {
        // Null squares are skipped; EMPTY_SQUARE and any other type match no case and add nothing.
        PieceType pieceType = board.pieces[row][col];

        if (pieceType != null) {
          switch (pieceType) {
            // Player 1 pawns advance toward higher columns and player 2 pawns toward lower ones,
            // which is why the column tests for the two sides mirror each other.
            case PLAYER_1_NORMAL:
              player1_score += H_PAWN_VALUE;

              if (col == 0 && row != 0)player1_score += H_LAST_LINE_BONUS;
              player1_score += MobilityScore(pieceType, row, col);
              player1_score += PromotionScore(pieceType, row, col);
              break;
            case PLAYER_2_NORMAL:
              player2_score += H_PAWN_VALUE;

              if (col == board.COLS - 1 && row != board.ROWS - 1)player2_score += H_LAST_LINE_BONUS;
              player2_score += MobilityScore(pieceType, row, col);
              player2_score += PromotionScore(pieceType, row, col);
              break;
            // Kings get the larger value but no promotion bonus; PromotionScore would return 0 for
            // them anyway.
            case PLAYER_1_KING:
              player1_score += H_KING_VALUE;
              player1_score += MobilityScore(pieceType, row, col);
              player1_kings++;
              break;
            case PLAYER_2_KING:
              player2_score += H_KING_VALUE;
              player2_score += MobilityScore(pieceType, row, col);
              player2_kings++;
              break;
          }
        }
      }
    }

    int score;
    score = player2_score - player1_score;

    // Turn and mode act as two sign flips: PLAYER_1 flips once and a non-STANDARD mode flips once,
    // so PLAYER_1 in GIVEAWAY keeps the raw player-2-minus-player-1 value.
    if (turn == Turn.PLAYER_2) {
      if (Settings.mode != Settings.Mode.STANDARD) {
        score = -score;
      }
    }
    else {
      if (Settings.mode == Settings.Mode.STANDARD) {
        score = -score;
      }
    }
    return score;
  }

  /**
   * Gives H_PROMOTION_BONUS to a pawn that can be crowned on its next step, or that sits two
   * columns short and has a diagonal step not exposed to capture; otherwise 0. With COLS of 8, a
   * player 1 pawn at column 6 qualifies if canPromote accepts a move to column 7 on either
   * diagonal, and a pawn at column 5 qualifies if a step to column 6 passes the safety checks.
   */
  private int PromotionScore(PieceType pieceType, int row, int col) {

    if (pieceType != PieceType.PLAYER_1_KING && pieceType != PieceType.PLAYER_2_KING) {
      if (pieceType == PieceType.PLAYER_1_NORMAL) {

        // In the two-columns-short branch the pawn steps to (row±1, col+1). The next square along
        // that diagonal, (row±2, col+2), must hold no player 2 piece. The two ends of the other
        // diagonal through the destination must not pair an opposing piece with an empty landing
        // square.
        if (col == board.COLS - 2 && (board.canPromote(Turn.PLAYER_1, row, col, row + 1, col + 1) || board.canPromote(Turn.PLAYER_1, row, col, row - 1, col + 1))) {
          return H_PROMOTION_BONUS;
        }
        else if (col == board.COLS - 3 &&
                ((board.canMove(Turn.PLAYER_1, row, col, row + 1, col + 1) && isMoveSafe(Turn.PLAYER_1, row + 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col + 2, row + 2, col)) ||
                        (board.canMove(Turn.PLAYER_1, row, col, row - 1, col + 1) && isMoveSafe(Turn.PLAYER_1, row - 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col + 2, row - 2, col)))) {
          return H_PROMOTION_BONUS;
        }
      }
      else if (pieceType == PieceType.PLAYER_2_NORMAL) {
        // Mirror of the player 1 case: player 2 pawns are crowned on column 0, so they are checked
        // from columns 1 and 2 with steps toward col-1.
        if (col == 1 && (board.canPromote(Turn.PLAYER_2, row, col, row + 1, col - 1) || board.canPromote(Turn.PLAYER_2, row, col, row - 1, col - 1))) {
          return H_PROMOTION_BONUS;
        }
        else if (col == 2 &&
                ((board.canMove(Turn.PLAYER_2, row, col, row + 1, col - 1) && isMoveSafe(Turn.PLAYER_2, row + 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col - 2, row + 2, col)) ||
                        (board.canMove(Turn.PLAYER_2, row, col, row - 1, col - 1) && isMoveSafe(Turn.PLAYER_2, row - 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col - 2, row - 2, col)))) {
          return H_PROMOTION_BONUS;
        }
      }
    }
    return 0;
  }

  /**
   * True unless (r, c) holds an opposing pawn or king; empty, NULL and EATEN squares all count as
   * safe.
   */
  boolean isMoveSafe(Turn turn, int r, int c) {
    if (turn == Turn.PLAYER_1) return board.pieceAt(r, c) != PieceType.PLAYER_2_NORMAL && board.pieceAt(r, c) != PieceType.PLAYER_2_KING;
    else return board.pieceAt(r, c) != PieceType.PLAYER_1_NORMAL && board.pieceAt(r, c) != PieceType.PLAYER_1_KING;
  }

  /**
   * False only when (r1, c1) is empty and (r, c) holds an opposing piece; in the callers these two
   * squares straddle the destination, so such a piece could jump it and land on (r1, c1).
   */
  boolean isMoveSafeCornered(Turn turn, int r, int c, int r1, int c1) {
    boolean safe = true;
    if (board.pieceAt(r1, c1) == PieceType.EMPTY_SQUARE) {
      if (turn == Turn.PLAYER_1) {
        if (board.pieceAt(r, c) == PieceType.PLAYER_2_NORMAL || board.pieceAt(r, c) == PieceType.PLAYER_2_KING) {
          safe = false;
        }
      }
      else {
        if (board.pieceAt(r, c) == PieceType.PLAYER_1_NORMAL || board.pieceAt(r, c) == PieceType.PLAYER_1_KING) {
          safe = false;
        }
      }
    }
    return safe;
  }

  private int MobilityScore(PieceType pieceType, int row, int col) {

    if ((pieceType == PieceType.PLAYER_1_KING &&
            ((board.canMove(Turn.PLAYER_1, row, col, row + 1, col + 1) && isMoveSafe(Turn.PLAYER_1, row + 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col + 2, row + 2, col)) ||
                    (board.canMove(Turn.PLAYER_1, row, col, row - 1, col + 1) && isMoveSafe(Turn.PLAYER_1, row - 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col + 2, row - 2, col)) ||
                    (board.canMove(Turn.PLAYER_1, row, col, row + 1, col - 1) && isMoveSafe(Turn.PLAYER_1, row + 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col - 2, row + 2, col)) ||
                    (board.canMove(Turn.PLAYER_1, row, col, row - 1, col - 1) && isMoveSafe(Turn.PLAYER_1, row - 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col - 2, row - 2, col)))) ||
            (pieceType == PieceType.PLAYER_2_KING &&
                    ((board.canMove(Turn.PLAYER_2, row, col, row + 1, col + 1) && isMoveSafe(Turn.PLAYER_2, row + 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col + 2, row + 2, col)) ||
                            (board.canMove(Turn.PLAYER_2, row, col, row - 1, col + 1) && isMoveSafe(Turn.PLAYER_2, row - 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col + 2, row - 2, col)) ||
                            (board.canMove(Turn.PLAYER_2, row, col, row + 1, col - 1) && isMoveSafe(Turn.PLAYER_2, row + 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col - 2, row + 2, col)) ||
                            (board.canMove(Turn.PLAYER_2, row, col, row - 1, col - 1) && isMoveSafe(Turn.PLAYER_2, row - 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col - 2, row - 2, col)))
    )) {
    }

    else if (pieceType == PieceType.PLAYER_1_NORMAL && ((board.canMove(Turn.PLAYER_1, row, col, row + 1, col + 1) && isMoveSafe(Turn.PLAYER_1, row + 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col + 2, row + 2, col))
            || (board.canMove(Turn.PLAYER_1, row, col, row - 1, col + 1) && isMoveSafe(Turn.PLAYER_1, row - 2, col + 2) && isMoveSafeCornered(Turn.PLAYER_1, row, col + 2, row - 2, col)))) {
    }

    else if (pieceType == PieceType.PLAYER_2_NORMAL && ((board.canMove(Turn.PLAYER_2, row, col, row + 1, col - 1) && isMoveSafe(Turn.PLAYER_2, row + 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col - 2, row + 2, col))
            || (board.canMove(Turn.PLAYER_2, row, col, row - 1, col - 1) && isMoveSafe(Turn.PLAYER_2, row - 2, col - 2) && isMoveSafeCornered(Turn.PLAYER_2, row, col - 2, row - 2, col)))) {
    }

    return 0;
  }
}
