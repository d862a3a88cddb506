/*
 * Plays a sequence of tween tracks on one scene node, one after another. load builds a TweenAction
 * for each track description according to its type. start rewinds to the first track and starts
 * it, and update is then called with the current time to advance through the tracks. finish
 * applies every track's finish to the target. start and update share trackIndex and state: state 1
 * means running, and update sets it to -1 once the last track has ended.
 */
package com.bridedex;

import com.zaldarel.tween.Easing;

import unnamed.StringDecryptor;

class ActionTimeline {
    int trackIndex = 0;
    int state = 1;

    TrackActionType type;

    SceneNode target;

    TweenAction[] tracks;

    /**
     * Needs at least one loaded track, because an empty tracks array makes tracks[0] throw.
     */
    void start() {
        trackIndex = 0;
        state = 1;
        tracks[0].start(target);
    }

    void load(TimelineData s) {
        type = s.type;
        tracks = new TweenAction[s.tracks.length];
        Dispatcher track;
        for (int i = 0; i < s.tracks.length; i++) {
            track = s.tracks[i];
            switch (track.type) {
                case XY:
                    tracks[i] = new XYAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Skew:
                    tracks[i] = new SkewAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Scale:
                    tracks[i] = new ScaleAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Rotation:
                    tracks[i] = new RotationAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Size:
                    tracks[i] = new SizeAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Alpha:
                    tracks[i] = new AlphaAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Color:
                    tracks[i] = new ColorAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Visible:
                    tracks[i] = new VisibleAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Transition:
                    tracks[i] = new TransitionAction();
                    tracks[i].load(s.tracks[i]);
                    break;
                case Shake:
                    tracks[i] = new TargetTweenAction();
                    tracks[i].load(s.tracks[i]);
                    break;
            }
            // A track type the switch does not match leaves the slot null and aborts loading with
            // an exception that names that type.
            if (tracks[i] == null)
                throw new FuiException(StringDecryptor.decrypt("") + track.type);
        }
    }

    void update(TrackListener grapher, double time) {
        TweenAction track;
        // One call can end several tracks: once a track's end time has passed, it is driven to
        // progress 1, reported to the listener, and the loop moves straight on to the next track
        // at the same time.
        while (state == 1) {
            track = tracks[trackIndex];
            if (!(time >= track.startTime))
                break;
            if (track.state != 1)
                track.start(target);

            double trackEnd = track.endTime;
            double diff = time - trackEnd;
            double progress;
            if (diff >= 0) {
                progress = 1;
            } else {
                // Before endTime, progress is linear; for example, startTime 1, duration 2 and
                // time 2 give (2-1)/2 = 0.5, which then passes through the easing if one is set.
                progress = (time - track.startTime) / track.duration;
            }
            Easing easing = track.easing;
            if (easing != null)
                progress = easing.apply(progress);
            track.update(target, (float) progress);

            if (!(diff >= 0))
                break;

            grapher.onTrackEnd(track, target);
            trackIndex++;
            if (trackIndex >= tracks.length)
                state = -1;
        }
    }

    void finish() {
        // Finishes every track, including ones that update never reached.
        for (int i = 0, cnt = tracks.length; i < cnt; i++) {
            tracks[i].finish(target);
        }
    }
}
