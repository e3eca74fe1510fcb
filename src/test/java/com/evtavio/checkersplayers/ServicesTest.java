/*
 * Drives the launcher activity under Robolectric from the main menu and checks what the screens
 * trigger in ads, leaderboards, social links and video capture. Each test taps named regions or
 * texts through a shared Device and waits for the next screen with await. It then inspects the
 * intents the activity started, the banner's visibility, the interstitial counters and the stored
 * leaderboard scores. startAtTheMenu sets static state before every test, so absolute counts such
 * as one interstitial after the first menu can be asserted. Helpers walk the scene2d actor tree or
 * the Android view tree breadth-first to find the GameScene or the AdView.
 */
package com.evtavio.checkersplayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evtavio.checkersplayers.demo.AndroidLauncher;
import com.evtavio.checkersplayers.demo.R;
import com.evtavio.checkersplayers.scenes.GameScene;
import com.evtavio.checkersplayers.screens.GameScreen;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.evtavio.checkersplayers.screens.OptionScreen;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RemotePeer;
import com.google.android.gms.games.video.Videos;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The launcher's services (ads, leaderboards, social links, video capture) as the screens reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class ServicesTest {

    /**
     * The running activity and its game loop, recreated for each test; every helper reaches the
     * screen, stage and activity through it.
     */
    private Device device;

    /**
     * Settings fields are static and outlive a test, so the level, mode and board size are set
     * before the launcher starts. The menu is then awaited so the first tap lands after its
     * fade-in.
     */
    @Before
    public void startAtTheMenu() {
        // The tests compare absolute counts, such as one interstitial already shown on the first
        // menu, so these counts must start afresh for each test.
        Games.reset();
        MobileAds.reset();
        InterstitialAd.resetShownCount();
        InterstitialBuilder.resetMaybeShowCount();
        // BEGINNER, picked as Newbie on the options screen, is the level whose offline win later
        // adds exactly one point to the offline board.
        Settings.level = Settings.Level.BEGINNER;
        Settings.mode = Settings.Mode.STANDARD;
        Settings.boardSize = Settings.BoardSize.EIGHT;
        device = Device.start(AndroidLauncher.class);
        await(MainMenuScreen.class);
    }

    @Test
    public void bannerOnMenusInterstitialOnceFromTheMenuAndAfterAMatch() {
        assertEquals(View.VISIBLE, adView().getVisibility());
        assertEquals(1, InterstitialAd.getShownCount());
        // Two rounds, so each return to the menu must raise the AppBrain count, to 1 and then 2,
        // while the source-0 interstitial stays at its single showing.
        for (int i = 1; i <= 2; i++) {
            startOfflineGame("two-player-button");
            assertEquals(View.GONE, adView().getVisibility());
            tap("misc-back"); // AppBrain's interstitial, then a new menu asks for source 0 again
            await(MainMenuScreen.class);
            assertEquals(View.VISIBLE, adView().getVisibility());
            assertEquals(i, InterstitialBuilder.getMaybeShowCount());
        }
        assertEquals("source 0 shows only once", 1, InterstitialAd.getShownCount());

        // An online match that ends when the peer leaves, which takes the end dialog's Ok path
        // back to the menu.
        startOnlineGame();
        assertEquals(View.GONE, adView().getVisibility());
        RemotePeer.leave();
        tap("Ok"); // "Not enough player!": the end dialog's No/Ok branch
        await(MainMenuScreen.class);
        assertEquals("source 1 after the match", 2, InterstitialAd.getShownCount());
        assertEquals(View.VISIBLE, adView().getVisibility());
    }

    @Test
    public void rankOpensLeaderboardsAndWinsAreScoredOnceSignedIn() {
        // Both board ids are read from string resources, and the stored scores are checked under
        // these same ids.
        String online = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_online_ranking);
        String offline = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_offline_ranking);
        // An online score of 41 is stored beforehand, so the later online win shows up as 41 + 1 =
        // 42.
        Games.Leaderboards.setStoredScore(online, 41);
        // An offline win before signing in submits nothing. The win is the scene's own
        // end-of-match call, not a game played to the end.
        offlineWin();
        assertNull(Games.Leaderboards.getStoredScore(offline));
        assertNull(ShadowToast.getTextOfLatestToast());

        for (int tap = 0; tap < 2; tap++) { // signs in first, then already signed in
            tap("small-button-rank");
            // Exactly one leaderboards intent is expected per tap, with request code 100 both
            // times. The sign-in on the first tap therefore leaves no other activity started for a
            // result.
            List<IntentForResult> started = startedForResult();
            assertEquals(1, started.size());
            for (IntentForResult r : started) {
                assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, r.intent.getAction());
                assertEquals(100, r.requestCode);
            }
        }

        offlineWin(); // signed in: a Newbie win's point goes to the offline board
        assertEquals(Long.valueOf(1), Games.Leaderboards.getStoredScore(offline));
        assertEquals("Offline score updated!", ShadowToast.getTextOfLatestToast());

        startOnlineGame();
        RemotePeer.disconnect(); // a win: "Opponent has left the match."
        // Two frames let the scene react to the disconnect and build the end dialog before its
        // text is searched.
        device.frames(2);
        assertNotNull(device.find("You Win!\nOpponent has left the match."));
        assertEquals(Long.valueOf(42), Games.Leaderboards.getStoredScore(online));
        assertEquals("Online score updated (+1)", ShadowToast.getTextOfLatestToast());
        // The online win leaves the offline board at the 1 from the earlier offline win.
        assertEquals(Long.valueOf(1), Games.Leaderboards.getStoredScore(offline));
    }

    @Test
    public void facebookAndTwitterOpenTheAppAddressElseTheWeb() {
        tap("small-button-facebook"); // no Facebook app installed
        assertEquals("https://www.facebook.com/checkersplayers", startedUri());
        // Installing a package with this name is what makes the button switch from the web address
        // to the fb: app address.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(device.activity.getPackageManager()).installPackage(facebook);
        tap("small-button-facebook");
        assertEquals("fb://page/000000000000000", startedUri());

        // Robolectric starts any intent unless asked to check that an activity resolves it.
        tap("small-button-twitter");
        assertEquals("twitter://user?screen_name=checkersplayers", startedUri());
        // From here, starting an intent that no activity resolves fails. That is the path that
        // sends the button to its web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/checkersplayers"));
        // Only this exact web intent gets a resolve entry, so the fallback can start while the
        // twitter: address cannot.
        shadowOf(device.activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        tap("small-button-twitter"); // no app for twitter://: startActivity throws
        assertEquals("https://twitter.com/#!/checkersplayers", startedUri());
    }

    @Test
    public void recordOpensTheCaptureOverlayOnceSignedIn() {
        startOfflineGame("one-player-button");
        tap("misc-record"); // signed out: the games client is not connected, nothing opens
        assertTrue(startedForResult().isEmpty());
        tap("misc-back");
        await(MainMenuScreen.class);
        tap("small-button-rank"); // signs in
        // Drains the leaderboards intent that the sign-in tap started, so the next read sees only
        // what the record tap starts.
        startedForResult();

        startOfflineGame("one-player-button");
        tap("misc-record");
        List<IntentForResult> started = startedForResult();
        assertEquals(1, started.size());
        assertEquals(Videos.ACTION_CAPTURE_OVERLAY, started.get(0).intent.getAction());
        assertEquals(777, started.get(0).requestCode);
    }

    // ---- helpers ----

    /** Waits for the screen and the end of its fade-in (a tap during the fade-in is lost). */
    private void await(Class<?> screen) {
        // An empty action list on the stage root means the fade-in is over. The device description
        // goes into the failure message, so a timeout shows what was on screen.
        assertTrue(screen.getSimpleName() + "\n" + device.describe(), device.waitUntil(() ->
                screen.isInstance(device.screen()) && device.stage().getRoot().getActions().isEmpty(), 10));
    }

    /**
     * Fails with the screen's description if the text or region never appears, rather than tapping
     * a null actor.
     */
    private void tap(String textOrRegion) {
        assertTrue(textOrRegion + "\n" + device.describe(), device.waitUntil(() -> device.find(textOrRegion) != null, 5));
        device.tap(device.find(textOrRegion));
    }

    /**
     * The given button picks one- or two-player play; the options are started as they stand.
     */
    private void startOfflineGame(String button) {
        tap(button);
        await(OptionScreen.class);
        tap("start-button");
        await(GameScreen.class);
    }

    /** Online button (signs in), quick match, the waiting room answered OK; the peer then sends its ready time. */
    private void startOnlineGame() {
        tap("online-button");
        tap("quick-match");
        // The quick match must have started the waiting room for a result. Answering it with
        // RESULT_OK and no data moves the launcher into the game screen.
        IntentForResult waitingRoom = shadowOf(device.activity).getNextStartedActivityForResult();
        assertEquals(RealTimeMultiplayer.ACTION_SHOW_WAITING_ROOM, waitingRoom.intent.getAction());
        shadowOf(device.activity).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
        await(GameScreen.class);
        // Nine bytes: the 'R' tag, then eight zero bytes as the ready time, the size of a long.
        byte[] ready = new byte[9];
        ready[0] = 'R';
        RemotePeer.sendMessage(ready);
        // Two frames let the game handle the ready message before the caller goes on.
        device.frames(2);
    }

    /** A one-player game that shows its win, then No back to the menu. */
    private void offlineWin() {
        startOfflineGame("one-player-button");
        // The dialog is opened on the GameScene found on stage, not reached through play.
        gameScene().showDialog(DialogType.YOU_WIN);
        assertNotNull(device.find("You Win!\nDo you want to rematch?"));
        device.frames(2);
        tap("No");
        await(MainMenuScreen.class);
    }

    /**
     * Runs two frames, then drains every intent started for a result. Reading consumes them, so
     * each call returns only those started since the last call, or an empty list.
     */
    private List<IntentForResult> startedForResult() {
        device.frames(2);
        List<IntentForResult> all = new ArrayList<>();
        for (IntentForResult r; (r = shadowOf(device.activity).getNextStartedActivityForResult()) != null; ) all.add(r);
        return all;
    }

    /** The one VIEW intent just started, as its address. */
    private String startedUri() {
        device.frames(1);
        Intent intent = shadowOf(device.activity).getNextStartedActivity();
        assertNotNull(intent);
        // A second pending intent fails the test, so one tap must start exactly one activity.
        assertNull(shadowOf(device.activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private GameScene gameScene() {
        // Breadth-first over copies of the child arrays; the first GameScene found is returned,
        // and the search fails if none is on stage.
        List<Actor> todo = new ArrayList<>(List.of(device.stage().getActors().toArray(Actor.class)));
        while (!todo.isEmpty()) {
            Actor a = todo.remove(0);
            if (a instanceof GameScene) return (GameScene) a;
            if (a instanceof Group) todo.addAll(List.of(((Group) a).getChildren().toArray(Actor.class)));
        }
        throw new AssertionError("no GameScene");
    }

    private AdView adView() {
        // The same breadth-first walk, over the Android view tree from the window's decor view,
        // for the banner ad view.
        List<View> todo = new ArrayList<>(List.of(device.activity.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v instanceof AdView) return (AdView) v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        throw new AssertionError("no AdView");
    }
}
