/*
 * Empty event type; only its arrival matters, as a show-menu signal.
 */
package com.duowan.kiwitv.event;

public class ShowMenuEvent {
}
