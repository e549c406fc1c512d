package com.duowan.kiwitv.user.login.impl;

/**
 * Drives the login page shown in an IUserLoginView; obtained from the view and released through
 * destroy.
 */
public interface IUserLoginPresenter {
    /**
     * Set URL to login web
     *
     * @param url login page url
     * @param delayedMillis delay before the page is loaded, no delay if not positive
     */
    void setUrl(String url, long delayedMillis);

    /**
     * Load the QR code login page into the web view
     */
    void loadQRCode();

    /**
     * Release the presenter
     */
    void destroy();
}
