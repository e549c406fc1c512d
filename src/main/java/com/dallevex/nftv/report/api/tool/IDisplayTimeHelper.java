package com.dallevex.nftv.report.api.tool;

/**
 * The app start timer: milestones of the start path, the start's end, and what the start report
 * carries (ad shown, hotfix, foreground launch).
 */
public interface IDisplayTimeHelper {

    void appStart();

    void addStartPath(String... path);

    void addStartPath(long time, String... path);

    void channelPageStart();

    void onAppStartFinish(long time);

    void channelPageDisplayed();

    void reportAppStart();

    void setIsForegroundLaunch(boolean isForegroundLaunch);

    void setHasHotfix(boolean has);

    void notCareAppStartTime();

    void hasAd();
}
