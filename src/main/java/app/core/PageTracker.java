/*
 * Forwards page changes to the PageReporter singleton and remembers the last resumed page. A pause
 * clears the path only when it names that same page. This way a late pause from an older page
 * cannot wipe the path of a newer page that already resumed.
 */
package app.core;

/**
 * Follows the page the user is on and hands it to the PageReporter: lists name their page when
 * they are shown (setCurrentPage, onPageVisible, which also reports the page view), and the
 * activity lifecycle reporter names the activity that resumes or pauses.
 */
public class PageTracker {

    private static final PageTracker sInstance = new PageTracker();

    private volatile String mResumedPage;

    public static PageTracker getInstance() {
        return sInstance;
    }

    public void setCurrentPage(String page) {
        PageReporter.getInstance().setPagePath(page);
    }

    public void onPageVisible(String page) {
        PageReporter.getInstance().reportPage(page);
    }

    public void onPageResumed(String page) {
        mResumedPage = page;
        setCurrentPage(page);
    }

    public void onPagePaused(String page) {
        if (page != null && page.equals(mResumedPage)) {
            mResumedPage = null;
            setCurrentPage("");
        }
    }
}
