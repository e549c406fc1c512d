/*
 * Response struct that bundles a list of MSplash, a list of MMagazine and one MIndividualConfig
 * under JCE tags 0, 1 and 2. writeTo skips any null member. readFrom decodes each tag using static
 * prototypes that tell the decoder the element or struct type, so the nested config data is read
 * as an MIndividualConfig. The getters return the stored references, not copies.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MLuanchConfigRsp extends JceStruct implements Cloneable {
    public ArrayList<MSplash> vSplash = null;
    public ArrayList<MMagazine> vMagazine = null;
    public MIndividualConfig tConf = null;

    /**
     * Runs the setters on the null initial values, so all three members start out null.
     */
    public MLuanchConfigRsp() {
        setVSplash(this.vSplash);
        setVMagazine(this.vMagazine);
        setTConf(this.tConf);
    }

    public MLuanchConfigRsp(ArrayList<MSplash> vSplash, ArrayList<MMagazine> vMagazine, MIndividualConfig tConf) {
        setVSplash(vSplash);
        setVMagazine(vMagazine);
        setTConf(tConf);
    }

    public void setVSplash(ArrayList<MSplash> vSplash) {
        this.vSplash = vSplash;
    }

    public ArrayList<MSplash> getVSplash() {
        return this.vSplash;
    }

    public void setVMagazine(ArrayList<MMagazine> vMagazine) {
        this.vMagazine = vMagazine;
    }

    public ArrayList<MMagazine> getVMagazine() {
        return this.vMagazine;
    }

    public void setTConf(MIndividualConfig tConf) {
        this.tConf = tConf;
    }

    public MIndividualConfig getTConf() {
        return this.tConf;
    }

    /**
     * Equal only when the other object has the same class and all three members are equal under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MLuanchConfigRsp that = (MLuanchConfigRsp) o;
        if (JceUtil.equals(this.vSplash, that.vSplash) && JceUtil.equals(this.vMagazine, that.vMagazine) && JceUtil.equals(this.tConf, that.tConf)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Makes a shallow copy, so the clone shares both lists and the tConf object with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tags are written in ascending order 0, 1, 2, which is the order readFrom reads them back.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vSplash != null) {
            _os.write(this.vSplash, 0);
        }
        if (this.vMagazine != null) {
            _os.write(this.vMagazine, 1);
        }
        if (this.tConf != null) {
            _os.write(this.tConf, 2);
        }
    }

    /**
     * Prototypes created on the first decode and shared by every instance; each list holds one
     * default element that fixes its element type.
     */
    static ArrayList<MSplash> cache_vSplash;
    static ArrayList<MMagazine> cache_vMagazine;
    static MIndividualConfig cache_tConf;

    /**
     * All three tags are optional, and the order of the reads mirrors writeTo.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vSplash == null) {
            cache_vSplash = new ArrayList<>();
            MSplash splash = new MSplash();
            cache_vSplash.add(splash);
        }
        setVSplash((ArrayList) _is.read(cache_vSplash, 0, false));
        if (cache_vMagazine == null) {
            cache_vMagazine = new ArrayList<>();
            MMagazine magazine = new MMagazine();
            cache_vMagazine.add(magazine);
        }
        setVMagazine((ArrayList) _is.read(cache_vMagazine, 1, false));
        // A single MIndividualConfig prototype tells the decoder which struct type tag 2 carries.
        if (cache_tConf == null) {
            cache_tConf = new MIndividualConfig();
        }
        setTConf((MIndividualConfig) _is.read(cache_tConf, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vSplash, "vSplash");
        _ds.display(this.vMagazine, "vMagazine");
        _ds.display(this.tConf, "tConf");
    }

    public String className() {
        return "HUYA.MLuanchConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MLuanchConfigRsp";
    }
}
