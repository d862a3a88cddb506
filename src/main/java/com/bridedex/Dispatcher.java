package com.bridedex;

import com.zaldarel.tween.Easing;

/** Track data of a timeline. */
class Dispatcher {
    TrackActionType type;
    double startTime;
    double duration;
    Easing easing;
    Object data;
}
