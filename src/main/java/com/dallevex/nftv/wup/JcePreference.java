/*
 * Stores a JCE struct in Config as Base64 text. updateConfig serializes the value at tag 0 and
 * Base64-encodes it. getConfigValue reverses this, reading tag 0 with the default value as the
 * type template. Both sides must use the same tag for a stored value to be read back.
 */
package com.dallevex.nftv.wup;

import android.util.Base64;

import com.duowan.ark.preference.Preference;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.dallevex.mtp.utils.Config;

public class JcePreference<T> extends Preference<T> {

    public static final String TAG = "JcePreference";
    
    public JcePreference(T defaultValue, String key) {
        super(defaultValue, key);
    }
    
    @Override
    public T getConfigValue(Config config, String configKey, T defaultValue) {
        String value = config.getString(configKey, "");
        Object jceValue = null;
        if (null != value && !"".equals(value)) {
            try {
                byte[] bytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
                JceInputStream inputStream = new JceInputStream(bytes);
                // defaultValue tells the stream which struct type to build, so it must be a
                // non-null instance of T; tag 0 matches the tag written in updateConfig.
                jceValue = inputStream.read(defaultValue, 0, true);
            } catch (Exception e) {
                KLog.error(TAG, e);
            }
        }
        // An empty stored string, a decode failure or a read failure all return defaultValue
        // instead of throwing.
        return (null == jceValue) ? defaultValue : (T)jceValue;
    }

    @Override
    public void updateConfig(Config config, String configKey, T value) {
        JceOutputStream out = new JceOutputStream();
        try {
            // If serialization throws, only the stack trace is printed, and whatever bytes were
            // written are still encoded and stored.
            out.write(value, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = new String(Base64.encode(out.toByteArray(), Base64.DEFAULT));
        config.setString(configKey, result);
    }

}
