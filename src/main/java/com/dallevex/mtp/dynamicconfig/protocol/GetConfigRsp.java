/*
 * Jce response for the config fetch, holding two string maps and an md5 string under tags 0, 1 and
 * 2. writeTo skips null fields, and readFrom reads all three tags as optional. The two static
 * prototype maps are built on the first readFrom and are then shared by every instance.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class GetConfigRsp extends JceStruct implements Cloneable {
    public Map<String, String> mpConfig = null;
    public Map<String, String> mpExperiment = null;
    public String sConfMd5 = "";

    static Map<String, String> cache_mpConfig;
    static Map<String, String> cache_mpExperiment;

    public GetConfigRsp() {
    }

    public void writeTo(JceOutputStream _os) {
        if (null != mpConfig) {
            _os.write(mpConfig, 0);
        }
        if (null != mpExperiment) {
            _os.write(mpExperiment, 1);
        }
        if (null != sConfMd5) {
            _os.write(sConfMd5, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each prototype needs one sample entry, because the decoder takes the key and value types
        // from a pair; an empty map would give it no types.
        if (null == cache_mpConfig) {
            Map<String, String> tmp_mpConfig = new HashMap<String, String>();
            tmp_mpConfig.put("", "");
            cache_mpConfig = tmp_mpConfig;
        }
        mpConfig = _is.read(cache_mpConfig, 0, false);
        if (null == cache_mpExperiment) {
            Map<String, String> tmp_mpExperiment = new HashMap<String, String>();
            tmp_mpExperiment.put("", "");
            cache_mpExperiment = tmp_mpExperiment;
        }
        mpExperiment = _is.read(cache_mpExperiment, 1, false);
        sConfMd5 = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mpConfig, "mpConfig");
        _ds.display(mpExperiment, "mpExperiment");
        _ds.display(sConfMd5, "sConfMd5");
    }
}
