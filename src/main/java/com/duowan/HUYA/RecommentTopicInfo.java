/*
 * Holds one recommended topic as four fields and serializes them through the JCE stream classes,
 * giving each field a fixed tag from 0 to 3. writeTo and readFrom must use the same tag for each
 * field. display prints the fields in that same order, and equals compares all four.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 推荐话题信息
public final class RecommentTopicInfo extends JceStruct implements Cloneable {
    /**
     * The string fields start empty rather than null. If one is null when writeTo runs, its tag is
     * left out of the output.
     */
    public String sTitle = "";
    public String sImage = "";
    public String sActionUrl = "";
    public int iTopicId = 0;

    public RecommentTopicInfo() {
    }

    public RecommentTopicInfo(String sTitle, String sImage, String sActionUrl, int iTopicId) {
        this.sTitle = sTitle;
        this.sImage = sImage;
        this.sActionUrl = sActionUrl;
        this.iTopicId = iTopicId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecommentTopicInfo recommentTopicInfo = (RecommentTopicInfo) o;
        return JceUtil.equals(this.sTitle, recommentTopicInfo.sTitle) && JceUtil.equals(this.sImage, recommentTopicInfo.sImage) && JceUtil.equals(this.sActionUrl, recommentTopicInfo.sActionUrl) && JceUtil.equals(this.iTopicId, recommentTopicInfo.iTopicId);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null instead of throwing if the superclass refuses to clone, so callers must
            // check the result.
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null string is skipped, so its tag is absent from the output, whereas iTopicId is
        // always written, even when it is 0.
        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 0);
        }
        if (this.sImage != null) {
            jceOutputStream.write(this.sImage, 1);
        }
        if (this.sActionUrl != null) {
            jceOutputStream.write(this.sActionUrl, 2);
        }
        jceOutputStream.write(this.iTopicId, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each field is read by its tag and marked as not required. The tag numbers here must
        // match those in writeTo, or values would be looked for under the wrong tag.
        this.sTitle = jceInputStream.readString(0, false);
        this.sImage = jceInputStream.readString(1, false);
        this.sActionUrl = jceInputStream.readString(2, false);
        this.iTopicId = jceInputStream.read(this.iTopicId, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sImage, "sImage");
        jceDisplayer.display(this.sActionUrl, "sActionUrl");
        jceDisplayer.display(this.iTopicId, "iTopicId");
    }

    public String className() {
        return "HUYA.RecommentTopicInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.RecommentTopicInfo";
    }
}
