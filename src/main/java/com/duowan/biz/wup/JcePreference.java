/*
 * Stores a Jce structure in string config by Base64-encoding its serialized bytes under the
 * preference key, and reads it back the same way. Both directions use Jce tag 0, and reading uses
 * defValue as the type to decode into.
 */
package com.duowan.biz.wup;

import android.util.Base64;

import com.duowan.ark.preference.Preference;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.dallevex.mtp.utils.Config;

/**
 * kiwi 配置基类
 *
 */
public class JcePreference<T> extends Preference<T> {
    private static final String TAG = "JcePreference";

    public JcePreference(T defValue, String prefKey) {
        super(defValue, prefKey);
    }

    @Override
    protected T getConfigValue(Config config, String prefKey, T defValue) {
        String value = config.getString(prefKey, "");
        if (value == null || "".equals(value)) {
            return defValue;
        }
        T res = null;
        try {
            byte[] out = Base64.decode(value.getBytes(), Base64.DEFAULT);
            JceInputStream is = new JceInputStream(out);
            // A decode failure is logged, and the null result then falls back to defValue below.
            res =  (T)is.read(defValue, 0, true);
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        if (res == null) {
            res = defValue;
        }
        return res;
    }

    @Override
    protected void updateConfig(Config config, String prefKey, T value) {
        JceOutputStream os = new JceOutputStream();
        try {
            os.write(value, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.setString(prefKey, new String(Base64.encode(os.toByteArray(), Base64.DEFAULT)));
    }
}
