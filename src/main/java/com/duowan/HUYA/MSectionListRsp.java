/*
 * Response struct that wraps one list of MSectionInfo at JCE tag 0. writeTo writes the list only
 * when it is non-null. readFrom decodes it with a static one-element prototype that fixes the
 * element type, and display prints it under the name vSections.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MSectionListRsp extends JceStruct implements Cloneable {
    public ArrayList<MSectionInfo> vSections = null;

    /**
     * Runs the setter on the null initializer, so vSections starts out null.
     */
    public MSectionListRsp() {
        setVSections(this.vSections);
    }

    public MSectionListRsp(ArrayList<MSectionInfo> vSections) {
        setVSections(vSections);
    }

    public void setVSections(ArrayList<MSectionInfo> vSections) {
        this.vSections = vSections;
    }

    public ArrayList<MSectionInfo> getVSections() {
        return this.vSections;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.vSections, ((MSectionListRsp) o).vSections);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * With a null list nothing at all is written, because tag 0 is the only field.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.vSections != null) {
            _os.write(this.vSections, 0);
        }
    }

    /**
     * Shared by all instances; its single default MSectionInfo tells the decoder the struct type
     * of each list element.
     */
    static ArrayList<MSectionInfo> cache_vSections;

    /**
     * Tag 0 is optional, and the prototype is built only on the first call from any instance.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_vSections == null) {
            cache_vSections = new ArrayList<>();
            MSectionInfo mSectionInfo = new MSectionInfo();
            cache_vSections.add(mSectionInfo);
        }
        setVSections((ArrayList) _is.read(cache_vSections, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.vSections, "vSections");
    }

    public String className() {
        return "HUYA.MSectionListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSectionListRsp";
    }
}
