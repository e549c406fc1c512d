/*
 * Holds one video album record and converts it to and from the JCE tagged binary format, with
 * fields on tags 0 to 5 in declaration order. writeTo and readFrom must keep the same tag for each
 * field, or data read back lands in the wrong field. equals and hashCode compare all six fields,
 * clone makes a shallow copy, and display prints each field under its own name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SSVideoAlbumInfo extends JceStruct implements Cloneable {
    public int iAlbumId = 0;
    public String sAlbumTitle = "";
    public int iVideoNum = 0;
    public String sAlbumCover = "";
    public String sFeedVideoTitle = "";
    public String sAlbumUrl = "";

    /**
     * Passes each field's initial value back through its setter, so a new object keeps zero counts
     * and empty strings.
     */
    public SSVideoAlbumInfo() {
        setIAlbumId(this.iAlbumId);
        setSAlbumTitle(this.sAlbumTitle);
        setIVideoNum(this.iVideoNum);
        setSAlbumCover(this.sAlbumCover);
        setSFeedVideoTitle(this.sFeedVideoTitle);
        setSAlbumUrl(this.sAlbumUrl);
    }

    /**
     * Sets every field through its setter; null strings are stored as given.
     */
    public SSVideoAlbumInfo(int albumId, String albumTitle, int videoNum, String albumCover, String feedVideoTitle, String albumUrl) {
        setIAlbumId(albumId);
        setSAlbumTitle(albumTitle);
        setIVideoNum(videoNum);
        setSAlbumCover(albumCover);
        setSFeedVideoTitle(feedVideoTitle);
        setSAlbumUrl(albumUrl);
    }

    public int getIAlbumId() {
        return this.iAlbumId;
    }

    public void setIAlbumId(int albumId) {
        this.iAlbumId = albumId;
    }

    public String getSAlbumTitle() {
        return this.sAlbumTitle;
    }

    public void setSAlbumTitle(String albumTitle) {
        this.sAlbumTitle = albumTitle;
    }

    public int getIVideoNum() {
        return this.iVideoNum;
    }

    public void setIVideoNum(int videoNum) {
        this.iVideoNum = videoNum;
    }

    public String getSAlbumCover() {
        return this.sAlbumCover;
    }

    public void setSAlbumCover(String albumCover) {
        this.sAlbumCover = albumCover;
    }

    public String getSFeedVideoTitle() {
        return this.sFeedVideoTitle;
    }

    public void setSFeedVideoTitle(String feedVideoTitle) {
        this.sFeedVideoTitle = feedVideoTitle;
    }

    public String getSAlbumUrl() {
        return this.sAlbumUrl;
    }

    public void setSAlbumUrl(String albumUrl) {
        this.sAlbumUrl = albumUrl;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check makes an instance of a subclass unequal to a plain instance, even
        // when all fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SSVideoAlbumInfo other = (SSVideoAlbumInfo) obj;
        if (JceUtil.equals(this.iAlbumId, other.iAlbumId) && JceUtil.equals(this.sAlbumTitle, other.sAlbumTitle) && JceUtil.equals(this.iVideoNum, other.iVideoNum) && JceUtil.equals(this.sAlbumCover, other.sAlbumCover) && JceUtil.equals(this.sFeedVideoTitle, other.sFeedVideoTitle) && JceUtil.equals(this.sAlbumUrl, other.sAlbumUrl)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the same six fields as equals, so two objects that are equal get the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAlbumId), JceUtil.hashCode(this.sAlbumTitle), JceUtil.hashCode(this.iVideoNum), JceUtil.hashCode(this.sAlbumCover), JceUtil.hashCode(this.sFeedVideoTitle), JceUtil.hashCode(this.sAlbumUrl)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The class implements Cloneable, so the copy succeeds; it shares the string
            // references with the source, which is harmless because strings are immutable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Both ints are always written, while null strings are skipped. For example, with
        // sAlbumTitle null, only tags 0, 2, 3, 4 and 5 are emitted, which is why readFrom treats
        // every tag as optional.
        jceOutputStream.write(this.iAlbumId, 0);
        String albumTitle = this.sAlbumTitle;
        if (albumTitle != null) {
            jceOutputStream.write(albumTitle, 1);
        }
        jceOutputStream.write(this.iVideoNum, 2);
        String albumCover = this.sAlbumCover;
        if (albumCover != null) {
            jceOutputStream.write(albumCover, 3);
        }
        String feedVideoTitle = this.sFeedVideoTitle;
        if (feedVideoTitle != null) {
            jceOutputStream.write(feedVideoTitle, 4);
        }
        String albumUrl = this.sAlbumUrl;
        if (albumUrl != null) {
            jceOutputStream.write(albumUrl, 5);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current field value as the default means an absent int tag leaves that value
        // in place.
        setIAlbumId(jceInputStream.read(this.iAlbumId, 0, false));
        // Reads the title as optional (false), so a stream that lacks tag 1, such as one written
        // with a null title, can still be read.
        setSAlbumTitle(jceInputStream.readString(1, false));
        setIVideoNum(jceInputStream.read(this.iVideoNum, 2, false));
        setSAlbumCover(jceInputStream.readString(3, false));
        setSFeedVideoTitle(jceInputStream.readString(4, false));
        setSAlbumUrl(jceInputStream.readString(5, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        // Writes each field at the given nesting level, labelled with the field's own name.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iAlbumId, "iAlbumId");
        jceDisplayer.display(this.sAlbumTitle, "sAlbumTitle");
        jceDisplayer.display(this.iVideoNum, "iVideoNum");
        jceDisplayer.display(this.sAlbumCover, "sAlbumCover");
        jceDisplayer.display(this.sFeedVideoTitle, "sFeedVideoTitle");
        jceDisplayer.display(this.sAlbumUrl, "sAlbumUrl");
    }

    /**
     * Returns a fixed short name without the package prefix, with no lookup at runtime.
     */
    public String className() {
        return "HUYA.SSVideoAlbumInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSVideoAlbumInfo";
    }
}
