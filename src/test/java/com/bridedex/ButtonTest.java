/*
 * Tests TypingLabel as a button. Without a repeat delay, one start and act pair is one click: the
 * click listener and the finish listeners both fire at act. With a repeat delay in its props,
 * start clicks at once and the shared TweenManager keeps clicking until act releases the button. A
 * finish listener that disposes the button must not break start.
 */
package com.bridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonValue;
import com.zaldarel.tween.TweenManager;

import org.junit.Test;

public class ButtonTest {
    /**
     * Each click adds 1 and each finish-listener call adds 10, so 11 means one of each.
     */
    private int clicks;

    private TypingLabel button(TweenManager tweens) {
        TypingLabel button = new TypingLabel();
        button.tweenManager = tweens;
        button.addListener(node -> clicks++);
        return button;
    }

    @Test
    public void eachClickFiresTheFinishListenersOnce() {
        TypingLabel button = button(new TweenManager());
        button.addFinishListener(b -> clicks += 10);
        TouchEvent e = new TouchEvent();
        assertTrue(button.start(e));
        // start alone fires nothing on a non-repeating button.
        assertEquals(0, clicks);
        button.act(e);
        assertEquals(11, clicks);
        button.start(e);
        button.act(e);
        assertEquals(22, clicks);
        // The update count equals the two completed clicks.
        assertEquals(2, button.getUpdateCount());
    }

    @Test
    public void holdingARepeatingButtonFiresUntilReleased() {
        TweenManager tweens = new TweenManager();
        TypingLabel button = button(tweens);
        // first repeat after 0.5 s, then every 0.1 s; the props key is a hidden string ("")
        WidgetData data = new WidgetData();
        data.props = new WidgetData.Props();
        // 0.5 is the delay in seconds before the first repeat.
        data.props.map.put("", new JsonValue(0.5));
        button.applyConfig(data);
        TouchEvent e = new TouchEvent();
        button.start(e);
        // With repeating on, start fires the first click itself instead of waiting for act.
        assertEquals(1, clicks);
        for (int i = 0; i < 4; i++) tweens.update(0.25f);
        assertEquals(4, clicks); // at 0.5, 0.75 and 1.0 s
        // Releasing stops the repeats and fires no extra click, so the count stays at 4 through
        // another second.
        button.act(e);
        for (int i = 0; i < 4; i++) tweens.update(0.25f);
        assertEquals(4, clicks);
    }

    @Test
    public void aFinishListenerMayDisposeARepeatingButton() {
        TypingLabel button = button(new TweenManager());
        button.addFinishListener(b -> b.dispose());
        WidgetData data = new WidgetData();
        data.props = new WidgetData.Props();
        data.props.map.put("", new JsonValue(0.5));
        button.applyConfig(data);
        // start must still return true and fire its click even when a finish listener disposes the
        // button.
        assertTrue(button.start(new TouchEvent()));
        assertEquals(1, clicks);
    }
}
