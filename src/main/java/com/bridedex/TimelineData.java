/*
 * Groups a TrackActionType with an array of Dispatcher entries.
 */
package com.bridedex;

class TimelineData {
    TrackActionType type;
    Dispatcher[] tracks;
}
