package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

public class ScreenTest {
    /** As at the end of applyConfig: screens added from now on are laid out and started. */
    public static void layOut(FuiContext context) {
        context.layoutChildren();
    }

    /** A screen whose content is built in code: its component name would be a hidden string (""). */
    static class Page extends Screen {
        int starts, exits;

        Page() {
            addChildNode(new SceneNode());
        }

        @Override
        protected void onStart() {
            starts++;
        }

        @Override
        protected void onExit() {
            exits++;
        }
    }

    /** Runs frames of 1/60 s until done (10 s at most): the real frames of the hidden window last well under 1 ms. */
    static void frames(FuiContext context, BooleanSupplier done) {
        Graphics graphics = Gdx.graphics;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(ScreenTest.class.getClassLoader(), new Class[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getDeltaTime") ? 1 / 60f : method.invoke(graphics, args));
        try {
            for (int i = 0; i < 600 && !done.getAsBoolean(); i++) context.frame();
        } finally {
            Gdx.graphics = graphics;
        }
        assertTrue(done.getAsBoolean());
    }

    private final Screen[] ready = new Screen[1];
    private int calls;

    @Test
    public void screensAreReplacedFromAFactoryOrAComponentAfterTheDelay() {
        GlTest.run(() -> {
            FuiContext context = LabelTest.context();
            context.renderer.addEffect(new MeshSpriteBatch());
            context.updateViewport();
            context.layoutChildren(); // as at the end of applyConfig
            Page a = new Page();
            context.setScreen(() -> a);
            assertNull(context.getCurrentScreen());
            frames(context, () -> context.getCurrentScreen() != null);
            assertSame(a, context.getCurrentScreen());
            assertSame(context, a.getParent());
            assertEquals(1, a.starts);
            assertEquals(540, a.getScaleXValue(), 0);

            Page b = new Page();
            context.setScreenWithTransition(() -> b, 0.2f, screen -> {
                ready[0] = screen;
                calls++;
            });
            context.frame(); // at most 0.05 s of the 0.2 s
            assertSame(a, context.getCurrentScreen());
            assertFalse(a.disposed);
            frames(context, () -> ready[0] != null);
            for (int i = 0; i < 5; i++) context.frame();
            assertSame(b, ready[0]);
            assertEquals(1, calls);
            assertTrue(a.disposed);
            assertEquals(1, a.exits);
            assertSame(b, context.getCurrentScreen());
            assertEquals(1, context.getChildCount());

            // by component name: the test's own factory and component, registered in memory
            context.resources.registerFactory("page", Page::new);
            FontRecord item = new FontRecord();
            item.typeName = "page";
            item.info = new ComponentData();
            context.resources.registerComponent("ui/Game", item);
            context.switchScreenByName("ui/Game");
            frames(context, () -> context.getCurrentScreen() != null && context.getCurrentScreen() != b);
            assertTrue(b.disposed);
            Screen c = context.getCurrentScreen();
            assertTrue(c instanceof Page);
            // the current screen is the stage's child named by a hidden string ("")
            assertSame(c, context.findByPath(""));
            context.dispose();
            assertTrue(c.disposed);
        });
    }
}
