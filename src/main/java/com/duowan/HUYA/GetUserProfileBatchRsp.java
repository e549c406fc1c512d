/*
 * Carries the reply to a batch profile request: one list of UserProfile objects under tag 0.
 * readFrom replaces the list through setVUserProfile, using a class-wide sample list built on
 * first use. writeTo omits the tag when the list is null, and equals compares lists by value.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserProfileBatchRsp extends JceStruct implements Cloneable
{
    static ArrayList<UserProfile> cache_vUserProfile;
    public ArrayList<UserProfile> vUserProfile;

    public GetUserProfileBatchRsp()
    {
        this.vUserProfile = null;
        // Null in, null stored, so a default response serializes to nothing.
        setVUserProfile(this.vUserProfile);
    }

    public GetUserProfileBatchRsp(ArrayList<UserProfile> vUserProfile)
    {
        this.vUserProfile = null;
        setVUserProfile(vUserProfile);
    }

    public String className()
    {
        return "HUYA.GetUserProfileBatchRsp";
    }

    public ArrayList<UserProfile> getVUserProfile()
    {
        return this.vUserProfile;
    }

    public void readFrom(JceInputStream _is)
    {
        if (GetUserProfileBatchRsp.cache_vUserProfile == null)
        {
            GetUserProfileBatchRsp.cache_vUserProfile = new ArrayList();
            // One blank UserProfile sits in the sample list so the reader knows what type each
            // element must decode to.
            UserProfile profile = new UserProfile();
            GetUserProfileBatchRsp.cache_vUserProfile.add(profile);
        }
        setVUserProfile((ArrayList)_is.read(GetUserProfileBatchRsp.cache_vUserProfile, 0, false));
    }

    public void setVUserProfile(ArrayList<UserProfile> vUserProfile)
    {
        this.vUserProfile = vUserProfile;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Skipping null keeps tag 0 off the wire entirely instead of writing an empty list.
        if (this.vUserProfile != null)
            _os.write(this.vUserProfile, 0);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // This is a shallow copy: the clone refers to the same vUserProfile list, so edits to
            // that list or its elements show in both.
            o = super.clone();
        }
        catch (CloneNotSupportedException ce)
        {
        }
        return o;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetUserProfileBatchRsp";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vUserProfile, "vUserProfile");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        GetUserProfileBatchRsp r = (GetUserProfileBatchRsp)o;
        return JceUtil.equals(this.vUserProfile, r.vUserProfile);
    }

    public int hashCode()
    {
        try
        {
            // Returns 0 for every response after printing a stack trace, which keeps hashCode
            // consistent with equals.
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
}
