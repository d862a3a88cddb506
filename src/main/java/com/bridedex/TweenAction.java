/*
 * Base for one timed track. load copies timing, easing and data from a Dispatcher, sets endTime to
 * start plus duration, and passes the data to attach. start sets state to 1 and calls onAdd;
 * finish sets state to 0 and calls detach. Every hook does nothing here.
 */
package com.bridedex;

import com.zaldarel.tween.Easing;

/** One track of an ActionTimeline; subclasses act on the target node. */
class TweenAction {
    double startTime;
    double endTime;
    double duration;
    int state;
    Easing easing;

    void load(Dispatcher track) {
        startTime = track.startTime;
        duration = track.duration;
        endTime = startTime + duration;
        easing = track.easing;
        attach(track.data);
    }

    void start(SceneNode target) {
        state = 1;
        onAdd(target);
    }

    void finish(SceneNode target) {
        state = 0;
        detach(target);
    }

    void attach(Object data) {
    }

    void detach(SceneNode owner) {
    }

    void onReset(SceneNode owner) {
    }

    void update(SceneNode owner, float progress) {
    }

    void onAdd(SceneNode owner) {
    }

    void onEvent(Object event, Object data) {
    }
}
