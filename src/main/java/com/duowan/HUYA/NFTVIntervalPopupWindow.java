/*
 * Holds a popup-window descriptor together with a begin and an end value in seconds, and converts
 * it to and from the tagged JCE binary encoding. writeTo and readFrom use the same tags: 0 for
 * tBase, 1 for lBeginSeconds and 2 for lEndSeconds. Because the tags match, a value written by one
 * method is read back by the other. The Parcelable methods reuse that pair: writeToParcel stores
 * the encoded bytes as one byte array, and CREATOR decodes them into a fresh instance. The static
 * tBaseTemplate is created on the first readFrom and then shared by every instance.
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

public class NFTVIntervalPopupWindow extends JceStruct implements Cloneable, Parcelable {
    /**
     * When this is null, writeTo leaves tag 0 out entirely instead of writing an empty struct.
     */
    @Nullable
    public NFTVPopupWindowBase tBase = null;
    public long lBeginSeconds = 0L;
    public long lEndSeconds = 0L;

    /**
     * The field initializers have already run, so these setter calls store null, 0 and 0.
     */
    public NFTVIntervalPopupWindow() {
        this.setTBase(tBase);
        this.setBeginSeconds(lBeginSeconds);
        this.setEndSeconds(lEndSeconds);
    }

    public void setBeginSeconds(long beginSeconds) {
        this.lBeginSeconds = beginSeconds;
    }

    public void setEndSeconds(long endSeconds) {
        this.lEndSeconds = endSeconds;
    }

    public void setTBase(@Nullable NFTVPopupWindowBase base) {
        this.tBase = base;
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned, so the result has to be cast and may be null.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tBase, "tBase");
        displayer.display(this.lBeginSeconds, "lBeginSeconds");
        displayer.display(this.lEndSeconds, "lEndSeconds");
    }

    /**
     * Only an object of exactly this class can be equal, so a subclass instance never matches; the
     * three fields compared here are the same three that hashCode combines.
     */
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && NFTVIntervalPopupWindow.class == other.getClass()) {
            NFTVIntervalPopupWindow that = (NFTVIntervalPopupWindow)other;
            if (!JceUtil.equals(this.tBase, that.tBase) || !JceUtil.equals(this.lBeginSeconds, that.lBeginSeconds) || !JceUtil.equals(this.lEndSeconds, that.lEndSeconds)) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBase), JceUtil.hashCode(this.lBeginSeconds), JceUtil.hashCode(this.lEndSeconds)});
    }

    public void readFrom(JceInputStream stream) {
        // The template only tells the stream which struct type to decode at tag 0; it is built
        // once and kept in a static field for all later reads.
        if (tBaseTemplate == null)
            tBaseTemplate = new NFTVPopupWindowBase();

        this.setTBase((NFTVPopupWindowBase)stream.read(tBaseTemplate, 0, false));
        // Each read is optional and takes the current field value as its fallback, so a missing
        // tag leaves the value as it was, which is 0 on a fresh instance.
        this.setBeginSeconds(stream.read(this.lBeginSeconds, 1, false));
        this.setEndSeconds(stream.read(this.lEndSeconds, 2, false));
    }

    public void writeTo(JceOutputStream stream) {

        if (tBase != null)
            stream.write(tBase, 0);

        stream.write(this.lBeginSeconds, 1);
        stream.write(this.lEndSeconds, 2);
    }

    /**
     * Decodes what writeToParcel stored, so the parcel must hold exactly one byte array produced
     * by writeTo.
     */
    public static final Creator<NFTVIntervalPopupWindow> CREATOR = new Creator<NFTVIntervalPopupWindow>() {
        public NFTVIntervalPopupWindow createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(data);
            NFTVIntervalPopupWindow info = new NFTVIntervalPopupWindow();
            info.readFrom(input);
            return info;
        }

        @Override
        public NFTVIntervalPopupWindow[] newArray(int size) {
            return new NFTVIntervalPopupWindow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        dest.writeByteArray(output.toByteArray());
    }

    /**
     * Stays null until the first readFrom and is never written or compared, only passed to the
     * stream as a type marker.
     */
    public static NFTVPopupWindowBase tBaseTemplate = null;

    /**
     * The arguments go through the same setters as the no-argument constructor, so base may be
     * null and is then skipped by writeTo.
     */
    public NFTVIntervalPopupWindow(NFTVPopupWindowBase base, long beginSeconds, long endSeconds) {
        this.setTBase(base);
        this.setBeginSeconds(beginSeconds);
        this.setEndSeconds(endSeconds);
    }
}
