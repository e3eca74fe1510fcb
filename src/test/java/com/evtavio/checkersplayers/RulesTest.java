package com.evtavio.checkersplayers;

import static com.evtavio.checkersplayers.PieceType.EATEN;
import static com.evtavio.checkersplayers.PieceType.EMPTY_SQUARE;
import static com.evtavio.checkersplayers.PieceType.PLAYER_1_KING;
import static com.evtavio.checkersplayers.PieceType.PLAYER_1_NORMAL;
import static com.evtavio.checkersplayers.PieceType.PLAYER_2_KING;
import static com.evtavio.checkersplayers.PieceType.PLAYER_2_NORMAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the one-player game: move generation by the rule flags, Move.perform/undo, Negamax. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void rules() {
        Settings.level = Settings.Level.BEGINNER;
        Settings.mode = Settings.Mode.STANDARD;
        Settings.boardSize = Settings.BoardSize.EIGHT;
        Settings.forceJump = Settings.isPolishCheckers = true;
        Settings.longMove = Settings.greedyJump = Settings.backwardMove = false;
    }

    @Test
    public void legalMovesFollowTheRuleFlags() {
        Board b = board(PLAYER_1_NORMAL, 2, 2, PLAYER_2_NORMAL, 3, 3, PLAYER_1_NORMAL, 6, 2);
        assertEquals("2,2>4,4", moves(b, Turn.PLAYER_1));
        Settings.forceJump = false;
        assertEquals("2,2>1,3 2,2>4,4 6,2>5,3 6,2>7,3", moves(b, Turn.PLAYER_1));
        Settings.forceJump = true;

        // a man never steps back, and takes back only with Backward Jump
        b = board(PLAYER_1_NORMAL, 4, 4, PLAYER_2_NORMAL, 3, 3);
        assertEquals("4,4>3,5 4,4>5,5", moves(b, Turn.PLAYER_1));
        Settings.backwardMove = true;
        assertEquals("4,4>2,2", moves(b, Turn.PLAYER_1));
        Settings.backwardMove = false;

        // a king steps one square, or with Long Move takes from afar and lands anywhere beyond
        b = board(PLAYER_1_KING, 0, 0, PLAYER_2_NORMAL, 4, 4);
        assertEquals("0,0>1,1", moves(b, Turn.PLAYER_1));
        Settings.longMove = true;
        assertEquals("0,0>5,5 0,0>6,6 0,0>7,7", moves(b, Turn.PLAYER_1));
        Settings.longMove = false;

        // Greedy Jump: when a king can take, only kings take
        b = board(PLAYER_1_KING, 4, 4, PLAYER_1_NORMAL, 0, 2, PLAYER_2_NORMAL, 5, 5, PLAYER_2_NORMAL, 1, 3);
        assertEquals("0,2>2,4 4,4>6,6", moves(b, Turn.PLAYER_1));
        Settings.greedyJump = true;
        assertEquals("4,4>6,6", moves(b, Turn.PLAYER_1));

        // men step onto their last column: red's 7, green's 0
        b = board(PLAYER_1_NORMAL, 2, 6, PLAYER_2_NORMAL, 5, 1);
        assertEquals("2,6>1,7 2,6>3,7", moves(b, Turn.PLAYER_1));
        assertEquals("5,1>4,0 5,1>6,0", moves(b, Turn.PLAYER_2));
    }

    @Test
    public void performAndUndoCaptureCrownAndRestore() {
        // a jump onto the last column: the taken man stays EATEN until update; Polish, no crown yet
        Board b = board(PLAYER_1_NORMAL, 1, 5, PLAYER_2_NORMAL, 2, 6);
        b.makeMove(new Move(1, 5, 3, 7, true), false);
        assertEquals(Arrays.asList(EMPTY_SQUARE, EATEN, PLAYER_1_NORMAL), squares(b, 1, 5, 2, 6, 3, 7));
        b.update();
        assertEquals(EMPTY_SQUARE, b.pieceAt(2, 6));
        assertTrue(b.undo(Turn.PLAYER_1));
        assertEquals(Arrays.asList(PLAYER_1_NORMAL, PLAYER_2_NORMAL, EMPTY_SQUARE), squares(b, 1, 5, 2, 6, 3, 7));
        assertFalse(b.undo(Turn.PLAYER_1));

        Settings.isPolishCheckers = false;
        Move jump = new Move(1, 5, 3, 7, true);
        jump.perform(b.pieces);
        assertEquals(PLAYER_1_KING, b.pieceAt(3, 7));
        jump.undo(b.pieces);
        assertEquals(Arrays.asList(PLAYER_1_NORMAL, PLAYER_2_NORMAL, EMPTY_SQUARE), squares(b, 1, 5, 2, 6, 3, 7));

        // a step onto the last column crowns, its undo uncrowns
        b = board(PLAYER_2_NORMAL, 5, 1);
        Move step = new Move(5, 1, 4, 0, false);
        step.perform(b.pieces);
        assertEquals(PLAYER_2_KING, b.pieceAt(4, 0));
        step.undo(b.pieces);
        assertEquals(Arrays.asList(PLAYER_2_NORMAL, EMPTY_SQUARE), squares(b, 5, 1, 4, 0));

        // Long Move: a king takes the first piece on its diagonal
        Settings.longMove = true;
        b = board(PLAYER_1_KING, 0, 0, PLAYER_2_NORMAL, 3, 3);
        Move fly = new Move(0, 0, 5, 5, true);
        fly.perform(b.pieces);
        assertEquals(Arrays.asList(EMPTY_SQUARE, EATEN, PLAYER_1_KING), squares(b, 0, 0, 3, 3, 5, 5));
        fly.undo(b.pieces);
        assertEquals(Arrays.asList(PLAYER_1_KING, PLAYER_2_NORMAL, EMPTY_SQUARE), squares(b, 0, 0, 3, 3, 5, 5));
    }

    @Test
    public void negamaxTakesTheCaptureThatPaysAndUnderForcedJumpTheLongestChain() {
        Settings.forceJump = false;
        Board b = board(PLAYER_2_NORMAL, 4, 4, PLAYER_2_NORMAL, 5, 5, PLAYER_2_NORMAL, 4, 2, PLAYER_2_NORMAL, 7, 7,
                PLAYER_1_NORMAL, 3, 3, PLAYER_1_NORMAL, 1, 1);
        assertEquals("4,4>2,2 2,2>0,0", chain(new Negamax(b).getBestMove(true)));

        // the double from (6,6) ends where red takes two back, so the safe single from (6,4) is better...
        b = board(PLAYER_2_NORMAL, 6, 6, PLAYER_2_NORMAL, 2, 6, PLAYER_2_NORMAL, 6, 4,
                PLAYER_1_NORMAL, 5, 5, PLAYER_1_NORMAL, 5, 3, PLAYER_1_NORMAL, 1, 5, PLAYER_1_NORMAL, 7, 1);
        assertEquals("6,4>4,2", chain(new Negamax(b).getBestMove(true)));
        // ...unless Forced Jump makes the longest chain compulsory
        Settings.forceJump = true;
        assertEquals("6,6>4,4 4,4>6,2", chain(new Negamax(b).getBestMove(true)));

        // past the chain 3,7>5,5 its first victim's square (4,6) is free, so red's 6,4 could take
        // back through it: the chain that also takes 6,4 is better
        b = board(PLAYER_2_NORMAL, 6, 6, PLAYER_2_NORMAL, 3, 7, PLAYER_1_NORMAL, 4, 4, PLAYER_1_NORMAL, 6, 4,
                PLAYER_1_NORMAL, 4, 6, PLAYER_1_NORMAL, 1, 5);
        assertEquals("3,7>5,5 5,5>7,3", chain(new Negamax(b).getBestMove(true)));
    }

    /** An 8x8 board holding only the given pieces (type, row, col, ...). */
    private static Board board(Object... pieces) {
        Board b = new BoardEight();
        for (PieceType[] column : b.pieces) Arrays.fill(column, EMPTY_SQUARE);
        for (int i = 0; i < pieces.length; i += 3) b.pieces[(Integer) pieces[i + 1]][(Integer) pieces[i + 2]] = (PieceType) pieces[i];
        return b;
    }

    private static String moves(Board b, Turn turn) {
        List<Move> moves = b.getLegalMoves(turn, false);
        return moves == null ? "none" : moves.stream().map(RulesTest::text).sorted().collect(Collectors.joining(" "));
    }

    private static String text(Move m) {
        return m.fromRow + "," + m.fromCol + ">" + m.toRow + "," + m.toCol;
    }

    private static String chain(Move m) {
        StringBuilder b = new StringBuilder(text(m));
        for (Move next : m.listOfJump) b.append(' ').append(text(next));
        return b.toString();
    }

    private static List<PieceType> squares(Board b, int... rowCols) {
        PieceType[] types = new PieceType[rowCols.length / 2];
        for (int i = 0; i < types.length; i++) types[i] = b.pieceAt(rowCols[2 * i], rowCols[2 * i + 1]);
        return Arrays.asList(types);
    }
}
