/*
 * Drives one-player games from the launcher through the option screen and board taps, reading the
 * GameScene's private turn and board by reflection. position() rewrites the live board and its
 * sprites into a chosen layout with red to move, so each test can stage a capture, a chain, a win
 * or a loss in a few taps and then wait for the computer. Checks compare the board, the shown
 * sprites with their textures, the toasts, the undo label and the screen that follows. Settings
 * are reset before each test so every game starts on an 8 by 8 board at the Newbie level with
 * forced jumps.
 */
package com.evtavio.checkersplayers;

import static com.evtavio.checkersplayers.PieceType.EMPTY_SQUARE;
import static com.evtavio.checkersplayers.PieceType.PLAYER_1_KING;
import static com.evtavio.checkersplayers.PieceType.PLAYER_1_NORMAL;
import static com.evtavio.checkersplayers.PieceType.PLAYER_2_KING;
import static com.evtavio.checkersplayers.PieceType.PLAYER_2_NORMAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.demo.AndroidLauncher;
import com.evtavio.checkersplayers.scenes.GameScene;
import com.evtavio.checkersplayers.screens.GameScreen;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.evtavio.checkersplayers.screens.OptionScreen;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.Games;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** One player against the computer, from the main menu, by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class OnePlayerTest {

    private Device device;
    private GameScene scene;
    private Board board;

    @Before
    public void settings() {
        // Clears ad and games state and fixes the rules, so each game starts with three undos and
        // red moving first.
        MobileAds.reset();
        Games.reset();
        Settings.level = Settings.Level.BEGINNER;
        Settings.mode = Settings.Mode.STANDARD;
        Settings.boardSize = Settings.BoardSize.EIGHT;
        Settings.forceJump = true;
        Settings.longMove = Settings.greedyJump = Settings.backwardMove = false;
        Settings.playerFirst = Settings.soundEnabled = Settings.isPolishCheckers = true;
    }

    @Test
    public void tapsPlayLegalMovesOnlyAndForcedJumpShakesTheCapturers() {
        startGame();
        // (2,2) to (2,4) is not a diagonal step, so it is refused with a toast and the piece
        // stays.
        tap(2, 2);
        tap(2, 4);
        assertEquals("Opps! illegal move!", ShadowToast.getTextOfLatestToast());
        assertEquals(PLAYER_1_NORMAL, board.pieceAt(2, 2));
        tap(3, 3);
        // Two entries in the history afterwards mean red's step plus one answer from the computer.
        assertTrue("the computer did not answer", device.waitUntil(this::yourTurn, 20));
        assertEquals(Arrays.asList(EMPTY_SQUARE, PLAYER_1_NORMAL), Arrays.asList(board.pieceAt(2, 2), board.pieceAt(3, 3)));
        assertSpriteOn(3, 3);
        assertEquals(2, board.moveHistory.size());

        // Red on (2,2) can jump (3,3), so with forced jumps tapping (6,2) is refused, the
        // capturing piece shakes and (6,2) cannot move to (7,3).
        position(PLAYER_1_NORMAL, 2, 2, PLAYER_1_NORMAL, 6, 2, PLAYER_2_NORMAL, 3, 3, PLAYER_2_NORMAL, 7, 7);
        tap(6, 2);
        assertEquals("Force Jump is enabled! You must capture.", ShadowToast.getTextOfLatestToast());
        assertTrue(spriteOn(2, 2).hasActions());
        assertFalse(spriteOn(6, 2).hasActions());
        tap(7, 3);
        assertEquals(PLAYER_1_NORMAL, board.pieceAt(6, 2));
        assertEquals(EMPTY_SQUARE, board.pieceAt(7, 3));
    }

    @Test
    public void computerAnswersWithItsWholeChainAndIsCrownedWhereItEnds() {
        startGame();
        // After red steps (6,0) to (7,1), green on (4,4) jumps (3,3) to (2,2) and then (1,1) to
        // (0,0), where it is crowned.
        position(PLAYER_1_NORMAL, 1, 1, PLAYER_1_NORMAL, 3, 3, PLAYER_1_NORMAL, 6, 0, PLAYER_2_NORMAL, 4, 4, PLAYER_2_NORMAL, 5, 5);
        tap(6, 0);
        tap(7, 1);
        // in the pause between its two jumps the computer keeps the turn: a tap selects nothing
        assertTrue(device.waitUntil(() -> board.moveHistory.size() == 2 && scene.hasActions()
                && sprites().stream().noneMatch(Actor::hasActions), 20));
        // (2,2) now holds green mid-chain; the tap must not select anything while the computer
        // keeps the turn.
        tap(2, 2);
        assertFalse(board.hasPieceSelected);
        assertTrue("the computer did not finish", device.waitUntil(this::yourTurn, 20));
        assertShown(PLAYER_1_NORMAL, 7, 1, PLAYER_2_NORMAL, 5, 5, PLAYER_2_KING, 0, 0);
    }

    @Test
    public void undoTakesBackTheComputersChainAndYourMoveWithinTheLevelsAllowanceAndAVideoGrantsMore() {
        startGame();
        assertEquals("3", undosLeft());
        letTheComputerTakeTwo(PLAYER_1_KING);
        // One undo takes back both green's chain and red's step, restoring the staged layout with
        // the king on (1,1), and the count drops from 3 to 2.
        device.tap(device.find("misc-undo"));
        assertTrue(device.waitUntil(this::yourTurnAtStart, 10));
        assertEquals("2", undosLeft());
        assertShown(PLAYER_1_KING, 1, 1, PLAYER_1_NORMAL, 3, 3, PLAYER_1_NORMAL, 6, 0, PLAYER_2_NORMAL, 4, 4, PLAYER_2_NORMAL, 5, 5);

        device.tap(device.find("misc-back"));
        await(MainMenuScreen.class);
        openGame("Amateur");
        assertEquals("1", undosLeft());
        device.tap(device.find("misc-back"));
        await(MainMenuScreen.class);
        openGame("Seasoned");
        assertEquals("0", undosLeft());
        // With 0 left at Seasoned, undo plays the video, which grants 3; reset then returns the
        // count to the level's 0.
        device.tap(device.find("misc-undo"));
        assertEquals("You have earned 3 extra undo!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", undosLeft());
        device.tap(device.find("misc-reset"));
        assertEquals("0", undosLeft());
    }

    @Test
    public void resetStartsOverSoundSwitchesAndBackLeaves() {
        startGame();
        letTheComputerTakeTwo(PLAYER_1_NORMAL);
        device.tap(device.find("misc-reset"));
        assertTrue(device.waitUntil(this::yourTurnAtStart, 10));
        assertOpening();

        ButtonLight sound = null;
        // The sound button is found among the reset button's siblings by its current texture.
        for (Actor a : device.find("misc-reset").getParent().getChildren())
            if (a instanceof ButtonLight && ((ButtonLight) a).getTextureRegion() == Assets.mSoundOn) sound = (ButtonLight) a;
        assertNotNull("no sound button showing mSoundOn", sound);
        device.tap(sound);
        // Both Settings and the framework's SettingsManager must follow each toggle, along with
        // the icon.
        assertFalse(Settings.soundEnabled || SettingsManager.isSoundOn());
        assertSame(Assets.mSoundOff, sound.getTextureRegion());
        device.tap(sound);
        assertTrue(Settings.soundEnabled && SettingsManager.isSoundOn());
        assertSame(Assets.mSoundOn, sound.getTextureRegion());

        device.tap(device.find("misc-back"));
        await(MainMenuScreen.class);
    }

    @Test
    public void endOfMatchAsksForARematchYesStartsOverNoLeaves() {
        startGame();
        tap(2, 2);
        tap(3, 3);
        assertTrue(device.waitUntil(this::yourTurn, 20));
        // Undoing the single exchange empties the history and leaves 2 undos.
        device.tap(device.find("misc-undo"));
        assertTrue(device.waitUntil(this::yourTurnAtStart, 10));
        assertEquals("2", undosLeft());

        position(PLAYER_1_NORMAL, 2, 2, PLAYER_2_NORMAL, 3, 3);
        tap(2, 2);
        // Red jumps (3,3) to (4,4), taking green's last piece, so the game is won.
        tap(4, 4);
        assertTrue(device.waitUntil(() -> device.find("You Win!\nDo you want to rematch?") != null, 5));
        device.tap(device.find("Yes"));
        assertTrue(device.waitUntil(this::yourTurnAtStart, 10));
        // Rematch restores the Newbie allowance of 3 and the opening layout.
        assertEquals("3", undosLeft());
        assertOpening();

        position(PLAYER_1_NORMAL, 2, 2, PLAYER_2_NORMAL, 4, 4, PLAYER_2_NORMAL, 5, 5);
        tap(2, 2);
        // Red steps to (3,3) and green on (4,4) takes it, leaving red with no pieces, so the game
        // is lost.
        tap(3, 3);
        assertTrue(device.waitUntil(() -> device.find("You Lose!\nDo you want to rematch?") != null, 20));
        // The count is zeroed just before No, so the one interstitial counted comes from leaving
        // after the loss.
        InterstitialAd.resetShownCount();
        device.tap(device.find("No"));
        await(MainMenuScreen.class);
        assertEquals(1, InterstitialAd.getShownCount());
    }

    // --- helpers ---

    private void startGame() {
        device = Device.start(AndroidLauncher.class);
        await(MainMenuScreen.class);
        openGame("Newbie");
    }

    /** One player, the given options, Start. */
    private void openGame(String... options) {
        device.tap(device.find("one-player-button"));
        await(OptionScreen.class);
        for (String option : options) device.tap(device.find(option));
        device.tap(device.find("start-button"));
        await(GameScreen.class);
        // The GameScene is looked up among the children of the stage's first actor, and the board
        // is read from its private field.
        for (Actor a : ((Group) device.stage().getActors().first()).getChildren())
            if (a instanceof GameScene) scene = (GameScene) a;
        board = (Board) field("board");
    }

    /** Waits for the screen and lets it lay out its actors. */
    private void await(Class<?> screen) {
        assertTrue(device.describe(), device.waitUntil(() -> screen.isInstance(device.screen()), 10));
        // One frame lets the new screen lay out its actors before the test looks them up.
        device.frame();
    }

    /** Taps the centre of a square. */
    private void tap(int row, int col) {
        // Rows map to x through getX and columns to y through getY, so this taps half a square in
        // from that corner.
        device.tap(board.getX(row) + board.SQUARE_SIZE_X / 2, board.getY(col) + board.SQUARE_SIZE_Y / 2);
    }

    /** Red to move, nothing thinking or moving. */
    private boolean yourTurn() {
        // turn is private in GameScene and read by reflection; the scene and every sprite must
        // also be idle.
        return field("turn") == Turn.PLAYER_1 && !scene.isThinking() && !scene.hasActions()
                && sprites().stream().noneMatch(Actor::hasActions);
    }

    private boolean yourTurnAtStart() {
        return yourTurn() && board.moveHistory.isEmpty();
    }

    /** Red's step that lets the computer take (3,3), then (1,1), ending on green's last column. */
    private void letTheComputerTakeTwo(PieceType onOneOne) {
        // Red's step from (6,0) to (7,1) opens a two-jump chain for green on (4,4), over (3,3) and
        // then the given piece on (1,1).
        position(onOneOne, 1, 1, PLAYER_1_NORMAL, 3, 3, PLAYER_1_NORMAL, 6, 0, PLAYER_2_NORMAL, 4, 4, PLAYER_2_NORMAL, 5, 5);
        tap(6, 0);
        tap(7, 1);
        assertEquals(PLAYER_1_NORMAL, board.pieceAt(7, 1));
        assertTrue("the computer did not answer", device.waitUntil(this::yourTurn, 20));
    }

    /** Puts only the given pieces (type, row, col, ...) on the game's own board, sprites on them, red to move. */
    private void position(Object... pieces) {
        // Every square is emptied and every shown sprite hidden first, so only the listed pieces
        // remain.
        for (PieceType[] column : board.pieces) Arrays.fill(column, EMPTY_SQUARE);
        List<PieceSprite> free = sprites();
        for (PieceSprite s : free) s.setVisible(false);
        for (int i = 0; i < pieces.length; i += 3) {
            PieceType type = (PieceType) pieces[i];
            int row = (Integer) pieces[i + 1], col = (Integer) pieces[i + 2];
            board.pieces[row][col] = type;
            // Reuses a hidden sprite of the same colour; get() throws if a colour has more pieces
            // than sprites.
            PieceSprite s = free.stream().filter(p -> red(p.getPieceType()) == red(type)).findFirst().get();
            free.remove(s);
            s.setRow(row);
            s.setCol(col);
            s.setPosition(board.getX(row), board.getY(col));
            s.setVisible(true);
            s.setPieceType(type);
        }
        // Recomputes red's legal moves for the new layout so the next taps are judged against it.
        board.getLegalMoves(Turn.PLAYER_1, true);
    }

    private static boolean red(PieceType type) {
        return type == PLAYER_1_NORMAL || type == PLAYER_1_KING;
    }

    /** The pieces shown. */
    private List<PieceSprite> sprites() {
        List<PieceSprite> shown = new ArrayList<>();
        for (Actor a : scene.getChildren()) if (a instanceof PieceSprite && a.isVisible()) shown.add((PieceSprite) a);
        return shown;
    }

    private PieceSprite spriteOn(int row, int col) {
        for (PieceSprite s : sprites()) if (s.getRow() == row && s.getCol() == col) return s;
        return null;
    }

    private PieceSprite assertSpriteOn(int row, int col) {
        PieceSprite s = spriteOn(row, col);
        assertNotNull("no piece shown on " + row + "," + col, s);
        assertEquals(board.getX(row), s.getX(), 0.01f);
        assertEquals(board.getY(col), s.getY(), 0.01f);
        return s;
    }

    /** The starting layout, on the board and on the screen. */
    private void assertOpening() {
        List<Object> pieces = new ArrayList<>();
        // Each row uses the squares whose column has the row's parity and skips columns 3 and 4:
        // row 0 gives red on 0 and 2 and green on 6, row 1 red on 1 and green on 5 and 7, so 12
        // pieces per side over 8 rows.
        for (int row = 0; row < 8; row++)
            for (int col = row % 2; col < 8; col += 2)
                if (col != 3 && col != 4) pieces.addAll(Arrays.asList(col < 3 ? PLAYER_1_NORMAL : PLAYER_2_NORMAL, row, col));
        assertShown(pieces.toArray());
    }

    /** The board holds just these pieces (type, row, col, ...), each shown on its square with its look. */
    private void assertShown(Object... pieces) {
        // The count of listed pieces must match both the visible sprites and the non-empty
        // squares, so an extra piece anywhere fails.
        assertEquals(pieces.length / 3, sprites().size());
        int onBoard = 0;
        for (PieceType[] column : board.pieces) for (PieceType type : column) if (type != EMPTY_SQUARE) onBoard++;
        assertEquals(pieces.length / 3, onBoard);
        for (int i = 0; i < pieces.length; i += 3) {
            PieceType type = (PieceType) pieces[i];
            int row = (Integer) pieces[i + 1], col = (Integer) pieces[i + 2];
            assertEquals(row + "," + col, type, board.pieceAt(row, col));
            PieceSprite s = assertSpriteOn(row, col);
            assertEquals(type, s.getPieceType());
            boolean king = type == PLAYER_1_KING || type == PLAYER_2_KING;
            // The texture must be the colour's row 0, column 1 for a king and 0 otherwise.
            assertSame((red(type) ? Assets.piece_red : Assets.piece_green)[0][king ? 1 : 0], s.getTextureRegion());
        }
    }

    private String undosLeft() {
        // The undo label is the first child of the last child group under the parent of
        // "count-back".
        Group counter = device.find("count-back").getParent();
        return Device.text(((Group) counter.getChildren().peek()).getChildren().first());
    }

    private Object field(String name) {
        try {
            // Reads a private GameScene field by name, turning a missing field into a test
            // failure.
            Field f = GameScene.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(scene);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
