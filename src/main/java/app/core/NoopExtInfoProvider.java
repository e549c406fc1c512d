package app.core;

import android.content.Context;

import java.util.Map;

/**
 * Does nothing: it adds no extra info.
 */
public class NoopExtInfoProvider extends BaseExtInfoProvider {

    public NoopExtInfoProvider(Context context) {

    }

    @Override
    public void addExtInfo(Map<String, String> extInfo) {

    }

}
