/*
 * Ad HTTP listener that ignores both success and error results.
 */
package app.core;

import com.dallevex.adbusiness.http.IAdHttpListener;

public class EmptyAdHttpListener implements IAdHttpListener {
    @Override
    public void onSuccess(String s, String s1) {

    }

    @Override
    public void onError(String s, String s1) {

    }
}
