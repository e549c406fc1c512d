/*
 * GameLiveTag holds five tag fields and converts them to and from the JCE tagged binary format,
 * with iTagId at tag 0 through iShowType at tag 4. readFrom and writeTo share this tag order. The
 * Parcelable methods reuse them, so a parcel carries the JCE bytes as one byte array. equals,
 * hashCode and display all cover the same five fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GameLiveTag extends JceStruct implements Cloneable, Parcelable {
    public int iTagId = 0;
    public String sTagName = "";
    /**
     * Defaults to true, unlike the zero-valued fields. readFrom passes the current value as the
     * fallback, so an absent tag 2 leaves a fresh instance showing.
     */
    public boolean bIsShow = true;
    public int iBindingGameId = 0;
    public int iShowType = 0;

    public void setITagId(final int iTagId)
    {
        this.iTagId = iTagId;
    }

    public void setSTagName(final String sTagName)
    {
        this.sTagName = sTagName;
    }

    public void setBIsShow(final boolean bIsShow)
    {
        this.bIsShow = bIsShow;
    }

    public void setIBindingGameId(final int iBindingGameId)
    {
        this.iBindingGameId = iBindingGameId;
    }

    public void setIShowType(final int iShowType)
    {
        this.iShowType = iShowType;
    }

    /**
     * Each setter receives the field's own initializer, so the instance keeps the defaults 0, "",
     * true, 0 and 0.
     */
    public GameLiveTag()
    {
        setITagId(this.iTagId);
        setSTagName(this.sTagName);
        setBIsShow(this.bIsShow);
        setIBindingGameId(this.iBindingGameId);
        setIShowType(this.iShowType);
    }

    public GameLiveTag(int iTagId, String sTagName, boolean bIsShow, int iBindingGameId, int iShowType) {
        super();
        setITagId(iTagId);
        setSTagName(sTagName);
        setBIsShow(bIsShow);
        setIBindingGameId(iBindingGameId);
        setIShowType(iShowType);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        // The exact class match means a subclass instance never equals a GameLiveTag, even with
        // identical fields.
        if (null != obj && GameLiveTag.class == obj.getClass())
        {
            final GameLiveTag other = (GameLiveTag)obj;
            return (JceUtil.equals(this.iTagId, other.iTagId) &&
                    JceUtil.equals(this.sTagName, other.sTagName) &&
                    JceUtil.equals(this.bIsShow, other.bIsShow) &&
                    JceUtil.equals(this.iBindingGameId, other.iBindingGameId) &&
                    JceUtil.equals(this.iShowType, other.iShowType));
        }
        else
        {
            return false;
        }
    }


    @Override
    public int hashCode() {
        // Per-field hashes go into one array in the same order that equals compares the fields, so
        // equal instances produce equal hashes.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iTagId), JceUtil.hashCode(this.sTagName), JceUtil.hashCode(this.bIsShow), JceUtil.hashCode(this.iBindingGameId), JceUtil.hashCode(this.iShowType) });
    }


    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    @Override
    public void display(final StringBuilder sb, final int level)
    {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iTagId, "iTagId");
        displayer.display(this.sTagName, "sTagName");
        displayer.display(this.bIsShow, "bIsShow");
        displayer.display(this.iBindingGameId, "iBindingGameId");
        displayer.display(this.iShowType, "iShowType");
    }

    @Override
    public void readFrom(final JceInputStream _is)
    {
        // Each optional read takes the field's present value as its fallback. The tag numbers must
        // stay matched with writeTo, or round-tripped values land in the wrong fields.
        setITagId(_is.read(iTagId, 0, false));
        setSTagName(_is.readString(1, false));
        setBIsShow(_is.read(bIsShow, 2, false));
        setIBindingGameId(_is.read(iBindingGameId, 3, false));
        setIShowType(_is.read(iShowType, 4, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os)
    {
        _os.write(this.iTagId, 0);
        // A null name is left out of the output. For example, a tag with sTagName null writes only
        // tags 0, 2, 3 and 4.
        if (null != this.sTagName)
        {
            _os.write(this.sTagName, 1);
        }
        _os.write(this.bIsShow, 2);
        _os.write(this.iBindingGameId, 3);
        _os.write(this.iShowType, 4);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int flags)
    {
        // The flags argument is unused; the parcel holds only the encoded bytes, and
        // createFromParcel reads them back.
        final JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        final byte[] buf = jos.toByteArray();
        parcel.writeByteArray(buf);
    }

    public static final Creator<GameLiveTag> CREATOR = new Creator<GameLiveTag>() {

        @Override
        public GameLiveTag createFromParcel(final Parcel source) {
            // Reverses writeToParcel: it unwraps the byte array into a stream and decodes it into
            // a default-constructed instance, so any tag missing from the bytes keeps its default.
            final byte[] buf = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            final GameLiveTag result = new GameLiveTag();
            result.readFrom(jis);
            return result;
        }


        @Override
        public GameLiveTag[] newArray(int size) {
            return new GameLiveTag[size];
        }
    };
}
