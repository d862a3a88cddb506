package com.bridedex;

import com.zaldarel.tween.EaseType;

/** Track data of a timeline. */
class Dispatcher {
    TrackActionType type;
    double startTime;
    double duration;
    EaseType easing;
    Object data;
}
