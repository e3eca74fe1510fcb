/*
 * Hosts a libGDX checkers game inside an Android activity and links it to ad networks and to the
 * Google Play Games real-time multiplayer service. At creation the game view is wrapped in a
 * layout with a bottom banner, interstitial and rewarded-video ads are preloaded, and the sign-in
 * helper is set up. Online play goes through room callbacks (created, joined, connected, peers
 * changing, left), which refresh the shared participant list and the flags that gate the game
 * start. The two sides then exchange single-letter-tagged byte messages for moves, readiness,
 * rank, level, restart requests, rematch and chat. Game code calls back in through the listener
 * interfaces and receives events through rtgListener, startOnlineGameListener and
 * videoAdsListener.
 */
package com.evtavio.checkersplayers.demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.Move;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.Utility;
import com.evtavio.checkersplayers.interfaces.AdsListener;
import com.evtavio.checkersplayers.interfaces.BroadcastListener;
import com.evtavio.checkersplayers.interfaces.OnlineMenuListener;
import com.evtavio.checkersplayers.interfaces.QuitOnlineGameListener;
import com.evtavio.checkersplayers.interfaces.RealTimeGameListener;
import com.evtavio.checkersplayers.interfaces.StartOnlineGameListener;
import com.evtavio.checkersplayers.interfaces.VideoAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;
import com.google.example.games.basegameutils.GameHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the platform bridge for the shared game: it implements the ad, online-menu and broadcast
 * interfaces that CheckersGame calls, and the room, message and invitation listeners that the
 * games service calls. Most room state lives in package-private fields that are reset together by
 * resetGameFlags and leaveRoom, so any new per-match flag needs adding to both.
 */
