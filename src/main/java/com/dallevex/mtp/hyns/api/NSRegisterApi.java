/*
 * Registers and unregisters push groups, resolved through the protocol instance that NS holds for
 * MtpMarsTransporter.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NSApi;

import java.util.ArrayList;

/**
 * Registration of push groups on the long link.
 */
@NSApi(MtpMarsTransporter.class)
public interface NSRegisterApi {

    /**
     * Immutable pair of group id and status, passed to both the success and the failure callbacks.
     */
    class RegistResultInfo {
        private final String groupId;
        private final int status;

        public RegistResultInfo(String groupId, int status) {
            this.groupId = groupId;
            this.status = status;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getStatus() {
            return status;
        }
    }

    interface RegisterPushMsgListener {
        void onRegisterSucceed(RegistResultInfo resultInfo);

        void onRegisterFailed(RegistResultInfo resultInfo);
    }

    interface UnRegisterPushMsgListener {
        void onUnRegisterSucceed(RegistResultInfo resultInfo);

        void onUnRegisterFailed(RegistResultInfo resultInfo);
    }

    void registerGroup(ArrayList<String> groupIds, RegisterPushMsgListener listener);

    void unRegisterGroup(ArrayList<String> groupIds, UnRegisterPushMsgListener listener);

    /**
     * Takes a numeric sub id instead of a list of group ids.
     */
    void unRegisterLiveGroup(long subSid, UnRegisterPushMsgListener listener);
}
