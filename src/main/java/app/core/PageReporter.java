package app.core;

/**
 * Holds the path of the page the user is on (e.g. "首页/<tab>/<row>/<column>"), set by the lists as
 * focus moves.
 */
public class PageReporter {

    private static final PageReporter sInstance = new PageReporter();

    private volatile String mPagePath = "";

    public static PageReporter getInstance() {
        return sInstance;
    }

    public void setPagePath(String pagePath) {
        mPagePath = pagePath;
    }
}
