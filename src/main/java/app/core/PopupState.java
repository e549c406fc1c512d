/*
 * A closed set of states written as nested subclasses. Listeners tell them apart by type, and only
 * the progress and finish states carry data.
 */
package app.core;

/**
 * State of an explicit upgrade download, published through UpgradeManager.popupState for the
 * upgrade dialog: started, progress, paused offline, finished.
 */
public abstract class PopupState {

    public static class Started extends PopupState {
    }

    public static class ActiveUpgradeState extends PopupState {
        /**
         * finished and length are stored as given, and progress is passed in separately rather
         * than derived from them here.
         */
        public final long finished;
        public final long length;
        /** percent, 0-100 */
        public final int progress;

        public ActiveUpgradeState(long finished, long length, int progress) {
            this.finished = finished;
            this.length = length;
            this.progress = progress;
        }
    }

    public static class OfflineUpgradeState extends PopupState {
    }

    public static class Finished extends PopupState {
        public final boolean success;

        public Finished(boolean success) {
            this.success = success;
        }
    }
}
