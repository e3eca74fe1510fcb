/*
 * Plays games by tapping a launched activity and checks the board, the end dialogs, the saved
 * options and the rules help. Taps are aimed at screen coordinates taken from the board's own getX
 * and getY. The board is read by reflection from GameScene, so tests can edit board.pieces
 * directly and shorten a game to its last capture. Settings is static and one test saves options
 * that a later launch loads back, so defaults runs both before and after each test.
 */
package com.evtavio.checkersplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.demo.AndroidLauncher;
import com.evtavio.checkersplayers.models.UndoCounter;
import com.evtavio.checkersplayers.scenes.BaseScene;
import com.evtavio.checkersplayers.scenes.GameScene;
import com.evtavio.checkersplayers.screens.GameScreen;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.evtavio.checkersplayers.screens.OptionScreen;
import com.google.android.gms.ads.InterstitialAd;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Two players on one device, the options kept between starts, and the rules help. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class TwoPlayerTest {

    /**
     * Player 1 pieces are called red and player 2 pieces green in the comments below.
     */
    private static final PieceType RED = PieceType.PLAYER_1_NORMAL, GREEN = PieceType.PLAYER_2_NORMAL;
    private Device device;

    @Before
    @After
    public void defaults() {
        // These defaults differ from the options the tests choose, such as INTERMEDIATE against
        // BEGINNER, so a choice seen afterwards must come from the test's own taps.
        Settings.mode = Settings.Mode.STANDARD;
        Settings.boardSize = Settings.BoardSize.EIGHT;
        Settings.level = Settings.Level.INTERMEDIATE;
    }

    @Test
    public void twoPlayersTakeTurnsAndTheEndDialogOffersRematchOrMenu() throws Exception {
        launch();
        tapTo("two-player-button", OptionScreen.class);
        device.tap(device.find("Newbie"));
        tapTo("start-button", GameScreen.class);
        // The two-player button sets the game type that the options screen then starts.
        assertEquals(Settings.GameType.TWO_PLAYER, Settings.gameType);
        Board board = board();

        move(board, 5, 5, 4, 4); // green may not start
        assertEquals(GREEN, board.pieceAt(5, 5));
        move(board, 2, 2, 3, 3);
        assertEquals(RED, board.pieceAt(3, 3));
        device.tap(device.find("misc-undo"));
        assertTrue(device.waitUntil(() -> board.pieceAt(2, 2) == RED && board.currentMove == null, 5));
        // The counter reads 2 after one undo and 3 again after the rematch, so the rematch
        // restores it.
        assertEquals("2", undoCount());

        // Game 1: red, green, then red takes green's last piece.
        openWithCapture(board);
        // Only green's piece on (4,4) stays. Red's jump from (3,3) over it to (5,5) then takes
        // green's last piece.
        clear(board, GREEN, 4, 4);
        move(board, 3, 3, 5, 5);
        // Yes starts a rematch; the wait below checks that the opening position is back: green on
        // (5,5), red on (2,2), and an empty history.
        tapDialogButton("Player 1 Win!\nDo you want to rematch?", "Yes");
        assertTrue(device.waitUntil(() -> board.legalMoves != null && board.pieceAt(5, 5) == GREEN
                && board.pieceAt(2, 2) == RED && board.moveHistory.isEmpty(), 5));
        assertEquals("3", undoCount());

        // Game 2: red takes, green takes red's last piece back.
        openWithCapture(board);
        // Red keeps only (3,3). Red jumps (4,4) to land on (5,5), then green on (6,6) jumps that
        // piece to land on (4,4), leaving red with no pieces.
        clear(board, RED, 3, 3);
        move(board, 3, 3, 5, 5);
        move(board, 6, 6, 4, 4);
        // The count is taken before No, so the assertion below checks that No adds exactly one
        // interstitial.
        int ads = InterstitialAd.getShownCount();
        tapDialogButton("Player 2 Win!\nDo you want to rematch?", "No");
        assertTrue(device.waitUntil(() -> device.screen() instanceof MainMenuScreen, 5));
        device.idleLooper();
        assertEquals(ads + 1, InterstitialAd.getShownCount());
    }

    @Test
    public void optionsAreSavedLoadedAtTheNextStartAndFollowedByTheGame() throws Exception {
        launch();
        tapTo("one-player-button", OptionScreen.class);
        for (String choice : new String[] {"Giveaway", "12 x 12", "Newbie", "Forced Jump", "Long Move",
                "Greedy Jump", "Backward Jump"})
            device.tap(device.find(choice));
        // The first-move button is found by its player-first texture. Tapping it swaps the texture
        // to android-first, which matches playerFirst false in assertChosen.
        ButtonLight first = (ButtonLight) all(ButtonLight.class).stream()
                .filter(b -> b.getTextureRegion() == Assets.playerFirst).findFirst().get();
        device.tap(first);
        assertSame(Assets.androidFirst, first.getTextureRegion());
        tapTo("start-button", GameScreen.class);
        assertChosen();

        // The twelve board, drawn on board-12.jpg.
        Board board = board();
        // The twelve board size makes the game build a BoardTwelve.
        assertTrue(board instanceof BoardTwelve);
        // The first child of the first visible BaseScene is the board image.
        Image image = (Image) ((Group) all(BaseScene.class).get(0)).getChildren().get(0);
        assertSame(Assets.mGameboard_12, ((TextureRegionDrawable) image.getDrawable()).getRegion());
        // The computer moves first, with no tap.
        assertTrue(device.waitUntil(() -> board.moveHistory.size() == 1 && board.currentMove == null, 20));
        Move cpu = board.moveHistory.get(0);
        assertEquals(GREEN, board.pieceAt(cpu.toRow, cpu.toCol));
        // The moved sprite has been placed at the y of its new column, since board columns run
        // along screen y.
        assertEquals(board.getY(cpu.toCol), spriteAt(cpu.toRow, cpu.toCol).getY(), 0.01f);
        // Giveaway: red takes green's last piece, so green, left without moves, wins.
        int row = cpu.fromRow == 1 ? 5 : 1; // a green piece of column 7 the computer left alone
        // For example with row 5, green keeps only (5,7). Red's piece on (4,4) is moved by hand to
        // (4,6), so it can jump (5,7) and land on (6,8).
        clear(board, GREEN, row, 7);
        PieceSprite red = spriteAt(row - 1, 4);
        // The pieces array, the sprite's column and the sprite's position are all changed, since
        // the board and its sprites are kept separately.
        board.pieces[row - 1][4] = PieceType.EMPTY_SQUARE;
        board.pieces[row - 1][6] = RED;
        red.setCol(6);
        red.setPosition(board.getX(row - 1), board.getY(6));
        // Recomputes player 1's legal moves so they reflect the edited position before the jump is
        // tapped.
        board.getLegalMoves(Turn.PLAYER_1, true);
        move(board, row - 1, 6, row + 1, 8);
        assertNotNull(waitForLabel("You Lose!\nDo you want to rematch?"));

        // The next start loads what was saved.
        Settings.mode = Settings.Mode.STANDARD;
        Settings.boardSize = Settings.BoardSize.EIGHT;
        Settings.level = Settings.Level.EXPERT;
        Settings.forceJump = true;
        Settings.longMove = Settings.greedyJump = Settings.backwardMove = false;
        Settings.playerFirst = true;
        launch();
        assertChosen();
        tapTo("one-player-button", OptionScreen.class);
        for (String choice : new String[] {"Giveaway", "12 x 12", "Newbie", "Long Move", "Greedy Jump", "Backward Jump"})
            assertTrue(choice, ((TextButton) device.find(choice)).isChecked());
        assertTrue("Giveaway keeps captures forced", ((TextButton) device.find("Forced Jump")).isChecked());
    }

    @Test
    public void infoButtonSlidesTheRulesHelpUpAndCloseSlidesItAway() {
        launch();
        tapTo("one-player-button", OptionScreen.class);
        device.tap(device.find("info-button"));
        Actor text = device.find("Choose who will make the first move.");
        assertNotNull(text);
        // Climbs to the direct child of the stage root that holds the help text: the dialog that
        // slides in.
        Actor group = text;
        while (group.getParent() != group.getStage().getRoot()) group = group.getParent();
        Actor dialog = group;
        // The slide-up is over when y reaches 0 and the close button is present.
        assertTrue(device.waitUntil(() -> dialog.getY() == 0 && device.find("close") != null, 3));
        // Each heading and text shows its lines as written: no label is narrower than its text.
        List<Actor> labels = new ArrayList<>();
        collect(dialog, Label.class, labels);
        assertEquals(10, labels.size());
        for (Actor a : labels) {
            Label label = (Label) a;
            // GlyphLayout measures the text in the label's own font, so the check compares the
            // width the text needs with the width the label has.
            float textWidth = new GlyphLayout(label.getStyle().font, label.getText()).width;
            assertTrue(Device.text(label) + ": " + label.getWidth(), label.getWidth() >= textWidth);
        }
        device.tap(device.find("close"));
        // Closing removes the dialog from the stage once it has gone.
        assertTrue(device.waitUntil(() -> dialog.getStage() == null, 3));
        assertNull(device.find("close"));
        assertTrue(device.screen() instanceof OptionScreen);
    }

    /**
     * The choices made in the options test: Giveaway, the twelve board, Newbie, all four jump
     * rules on, and the computer moving first.
     */
    private void assertChosen() {
        assertEquals(Settings.Mode.GIVEAWAY, Settings.mode);
        assertEquals(Settings.BoardSize.TWELVE, Settings.boardSize);
        assertEquals(Settings.Level.BEGINNER, Settings.level);
        assertTrue(Settings.forceJump);
        assertTrue(Settings.longMove && Settings.greedyJump && Settings.backwardMove);
        assertFalse(Settings.playerFirst);
    }

    /**
     * Each call starts a new activity. Two frames after the menu appears let its layout settle
     * before anything is searched.
     */
    private void launch() {
        device = Device.start(AndroidLauncher.class);
        assertTrue(device.waitUntil(() -> device.screen() instanceof MainMenuScreen, 10));
        device.frames(2);
    }

    private void tapTo(String button, Class<?> screen) {
        device.tap(device.find(button));
        assertTrue(button, device.waitUntil(() -> screen.isInstance(device.screen()), 5));
        device.frames(2); // the new screen's first layout
    }

    /**
     * GameScene keeps its board private, so it is read by reflection from the first GameScene on
     * stage.
     */
    private Board board() throws Exception {
        Field field = GameScene.class.getDeclaredField("board");
        field.setAccessible(true);
        return (Board) field.get(all(GameScene.class).get(0));
    }

    /** Red (2,2)-(3,3), green (5,5)-(4,4): red must now take at (4,4). */
    private void openWithCapture(Board board) {
        move(board, 2, 2, 3, 3);
        move(board, 5, 5, 4, 4);
    }

    /** Empties every square of that piece type but one, on the board only; the move's end hides their sprites. */
    private static void clear(Board board, PieceType type, int keepRow, int keepCol) {
        // Only squares equal to the given type are emptied, so kings and the other side's pieces
        // stay.
        for (int r = 0; r < board.ROWS; r++)
            for (int c = 0; c < board.COLS; c++)
                if (board.pieces[r][c] == type && (r != keepRow || c != keepCol)) board.pieces[r][c] = PieceType.EMPTY_SQUARE;
    }

    /** Taps the piece, then the square it goes to, and waits until the move has ended the turn. */
    private void move(Board board, int fromRow, int fromCol, int toRow, int toCol) {
        tapSquare(board, fromRow, fromCol);
        tapSquare(board, toRow, toCol);
        // A refused move leaves currentMove null as well, so the wait then passes at once; the
        // caller checks the board to tell the two cases apart.
        assertTrue(device.waitUntil(() -> board.currentMove == null, 5));
    }

    private void tapSquare(Board board, int row, int col) {
        // Aims at the square's centre; on this board rows map to screen x and columns to screen y.
        float x = board.getX(row) + board.SQUARE_SIZE_X / 2, y = board.getY(col) + board.SQUARE_SIZE_Y / 2;
        // getRowCol takes a coordinate inside GameScene's touch area, which starts at x 20 and y
        // 189. Checking both here makes a wrong aim fail before the tap rather than tapping a
        // different square.
        assertEquals(row, board.getRowCol(x - 20));
        assertEquals(col, board.getRowCol(y - 189));
        device.tap(x, y);
    }

    /**
     * Returns null when no visible sprite sits on that square, since collect skips hidden actors.
     */
    private PieceSprite spriteAt(int row, int col) {
        for (PieceSprite s : all(PieceSprite.class))
            if (s.getRow() == row && s.getCol() == col) return s;
        return null;
    }

    /**
     * The first visible label inside the undo counter holds the number shown.
     */
    private String undoCount() {
        Group counter = all(UndoCounter.class).get(0);
        List<Actor> found = new ArrayList<>();
        collect(counter, Label.class, found);
        return Device.text(found.get(0));
    }

    private Actor waitForLabel(String text) {
        // The result of the wait is not checked here; callers assert on the returned actor, which
        // is null after a timeout.
        device.waitUntil(() -> device.find(text) != null, 5);
        return device.find(text);
    }

    private void tapDialogButton(String text, String button) {
        assertNotNull(text, waitForLabel(text));
        // A tap landing while the dialog is still fading in would not reach the button.
        device.waitFor(0.5f); // the dialog's fade-in
        device.tap(device.find(button));
    }

    @SuppressWarnings("unchecked")
    private <T extends Actor> List<T> all(Class<T> type) {
        List<Actor> found = new ArrayList<>();
        collect(device.stage().getRoot(), type, found);
        return (List<T>) found;
    }

    private static void collect(Actor actor, Class<?> type, List<Actor> out) {
        // An invisible actor is skipped together with all its children, so hidden sprites and
        // closed dialogs are never found.
        if (!actor.isVisible()) return;
        if (type.isInstance(actor)) out.add(actor);
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, type, out);
    }
}
