// Stand-in for the JCE protocol library, written for this project: base of every JCE bean.
package com.duowan.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable, Cloneable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
