/*
 * Carries a notice with a delay in milliseconds, a payment package id and a toast text. writeTo
 * and readFrom map these fields to JCE tags 0, 1 and 2. The Parcelable path stores the same JCE
 * bytes as one byte array, so any change to tags or field order affects both paths at once.
 * equals, hashCode and display all visit the three fields in the same order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoViewLimitChangeNotice extends JceStruct implements Cloneable, Parcelable {
    /** 延迟时间 */
    public long lRandomDelayTimeMs = 3000;

    @Nullable
    public String sPaymentPackageId = "";

    /** Toast */
    @Nullable
    public String sToast = "";

    public VideoViewLimitChangeNotice() {
    }

    public VideoViewLimitChangeNotice(
            long lRandomDelayTimeMs,
            String sPaymentPackageId,
            String sToast) {
        this.lRandomDelayTimeMs = lRandomDelayTimeMs;
        this.sPaymentPackageId = sPaymentPackageId;
        this.sToast = sToast;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRandomDelayTimeMs, "lRandomDelayTimeMs");
        _ds.display(sPaymentPackageId, "sPaymentPackageId");
        _ds.display(sToast, "sToast");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o) return false;
        // Requires the exact class, so an instance of a subclass is never equal to this one, even
        // with the same field values.
        if (!VideoViewLimitChangeNotice.class.equals(o.getClass())) return false;
        final VideoViewLimitChangeNotice obj = (VideoViewLimitChangeNotice) o;
        return (true && JceUtil.equals(this.lRandomDelayTimeMs, obj.lRandomDelayTimeMs))
                && (true && JceUtil.equals(this.sPaymentPackageId, obj.sPaymentPackageId))
                && (true && JceUtil.equals(this.sToast, obj.sToast));
    }

    @Override
    public int hashCode() {
        // Each field's hash fills one slot, and Arrays.hashCode folds them as
        // 31*(31*(31+h0)+h1)+h2. These are the same three fields that equals compares, so equal
        // objects get equal hashes.
        final int[] value = new int[3];
        value[0] = JceUtil.hashCode(this.lRandomDelayTimeMs);
        value[1] = JceUtil.hashCode(this.sPaymentPackageId);
        value[2] = JceUtil.hashCode(this.sToast);
        return Arrays.hashCode(value);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The current value is passed as the fallback for tag 0. A fresh instance, such as the one
        // createFromParcel builds, therefore keeps its default of 3000 when the stream has no
        // delay.
        this.lRandomDelayTimeMs = _is.read(this.lRandomDelayTimeMs, 0, false);
        this.sPaymentPackageId = _is.readString(1, false);
        this.sToast = _is.readString(2, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // The long is always written. Each string is written only when it is non-null, so a null
        // field leaves its tag out of the bytes.
        _os.write(this.lRandomDelayTimeMs, 0);
        String str = this.sPaymentPackageId;
        if (null != str) {
            _os.write(str, 1);
        }
        str = this.sToast;
        if (null != str) {
            _os.write(str, 2);
        }
    }

    /** Implement Interface Parcelable */
    public static final Parcelable.Creator<VideoViewLimitChangeNotice> CREATOR = new Parcelable.Creator<VideoViewLimitChangeNotice>() {
        @Override
        public VideoViewLimitChangeNotice createFromParcel(Parcel _p) {
            // Reverses writeToParcel: it takes the single byte array, wraps it in a JCE stream and
            // decodes it into a new default instance through readFrom.
            final byte[] _b = _p.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            final VideoViewLimitChangeNotice _o = new VideoViewLimitChangeNotice();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public VideoViewLimitChangeNotice[] newArray(int _s) {
            return new VideoViewLimitChangeNotice[_s];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the result as one byte array, the only form
        // createFromParcel reads back.
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
