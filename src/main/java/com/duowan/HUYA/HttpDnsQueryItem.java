/*
 * Describes one domain query: a domain string and an int domain type, set through the setters and
 * encoded as a JCE struct. sDomain goes under tag 0 and iDomainType under tag 1, and readFrom
 * reads them back in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class HttpDnsQueryItem extends JceStruct implements Cloneable {

    public String sDomain = "";
    public int iDomainType = 0;

    /**
     * Runs each initial value back through its setter, leaving an empty domain and type 0.
     */
    public HttpDnsQueryItem() {
        setSDomain(sDomain);
        setIDomainType(iDomainType);
    }

    public HttpDnsQueryItem(String sDomain, int iDomainType) {
        setSDomain(sDomain);
        setIDomainType(iDomainType);
    }

    public String getSDomain() {
        return sDomain;
    }

    public void setSDomain(String _sDomain) {
        this.sDomain = _sDomain;
    }

    public int getIDomainType() {
        return iDomainType;
    }

    public void setIDomainType(int _iDomainType) {
        this.iDomainType = _iDomainType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HttpDnsQueryItem that = (HttpDnsQueryItem) o;
        // Equal only when both the domain string and the type match.
        return JceUtil.equals(this.sDomain, that.sDomain) &&
                JceUtil.equals(this.iDomainType, that.iDomainType);
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0, whatever the field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null domain is omitted, so the output may carry only tag 1.
        if (this.sDomain != null) {
            _os.write(this.sDomain, 0);
        }
        _os.write(this.iDomainType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The domain comes from readString alone, while the type keeps its current value if tag 1
        // is missing.
        this.sDomain = _is.readString(0, false);
        this.iDomainType = _is.read(this.iDomainType, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sDomain, "sDomain");
        _ds.display(this.iDomainType, "iDomainType");
    }

    public String className() {
        return "HUYA.HttpDnsQueryItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.HttpDnsQueryItem";
    }
}
