package com.evtavio.checkersplayers.demo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtavio.checkersplayers.Device;
import com.evtavio.checkersplayers.DeviceGLES20;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.Utility;
import com.evtavio.checkersplayers.interfaces.RealTimeGameListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules AndroidLauncher applies to the peer's messages before the game hears of them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGLES20.class)
public class MessageTest {

    private AndroidLauncher launcher;

    private static byte[] message(char tag, int... payload) {
        byte[] m = new byte[payload.length + 1];
        m[0] = (byte) tag;
        for (int i = 0; i < payload.length; i++) m[i + 1] = (byte) payload[i];
        return m;
    }

    private static byte[] message(char tag, byte[] payload) {
        byte[] m = new byte[payload.length + 1];
        m[0] = (byte) tag;
        System.arraycopy(payload, 0, m, 1, payload.length);
        return m;
    }

    /** What the game's listener is told when the messages arrive. */
    private List<String> receive(byte[]... messages) {
        List<String> calls = new ArrayList<>();
        launcher.setRealTimeListener((RealTimeGameListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RealTimeGameListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    return null;
                }));
        for (byte[] m : messages) launcher.onRealTimeMessageReceived(new RealTimeMessage("peer", m, RealTimeMessage.RELIABLE));
        return calls;
    }

    @Test
    public void messagesAreCheckedForLengthAndSign() {
        Games.reset();
        MobileAds.reset();
        launcher = (AndroidLauncher) Device.start(AndroidLauncher.class).activity;

        // moves: four bytes each, a short rest dropped; one negative coordinate drops the message
        assertEquals(asList(), receive(new byte[0], message('M', 1, 2, 3, 4, 5, 6, 7, -8)));
        assertEquals(asList("opponentMove[[from:(1,2) to:(3,4), from:(5,6) to:(7,0)]]"),
                receive(message('M', 1, 2, 3, 4, 5, 6, 7, 0, -1, -1)));

        // ready: exactly a long's bytes; the side that waited longer moves first
        launcher.mTimeTaken = 100;
        Settings.playerFirst = true;
        assertEquals(asList(), receive(message('R', 0, 0, 0, 0, 0, 0, 0)));
        assertTrue(Settings.playerFirst);
        assertEquals(asList("onUpdateReady"), receive(message('R', Utility.longToBytes(100))));
        assertFalse(Settings.playerFirst);
        receive(message('R', Utility.longToBytes(99)));
        assertTrue(Settings.playerFirst);
        launcher.isStatusJoined = true; // joined by invitation: the order set on joining stays
        assertEquals(asList("onUpdateReady"), receive(message('R', Utility.longToBytes(1000))));
        assertTrue(Settings.playerFirst);

        // rank: exactly a long's bytes; level and chat: text, the chat under the opponent's name
        assertEquals(asList("setOpponentRank[7]", "setOpponentLevel[Legend]", "addChat[Player 2: hi, false]"),
                receive(message('K', 0, 7), message('K', Utility.longToBytes(7)),
                        message('L', "Legend".getBytes()), message('C', "hi".getBytes())));
    }
}
