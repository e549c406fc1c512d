/*
 * Plain parameter holders for presenter and room queries, nested so each query is its own class;
 * they hold values only and do no work, except QueryGuardRelation, which reads the login state
 * when built.
 */
package com.duowan.event;

import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class GameInterface {

    public static class QueryPresenterInfo {
        public QueryPresenterInfo(long presnterUid) {
            this.presenterUid = presnterUid;
        }

        public long presenterUid;
    }

    public static class QueryPresenterLevelInfo {
        public QueryPresenterLevelInfo(long presenterUid) {
            this.presenterUid = presenterUid;
        }

        public long presenterUid;
    }

    /**
     * Has no fields: the class itself is the whole message.
     */
    public static class QueryShareRank {

    }

    public static class QueryGuardRelation {
        public QueryGuardRelation(long presnterUid) {
            this.speakerUid = presnterUid;
            // The user uid is fixed at construction, taking the logged-in uid if logged in and
            // otherwise the anonymous uid; a later login or logout does not update it.
            boolean isLogin = ServiceCenter.getService(ILoginModule.class).isLogin();
            userUid = isLogin ? ServiceCenter.getService(ILoginModule.class).getUid() :
                    ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        }

        public long speakerUid;
        public long userUid;
    }

    public static class QueryRecentLiveClassification {
        public QueryRecentLiveClassification(long presenterUid) {
            this.speakerUid = presenterUid;
        }

        public long speakerUid;
    }

    public static class GetWeekStarList {
        /**
         * lPid is stored as speakerUid; both fields are final, so neither value can change after
         * construction.
         */
        public GetWeekStarList(int iWeekDelta, long lPid) {
            this.iWeekDelta = iWeekDelta;
            this.speakerUid = lPid;
        }

        public final int iWeekDelta;
        public final long speakerUid;
    }

    public static class GetFansScoreUpList {
        public GetFansScoreUpList(long pid) {
            this.pid = pid;
        }

        public final long pid;
    }

    public static class GetWebActivityEvent {
        public GetWebActivityEvent(long speakerUid, long subSid, long topSid) {
            this.speakerUid = speakerUid;
            this.subSid = subSid;
            this.topSid = topSid;
        }

        public long speakerUid;
        public long subSid;
        public long topSid;
    }
}
