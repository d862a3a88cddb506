/*
 * Drives tweens on scene nodes and a progress bar through one TweenManager, advanced only by tick
 * in 0.25 s updates. Tweens come from the Tweens factories and are added to a node. On each update
 * the manager moves, scales, sets values, calls back or disposes, and finished tweens leave the
 * node's list. Each node must have its tweenManager set to this manager before tweens are added,
 * which node() does. The tests also check easing curves and finding or cancelling tweens by tag or
 * kind.
 */
package com.zaldarel.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridedex.ProgressBar;
import com.bridedex.SceneNode;

import org.junit.Before;
import org.junit.Test;

public class TweenTest{
	TweenManager manager;
	SceneNode node;

	@Before
	public void setUp(){
		manager = new TweenManager();
		node = node();
	}

	/**
	 * Fresh node bound to the shared manager, so one tick advances every node's tweens together.
	 */
	SceneNode node(){
		SceneNode n = new SceneNode();
		n.tweenManager = manager;
		return n;
	}

	//Steps of 1/4 s add up exactly
	void tick(float seconds){
		// A length that is not a multiple of 0.25 rounds up to whole steps: tick(0.3f) runs two
		// updates, at t = 0 and t = 0.25.
		for(float t = 0; t < seconds; t+= 0.25f){
			manager.update(0.25f);
		}
	}

	@Test
	public void moveByStartsFromThePositionNotTheScale(){
		node.setPositionXY(10, 20);
		node.addTween(Tweens.moveBy(1, 30, 40));
		tick(0.5f);
		// Halfway through a linear move of 30 starting from 10: 10 + 15 = 25.
		assertEquals(25, node.getOriginX(), 1e-4);
		tick(0.5f);
		assertEquals(40, node.getOriginX(), 1e-4);
		assertEquals(60, node.getOriginY(), 1e-4);
		// getX() stays 1: the move leaves it alone.
		assertEquals(1, node.getX(), 1e-4);
		assertTrue(node.tweens.isEmpty());
	}

	@Test
	public void moveToReachesThePointWithEasing(){
		node.setPositionXY(0, 0);
		node.addTween(Tweens.moveTo(1, 100, 50, EaseType.QuadOut));
		tick(0.5f);
		// QuadOut at half time gives 0.75, so 75 of the 100.
		assertEquals(75, node.getOriginX(), 1e-4);
		tick(0.5f);
		assertEquals(100, node.getOriginX(), 1e-4);
		assertEquals(50, node.getOriginY(), 1e-4);
	}

	@Test
	public void scaleAndSizeReachTheirEndValues(){
		node.setSizeLimited(10, 20);
		SizeTween size = new SizeTween();
		size.duration = 1;
		size.endX = 50;
		size.endY = 80;
		node.addTween(size);
		node.addTween(Tweens.scaleTo(1, 2, 3, null));
		tick(1);
		// The size tween's end values come back through getScaleXValue and getScaleX, and
		// scaleTo's through getX and getY.
		assertEquals(50, node.getScaleXValue(), 1e-4);
		assertEquals(80, node.getScaleX(), 1e-4);
		assertEquals(2, node.getX(), 1e-4);
		assertEquals(3, node.getY(), 1e-4);
	}

	@Test
	public void progressValueTweensAnAnimation2AndScalesOtherNodes(){
		ProgressBar bar = new ProgressBar();
		bar.tweenManager = manager;
		bar.setValue(0.25f);
		bar.addTween(Tweens.valueTo(1, 0.75f));
		tick(0.5f);
		// Halfway from 0.25 to 0.75 is 0.5.
		assertEquals(0.5f, bar.getValue(), 1e-4);
		tick(0.5f);
		assertEquals(0.75f, bar.getValue(), 1e-4);

		Tween pop = Tweens.valueTo(1, 0);
		// On a plain node, a value tween with a scale set scales the node instead.
		pop.setScale(1.5f);
		node.addTween(pop);
		tick(1);
		assertEquals(1.5f, node.getScaleXValue(), 1e-4);
	}

	@Test
	public void floatSetterGetsEveryStepUpToTheEnd(){
		float[] out = {-1};
		node.addTween(Tweens.value(1, 10, 20, v -> out[0] = v));
		tick(0.25f);
		// One quarter-second step: 10 + 0.25 * (20 - 10) = 12.5.
		assertEquals(12.5f, out[0], 1e-4);
		tick(0.75f);
		assertEquals(20, out[0], 1e-4);
	}

	@Test
	public void delayCallsBackLaterAndKeepsTheNode(){
		int[] calls = {0};
		node.addTween(Tweens.delay(0.5f, () -> calls[0]++));
		node.addTween(Tweens.delay(0.5f));
		tick(0.25f);
		assertEquals(0, calls[0]);
		// 0.75 s in all has passed the 0.5 s delay, so the callback ran once.
		tick(0.5f);
		assertEquals(1, calls[0]);
		assertFalse(node.disposed);
		assertTrue(node.tweens.isEmpty());

		node.addTween(Tweens.removeAfter(0.5f));
		tick(0.5f);
		assertTrue(node.disposed);
	}

