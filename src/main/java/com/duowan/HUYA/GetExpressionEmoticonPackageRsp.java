/*
 * GetExpressionEmoticonPackageRsp carries a message string and two nullable lists, encoded at JCE
 * tags 0, 1 and 2. The lists hold ExpressionEmoticonPackage structs and strings. readFrom decodes
 * each list through a static one-element template list that gives the stream the element type.
 * writeTo omits any null field. The Parcelable methods carry the encoded bytes as a single byte
 * array and decode them back through readFrom.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetExpressionEmoticonPackageRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<ExpressionEmoticonPackage> vPackage = null;
    @Nullable
    public ArrayList<String> vAvailable = null;

    public GetExpressionEmoticonPackageRsp()
    {
    }

    public GetExpressionEmoticonPackageRsp(String sMessage, ArrayList<ExpressionEmoticonPackage> vPackage, ArrayList<String> vAvailable) {
        super();
        this.sMessage = sMessage;
        this.vPackage = vPackage;
        this.vAvailable = vAvailable;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (null != obj && GetExpressionEmoticonPackageRsp.class == obj.getClass())
        {
            final GetExpressionEmoticonPackageRsp other = (GetExpressionEmoticonPackageRsp)obj;
            return (JceUtil.equals(this.sMessage, other.sMessage) &&
                    JceUtil.equals(this.vPackage, other.vPackage) &&
                    JceUtil.equals(this.vAvailable, other.vAvailable));
        }
        else
        {
            return false;
        }
    }


    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vPackage), JceUtil.hashCode(this.vAvailable) });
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
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vPackage, "vPackage");
        displayer.display(this.vAvailable, "vAvailable");
    }

    /**
     * Static templates are shared by all instances and are built only on the first readFrom. Their
     * contents serve as type samples and are never copied into a result.
     */
    public static ArrayList<ExpressionEmoticonPackage> vPackageTemplate;
    public static ArrayList<String> vAvailableTemplate;

    @Override
    public void readFrom(final JceInputStream _is)
    {
        this.sMessage = _is.readString(0, false);
        if (null == vPackageTemplate)
        {
            // A single default element tells the stream that tag 1 holds a list of
            // ExpressionEmoticonPackage; an empty template would give no element type to decode.
            vPackageTemplate = new ArrayList<ExpressionEmoticonPackage>();
            vPackageTemplate.add(new ExpressionEmoticonPackage());
        }
        // The decoded list is cast to the declared element type. The template only guides
        // decoding, so vPackage gets the list the stream builds rather than the template itself.
        this.vPackage = (ArrayList<ExpressionEmoticonPackage>)_is.read(vPackageTemplate, 1, false);
        if (null == vAvailableTemplate)
        {
            vAvailableTemplate = new ArrayList<String>();
            // An empty-string sample marks tag 2 as a list of strings.
            vAvailableTemplate.add("");
        }
        this.vAvailable = (ArrayList<String>)_is.read(vAvailableTemplate, 2, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os)
    {
        if (null != this.sMessage)
        {
            _os.write(this.sMessage, 0);
        }
        // Null lists are omitted from the output, while an empty list is still written. On a later
        // read, a missing tag gives whatever the stream returns for an absent optional field.
        if (null != this.vPackage)
        {
            _os.write(this.vPackage, 1);
        }
        if (null != this.vAvailable)
        {
            _os.write(this.vAvailable, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int flags)
    {
        // The flags argument is unused; the parcel holds only the JCE bytes.
        final JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        final byte[] buf = jos.toByteArray();
        parcel.writeByteArray(buf);
    }

    public static final Creator<GetExpressionEmoticonPackageRsp> CREATOR = new Creator<GetExpressionEmoticonPackageRsp>() {

        @Override
        public GetExpressionEmoticonPackageRsp createFromParcel(final Parcel source) {
            // Decodes into a no-argument instance, whose lists start null before readFrom assigns
            // them.
            final byte[] buf = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            final GetExpressionEmoticonPackageRsp result = new GetExpressionEmoticonPackageRsp();
            result.readFrom(jis);
            return result;
        }


        @Override
        public GetExpressionEmoticonPackageRsp[] newArray(int size) {
            return new GetExpressionEmoticonPackageRsp[size];
        }
    };
}
