/*
 * Describes one team by id, name and avatar and converts it to and from the JCE tagged format
 * under tags 0, 1 and 2, with readFrom mirroring writeTo; DiscoverGameSchedule nests one for each
 * side of a match.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DiscoverTeamInfo extends JceStruct implements Cloneable
{
    //战队id
    public int id = 0;

    //战队名称
    public String name = "";

    //战队logo
    public String avatar = "";

    /**
     * Routes the initial values back through the setters, leaving id 0 and both strings empty.
     */
    public DiscoverTeamInfo()
    {
        setId(this.id);
        setName(this.name);
        setAvatar(this.avatar);
    }

    /**
     * Stores all three values through the setters; null strings are kept and later skipped by
     * writeTo.
     */
    public DiscoverTeamInfo(int id, String name, String avatar)
    {
        setId(id);
        setName(name);
        setAvatar(avatar);
    }

    public int getId()
    {
        return this.id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAvatar()
    {
        return this.avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    /**
     * Matches only the exact same runtime class with equal id, name and avatar.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DiscoverTeamInfo discoverTeamInfo = (DiscoverTeamInfo)o;
        return ((JceUtil.equals(this.id, discoverTeamInfo.id))
            && (JceUtil.equals(this.name, discoverTeamInfo.name))
            && (JceUtil.equals(this.avatar, discoverTeamInfo.avatar)));
    }

    /**
     * Combines the hashes of the same three fields equals checks, in order, via Arrays.hashCode.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.id),
            JceUtil.hashCode(this.name),
            JceUtil.hashCode(this.avatar)
        });
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * The id is always written; name and avatar are written only when non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.id, 0);
        // A null name leaves tag 1 out of the output.
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.avatar != null) {
            _os.write(this.avatar, 2);
        }
    }

    /**
     * All three tags are optional, and an absent tag 0 leaves id at its current value.
     */
    public void readFrom(JceInputStream _is)
    {
        setId(_is.read(this.id, 0, false));
        setName(_is.readString(1, false));
        setAvatar(_is.readString(2, false));
    }

    /**
     * Writes the three fields with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.avatar, "avatar");
    }

    public String className() {
        return "HUYA.DiscoverTeamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DiscoverTeamInfo";
    }
}
