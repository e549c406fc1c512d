/*
 * Two-way callback: one method takes a state code, the other an error text.
 */
package com.example.snm_manager;

/**
 * Result of DataManager.getlogin: a state code ("000" passed, "998" refused) or an error text.
 */
public interface LoginResultCallBack {
    void onResultCallBack(String resultCode);

    void onErrorCallBack(String errorMessage);
}
