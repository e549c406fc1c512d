package app.core;

import com.dallevex.adbusiness.http.IAdHttpListener;

/**
 * Ad HTTP callbacks that are accepted and ignored.
 */
public class EmptyAdHttpListener implements IAdHttpListener {
    @Override
    public void a(String s, String s1) {

    }

    @Override
    public void b(String s, String s1) {

    }
}
