/*
 * Checks the rules behind the options without tapping through screens. Settings.save and load must
 * round-trip every option through preferences. Utility must turn the options into a variant number
 * and decode that number back. BoardTwelve's starting layout and geometry must fit a 480 by 800
 * screen. Each test writes the static Settings fields, and defaults restores them after every
 * test, including the sound, Polish and first-move flags.
 */
package com.evtavio.checkersplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.evtavio.checkersplayers.Settings.BoardSize;
import com.evtavio.checkersplayers.Settings.Level;
import com.evtavio.checkersplayers.Settings.Mode;
import com.moribitotech.mtx.settings.AppSettings;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the options rest on: the saved keys, the variant code of online matches, the twelve board. */
@RunWith(RobolectricTestRunner.class)
public class VariantTest {

    @After
    public void defaults() {
        set(Mode.STANDARD, BoardSize.EIGHT, Level.INTERMEDIATE, true, false, false, false);
        Settings.soundEnabled = Settings.isPolishCheckers = Settings.playerFirst = true;
    }

    @Test
    public void everySettingComesBackUnderItsKey() {
        // Gdx.app is replaced by a proxy whose getPreferences opens Android shared preferences
        // under the requested name, and whose other methods return null. This lets save and load
        // run without a game; finally restores the previous app even when an assertion fails.
        Application app = Gdx.app;
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                new Class<?>[] {Application.class}, (proxy, method, args) -> method.getName().equals("getPreferences")
                        ? new AndroidPreferences(RuntimeEnvironment.getApplication()
                                .getSharedPreferences((String) args[0], Context.MODE_PRIVATE))
                        : null);
        try {
            set(Mode.GIVEAWAY, BoardSize.TWELVE, Level.EXPERT, false, true, true, true);
            Settings.soundEnabled = Settings.isPolishCheckers = Settings.playerFirst = false;
            Settings.save();
            set(Mode.STANDARD, BoardSize.EIGHT, Level.BEGINNER, true, false, false, false);
            Settings.soundEnabled = Settings.isPolishCheckers = Settings.playerFirst = true;
            Settings.load();
            assertRules(Mode.GIVEAWAY, BoardSize.TWELVE, false, true, true, true);
            assertEquals(Level.EXPERT, Settings.level);
            assertFalse(Settings.soundEnabled || Settings.isPolishCheckers || Settings.playerFirst);
        } finally {
            Gdx.app = app;
        }
    }

    @Test
    public void variantsFollowTheirDocumentedExamplesAndDecodeBack() {
        set(Mode.GIVEAWAY, BoardSize.EIGHT, Level.BEGINNER, true, false, false, false);
        // Worked values: Giveaway on eight with only forced jump gives 41, and the twelve board
        // raises it by 100 to 141. Standard on eight with forced and greedy jump gives 11.
        assertEquals(41, Utility.getVariant());
        Settings.boardSize = BoardSize.TWELVE;
        assertEquals(141, Utility.getVariant());
        set(Mode.STANDARD, BoardSize.EIGHT, Level.BEGINNER, true, false, true, false);
        assertEquals(11, Utility.getVariant());

        // Covers every mode and size, with each of the 16 combinations of the four rule flags, one
        // bit per flag.
        for (Mode mode : Mode.values())
            for (BoardSize size : BoardSize.values())
                for (int rules = 0; rules < 16; rules++) {
                    boolean f = (rules & 8) != 0, l = (rules & 4) != 0, g = (rules & 2) != 0, b = (rules & 1) != 0;
                    set(mode, size, Level.BEGINNER, f, l, g, b);
                    int variant = Utility.getVariant();
                    set(mode == Mode.STANDARD ? Mode.GIVEAWAY : Mode.STANDARD,
                            size == BoardSize.EIGHT ? BoardSize.TWELVE : BoardSize.EIGHT, Level.BEGINNER, !f, !l, !g, !b);
                    Utility.decodeVariant(variant);
                    assertRules(mode, size, f, l, g, b);
                }
    }

    @Test
    public void twelveBoardHoldsThirtyPiecesASideOnItsOwnSquares() {
        // Sets the screen sizes that the board's geometry uses; the margin checks at the end rely
        // on 480 by 800.
        AppSettings.setUp(480, 800, 480, 800, 480, 800);
        BoardTwelve board = new BoardTwelve();
        assertEquals(12, board.pieces.length);
        int red = 0, green = 0;
        Set<Integer> positions = new HashSet<>();
        for (int row = 0; row < 12; row++)
            for (int col = 0; col < 12; col++) {
                PieceType piece = board.pieceAt(row, col);
                // Squares whose row and column differ in parity are not part of the board and hold
                // NULL.
                if (row % 2 != col % 2) {
                    assertEquals(PieceType.NULL, piece);
                    continue;
                }
                // Columns 0 to 4 start red, 7 to 11 green, and 5 and 6 empty. Each column has 6
                // playable squares, so 5 columns give 30 pieces a side.
                assertEquals(col < 5 ? PieceType.PLAYER_1_NORMAL : col > 6 ? PieceType.PLAYER_2_NORMAL
                        : PieceType.EMPTY_SQUARE, piece);
                red += piece == PieceType.PLAYER_1_NORMAL ? 1 : 0;
                green += piece == PieceType.PLAYER_2_NORMAL ? 1 : 0;
                // Each playable square's position value is collected, so the set size shows
                // whether the values are distinct.
                positions.add(board.getPositionValue(row, col));
                // The square's centre, tapped, lands on this square (GameScene's touch area starts at 20, 189).
                assertEquals(row, board.getRowCol(board.getX(row) + board.SQUARE_SIZE_X / 2 - 20));
                assertEquals(col, board.getRowCol(board.getY(col) + board.SQUARE_SIZE_Y / 2 - 189));
            }
        assertEquals(30, red);
        assertEquals(30, green);
        // One hash row per playable square, numbered 0..71.
        assertEquals(72, board.getRandomNumberedTable().length);
        assertEquals(72, positions.size());
        assertTrue(positions.stream().allMatch(p -> p >= 0 && p < 72));
        // The squares span the board between its margins.
        assertEquals(480 - board.MARGIN_X_RIGHT, board.getX(11) + board.SQUARE_SIZE_X, 0.01f);
        assertEquals(800 - board.MARGIN_Y_TOP, board.getY(11) + board.SQUARE_SIZE_Y, 0.01f);
    }

    private static void set(Mode mode, BoardSize size, Level level, boolean force, boolean longMove, boolean greedy,
            boolean backward) {
        Settings.mode = mode;
        Settings.boardSize = size;
        Settings.level = level;
        Settings.forceJump = force;
        Settings.longMove = longMove;
        Settings.greedyJump = greedy;
        Settings.backwardMove = backward;
    }

    private static void assertRules(Mode mode, BoardSize size, boolean force, boolean longMove, boolean greedy,
            boolean backward) {
        // The message names the case, so a failing decode inside the loop shows which mode, size
        // and flags it was.
        String at = mode + " " + size + " " + force + longMove + greedy + backward;
        assertEquals(at, mode, Settings.mode);
        assertEquals(at, size, Settings.boardSize);
        assertEquals(at, force, Settings.forceJump);
        assertEquals(at, longMove, Settings.longMove);
        assertEquals(at, greedy, Settings.greedyJump);
        assertEquals(at, backward, Settings.backwardMove);
    }
}
