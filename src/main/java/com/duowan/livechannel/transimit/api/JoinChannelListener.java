/*
 * Callbacks reporting password check and join outcomes for a channel join request.
 */
package com.duowan.livechannel.transimit.api;

public interface JoinChannelListener {
    void onJoinPasswordSucceed();
    void onJoinPasswordFailed();
    void onJoinSucceed();
    void onJoinFailed();
}
