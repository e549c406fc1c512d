/*
 * Two event payloads, each pairing a success flag with its data: either a flat list of subscribed
 * anchor entities or a whole subscribe tab entity. The fields are final, so a payload cannot be
 * reassigned after construction.
 */
package com.dallevex.nftv.subscribe.api;

import java.util.List;

public class SubscribeEvent {

    public static class UserSubscribeListExpEvent {
        public final boolean isSuccess;
        public final List<SubscribedAnchorEntity> list;

        public UserSubscribeListExpEvent(boolean isSuccess, List<SubscribedAnchorEntity> list) {
            this.isSuccess = isSuccess;
            this.list = list;
        }
    }

    public static class UserSubscribeListEvent {
        public final boolean isSuccess;
        public final SubscribeTabEntity entity;

        public UserSubscribeListEvent(boolean isSuccess, SubscribeTabEntity entity) {
            this.isSuccess = isSuccess;
            this.entity = entity;
        }
    }
}
