package app.core;

/**
 * Posted when a live room opens without requesting its living info again; the match data panel
 * then checks its entrance and starts its timer as it does on LivingInfoEvent.
 */
public class NoNeedRequestLivingInfoEvent {
}
