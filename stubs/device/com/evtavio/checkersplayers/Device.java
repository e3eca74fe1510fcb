// Device stand-in for Robolectric: plays the GL thread, the touch screen and the UI looper that Robolectric lacks.
package com.evtavio.checkersplayers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs a libGDX {@link AndroidApplication} under Robolectric: the GL thread's calls are made on the test
 * thread. The test class needs {@code @Config(shadows = DeviceGLES20.class)}. Use one Device per test and
 * do not finish the activity (finish() then pause() blocks in AndroidGraphics.destroy()); Gdx.* and the
 * game's static state outlive a test.
 */
public class Device {
    public static final int WIDTH = 480, HEIGHT = 800;
    /** Wall-clock sleep before each frame (scene2d actions and libGDX Timer use the wall clock). */
    public static final long FRAME_MILLIS = 16;

    public final AndroidApplication activity;
    public final AndroidGraphics graphics;
    /** libGDX's GLSurfaceView, which receives the touch events. */
    public final View view;

    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetString")) {
                    int name = (Integer) args[0];
                    return name == GL10.GL_VERSION ? "OpenGL ES 2.0" : name == GL10.GL_EXTENSIONS ? "" : "Robolectric";
                }
                Class<?> type = method.getReturnType();
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            });

    /** Starts the activity with its own onCreate/onStart/onResume, creates the surface, and runs create()/resize(). */
    public static Device start(Class<? extends AndroidApplication> activityClass) {
        return new Device(Robolectric.buildActivity(activityClass).setup().get());
    }

    /** For an activity already started (e.g. built with an Intent). */
    public Device(AndroidApplication activity) {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        idleLooper();
    }

    /** Runs the main looper's due work (runOnUiThread, toasts, handlers). */
    public void idleLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One frame, no sleep: looper, then onDrawFrame (posted runnables, input, render), then looper. */
    public Device frame() {
        idleLooper();
        graphics.onDrawFrame(gl10);
        idleLooper();
        return this;
    }

    /** n frames, sleeping FRAME_MILLIS before each. */
    public Device frames(int n) {
        for (int i = 0; i < n; i++) {
            sleep();
            frame();
        }
        return this;
    }

    /** Frames for this many seconds of wall-clock time. */
    public Device waitFor(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            sleep();
            frame();
        } while (System.nanoTime() < end);
        return this;
    }

    /** Frames until the condition holds (true) or the seconds run out (false). */
    public boolean waitUntil(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            sleep();
            frame();
        }
        return true;
    }

    public ApplicationListener listener() {
        return activity.getApplicationListener();
    }

    /** The Game's current screen, or null. */
    public Screen screen() {
        return listener() instanceof Game ? ((Game) listener()).getScreen() : null;
    }

    /** The current screen's public getStage(), else the input processor if it is a Stage, else null. */
    public Stage stage() {
        Screen screen = screen();
        if (screen != null) {
            try {
                Method m = screen.getClass().getMethod("getStage");
                m.setAccessible(true);
                Object stage = m.invoke(screen);
                if (stage instanceof Stage) return (Stage) stage;
            } catch (ReflectiveOperationException ignored) {
                // no getStage()
            }
        }
        Object input = activity.getInput().getInputProcessor();
        return input instanceof Stage ? (Stage) input : null;
    }

    /** Taps the centre of the actor (it must be on a stage). */
    public Device tap(Actor actor) {
        if (actor.getStage() == null) throw new IllegalArgumentException("not on a stage: " + actor);
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return tap(actor.getStage(), p.x, p.y);
    }

    /** Taps the current stage at stage coordinates. */
    public Device tap(float stageX, float stageY) {
        return tap(stage(), stageX, stageY);
    }

    private Device tap(Stage stage, float stageX, float stageY) {
        Vector2 p = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, p);
        frame();
        touch(down, MotionEvent.ACTION_UP, p);
        frame();
        return this;
    }

    private void touch(long downTime, int action, Vector2 p) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, p.x, p.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The first visible actor on the current stage whose text or region name equals {@code textOrRegion}, or null. */
    public Actor find(String textOrRegion) {
        List<Actor> all = new ArrayList<>();
        Stage stage = stage();
        if (stage != null) collect(stage.getRoot(), all);
        for (Actor a : all) {
            if (textOrRegion.equals(text(a)) || textOrRegion.equals(regionName(a))) return a;
        }
        return null;
    }

    private static void collect(Actor actor, List<Actor> out) {
        if (!actor.isVisible()) return;
        out.add(actor);
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, out);
    }

    /**
     * What the screen shows: the screen class; each visible actor (class, text, region, stage bounds, alpha
     * with its parents' when below 1); the Labels of each open Dialog; the latest toast.
     */
    public String describe() {
        StringBuilder b = new StringBuilder();
        Screen screen = screen();
        b.append("Screen: ").append(screen == null ? "none" : screen.getClass().getName()).append('\n');
        Stage stage = stage();
        List<Dialog> dialogs = new ArrayList<>();
        if (stage != null) for (Actor a : stage.getActors()) describe(a, "  ", stage.getRoot().getColor().a, b, dialogs);
        for (Dialog dialog : dialogs) {
            List<Actor> inside = new ArrayList<>();
            collect(dialog, inside);
            b.append("Dialog:");
            for (Actor a : inside) if (a instanceof Label) b.append(" \"").append(text(a)).append('"');
            b.append('\n');
        }
        String toast = ShadowToast.getTextOfLatestToast();
        b.append("Toast: ").append(toast == null ? "none" : "\"" + toast + "\"").append('\n');
        return b.toString();
    }

    private static void describe(Actor a, String indent, float parentAlpha, StringBuilder b, List<Dialog> dialogs) {
        if (!a.isVisible()) return;
        float alpha = parentAlpha * a.getColor().a;
        if (a instanceof Dialog) dialogs.add((Dialog) a);
        String cls = a.getClass().getSimpleName();
        b.append(indent).append(cls.isEmpty() ? a.getClass().getName() : cls);
        String text = text(a);
        if (text != null) b.append(" \"").append(text).append('"');
        String region = regionName(a);
        if (region != null) b.append(" region=").append(region);
        Vector2 p = a.localToStageCoordinates(new Vector2());
        b.append(String.format(Locale.ROOT, " [x=%.0f y=%.0f w=%.0f h=%.0f]", p.x, p.y, a.getWidth(), a.getHeight()));
        if (alpha < 1) b.append(String.format(Locale.ROOT, " alpha=%.2f", alpha));
        b.append('\n');
        if (a instanceof Group) for (Actor child : ((Group) a).getChildren()) describe(child, indent + "  ", alpha, b, dialogs);
    }

    /** A Label's or TextButton's text, else null. */
    public static String text(Actor a) {
        if (a instanceof Label) return ((Label) a).getText().toString();
        if (a instanceof TextButton) return ((TextButton) a).getText().toString();
        return null;
    }

    /** The name of the AtlasRegion the actor draws ("<unnamed>" for another region), else null. */
    public static String regionName(Actor a) {
        TextureRegion region = null;
        if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable) {
            region = ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion();
        } else {
            try {
                Method m = a.getClass().getMethod("getTextureRegion");
                m.setAccessible(true);
                Object r = m.invoke(a);
                if (r instanceof TextureRegion) region = (TextureRegion) r;
            } catch (ReflectiveOperationException ignored) {
                // the actor draws no region of its own
            }
        }
        if (region == null) return null;
        return region instanceof AtlasRegion ? ((AtlasRegion) region).name : "<unnamed>";
    }

    private static void sleep() {
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
