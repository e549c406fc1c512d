/*
 * UserLoginPresenter reads the url stored by setUrl on every loadQRCode, and after destroy,
 * loadQRCode does nothing.
 */
package com.dallevex.nftv.user.login.impl;

/**
 * Drives the login page shown in an IUserLoginView; released through destroy.
 */
public interface IUserLoginPresenter {
    /**
     * @param url login page url
     * @param delayedMillis delay before the page is loaded, no delay if not positive
     */
    void setUrl(String url, long delayedMillis);

    /**
     * Load the QR code login page into the web view
     */
    void loadQRCode();

    void destroy();
}