public class AndroidLauncher extends AndroidApplication implements AdsListener,
        OnlineMenuListener, GameHelper.GameHelperListener,
        RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener,
        OnInvitationReceivedListener,
        BroadcastListener, RewardedVideoAdListener {

    //view ad
    private AdView adView;

    //interstitial ad
    private InterstitialAd interstitial;

    //Interstitial ad by Appbrain
    private InterstitialBuilder interstitialBuilder;

    //rewarded video ad
    private RewardedVideoAd mAd;
    /**
     * True between onRewardedVideoAdLoaded and the next close, reward, leave-application or
     * load-failure callback; isVideoAdsLoaded exposes it to the game so the UI can offer a video
     * only when one is ready.
     */
    private boolean isVideoAdLoaded;

    // Request code for starting the select players intent
    final static int RC_SELECT_PLAYERS = 10000;

    // Request code for starting the invitation inbox
    final static int RC_INVITATION_INBOX = 10001;

    // Request code for starting the waiting room
    final static int RC_WAITING_ROOM = 10002;

    // Plugin Game Helper (Google Play Game Service)
    protected GameHelper mHelper;

    // main game
    CheckersGame game;

    //Startonline game listener
    private StartOnlineGameListener startOnlineGameListener;

    /**
     * Receives in-match events such as opponent moves, disconnects, rank, level and chat; every
     * call on it except the one in loadOpponentProfile is null-checked, because it is set only
     * through setRealTimeListener.
     */
    public RealTimeGameListener rtgListener;

    // public quitOnlineGameListener
    public QuitOnlineGameListener quitOnlineGameListener;

    //Videoads listener
    public VideoAdsListener videoAdsListener;

    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    String mRoomId = null;

    // Did we leave the online match while the activity was stopped?
    boolean isLeftOnlineMatch;

    // Should the online window open after sign-in?
    boolean isOnlineButtonClicked;

    // Should the leaderboards open after sign-in?
    boolean isOpenLeaderboard;

    // The participants in the currently active game
    ArrayList<Participant> mParticipants = null;

    // My participant ID in the currently active game
    String mMyId = null;

    // If non-null, this is the id of the invitation we received via the
    // invitation listener
    String mIncomingInvitationId = null;

    // Message buffer for sending messages
    byte[] mMsgBuf = null;

    // Flag to keep track whether the waiting room was dismissed from the code
    // or not
    boolean mWaitRoomDismissedFromCode = false;

    // Did we already minimized the waiting room ?
    boolean isWaitingRoomMinimized = false;

    // Did the game start ?
    boolean isGameSceneStarted = false;

    // Did the opponent request for rematch ?
    boolean isOpponentReady = false;

    // Did we already joined a room?
    boolean isStatusJoined = false;

    // time taken from joining the room until the game starts
    long mStartTime, mTimeTaken;

    // Progress dialog for the room action
    ProgressDialog mProgressDialog = null;

    // Has the interstitial already been shown once?
    boolean isAlreadyShownOnce = false;

    // Timeout flag
    boolean isTimeout = true;

    /**
     * Called by game code, which may run on the render thread, so the view change is posted to the
     * UI thread where Android requires view updates.
     */
    @Override
    public void setAdViewVisibility(final boolean isVisible) {
        // The banner is made GONE rather than INVISIBLE so it gives up its layout space when
        // hidden.
        runOnUiThread(new Runnable() {
            public void run() {
                if (adView != null) {
                    if (isVisible) {
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        adView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds the view tree and starts every ad and sign-in component; the order matters because
     * the window feature must be requested before setContentView, and the helper must exist before
     * onStart calls mHelper.onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //AppBrain setup
        AppBrain.addTestDevice("bd98333eb9f86043");
        // AppBrain is initialised before the startup interstitial is preloaded, so
        // showMaybeInterstitial later has a preloaded ad to try.
        AppBrain.init(this);
        // Keeps the builder so showMaybeInterstitial can reuse the same preloaded startup ad.
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.STARTUP).preload(this);

        //Admob setup
        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));

        // Default libGDX configuration; no backend options are changed.
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The activity is passed three times, once for each listener interface CheckersGame takes,
        // so the shared game reaches ads, online menu and broadcasting through this single object.
        game = new CheckersGame(this,this,this);

        // SETUP ADS
        View gameView = initializeForView(game, config);
        // A RelativeLayout lets the banner be laid over the game view instead of shrinking it.
        RelativeLayout layout = new RelativeLayout(this);

        // Must run before setContentView below; Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the opposite flag so the full-screen request is not overridden.
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        //AdMob banner setup
        adView = new AdView(this);

        if (adView != null) {
            // Starts hidden so no empty banner area shows before the game asks for it through
            // setAdViewVisibility.
            adView.setVisibility(View.GONE);
            // A smart banner adapts its height to the screen width and orientation.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));

            // The listed devices receive test ads instead of live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("43A4B5615225397C65ED741279DEEE19")
                    .addTestDevice("6546F61C580157E3B7EEA407D54476DA")
                    .addTestDevice("193A21B81EBB75632656A6452CEFF0FC")
                    .addTestDevice("2FEB7ED21A79A814E87D9217925DD314")
                    .build();

            adView.loadAd(adRequest);
            // The game view is added first so the banner, added afterwards, is drawn above it.
            layout.addView(gameView);

            // Wrap-content size plus bottom and centre rules place the banner at the bottom centre
            // of the screen.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            adView.setLayoutParams(params);
            layout.addView(adView);
            // Content is set only inside this block, so the layout holding both the game and the
            // banner becomes the activity view.
            setContentView(layout);
        }

        // Admob interstitial setup
        interstitial = new InterstitialAd(this);
        // The interstitial unit id comes from string resources, as do the banner and video ids.
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        // Declared final so the close listener below can reuse the same request for every reload.
        final AdRequest interstitialAdRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("43A4B5615225397C65ED741279DEEE19")
                .addTestDevice("6546F61C580157E3B7EEA407D54476DA")
                .addTestDevice("193A21B81EBB75632656A6452CEFF0FC")
                .addTestDevice("2FEB7ED21A79A814E87D9217925DD314")
                .build();

        // First preload; later ones happen in onAdClosed.
        interstitial.loadAd(interstitialAdRequest);

        // After an interstitial closes, the same request is reused to preload the next one.
        interstitial.setAdListener( new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitial.loadAd(interstitialAdRequest);
            }
        });

        // Setup Google Play Game Service
        if (mHelper == null) {
            // Created only once, so a second onCreate on the same instance reuses the existing
            // helper.
            mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
            mHelper.enableDebugLog(false);
        }

        // Registers this activity as GameHelperListener, so onSignInSucceeded and onSignInFailed
        // are called on sign-in outcomes.
        mHelper.setup(this);

        //rewarded video ad setup
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives every rewarded-video callback, which is what keeps
        // isVideoAdLoaded current.
        mAd.setRewardedVideoAdListener(this);
        // Starts the first video load right away so a video may be ready before the player asks
        // for one.
        loadRewardedVideoAd();
    }

    //rewarded video ad setup
    private void loadRewardedVideoAd() {
        // Skips the request when a video is already loaded, so repeated calls do not discard a
        // ready ad.
        if (!mAd.isLoaded()) {
            mAd.loadAd(getResources().getString(R.string.admob_videoAds_id),
                    new AdRequest.Builder().addTestDevice("43A4B5615225397C65ED741279DEEE19").build());
        }
    }

    /**
     * Pairs with onStop: if the room was left while the activity was stopped, the player is told
     * on return and the game is sent back out of the online match.
     */
    @Override
    public void onStart() {
        // The flag is cleared before the toast, so the message shows only once per stop and start
        // cycle.
        if (isLeftOnlineMatch) {
            isLeftOnlineMatch = false;
            makeToast("you have left the online match!",Toast.LENGTH_LONG);
            if (rtgListener != null) {
                rtgListener.leaveOnlineMatch();
            }
        }
        super.onStart();
        // Lets the helper connect or reconnect the games client whenever the activity becomes
        // visible.
        mHelper.onStart(this);
    }

    /**
     * A real-time room cannot outlive a stopped activity here, so any open room is left and the
     * fact is recorded for onStart.
     */
    @Override
    public void onStop() {
        // if we are in a room, leave it.
        if (mRoomId != null) {
            // No progress dialog is requested because the activity is going off screen.
            leaveRoom(false);
            isLeftOnlineMatch = true;
        }
        // Lets the helper disconnect the games client before the activity stops.
        mHelper.onStop();
        super.onStop();
    }

    /**
     * Releases the banner and the rewarded-video instance; both are null-checked because onDestroy
     * can run when creation did not complete.
     */
    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        if (mAd != null) {
            mAd.destroy(this);
        }
        super.onDestroy();
    }

    /**
     * Resumes ad refresh and video playback state after super.onResume, mirroring onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (mAd != null) {
            mAd.resume(this);
        }
    }

    /**
     * Pauses the banner and the video before super.onPause, the reverse order of onResume.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        if (mAd != null) {
            mAd.pause(this);
        }
        super.onPause();
    }

    /**
     * Chooses by caller source: source 0 shows an interstitial only if none has been shown yet in
     * this activity instance, and every other value shows one whenever it is loaded. For example,
     * a first call with 0 shows an ad, a second call with 0 does nothing, and a later call with 1
     * still shows one.
     */
    @Override
    public void showInterstitial(final int source) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Runs inside the UI-thread runnable because InterstitialAd.show must be called on
                // the main thread.
                switch (source) {
                    case 0:
                        // isAlreadyShownOnce is set by every branch that shows an ad, so a source
                        // 1 ad also blocks later source 0 ads.
                        if (!isAlreadyShownOnce) {
                            if (interstitial != null) {
                                if (interstitial.isLoaded()) {
                                    interstitial.show();
                                    isAlreadyShownOnce = true;
                                }
                            }
                        }
                        break;
                    case 1:
                        if (interstitial != null) {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                                isAlreadyShownOnce = true;
                            }
                        }
                        break;
                    default:
                        if (interstitial != null) {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                                isAlreadyShownOnce = true;
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Delegates to the AppBrain builder, which may or may not show its preloaded startup
     * interstitial; the boolean returned by maybeShow is passed straight back to the game.
     */
    @Override
    public boolean showMaybeInterstitial() {
        return interstitialBuilder.maybeShow(this);
    }

    @Override
    public void showVideoAds() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Does nothing if no video is ready; callers can check isVideoAdsLoaded first to
                // avoid a silent no-op.
                if (mAd.isLoaded()) {
                    mAd.show();
                }
            }
        });
    }

    @Override
    public boolean isVideoAdsLoaded() {
        return isVideoAdLoaded;
    }

    /**
     * Has no body, so a purchase request from the game has no effect in this launcher.
     */
    @Override
    public void makePurchase() {
    }

    /**
     * Despite the name, this stores the listener that receives the extra-undo reward from
     * onRewarded.
     */
    @Override
    public void setInAppPurchaseListener(VideoAdsListener videoAdsListener) {
        this.videoAdsListener = videoAdsListener;
    }

    /**
     * Always reports the non-premium state, so any premium checks in the game always take the free
     * path.
     */
    @Override
    public boolean isPremium() {
        return false;
    }

    /**
     * Starts the interactive sign-in flow; the result arrives later through onSignInSucceeded or
     * onSignInFailed.
     */
    private void loginGPGS() {
        // Any exception thrown while posting the runnable is caught and discarded, so a failed
        // sign-in start gives no message.
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    mHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
        }
    }

    /**
     * Creates an auto-matched room with exactly one random opponent; the room outcome arrives
     * asynchronously in onRoomCreated and then in the peer callbacks.
     */
    private void startQuickGame() {

        // auto-match criteria to invite one player. You can change these
        // numbers
        // to invite more players.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);

        // This activity is passed as RoomUpdateListener, so onRoomCreated, onJoinedRoom,
        // onRoomConnected and onLeftRoom come back here.
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        // Every room creation and join path in this class uses variant 9, so only players on the
        // same variant are matched together.
        rtmConfigBuilder.setVariant(9);

        // The dialog stays up until showWaitingRoom or an error path dismisses it.
        showProgressDialog("Creating room... Please wait");

        // create room
        Games.RealTimeMultiplayer.create(mHelper.getApiClient(), rtmConfigBuilder.build());
    }

    /**
     * The sign-in helper sees every result first so it can finish its own resolution flows, then
     * the request code picks the multiplayer screen that returned; codes 100 and 777 have no case
     * here and are ignored.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Null-checked because a result could in principle arrive before onCreate has created the
        // helper.
        if (mHelper != null) {
            mHelper.onActivityResult(request, response, data);
        }

        switch (request) {
            case RC_SELECT_PLAYERS:
                // we got the result from the "select players" UI -- ready to
                // create the room
                handleSelectPlayersResult(response, data);
                break;
            case RC_INVITATION_INBOX:
                // we got the result from the invitation inbox UI -- ready to
                // join the room
                handleInvitationInboxResult(response, data);
                break;
            case RC_WAITING_ROOM:
                // Ignore the result of the asynchronous run of the waiting room,
                if (!mWaitRoomDismissedFromCode) {
                    // RESULT_OK means the waiting room saw enough players, so this side announces
                    // the start and starts its own game; the opponent then starts on the 'S'
                    // message.
                    if (response == Activity.RESULT_OK) {
                        // ready to start playing
                        broadcastStart();
                        // startGame is guarded by isGameSceneStarted, so it is harmless if an 'S'
                        // message from the other side has already started the game.
                        startGame();
                    } else if (response == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                        // player wants to leave the room.
                        leaveRoom(true);
                    } else if (response == Activity.RESULT_CANCELED) {
                        // player canceled the waiting room.
                        isWaitingRoomMinimized = true;
                    }
                }
                break;
        }
    }

    /**
     * Clears all per-match flags and, when a room id exists, asks the service to leave that room,
     * which later leads to onLeftRoom. When there is no room id or no participant list, the game
     * is sent out of the online match here directly, because only the leave call produces that
     * callback.
     */
    @Override
    public void leaveRoom(boolean isShowProgress) {
        // When mRoomId is set but mParticipants is null, both this direct notification and the one
        // from onLeftRoom happen.
        if ((mRoomId == null || mParticipants == null) && rtgListener != null) {
            rtgListener.leaveOnlineMatch();
        }
        // Same resets as resetGameFlags, so the next match starts from a clean state.
        mParticipants = null;
        isGameSceneStarted = false;
        isOpponentReady = false;
        isStatusJoined = false;
        isWaitingRoomMinimized = false;
        if (mRoomId != null) {
            // This activity is passed as the RoomUpdateListener that receives onLeftRoom for this
            // leave.
            Games.RealTimeMultiplayer.leave(mHelper.getApiClient(), this, mRoomId);
            // Cleared at once so a second leaveRoom call, for example from onStop, does not try to
            // leave the same room again.
            mRoomId = null;
            //loading dialog back if timeout or disconnect was forced.
            if (isShowProgress) {
                // The leave completes asynchronously; onLeftRoom dismisses this dialog.
                showProgressDialog("Leaving room... Please wait");
            }
        }
    }

    /**
     * Has no body, so a failed sign-in leaves any pending online-window or leaderboard flag set
     * until a later success consumes it.
     */
    @Override
    public void onSignInFailed() {

    }

    /**
     * Runs every deferred action that was waiting for sign-in: loading the profile, opening the
     * online window or the leaderboards as recorded by isSignedIn, registering for invitations,
     * and accepting an invitation that arrived with sign-in.
     */
    @Override
    public void onSignInSucceeded() {
        // Also loads rank and level, so the online menu shows current data after each sign-in.
        loadPlayerProfile();

        // Each pending flag is cleared before it is acted on, so one request opens its screen only
        // once.
        if (isOnlineButtonClicked) {
            isOnlineButtonClicked = false;
            startOnlineGameListener.showOnlineWindow();
        }

        if (isOpenLeaderboard) {
            isOpenLeaderboard = false;
            // Request code 100 has no case in onActivityResult, so the leaderboard screen's result
            // is not handled.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), 100);
        }

        //register listener so we are notified if we receive an invitation to play
        //while we are in the game
        Games.Invitations.registerInvitationListener(mHelper.getApiClient(), this);

        // The helper keeps the id of an invitation that launched the app; accepting it switches
        // the game into online mode before joining.
        if (mHelper.getInvitationId() != null) {
            // we have an invitation to play; accept it.
            Settings.gameType = Settings.GameType.ONLINE;
            acceptInviteToRoom(mHelper.getInvitationId());
            return;
        }
    }

    // Handle the result of the "Select players UI" we launched when the user clicked the
    // "Invite friends" button. We react by creating a room with those players.
    private void handleSelectPlayersResult(int response, Intent data) {
        // A cancelled picker leaves no room and no dialog behind.
        if (response != Activity.RESULT_OK) {
            return;
        }
        // get the invitee list
        final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

        // get auto-match criteria
        Bundle autoMatchCriteria = null;

        // Both extras default to 0, so a picker result with only named friends has no auto-match
        // criteria.
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        // Auto-match slots are added only when the picker asked for them; for example, min 1 and
        // max 1 adds one random opponent next to any invited friends.
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
        }

        // Same listeners and variant as startQuickGame, with the invitee list instead of random
        // matching.
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setVariant(9);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        showProgressDialog("Creating room... Please wait");
        // Clears flags left from any previous match before the new room's callbacks begin.
        resetGameFlags();

        // create the room and specify a variant if appropriate
        Games.RealTimeMultiplayer.create(mHelper.getApiClient(), rtmConfigBuilder.build());
        // Called with the same variant number the room is created with.
        Utility.decodeVariant(9);
        // Keeps the screen on until the room is left (onLeftRoom).
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    // Handle the result of invitation inbox UI, where the player can pick an
    // invitation
    // to accept. We react by accepting the selected invitation, if any.
    private void handleInvitationInboxResult(int response, Intent data) {
        // A cancelled inbox leaves the current state untouched.
        if (response != Activity.RESULT_OK) {
            return;
        }

        // The inbox returns the chosen invitation as a parcelable extra.
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        acceptInviteToRoom(inv.getInvitationId());
    }

    // Accept the given invitation.
    private void acceptInviteToRoom(String invId) {
        // accept the invitation

        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        // When an invitation is accepted, matching comes from the invitation, so no auto-match
        // criteria or variant are set on this builder.
        roomConfigBuilder.setInvitationIdToAccept(invId)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
        // This dialog is dismissed by showWaitingRoom after onJoinedRoom, or by showGameError on
        // failure.
        showProgressDialog("Joining room... Please wait");
        // Flags are reset before join so stale match state cannot leak into this room's callbacks.
        resetGameFlags();
        // The joiner plays the variant that every room is created with.
        Utility.decodeVariant(9);
        // Completion arrives in onJoinedRoom, which records the join time and shows the waiting
        // room.
        Games.RealTimeMultiplayer.join(mHelper.getApiClient(), roomConfigBuilder.build());
        // Cleared so acceptInvitation cannot join the same invitation twice.
        mIncomingInvitationId = null;
    }

    // Reset game variables in preparation for a new game.
    private void resetGameFlags() {
        // Same fields that leaveRoom resets; mRoomId is left alone because it is set only when the
        // room connects.
        mParticipants = null;
        isGameSceneStarted = false;
        isOpponentReady = false;
        isStatusJoined = false;
        isWaitingRoomMinimized = false;
    }

    /**
     * Records the room id, the participant list and this player's participant id; every broadcast
     * loop skips self by comparing against mMyId, so messages sent before this runs reach no one.
     */
    @Override
    public void onConnectedToRoom(Room room) {
        // get room ID, participants and my ID:
        mRoomId = room.getRoomId();
        mParticipants = room.getParticipants();
        // The participant id differs from the player id, so it is looked up inside the room.
        mMyId = room.getParticipantId(Games.Players
                .getCurrentPlayerId(mHelper.getApiClient()));
    }

    /**
     * Called after the leave request from leaveRoom completes, whatever the status code.
     */
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        // Closes the "Leaving room" dialog shown by leaveRoom(true).
        dismissDialog();
        // Undoes the keep-screen-on flag set when an invited room was created.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (rtgListener != null) {
            rtgListener.leaveOnlineMatch();
        }
    }

    /**
     * Only the dialog is dismissed; room state stays until a leave or peer callback changes it.
     */
    @Override
    public void onDisconnectedFromRoom(Room room) {
        dismissDialog();
    }

    /**
     * Shared error path for failed create, join and connect: shows an alert, closes the pending
     * dialog and leaves any room with a progress dialog.
     */
    void showGameError() {
        showAlert("Error", "An error occurred while starting the game. Please try again.");
        dismissDialog();
        leaveRoom(true);
    }

    /**
     * On success, the waiting room is shown to the creator; joining players reach it through
     * onJoinedRoom instead.
     */
    @Override
    public void onRoomCreated(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            // display an error
            showGameError();
            return;
        }
        // get waiting room intent
        showWaitingRoom(room);
    }

    /**
     * Refreshes the participant list once the room is fully connected; no start message is sent
     * from here.
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            // display an error
            showGameError();
            return;
        }
        updateRoom(room);
    }


    /**
     * Records when this player joined so startGame can measure the time until the game begins.
     */
    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            // display an error
            showGameError();
            return;
        }
        // get waiting room intent
        mStartTime = System.currentTimeMillis();
        // Marks this side as the joiner; the 'R' handler and startGame use this to decide who sets
        // turn order and who shows the sync dialog.
        isStatusJoined = true;
        // The joining side moves first only if it also created the room; mMyId comes from
        // onConnectedToRoom.
        Settings.playerFirst = room.getCreatorId().equals(mMyId);
        // Both players end up in the same waiting-room screen, whose result is handled in
        // onActivityResult.
        showWaitingRoom(room);
    }

    /**
     * Peer callbacks from here on first refresh mParticipants from the room, so later loops and
     * broadcasts see current statuses.
     */
    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        // updateRoom runs first so the loop below sees the current participant list. Only the
        // first id in participantIds is compared, which fits a room with a single opponent, and the
        // toast appears only after the waiting room was cancelled.
        updateRoom(room);
        if (isWaitingRoomMinimized) {
            // The loop may find the declining peer and then call leaveRoom, which nulls
            // mParticipants; the loop keeps its own iterator over the old list.
            for (Participant p : mParticipants) {
                // skip self
                if (!p.getParticipantId().equals(mMyId)) {
                    // get their ID
                    String peerId = p.getParticipantId();
                    // one of them have declined or canceled the invitation.
                    if (peerId.equals(participantIds.get(0))) {
                        dismissDialog();
                        makeToast(p.getDisplayName() + " has declined the invitation !", Toast.LENGTH_LONG);
                        // leave room
                        leaveRoom(false);
                    }
                }
            }
        }
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    /**
     * When the waiting room was dismissed by cancelling, its screen no longer tells the inviter
     * that someone joined, so a toast and a starting dialog are shown instead.
     */
    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {
        updateRoom(room);
        // Checked only after a cancel of the waiting room, set in onActivityResult.
        if (isWaitingRoomMinimized) {
            // Only the first id in participantIds is compared with each opponent.
            for (Participant p : mParticipants) {
                // skip self
                if (!p.getParticipantId().equals(mMyId)) {
                    // get their ID
                    String peerId = p.getParticipantId();
                    // one of them have joined.

                    if (peerId.equals(participantIds.get(0))) {
                        dismissDialog();
                        makeToast(p.getDisplayName() + " has accepted your invitation !", Toast.LENGTH_LONG);
                        // The starting dialog stays until a dismissDialog call, such as the one on
                        // an 'R' or 'P' message or in showWaitingRoom.
                        showProgressDialog("Starting the online match... Please wait");
                    }
                }
            }
        }
    }

    /**
     * Tells the game the opponent left, with their display name in a toast; the room is not left
     * here.
     */
    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        updateRoom(room);

        // An empty id list skips the loop, so no toast or callback fires for it.
        if (participantIds.size() > 0) {
            for (Participant p : mParticipants) {
                // skip self
                if (!p.getParticipantId().equals(mMyId)) {
                    // get their ID
                    String peerId = p.getParticipantId();
                    // one of them have left.

                    if (peerId.equals(participantIds.get(0))) {
                        // Only a peer matching the first id triggers the toast and the callback.
                        dismissDialog();
                        makeToast(p.getDisplayName() + " has left the match !", Toast.LENGTH_LONG);
                        if (rtgListener != null) {
                            rtgListener.onOpponentLeft();
                        }
                    }
                }
            }
        }
    }

    /**
     * The next three callbacks only refresh the participant list so later status checks are
     * current.
     */
    @Override
    public void onRoomAutoMatching(Room room) {
        updateRoom(room);
    }

    @Override
    public void onRoomConnecting(Room room) {
        updateRoom(room);
    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    /**
     * Like onPeerLeft, but reports a lost connection through onOpponentDisconnect and shows no
     * toast.
     */
    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        updateRoom(room);

        // Guards participantIds.get(0) against an empty list.
        if (participantIds.size() > 0) {
            for (Participant p : mParticipants) {
                // skip self
                if (!p.getParticipantId().equals(mMyId)) {
                    // get their ID
                    String peerId = p.getParticipantId();
                    // one of them have disconnected.

                    if (peerId.equals(participantIds.get(0))) {
                        dismissDialog();
                        if (rtgListener != null) {
                            rtgListener.onOpponentDisconnect();
                        }
                    }
                }
            }
        }
    }

    /**
     * Connection changes per participant are ignored; peer state is tracked through the room
     * callbacks above.
     */
    @Override
    public void onP2PConnected(String participantId) {

    }

    @Override
    public void onP2PDisconnected(String participantId) {

    }

    // Update the room content
    void updateRoom(Room room) {
        // Every callback that receives a Room funnels through here, so mParticipants always
        // reflects the last room snapshot seen.
        mParticipants = room.getParticipants();
    }

    // launch the waiting room activity
    void showWaitingRoom(Room room) {
        // Reset so the result of this waiting room, unlike one closed by dismissWaitingRoom, is
        // handled in onActivityResult.
        mWaitRoomDismissedFromCode = false;
        // minimum number of players to start
        final int MIN_PLAYERS = 2;
        // With a minimum of 2, the waiting room returns RESULT_OK once both this player and one
        // opponent are connected.
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mHelper.getApiClient(),
                room, MIN_PLAYERS);

        // show waiting room UI
        startActivityForResult(i, RC_WAITING_ROOM);
        // The creating or joining dialog is closed once the waiting room screen is launched.
        dismissDialog();
    }

    // dismiss the waiting room.
    void dismissWaitingRoom() {
        // Closes the waiting room from code when the other side has already started; the flag
        // makes onActivityResult ignore the result this closing produces, so the start is not
        // broadcast a second time.
        mWaitRoomDismissedFromCode = true;
        finishActivity(RC_WAITING_ROOM);
    }

    /**
     * Uses the helper's dialog builder so alerts look like the other sign-in dialogs.
     */
    protected void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    /**
     * Safe to call from the game thread or service callbacks because the toast is posted to the UI
     * thread.
     */
    @Override
    public void makeToast(final String msg, final int length) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The application context is used so the toast does not depend on the activity
                // window.
                Context context = getApplicationContext();
                Toast toast = Toast.makeText(context, msg, length);
                toast.show();
            }
        });
    }

    // Send a message to everyone telling them to begin the game.
    private void broadcastStart() {
        // The start message is the single byte 'S'; the receiver closes its waiting room and
        // starts the game.
        mMsgBuf = new byte[1];
        mMsgBuf[0] = (byte) 'S';
        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                // Participants that are not joined are skipped, so invited or left players receive
                // nothing.
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    /**
     * Keeps a single dialog: a call while one is showing replaces its message rather than stacking
     * a second dialog.
     */
    void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Recreated after dismissDialog nulls it, so each show after a dismiss gets a new
                // dialog.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(AndroidLauncher.this);
                }
                // A null message shows an empty string.
                mProgressDialog.setMessage(message == null ? "" : message);
                // Indeterminate because room operations report no progress amount.
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();
            }
        });
    }

    /**
     * Posted to the UI thread like showProgressDialog, so a dismiss issued after a show is
     * processed after that show.
     */
    void dismissDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Nulling the field makes a later dismissDialog a no-op and forces the next show
                // to build a new dialog.
                mProgressDialog = null;
            }
        });
    }

    // check whether the user is login to Google Play Game Service
    @Override
    public boolean isSignedIn(StartOnlineGameListener startOnlineGameListener, boolean isOpenOnlineMenu) {
        // Stores the menu listener first so the post-sign-in actions in onSignInSucceeded have a
        // target.
        this.startOnlineGameListener = startOnlineGameListener;
        // Returns false when the helper does not exist, without attempting sign-in.
        if (mHelper != null) {
            // Only when signed out does it start sign-in and record which screen to open
            // afterwards.
            if (!mHelper.isSignedIn()) {
                loginGPGS();
                // The flags are set after sign-in is posted, which works because the flow posted
                // to the UI thread finishes well after this method returns.
                isOnlineButtonClicked = isOpenOnlineMenu;
                // Exactly one of the two flags is set: the online window when isOpenOnlineMenu is
                // true, otherwise the leaderboards.
                isOpenLeaderboard = !isOpenOnlineMenu;
            }
            // Normally false right after a sign-in starts, since the result arrives later in
            // onSignInSucceeded.
            return mHelper.isSignedIn();
        } else
            return false;
    }

    @Override
    public boolean isSignedIn() {
        return mHelper != null && mHelper.isSignedIn();
    }

    /**
     * Keeps the listener so startGame can tell the game to begin once the room is ready.
     */
    @Override
    public void startQuickMatch(StartOnlineGameListener startOnlineGameListener) {
        this.startOnlineGameListener = startOnlineGameListener;
        startQuickGame();
    }

    @Override
    public void startInvitationMatch(StartOnlineGameListener startOnlineGameListener) {
        this.startOnlineGameListener = startOnlineGameListener;

        // setup room configuration
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        // Limits the picker to exactly one opponent; its result is handled in
        // handleSelectPlayersResult.
        Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mHelper.getApiClient(),
                MIN_OPPONENTS, MAX_OPPONENTS);
        startActivityForResult(intent, RC_SELECT_PLAYERS);
    }

    /**
     * The picked invitation comes back through onActivityResult to handleInvitationInboxResult.
     */
    @Override
    public void openSeeInvitation(StartOnlineGameListener startOnlineGameListener) {
        this.startOnlineGameListener = startOnlineGameListener;
        // open the invitation inbox
        Intent intent = Games.Invitations.getInvitationInboxIntent(mHelper.getApiClient());
        startActivityForResult(intent, RC_INVITATION_INBOX);
    }

    @Override
    public void showLeaderboard() {
        // Same request code 100 as in onSignInSucceeded; the result is ignored.
        startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), 100);
    }

    /**
     * Stores the invitation id and lets the game show an accept or decline dialog; the player's
     * choice comes back through acceptInvitation or declineInvitation.
     */
    @Override
    public void onInvitationReceived(Invitation invitation) {
        // Only the latest invitation is kept; a newer one replaces an unanswered earlier id.
        mIncomingInvitationId = invitation.getInvitationId();
        game.displayInvitationDialog(invitation.getInviter().getDisplayName());
    }

    /**
     * Has no body, so a withdrawn invitation keeps its id in mIncomingInvitationId until the
     * player answers.
     */
    @Override
    public void onInvitationRemoved(String invitationId) {
    }

    /**
     * Decodes one message by its first byte, the tag set by the broadcast methods below; unknown
     * tags are ignored.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage rtm) {
        byte[] buf = rtm.getMessageData();
        // Empty or missing payloads are dropped before reading the tag byte.
        if (buf == null || buf.length == 0) {
            return;
        }
        // Moves use four bytes each after the tag, so for example a 9-byte message carries (9 - 1)
        // / 4 = 2 moves, and a 10-byte message also gives 2 moves with the trailing byte ignored.
        if (buf[0] == 'M') {
            // move message received:
            // int fromRow, int fromCol, int toRow, int toCol
            int count = (buf.length - 1) / 4;
            ArrayList<Move> moves = new ArrayList<Move>();
            // A negative byte in any field rejects the whole message, so the listener never
            // receives a partial move list.
            for (int i = 0; i < count; i++) {
                if (buf[4 * i + 1] < 0 || buf[4 * i + 2] < 0 || buf[4 * i + 3] < 0 || buf[4 * i + 4] < 0) {
                    return;
                }
                // Field order matches broadcastMove: from row, from column, to row, to column.
                moves.add(new Move(buf[4 * i + 1], buf[4 * i + 2], buf[4 * i + 3], buf[4 * i + 4]));
            }
            if (rtgListener != null) {
                rtgListener.opponentMove(moves);
            }
        } else if (buf[0] == 'S') {
            // The other side started first, so the waiting room is closed from code and its result
            // is ignored.
            dismissWaitingRoom();
            startGame();

        } else if (buf[0] == 'R') {
            // Only the creator side, with isStatusJoined false, uses the received time to set turn
            // order; the joiner already set it in onJoinedRoom.
            if (isStatusJoined) {
                //do nothing
            } else {
                // The payload must have exactly the length of an encoded long, as produced by
                // Utility.longToBytes; any other size drops the message, so the game is not told
                // the opponent is ready.
                if (buf.length - 1 != Utility.longToBytes(0L).length) {
                    return;
                }
                // Copies the bytes after the tag so Utility.bytesToLong sees only the number.
                byte[] bytes = new byte[buf.length - 1];
                for (int i=0;i<bytes.length;i++) {
                    bytes[i] = buf[i+1];
                }
                long time = Utility.bytesToLong(bytes);
                // This side moves first when it took longer than the opponent to reach the game;
                // for example, a local 3200 ms against a received 2500 ms sets playerFirst to
                // true.
                Settings.playerFirst = mTimeTaken > time;
            }
            // Closes the "Synchronizing" dialog that startGame opened while waiting for this
            // message.
            dismissDialog();
            if (rtgListener != null) {
                rtgListener.onUpdateReady();
            }
        } else if (buf[0] == 'P') {
            // The opponent sent its rematch message; storing it lets broadcastRematch skip the
            // sync dialog on this side.
            isOpponentReady = true;
            dismissDialog();
            if (rtgListener != null) {
                // Both players have requested the rematch, so the game timer is started.
                rtgListener.setTimerOn(true);
            }
        } else if (buf[0] == 'Q') {
            if (rtgListener != null) {
                // A restart request from the opponent; the game shows a dialog and answers with
                // broadcastAccept or broadcastReject.
                rtgListener.showRequestDialog();
            }
        } else if (buf[0] == 'X') {
            // The opponent accepted a restart sent by broadcastRestart; the game redraws the reset
            // pieces.
            makeToast("Request accepted!", Toast.LENGTH_SHORT);
            if (rtgListener != null) {
                rtgListener.updatePieceSpriteAfterResetOnline();
            }
            dismissDialog();
            // Clearing the flag stops the five-second timer in broadcastRestart from showing a
            // timeout toast.
            isTimeout = false;
        } else if (buf[0] == 'Z') {
            // Rejection handling matches acceptance except that the board is not reset.
            makeToast("Request declined!",Toast.LENGTH_SHORT);
            dismissDialog();
            isTimeout = false;
        } else if (buf[0] == 'K') {
            // Rank uses the same fixed long encoding as the ready message; other lengths are
            // dropped.
            if (buf.length - 1 != Utility.longToBytes(0L).length) {
                return;
            }
            byte[] bytes = new byte[buf.length - 1];
            for (int i=0;i<bytes.length;i++) {
                bytes[i] = buf[i+1];
            }
            if (rtgListener != null) {
                rtgListener.setOpponentRank(Utility.bytesToLong(bytes));
            }
        } else if (buf[0] == 'L') {
            // Level and chat text have no length check, because any byte count is valid text.
            byte[] bytes = new byte[buf.length - 1];
            for (int i=0;i<bytes.length;i++) {
                bytes[i] = buf[i+1];
            }
            if (rtgListener != null) {
                // Decoded with the default charset, the same one the sender uses in
                // broadcastPlayerLevel.
                rtgListener.setOpponentLevel(new String(bytes,Charset.defaultCharset()));
            }
        } else if (buf[0] == 'C') {
            byte[] bytes = new byte[buf.length - 1];
            for (int i=0;i<bytes.length;i++) {
                bytes[i] = buf[i+1];
            }
            if (rtgListener != null) {
                // Prefixed with the opponent's display name; the false argument marks the line as
                // not from this player.
                rtgListener.addChat(getOpponentDisplayName() + ": " + new String(bytes,Charset.defaultCharset()),false);
            }
        }
    }

    // broadcast move info to opponent.
    @Override
    public void broadcastMove(ArrayList<Move> moves) {
        // Layout is one tag byte plus four bytes per move; for example, two moves need 2 * 4 + 1 =
        // 9 bytes.
        mMsgBuf = new byte[moves.size() * 4 + 1];
        mMsgBuf[0] = (byte) 'M';
        // Each coordinate is cast to a byte; the receiver rejects negative bytes.
        for (int i = 0; i < moves.size(); i++) {
            Move m = moves.get(i);
            mMsgBuf[4 * i + 1] = (byte) m.fromRow;
            mMsgBuf[4 * i + 2] = (byte) m.fromCol;
            mMsgBuf[4 * i + 3] = (byte) m.toRow;
            mMsgBuf[4 * i + 4] = (byte) m.toCol;
        }
        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    // broadcast ready info to opponent
    @Override
    public void broadcastReady() {
        // Sends this side's time from join to game start, measured in startGame, so the creator
        // can set turn order in the 'R' handler.
        byte[] time = Utility.longToBytes(mTimeTaken);
        mMsgBuf = new byte[time.length + 1];
        // Every broadcast reuses the shared mMsgBuf field, replacing whatever was there before.
        mMsgBuf[0] = (byte) 'R';
        for (int i=0;i<time.length;i++) {
            mMsgBuf[i+1] = time[i];
        }

        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    /**
     * Tagged 'K'; the receiver passes the decoded long to setOpponentRank.
     */
    @Override
    public void broadcastPlayerRank(long rank) {
        // Uses the same long encoding the 'K' handler checks against.
        byte[] rankBytes = Utility.longToBytes(rank);
        mMsgBuf = new byte[rankBytes.length + 1];
        mMsgBuf[0] = (byte) 'K';
        for (int i=0;i<rankBytes.length;i++) {
            mMsgBuf[i+1] = rankBytes[i];
        }

        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    /**
     * Tagged 'L'; level text such as "Rookie" is sent as default-charset bytes after the tag.
     */
    @Override
    public void broadcastPlayerLevel(String level) {
        byte[] levelBytes = level.getBytes(Charset.defaultCharset());
        mMsgBuf = new byte[levelBytes.length + 1];
        mMsgBuf[0] = (byte) 'L';
        for (int i=0;i<levelBytes.length;i++) {
            mMsgBuf[i+1] = levelBytes[i];
        }

        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    // broadcast restart request info to opponent.
    @Override
    public void broadcastRestart() {
        // Set before the timer starts; only an 'X' or 'Z' reply clears it.
        isTimeout = true;
        // Timer.schedule takes the delay in seconds, so the check runs five seconds after the
        // request.
        final long timeoutSeconds = 5;
        // The same dialog is closed by the reply handlers or by the timer, whichever comes first.
        showProgressDialog("Requesting for a restart... Please wait");
        // The libGDX timer runs the task on the game thread; dismissDialog and makeToast post to
        // the UI thread themselves.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                dismissDialog();
                // The dialog is always closed, but the timeout toast appears only if no reply
                // cleared isTimeout in time.
                if (isTimeout) {
                    makeToast("Request timeout!",Toast.LENGTH_SHORT);
                }
            }
        }, timeoutSeconds);
        // The request itself is the single byte 'Q'.
        mMsgBuf = new byte[1];
        mMsgBuf[0] = (byte) 'Q';
        // The null check lets a restart request run without a room; the dialog and timer still
        // run, and the timeout toast then shows.
        if (mParticipants != null) {
            //broadcasted to other players
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(mMyId)) {
                    continue; // don't send to self
                }
                // if it's not ready then no point in sending the message.
                if (p.getStatus() != Participant.STATUS_JOINED) {
                    continue;
                }
                // send the message!
                Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                        null, mMsgBuf, mRoomId, p.getParticipantId());
            }
        }
    }

    /**
     * Reply to a 'Q' request; the sender resets its board and clears its timeout on 'X'.
     */
    @Override
    public void broadcastAccept() {
        // Single-byte message tagged 'X'.
        mMsgBuf = new byte[1];
        mMsgBuf[0] = (byte) 'X';
        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    /**
     * Reply to a 'Q' request that leaves the sender's board as it is.
     */
    @Override
    public void broadcastReject() {
        // Single-byte message tagged 'Z'.
        mMsgBuf = new byte[1];
        mMsgBuf[0] = (byte) 'Z';
        //broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
    }

    /**
     * Returns false and sends nothing unless the room has exactly two participants with none left;
     * otherwise sends 'P' and returns true.
     */
    @Override
    public boolean broadcastRematch() {
        if (!isFullyConnected()) {
            makeToast("Not enough player...",Toast.LENGTH_LONG);
            return false;
        }
        // If the opponent's 'P' already arrived, no waiting dialog is needed; otherwise the dialog
        // waits for that message.
        if (!isOpponentReady) {
            showProgressDialog("Synchronizing... Please wait");
        }

        // The single byte 'P'; the receiver sets isOpponentReady and starts its timer.
        mMsgBuf = new byte[1];
        mMsgBuf[0] = (byte) 'P';
        // broadcasted to other players
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // don't send to self
            }
            // if it's not ready then no point in sending the message.
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // send the message!
            Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                    null, mMsgBuf, mRoomId, p.getParticipantId());
        }
        // True means the message was sent, not that the opponent is ready.
        return true;
    }

    /**
     * Encodes the chat with the default charset after a 'C' tag; the receiver prefixes it with the
     * sender's name.
     */
    @Override
    public boolean broadcastChat(String chatStr) {
        byte[] chatBytes = chatStr.getBytes(Charset.defaultCharset());
        mMsgBuf = new byte[chatBytes.length + 1];
        mMsgBuf[0] = (byte) 'C';
        for (int i=0;i<chatBytes.length;i++) {
            mMsgBuf[i + 1] = chatBytes[i];
        }

        // Unlike most broadcasts, this one checks for a null participant list, so chat outside a
        // room sends nothing.
        if (mParticipants != null) {
            //broadcasted to other players
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(mMyId)) {
                    continue; // don't send to self
                }
                // if it's not ready then no point in sending the message.
                if (p.getStatus() != Participant.STATUS_JOINED) {
                    continue;
                }
                // send the message!
                Games.RealTimeMultiplayer.sendReliableMessage(mHelper.getApiClient(),
                        null, mMsgBuf, mRoomId, p.getParticipantId());
            }
        }
        // Returns false whether or not the message was sent.
        return false;
    }

    /**
     * Runs at most once per match: it measures how long the start took, starts the online game,
     * then sends ready time, rank and level and loads the opponent's picture.
     */
    private void startGame() {
        // Both the waiting-room result and the 'S' message call this, and the flag makes the
        // second call a no-op.
        if (!isGameSceneStarted) {
            isGameSceneStarted = true;
            // mStartTime is set only in onJoinedRoom, and the difference is what broadcastReady
            // sends.
            mTimeTaken = System.currentTimeMillis() - mStartTime;
            // Only the creator side waits for the joiner's 'R' message, so only it shows the sync
            // dialog.
            if (!isStatusJoined) {
                showProgressDialog("Synchronizing... Please wait");
            }

            // Without a menu listener the game is not started and nothing is broadcast, although
            // the flag above is already set.
            if (startOnlineGameListener != null) {
                // Called before the broadcasts, so the game scene already exists when the
                // opponent's replies arrive.
                game.startOnlineMatch();

                broadcastReady();
                broadcastPlayerRank(game.Rank);
                broadcastPlayerLevel(game.PlayerLevel);
                loadOpponentProfile();
            }
        }
    }

    /**
     * Loads the signed-in player's name, picture, online rank and session-based level, each handed
     * to the menu listener as it becomes available; the picture, rank and level arrive
     * asynchronously and in no fixed order.
     */
    @Override
    public void loadPlayerProfile() {
        //get the current player
        final Player me = Games.Players.getCurrentPlayer(mHelper.getApiClient());
        // The name is available at once from the current player object, so it is set
        // synchronously.
        if (startOnlineGameListener != null) {
            startOnlineGameListener.setDisplayName(me.getDisplayName());
        }

        //get player's profile picture
        final Uri imgUri = me.getIconImageUri();
        // ImageManager loads the picture in the background and returns the drawable in the
        // callback.
        ImageManager IM = ImageManager.create(this);
        IM.loadImage(new ImageManager.OnImageLoadedListener() {
            public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
                if (drawable != null) {
                    // The drawable is cast to BitmapDrawable to get its pixels for the texture
                    // upload.
                    final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // OpenGL calls must run on the libGDX render thread, so the upload is posted
                    // there instead of running in the image callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // An empty RGBA texture of the bitmap's size is created first, and its
                            // handle is bound so GLUtils can upload the bitmap into it.
                            Texture tex = new Texture(bitmap.getWidth(),
                                    bitmap.getHeight(), Pixmap.Format.RGBA8888);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.getTextureObjectHandle());
                            // Uploads the bitmap into mip level 0 of the bound texture.
                            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                            // Unbinds so later libGDX drawing does not use this texture by
                            // accident.
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                            // Recycled only after the upload, because GL now holds its own copy of
                            // the pixels.
                            bitmap.recycle();
                            // Wraps the whole texture in a region, the type the menu listener
                            // takes.
                            TextureRegion profileImg = new TextureRegion(tex);
                            if (startOnlineGameListener != null) {
                                startOnlineGameListener.setImage(profileImg);
                            }
                        }
                    });
                }
            }
        }, imgUri);

        // Reads the all-time public rank on the online leaderboard; the result arrives in the
        // callback below.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mHelper.getApiClient(),
                getResources().getString(R.string.leaderboard_online_ranking),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                        // Skips the update when the result is null, not OK, or has no score, for
                        // example when the player has never submitted one.
                        if (isScoreResultValid(scoreResult)) {
                            // The long rank is narrowed to int for setRank.
                            int rank = (int) scoreResult.getScore().getRank();
                            if (startOnlineGameListener != null) {
                                startOnlineGameListener.setRank(rank);
                            }
                        }
                    }
                });

        // Loads the level through a separate asynchronous request.
        checkPlayerStats();
    }

    /**
     * Finds the opponent among joined participants and loads their picture into the game the same
     * way as the player's own.
     */
    public void loadOpponentProfile() {
        Participant player = null;
        //get opponent participant
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId)) {
                continue; // skip self
            }
            // skip participants who have not joined
            if (p.getStatus() != Participant.STATUS_JOINED) {
                continue;
            }
            // No loop break, so if several joined non-self participants exist, the last one in the
            // list is used.
            player = p;
        }

        // Nothing is loaded if no opponent has joined status yet.
        if (player != null) { //load opponent's data
            //get player's profile picture
            final Uri imgUri = player.getIconImageUri();
            ImageManager IM = ImageManager.create(this);
            IM.loadImage(new ImageManager.OnImageLoadedListener() {
                public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
                    if (drawable != null) {
                        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // Uses the same render-thread upload as loadPlayerProfile.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Texture tex = new Texture(bitmap.getWidth(),
                                        bitmap.getHeight(), Pixmap.Format.RGBA8888);
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.getTextureObjectHandle());
                                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                                bitmap.recycle();
                                TextureRegion profileImg = new TextureRegion(tex);
                                // Unlike the profile path, this call on rtgListener is not
                                // null-checked.
                                rtgListener.setOpponentImage(profileImg);
                            }
                        });
                    }
                }
            }, imgUri);
        }
    }


    /**
     * Opens the page in the installed Facebook app if its package exists, otherwise in a browser.
     */
    @Override
    public void openFacebook() {
        try {
            // getPackageInfo throws when the package is not installed, which sends control to the
            // web fallback.
            getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            //Checks if FB is even installed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/"
                    + getResources().getString(R.string.fb_page_id)));
            startActivity(intent);
        } catch (Exception e) {
            // The web fallback uses the page name resource, while the app link uses the page id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"
                    + getResources().getString(R.string.fb_page_name)));
            startActivity(intent);
        }
    }

    /**
     * Tries the Twitter app's URI scheme and falls back to the web profile when starting it
     * throws, for example when no app handles the scheme.
     */
    @Override
    public void openTwitter() {
        try {
            // Both branches use the same twitter_id resource as the screen name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name="
                    + getResources().getString(R.string.twitter_id)));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/"
                    + getResources().getString(R.string.twitter_id)));
            startActivity(intent);
        }
    }

    /**
     * Set by the game's online scene; until then room events reach the game only through
     * startOnlineGameListener.
     */
    @Override
    public void setRealTimeListener(RealTimeGameListener realTimeGameListener) {
        this.rtgListener = realTimeGameListener;
    }

    /**
     * A result counts only when it is non-null, has status OK and carries a score.
     */
    private boolean isScoreResultValid(final Leaderboards.LoadPlayerScoreResult scoreResult) {
        return scoreResult != null && scoreResult.getStatus().getStatusCode()
                == GamesStatusCodes.STATUS_OK && scoreResult.getScore() != null;
    }

    //get the player's level based on the number of sessions played.
    private void checkPlayerStats() {
        // The false argument allows a cached result instead of a forced reload from the server.
        PendingResult<Stats.LoadPlayerStatsResult> result = Games.Stats.loadPlayerStats(
                mHelper.getApiClient(), false /* forceReload */);
        result.setResultCallback(new ResultCallback<Stats.LoadPlayerStatsResult>() {
            @Override
            public void onResult(Stats.LoadPlayerStatsResult result) {
                // On failure no level is set, and the menu keeps whatever it showed before.
                Status status = result.getStatus();
                if (status.isSuccess()) {
                    PlayerStats stats = result.getPlayerStats();
                    // Level bands by session count: 1000 sessions gives Rookie, 1001 to 5000 gives
                    // Veteran, and 5001 or more gives Legend.
                    if (stats != null && startOnlineGameListener != null) {
                        //get in term of amount of session played.
                        //[Rookie] = 0 - 1000 sessions
                        //[Veteran] = 1000 - 5000 sessions
                        //[Legend] = 5000 onwards
                        if (stats.getNumberOfSessions() <= 1000) {
                            startOnlineGameListener.setLevel("Rookie");
                        } else if (stats.getNumberOfSessions() > 1000 && stats.getNumberOfSessions() <=5000) {
                            startOnlineGameListener.setLevel("Veteran");
                        } else if (stats.getNumberOfSessions()>5000) {
                            startOnlineGameListener.setLevel("Legend");
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns this player's name from the room, or "Player 1" when there is no room or no match
     * for mMyId.
     */
    @Override
    public String getPlayerDisplayName() {
        if (mParticipants != null) {
            for (Participant p : mParticipants) {
                if (p.getParticipantId().equals(mMyId)) {
                    return p.getDisplayName();
                }
            }
        }
        // Fallback when no participant list exists.
        return "Player 1";
    }

    /**
     * Returns the first participant that is not this player, whatever their status, or "Player 2"
     * without a room.
     */
    @Override
    public String getOpponentDisplayName() {
        if (mParticipants != null) {
            for (Participant p : mParticipants) {
                if (!p.getParticipantId().equals(mMyId)) {
                    return p.getDisplayName();
                }
            }
        }
        // Fallback when no participant list exists.
        return "Player 2";
    }

    /**
     * Returns the first non-self participant id; the fallback string is returned only when every
     * participant is this player.
     */
    public String getOpponentId() {
        for (Participant p : mParticipants) {
            if (!p.getParticipantId().equals(mMyId)) {
               return p.getParticipantId();
            }
        }
        return "Player 2";
    }

    /**
     * A room counts as ready for a rematch only with exactly two participants and none in the left
     * state; invited or declined statuses still pass.
     */
    public boolean isFullyConnected() {
        // Any other size, or a null list, gives false.
        if (mParticipants != null && mParticipants.size() == 2) {
            for (Participant p : mParticipants) {
                // a participant has left the room
                if (p.getStatus() == Participant.STATUS_LEFT) {
                    return false;
                }
            }
            // Reached only when both participants are present and none has left.
            return true;
        }
        return false;
    }

    @Override
    public void submitScoreGPGS(boolean isOnline) {
        // An online score is submitted only after an online game scene has started, an offline
        // one whenever the player is signed in. The toast is shown without waiting for the
        // asynchronous submit.
        if (mHelper != null && (isOnline ? isGameSceneStarted : mHelper.isSignedIn())) {
            // Online and offline scores go to separate leaderboards from string resources, and
            // each is updated differently in updateLeaderboards.
            if (isOnline) {
                updateLeaderboards(mHelper.getApiClient(),
                        getString(R.string.leaderboard_online_ranking), true);
                makeToast("Online score updated (+1)", Toast.LENGTH_SHORT);
            } else {
                updateLeaderboards(mHelper.getApiClient(),
                        getString(R.string.leaderboard_offline_ranking), false);
                makeToast("Offline score updated!", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Lets the game clear or set the rematch readiness that the 'P' handler sets.
     */
    @Override
    public void setOpponentReady(boolean isOpponentReady) {
        this.isOpponentReady = isOpponentReady;
    }

    /**
     * Answers yes to the invitation shown by onInvitationReceived; with no stored id, nothing
     * happens.
     */
    @Override
    public void acceptInvitation() {
        // The id is cleared inside acceptInviteToRoom, so a second tap cannot rejoin.
        if (mIncomingInvitationId != null) {
            Settings.gameType = Settings.GameType.ONLINE;
            acceptInviteToRoom(mIncomingInvitationId);
        }
    }

    /**
     * Only forgets the invitation locally; no decline is sent to the service.
     */
    @Override
    public void declineInvitation() {
        mIncomingInvitationId = null;
    }

    //submit score value
    private static void updateLeaderboards(final GoogleApiClient googleApiClient, final String leaderboardId, final boolean isOnline) {
        // Reads the current all-time public score and submits an updated value: online adds one
        // win, and offline adds Utility.getScore() to it. For example, a stored raw score of 41
        // submits 42 online; with no stored score and getScore() returning 15, offline submits 15.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient,
                leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                        if (scoreResult != null) {
                            if (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                                // Starts at 0 so a player with no score yet still gets a first
                                // submission.
                                long val = 0;
                                // Uses the raw score, not the formatted display string.
                                if (scoreResult.getScore() != null) {
                                    val =  scoreResult.getScore().getRawScore();
                                }
                                // The flag is captured by the callback, so the choice of rule is
                                // fixed when updateLeaderboards is called.
                                if (isOnline) {
                                    Games.Leaderboards.submitScore(googleApiClient, leaderboardId,
                                            val + 1);
                                } else {
                                    // The offline total is cumulative: the local score is added to
                                    // the stored one.
                                    Games.Leaderboards.submitScore(googleApiClient, leaderboardId,
                                            Utility.getScore() + val);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns false when the device cannot capture video, otherwise opens the capture overlay and
     * returns true.
     */
    @Override
    public boolean showVideoOverlay() {
        // Capture support is checked first because the overlay cannot be used on unsupported
        // devices.
        if (!Games.Videos
                .isCaptureSupported(mHelper.getApiClient())) {
            return false;
        }
        Intent intent = Games.Videos
                .getCaptureOverlayIntent(mHelper.getApiClient());
        // Request code 777 has no case in onActivityResult, so the overlay's result is ignored.
        startActivityForResult(intent, 777);
        return true;
    }

    //rewarded video ad listener
    @Override
    public void onRewardedVideoAdLoaded() {
        // The only place the flag becomes true; every other video callback that changes it sets it
        // false.
        isVideoAdLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // After a close, the flag is cleared and a new video is requested, so one is ready for the
        // next offer.
        isVideoAdLoaded = false;
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Cleared on reward because a shown video cannot be shown again; the reload happens in
        // onRewardedVideoAdClosed.
        isVideoAdLoaded = false;
        // Without a listener the reward is dropped and no toast appears.
        if (videoAdsListener != null) {
            makeToast("You have earned 3 extra undo!",Toast.LENGTH_SHORT);
            // The undo count comes from the reward item's amount, not from the number in the toast
            // text.
            videoAdsListener.setExtraUndo(rewardItem.getAmount());
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app also marks the video unavailable, and no reload is started here.
        isVideoAdLoaded = false;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load leaves the flag false and starts no retry; the next load comes from a
        // close or a new launcher.
        isVideoAdLoaded = false;
    }
}
