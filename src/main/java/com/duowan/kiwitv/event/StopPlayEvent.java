package com.duowan.kiwitv.event;

/**
 * The event that requires live streaming to stop
 */
public class StopPlayEvent {
}
