/*
 * Models the upgrade lifecycle as a small type hierarchy. Each nested subclass stands for one
 * state (started, in progress, ended, paused), and only the in-progress and ended states carry
 * data.
 */
package com.dallevex.nftv.upgrade;

public class UpgradeStatus {

    public static class UpgradeStarted extends UpgradeStatus {

    }

    public static class UpgradeInProgress extends UpgradeStatus {
        /**
         * The constructor stores finished, total and progress exactly as given; nothing here
         * checks that they agree with each other.
         */
        public final long mFinished;
        public final long mTotal;
        public final int mProgress;

        public UpgradeInProgress(long finished, long total,int progress) {
            mFinished = finished;
            mTotal = total;
            mProgress = progress;
        }
    }

    public static class UpgradeEnded extends UpgradeStatus {
        public final boolean mSucceed;

        public UpgradeEnded(boolean succeed) {
            mSucceed = succeed;
        }
    }

    public static class UpgradePaused extends UpgradeStatus {
        
    }
}