	@Test
	public void sequenceRunsInTurnAndParallelTogether(){
		int[] calls = {0};
		node.addTween(Tweens.sequence(Tweens.moveBy(1, 10, 0), Tweens.moveBy(1, 10, 0), Tweens.call(() -> calls[0]++)));
		tick(1);
		assertEquals(10, node.getOriginX(), 1e-4);
		// The call is last in the sequence, so it waits until both moves are done.
		assertEquals(0, calls[0]);
		tick(1);
		assertEquals(20, node.getOriginX(), 1e-4);
		assertEquals(1, calls[0]);

		SceneNode other = node();
		other.addTween(Tweens.parallel(Tweens.moveBy(1, 0, 10), Tweens.scaleTo(0.5f, 2)));
		tick(0.5f);
		// The half-second scale is done while the one-second move is halfway, at 5.
		assertEquals(2, other.getX(), 1e-4);
		assertEquals(5, other.getOriginY(), 1e-4);
		tick(0.5f);
		assertEquals(10, other.getOriginY(), 1e-4);
		tick(0.25f);
		assertTrue(other.tweens.isEmpty());
	}

	@Test
	public void repeatCallsOncePerPeriod(){
		int[] calls = {0, 0};
		node.addTween(Tweens.interval(0.5f, () -> calls[0]++));
		node.addTween(Tweens.after(0.25f, () -> calls[1]++)).setRepeat(4);
		tick(3);
		// One call every 0.5 s over 3 s gives 6 calls. The 0.25 s callback could fire 12 times in
		// that span, but setRepeat(4) stops it after 4.
		assertEquals(6, calls[0]);
		assertEquals(4, calls[1]);
	}

	@Test
	public void easingCurvesHaveTheirShape(){
		assertEquals(0.25, EaseType.QuadIn.apply(0.5), 1e-9);
		assertEquals(0.75, EaseType.QuadOut.apply(0.5), 1e-9);
		// QuadIn is t squared, QuadOut 1 - (1 - t) squared, and QuartIn t to the fourth: 0.5^4 =
		// 0.0625.
		assertEquals(0.0625, EaseType.QuartIn.apply(0.5), 1e-9);
		assertEquals(1, EaseType.BounceOut.apply(1), 1e-9);
		assertTrue(EaseType.BounceOut.apply(0.5) > 0.5);
		assertTrue(EaseType.CircIn.apply(0.5) < 0.5);
		assertEquals(0.5, Easings.Sine.apply(0.5), 1e-9);
		// Cubic is point-symmetric about the middle: f(0.2) = 1 - f(0.8).
		assertEquals(1 - Easings.Cubic.apply(0.8), Easings.Cubic.apply(0.2), 1e-9);
		assertEquals(0.5, Easing.smooth.apply(0.5), 1e-9);
	}

	@Test
	public void managerFindsAndKillsTweensByName(){
		node.setPositionXY(0, 0);
		Tween move = Tweens.moveBy(1, 10, 0).setTag("move");
		node.addTween(move);
		assertSame(move, manager.find(node, "move"));
		assertSame(move, node.getTween("move"));
		tick(0.5f);
		assertTrue(node.hasTween("move"));
		assertNull(node.getTween("move"));
		tick(0.5f);
		assertEquals(5, node.getOriginX(), 1e-4);
		assertFalse(node.hasTween("move"));
	}

	@Test
	public void nodeCancelsTweensByKindOrAll(){
		node.addTween(Tweens.moveBy(1, 10, 0));
		node.addTween(Tweens.scaleTo(1, 2));
		tick(0.5f);
		// Kind 1 removes the move: it stays at 5 while the scale goes on to 2.
		manager.removeByKind(node, 1);
		tick(0.5f);
		assertEquals(5, node.getOriginX(), 1e-4);
		assertEquals(2, node.getX(), 1e-4);

		node.addTween(Tweens.scaleTo(1, 4));
		node.registerTween(node.addTween(Tweens.moveBy(1, 10, 0)));
		tick(0.5f);
		node.cancelAllTweens();
		tick(0.5f);
		assertEquals(3, node.getX(), 1e-4);
		assertEquals(5, node.getOriginX(), 1e-4);
	}

	@Test
	public void tweensOfOtherKindsCanStillBeCancelledAfterOneKindIsRemoved(){
		node.addTween(Tweens.moveBy(1, 10, 0));
		node.addTween(Tweens.scaleTo(1, 3));
		manager.removeByKind(node, 1);
		tick(0.5f);
		node.cancelAllTweens();
		tick(0.5f);
		// Removing one kind before any update still lets cancelAllTweens stop the scale halfway,
		// at 2 on its way from 1 to 3.
		assertEquals(2, node.getX(), 1e-4);
	}
}
