/*
 * Checks that a dialog opens over the current screen, runs its setup hooks in a set order, is
 * updated each frame and closes on the back key. The AdManager is built and laid out on the GL
 * thread, and a Screen is set and run for five frames. Then DialogManager.show builds a Probe
 * whose overridden hooks append to the shared steps buffer. The frames helper swaps Gdx.graphics
 * for a proxy that fixes the frame delta, and layout calls a private SceneNode method by
 * reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.bridedex.FuiAssets;
import com.bridedex.GlTest;
import com.bridedex.MeshSpriteBatch;
import com.bridedex.SceneNode;
import com.bridedex.Screen;
import com.telmelio.game.AdManager;
import com.telmelio.game.BaseScene;
import com.telmelio.game.DialogManager;
import com.telmelio.game.GameContext;
import com.telmelio.game.PlayerEventType;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DialogTest {
    /**
     * Static, so it is shared by every Probe; the test clears it with setLength(0) just before
     * show, so nothing appended earlier ends up in the compared string.
     */
    static final StringBuilder steps = new StringBuilder();

    /** A dialog whose content is built in code: its component name would be a hidden string (""). */
    public static class Probe extends BaseScene {
        String text;
        int updates;

        public Probe() {
            addChildNode(new SceneNode());
        }

        @Override
        public void setArgs(Object[] args) {
            // Takes the first argument passed to show; with show(Probe.class, "hi") this is "hi",
            // and it is already set when onCreate later writes create:hi.
            text = (String) args[0];
        }

        @Override
        protected void createBackground() {
            steps.append("background ");
        }

        @Override
        protected void playShowAnimation() {
            steps.append("animation ");
            // Keeps the base animation after logging; the test expects "shown" to follow
            // "animation" before show returns.
            super.playShowAnimation();
        }

        @Override
        protected void onShowFinished() {
            steps.append("shown ");
        }

        @Override
        protected void onCreate() {
            steps.append("create:").append(text).append(' ');
        }

        @Override
        protected void bindListeners() {
            steps.append("bind ");
        }

        @Override
        public void update(float delta) {
            // Counted so the test can see that the manager ticks the open dialog on every frame:
            // at least 3 over 3 frames.
            updates++;
        }

        @Override
        protected void onClosed() {
            steps.append("closed");
        }
    }

    /** Runs frames of 1/60 s: the real frames of the hidden window last well under 1 ms. */
    static void frames(AdManager manager, int n) {
        // Saved so the finally block can put the real Graphics back even when a frame throws.
        Graphics graphics = Gdx.graphics;
        // The proxy answers only getDeltaTime, with 1/60 s, and forwards every other call to the
        // saved Graphics.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(DialogTest.class.getClassLoader(), new Class[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getDeltaTime") ? 1 / 60f : method.invoke(graphics, args));
        try {
            for (int i = 0; i < n; i++) manager.frame();
        } finally {
            Gdx.graphics = graphics;
        }
    }

    /**
     * Any lookup, access or invocation failure is a ReflectiveOperationException and is rethrown
     * unchecked, so the test fails at once.
     */
    static void layout(SceneNode node) {
        try {
            Method m = SceneNode.class.getDeclaredMethod("layoutChildren");
            m.setAccessible(true);
            m.invoke(node);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aDialogOpensOnTheScreenRunsItsStepsAndClosesOnBack() {
        GlTest.run(() -> {
            AdManager manager = EventTrackerTest.manager(new RecordingAdPointCallback());
            manager.resources = new FuiAssets(manager);
            manager.renderer.addEffect(new MeshSpriteBatch());
            manager.updateViewport();
            layout(manager); // as at the end of applyConfig
            Screen screen = new Screen();
            screen.addChildNode(new SceneNode());
            manager.setScreen(() -> screen);
            // Five frames let the screen supplier take effect before getCurrentScreen is checked.
            frames(manager, 5);
            assertSame(screen, manager.getCurrentScreen());

            DialogManager dialogs = manager.getDialogs();
            // A fresh GameContext, so the OnCloseDialog listener below counts only this dialog's
            // close.
            manager.gameContext = new GameContext(manager);
            int[] closed = {0};
            manager.gameContext.addListener(this, PlayerEventType.OnCloseDialog, () -> closed[0]++);
            assertFalse(dialogs.isShowing());
            steps.setLength(0);
            // show runs every setup step before returning: background, animation, show finished,
            // create with the argument, then bind.
            Probe probe = dialogs.show(Probe.class, "hi");
            assertEquals("background animation shown create:hi bind ", steps.toString());
            assertTrue(dialogs.isShowing());
            assertSame(screen, probe.getParent());
            assertEquals(manager.getScaleXValue(), probe.getScaleXValue(), 0);
            frames(manager, 3);
            assertTrue(probe.updates >= 3);

            // While a dialog is open, BACK is consumed and keyUp returns true; the dialog is
            // disposed and onClosed runs at once, but the close event waits for the next frame.
            assertTrue(manager.keyUp(Input.Keys.BACK));
            assertTrue(probe.disposed);
            assertTrue(steps.toString().endsWith("closed"));
            assertFalse(dialogs.isShowing());
            assertEquals(0, closed[0]);
            frames(manager, 1); // the board hears of the closed dialog on the next frame
            assertEquals(1, closed[0]);
            // With no dialog left, BACK is not consumed, so keyUp returns false.
            assertFalse(manager.keyUp(Input.Keys.BACK));
            manager.dispose();
        });
    }
}
