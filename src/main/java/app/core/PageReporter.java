/*
 * Keeps the current page path in a process-wide singleton and reports page views, updating the
 * path before each report.
 */
package app.core;

import com.google.gson.JsonObject;

/**
 * Holds the path of the page the user is on (e.g. "首页/<tab>/<row>/<column>"), set by the lists as
 * focus moves.
 */
public class PageReporter {

    private static final PageReporter sInstance = new PageReporter();

    /**
     * Starts empty, and is volatile so a path set on one thread is read fresh on another.
     */
    private volatile String mPagePath = "";

    public static PageReporter getInstance() {
        return sInstance;
    }

    public void setPagePath(String pagePath) {
        mPagePath = pagePath;
    }

    /**
     * The user opened the page: it becomes the current path and its page view is reported.
     */
    public void reportPage(String page) {
        setPagePath(page);
        ReportUtil2.reportEventWithPageAndProps("pageview/page", page, "", new JsonObject());
    }
}
