/*
 * Runs the checkers app under Robolectric and plays online matches against the `RemotePeer` class
 * by tapping the stage and feeding it raw byte messages. `start()` resets the `Games` and
 * `MobileAds` classes and the static `Settings`, launches `AndroidLauncher` and waits for the main
 * menu. The helpers find visible actors by text or region, answer the activities the launcher
 * starts for a result, and read the first byte of each message the peer got. They also reach
 * `GameScene`'s private `board` and `interval` by reflection. The tests cover the signed-in
 * profile, the three ways into a match, play from first move to leaving, and the invitation popup.
 */
package com.evtavio.checkersplayers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.evtavio.checkersplayers.demo.AndroidLauncher;
import com.evtavio.checkersplayers.demo.R;
import com.evtavio.checkersplayers.scenes.GameScene;
import com.evtavio.checkersplayers.screens.GameScreen;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RemotePeer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Online matches through the Play games stand-in, driven by taps and by the remote peer's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class OnlineTest {

    /**
     * The running app, launched anew before every test; all helpers go through it.
     */
    private Device device;

    @Before
    public void start() {
        Games.reset();
        MobileAds.reset();
        // `Settings` fields are static and outlive a test, so each one is set back here before
        // launch; the last test, for one, leaves `gameType` at `ONLINE`.
        Settings.gameType = Settings.GameType.ONE_PLAYER;
        Settings.boardSize = Settings.BoardSize.EIGHT;
        Settings.mode = Settings.Mode.STANDARD;
        device = Device.start(AndroidLauncher.class);
        assertTrue(device.waitUntil(() -> device.screen() instanceof MainMenuScreen, 10));
        device.frames(5); // laid out
    }

    /**
     * Polls for up to 5 for the label to appear; `gone` below allows only 3 for it to vanish.
     */
    private boolean shows(String text) {
        return device.waitUntil(() -> device.find(text) != null, 5);
    }

    private boolean gone(String text) {
        return device.waitUntil(() -> device.find(text) == null, 3);
    }

    private void tap(String textOrRegion) {
        // The label doubles as the failure message, so a failed tap names what was missing.
        assertTrue(textOrRegion, shows(textOrRegion));
        device.tap(device.find(textOrRegion));
    }

    /** The visible actors on the stage that match. */
    private List<Actor> all(Predicate<Actor> match) {
        List<Actor> found = new ArrayList<>();
        collect(device.stage().getRoot(), match, found);
        return found;
    }

    private static void collect(Actor a, Predicate<Actor> match, List<Actor> found) {
        // Returning before the recursion drops an invisible actor's whole subtree, not just the
        // actor itself.
        if (!a.isVisible()) return;
        if (match.test(a)) found.add(a);
        // The walk is depth-first in child order, so an index into the result such as `get(1)`
        // picks by stage order.
        if (a instanceof Group) for (Actor child : ((Group) a).getChildren()) collect(child, match, found);
    }

    /** Answers the activity the launcher started (waiting room, select players, inbox); returns its intent. */
    private Intent answer(int resultCode, Intent data) {
        // Takes the next activity started for a result; each call consumes one, so calls must
        // follow the order the app starts them in.
        Intent started = shadowOf(device.activity).getNextStartedActivityForResult().intent;
        shadowOf(device.activity).receiveResult(started, resultCode, data);
        return started;
    }

    private static byte[] message(char tag, long value) {
        // `copyOf` zero-pads the one tag byte to 9 bytes, and bytes 1 to 8 are then filled from
        // `longToBytes`; `message('R', 0)` is `'R'` followed by the 8 bytes of 0.
        byte[] m = Arrays.copyOf(new byte[] {(byte) tag}, 9);
        System.arraycopy(Utility.longToBytes(value), 0, m, 1, 8);
        return m;
    }

    /** The tags of the messages the peer received. */
    private String tags() {
        StringBuilder b = new StringBuilder();
        // Only byte 0 of each message counts, so a sequence of S, R, K and L messages reads as
        // "SRKL" whatever their payloads.
        for (byte[] m : RemotePeer.receivedMessages()) b.append((char) m[0]);
        return b.toString();
    }

    /** The message of the progress dialog on show, or null. */
    private String progress() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was ever shown or the latest one is dismissed; a showing dialog is
        // expected to be a `ProgressDialog`.
        return d != null && d.isShowing() ? shadowOf((ProgressDialog) d).getMessage().toString() : null;
    }

    private boolean toast(String text) {
        return device.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3);
    }

    private void toScreen(Class<?> screen) {
        // After the screen class matches, 0.6 more passes so that later taps reach the new
        // screen's laid-out actors.
        assertTrue(device.waitUntil(() -> screen.isInstance(device.screen()), 5));
        device.waitFor(0.6f);
    }

    private void quickMatch() {
        tap("online-button");
        tap("quick-match");
        // A quick match starts the waiting room first; answering it with OK is what moves the app
        // to `GameScreen`.
        assertEquals(RealTimeMultiplayer.ACTION_SHOW_WAITING_ROOM, answer(Activity.RESULT_OK, null).getAction());
        toScreen(GameScreen.class);
    }

    private GameScene scene() {
        // The launcher's `rtgListener` is cast to `GameScene`, so this holds only once a match is
        // on screen.
        return (GameScene) ((AndroidLauncher) device.activity).rtgListener;
    }

    /** GameScene's private field. */
    private Field field(String name) throws ReflectiveOperationException {
        // `getDeclaredField` looks only at fields declared in `GameScene` itself, not inherited
        // ones.
        Field f = GameScene.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private boolean at(int row, int col, PieceType type) throws ReflectiveOperationException {
        // The board is read once and polled, so the check sees the piece once a peer move or
        // restart is applied within 3.
        Board board = (Board) field("board").get(scene());
        return device.waitUntil(() -> board.pieceAt(row, col) == type, 3);
    }

    /** Taps a square's centre, the one GameScene's touch area at (20, 189) maps to (row, col). */
    private void tapSquare(int row, int col) throws ReflectiveOperationException {
        Board board = (Board) field("board").get(scene());
        // Rows run along x and columns along y, and the half-square offsets aim at the square's
        // centre.
        float x = board.getX(row) + board.SQUARE_SIZE_X / 2, y = board.getY(col) + board.SQUARE_SIZE_Y / 2;
        // Taking away the touch area's origin must map back to the same row and column; otherwise
        // the tap would land on a neighbouring square.
        assertEquals(row, board.getRowCol(x - 20));
        assertEquals(col, board.getRowCol(y - 189));
        device.tap(x, y);
    }

    /** On the local player's turn, the player moves and the move goes out as 'M' bytes. */
    private void move(int fromRow, int fromCol, int toRow, int toCol) throws ReflectiveOperationException {
        Board board = (Board) field("board").get(scene());
        // Waits for the local turn: legal moves computed and the scene not thinking.
        assertTrue(device.waitUntil(() -> board.legalMoves != null && !scene().isThinking(), 3));
        tapSquare(fromRow, fromCol);
        tapSquare(toRow, toCol);
        // The outgoing move is `'M'` and then from-row, from-col, to-row and to-col, one byte
        // each.
        byte[] sent = {'M', (byte) fromRow, (byte) fromCol, (byte) toRow, (byte) toCol};
        assertTrue(device.waitUntil(() -> Arrays.equals(sent, RemotePeer.lastReceivedMessage()), 3));
    }

    @Test
    public void signInFillsTheOnlineWindowWithTheProfile() {
        // The level and ranking lines checked below come from the session count and stored score
        // set here.
        Games.Stats.setNumberOfSessions(2000);
        Games.Leaderboards.setStoredScore(device.activity.getString(R.string.leaderboard_online_ranking), 41);
        tap("online-button");
        assertTrue(shows("Local Player"));
        assertNotNull(device.find("Level: Veteran"));
        assertNotNull(device.find("Ranking: 1"));
        CheckersGame game = (CheckersGame) device.listener();
        assertTrue(device.waitUntil(() -> game.ProfilePicture != null, 2));
        assertEquals(16, game.ProfilePicture.getRegionWidth()); // the stand-in's picture
        assertNotNull(device.find("quick-match"));
    }

    @Test
    public void quickMatchInviteAndInboxEachStartAnOnlineGame() {
        quickMatch();
        // the waiting room's OK sends 'S'; the start sends ready (the time waited), rank and level
        assertEquals("SRKL", tags());
        // Unlike the 9-byte R and K messages, the level goes out as `'L'` followed by its name's
        // bytes.
        assertArrayEquals("LRookie".getBytes(), RemotePeer.lastReceivedMessage());
        assertEquals("Synchronizing... Please wait", progress());
        // the side that waited longer moves first
        RemotePeer.sendMessage(message('R', Long.MAX_VALUE));
        // Decided on the peer's `'R'` alone; that same message closes the progress dialog.
        assertFalse(Settings.playerFirst);
        assertNull(progress());
        // A later `'R'` decides the order again, and the latest one wins.
        RemotePeer.sendMessage(message('R', 0));
        assertTrue(Settings.playerFirst);
        // The peer's `'K'` value is the ranking shown in the opponent's info window.
        RemotePeer.sendMessage(message('K', 7));
        RemotePeer.sendMessage("LLegend".getBytes());
        device.tap(all(a -> "info-button".equals(Device.regionName(a))).get(1)); // the opponent's
        assertTrue(shows("Remote Player"));
        assertNotNull(device.find("Ranking: 7"));
        assertNotNull(device.find("Level: Legend"));
        tap("Ok");
        assertTrue(gone("Ranking: 7"));
        tap("misc-back");
        toScreen(MainMenuScreen.class);

        // Invite: the peer is picked, a room made; the peer's 'S' starts the game, a late OK is ignored
        tap("online-button");
        tap("invite-friend");
        Intent picked = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS,
                new ArrayList<>(Collections.singletonList(RemotePeer.PLAYER_ID)));
        answer(Activity.RESULT_OK, picked);
        assertEquals("room_2", RemotePeer.currentRoom().getRoomId());
        RemotePeer.sendMessage(new byte[] {'S'});
        toScreen(GameScreen.class);
        // This OK comes after the peer's `'S'` started the game, and the tags below hold no `'S'`
        // from this side.
        answer(Activity.RESULT_OK, null);
        assertEquals("RKL", tags());
        tap("misc-back");
        toScreen(MainMenuScreen.class);

        // Inbox: the peer's invitation is picked there and its room joined; its creator moves first
        tap("online-button");
        tap("see-invitation");
        Invitation invitation = RemotePeer.sendInvitation();
        answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
        // The local player joined a room the peer created, which is why `playerFirst` is false
        // below.
        assertEquals(RemotePeer.getParticipantId(), RemotePeer.currentRoom().getCreatorId());
        answer(Activity.RESULT_OK, null);
        toScreen(GameScreen.class);
        assertFalse(Settings.playerFirst);
        // The joining side also sends `'S'` when its waiting room returns OK.
        assertEquals("SRKL", tags());
    }

    @Test
    public void playingOnlineMovesChatsRestartsTimesOutRematchesAndEnds() throws Exception {
        String ranking = device.activity.getString(R.string.leaderboard_online_ranking);
        Games.Leaderboards.setStoredScore(ranking, 41);
        quickMatch();
        RemotePeer.sendMessage(message('R', 0)); // the local player moves first
        move(2, 2, 3, 3);
        // the peer's moves come mirrored: its (1,5)->(0,4) is (6,2)->(7,3) here, not its move: ignored;
        // its (2,2)->(3,3) is (5,5)->(4,4)
        RemotePeer.sendMessage(new byte[] {'M', 1, 5, 0, 4});
        RemotePeer.sendMessage(new byte[] {'M', 2, 2, 3, 3});
        // The peer's second move, mirrored from (2,2)->(3,3), has landed on (4,4).
        assertTrue(at(4, 4, PieceType.PLAYER_2_NORMAL));
        assertTrue(at(1, 5, PieceType.PLAYER_2_NORMAL));
        move(3, 3, 5, 5); // a jump
        assertTrue(at(4, 4, PieceType.EMPTY_SQUARE));
        RemotePeer.sendMessage(new byte[] {'M', 1, 1, 3, 3}); // (6,6)x(5,5)->(4,4)
        // The peer's jump removed the local man at (5,5).
        assertTrue(at(5, 5, PieceType.EMPTY_SQUARE));
        assertTrue(at(4, 4, PieceType.PLAYER_2_NORMAL));

        // chat both ways
        tap("misc-chat");
        assertTrue(shows("close")); // it has slid up
        // Focuses the first visible text field; `keyTyped` then feeds it one character at a time.
        device.tap(all(a -> a instanceof TextField).get(0));
        for (char c : "hello".toCharArray()) device.stage().keyTyped(c);
        tap("Send");
        // Chat goes out as `'C'` followed by the text's bytes.
        assertArrayEquals("Chello".getBytes(), RemotePeer.lastReceivedMessage());
        assertTrue(shows("Local Player: hello"));
        tap("close");
        RemotePeer.sendMessage("Chi".getBytes()); // opens the chat
        assertTrue(shows("Remote Player: hi"));
        tap("close");
        assertTrue(gone("Remote Player: hi"));

        // restart: asked with 'Q', declined, then accepted; the peer's own request declined here
        tap("misc-reset");
        // `'Q'` asks the peer for a restart and shows a progress dialog until a reply comes.
        assertArrayEquals(new byte[] {'Q'}, RemotePeer.lastReceivedMessage());
        assertEquals("Requesting for a restart... Please wait", progress());
        // The reply `'Z'` declines and `'X'` accepts, each answered with a toast.
        RemotePeer.sendMessage(new byte[] {'Z'});
        assertTrue(toast("Request declined!"));
        tap("misc-reset");
        RemotePeer.sendMessage(new byte[] {'X'});
        assertTrue(toast("Request accepted!"));
        // The restarted board is back in the start position: (4,4) empty and (5,5) holding the
        // peer's man.
        assertTrue(at(4, 4, PieceType.EMPTY_SQUARE));
        assertTrue(at(5, 5, PieceType.PLAYER_2_NORMAL));
        RemotePeer.sendMessage(new byte[] {'Q'});
        assertTrue(shows("Opponent requesting\n for a restart?"));
        tap("Decline");
        // Declining the peer's `'Q'` sends back the same `'Z'` the peer used.
        assertArrayEquals(new byte[] {'Z'}, RemotePeer.lastReceivedMessage());
        assertTrue(gone("Decline"));

        // the peer's turn timer (45 s, shortened) runs out: a win, scored; Yes asks for a rematch
        move(2, 2, 3, 3);
        // Shrinks the peer's turn time through the private field so the timeout fires within the
        // wait.
        field("interval").setInt(scene(), 2);
        assertTrue(shows("You Win!\nDo you want to rematch?"));
        assertTrue(toast("Online score updated (+1)"));
        // The stored 41 plus the one win gives 42.
        assertEquals(Long.valueOf(42), Games.Leaderboards.getStoredScore(ranking));
        tap("Yes");
        // Yes sends `'P'`; the synchronizing dialog stays until the peer sends its own `'P'`.
        assertArrayEquals(new byte[] {'P'}, RemotePeer.lastReceivedMessage());
        assertEquals("Synchronizing... Please wait", progress());
        RemotePeer.sendMessage(new byte[] {'P'});
        assertNull(progress());
        // The rematch begins from a fresh board, so (3,3) is empty again.
        assertTrue(at(3, 3, PieceType.EMPTY_SQUARE));

        // the peer disconnects, then leaves: one win without a rematch, scored once; Ok leaves the room
        move(2, 2, 3, 3);
        RemotePeer.disconnect();
        RemotePeer.leave();
        assertTrue(shows("You Win!\nOpponent has left the match."));
        device.waitFor(0.5f);
        // A disconnect followed by a leave still yields one result dialog, with no Yes for a
        // rematch.
        assertEquals(1, all(a -> "You Win!\nOpponent has left the match.".equals(Device.text(a))).size());
        assertNull(device.find("Yes"));
        // 42 plus one is 43, so the win was scored once for the two events.
        assertEquals(Long.valueOf(43), Games.Leaderboards.getStoredScore(ranking));
        tap("Ok");
        toScreen(MainMenuScreen.class);

        // a new match the peer leaves before the first move
        quickMatch();
        // The peer leaves before any move, so there is no win, only a toast and a dialog.
        RemotePeer.leave();
        assertTrue(toast("Remote Player has left the match !"));
        assertTrue(shows("Not enough player!\nLeaving the match."));
    }

    @Test
    public void anInvitationInTheMenuNamesTheInviterAndIsDeclinedOrAccepted() {
        tap("online-button");
        assertTrue(shows("Local Player")); // signed in
        Invitation first = RemotePeer.sendInvitation();
        assertTrue(shows("Remote Player\ninvites you to play."));
        // Declining shows no waiting room and joins no room, as the two checks below confirm.
        tap("Decline");
        assertTrue(gone("Remote Player\ninvites you to play."));
        assertNull(RemotePeer.currentRoom());
        assertNull(shadowOf(device.activity).getNextStartedActivityForResult());

        // The popup names the inviter by the peer's display name.
        RemotePeer.setDisplayName("Alice");
        Invitation second = RemotePeer.sendInvitation();
        assertTrue(shows("Alice\ninvites you to play."));
        tap("Accept");
        // Accepting the second invitation settles only it; the first, declined, one is still
        // pending.
        assertTrue(Games.Invitations.isPending(first.getInvitationId()));
        assertFalse(Games.Invitations.isPending(second.getInvitationId()));
        assertEquals(RemotePeer.getParticipantId(), RemotePeer.currentRoom().getCreatorId());
        // Accepting from the menu switches the game type to online before the waiting room
        // returns.
        assertEquals(Settings.GameType.ONLINE, Settings.gameType);
        answer(Activity.RESULT_OK, null);
        toScreen(GameScreen.class);
        assertEquals("SRKL", tags());
    }
}
