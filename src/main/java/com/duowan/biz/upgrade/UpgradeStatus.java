/*
 * Values published through S_UPGRADE_STATUS. The subclass type names the phase, and readers tell
 * them apart with instanceof, as onNetworkChanged does.
 */
package com.duowan.biz.upgrade;

public class UpgradeStatus {
	public static class UpgradeStarted extends UpgradeStatus {
	}

	public static class UpgradePaused extends UpgradeStatus {
	}

	public static class UpgradeInProgress extends UpgradeStatus {
		public final long mFinished;
		public final long mTotal;
		/**
		 * Whole-number progress, rounded from the float progress reported by the download
		 * listener.
		 */
		public final int mProgress;

		public UpgradeInProgress(long finished, long total, int progress) {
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
}
