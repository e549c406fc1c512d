/*
 * Holds game schedules grouped by string key, each key mapping to a list of DiscoverGameSchedule,
 * stored as a single JCE field at tag 0. readFrom rebuilds the map from the stream using a
 * class-wide sample map created on the first read. writeTo skips the tag when the map is null.
 * equals and hashCode both derive from the map contents through JceUtil, so unlike the profile
 * messages, equal instances get equal, content-based hashes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GroupGameSchedule extends JceStruct implements Cloneable
{
    /**
     * This sample for the reader is shared by all instances and built once; its nested structure
     * spells out the map's key and value types.
     */
    static Map<String, ArrayList<DiscoverGameSchedule>> cache_mapDiscoverGameSchedule;
    public Map<String, ArrayList<DiscoverGameSchedule>> mapDiscoverGameSchedule;

    public GroupGameSchedule()
    {
        this.mapDiscoverGameSchedule = null;
        setMapDiscoverGameSchedule(this.mapDiscoverGameSchedule);
    }

    public GroupGameSchedule(Map<String, ArrayList<DiscoverGameSchedule>> mapDiscoverGameSchedule)
    {
        this.mapDiscoverGameSchedule = null;
        setMapDiscoverGameSchedule(mapDiscoverGameSchedule);
    }

    public String className()
    {
        return "HUYA.GroupGameSchedule";
    }

    public Map<String, ArrayList<DiscoverGameSchedule>> getMapDiscoverGameSchedule()
    {
        return this.mapDiscoverGameSchedule;
    }

    public void readFrom(JceInputStream _is)
    {
        if (GroupGameSchedule.cache_mapDiscoverGameSchedule == null)
        {
            GroupGameSchedule.cache_mapDiscoverGameSchedule = new HashMap();
            ArrayList list = new ArrayList();
            DiscoverGameSchedule schedule = new DiscoverGameSchedule();
            list.add(schedule);
            // The single placeholder entry, a list holding one blank schedule, is what lets the
            // reader decode nested lists of DiscoverGameSchedule.
            GroupGameSchedule.cache_mapDiscoverGameSchedule.put("", list);
        }
        // The reader's result replaces the whole map through the setter rather than merging into
        // the existing one.
        setMapDiscoverGameSchedule((Map)_is.read(GroupGameSchedule.cache_mapDiscoverGameSchedule, 0, false));
    }

    public void setMapDiscoverGameSchedule(Map<String, ArrayList<DiscoverGameSchedule>> mapDiscoverGameSchedule)
    {
        this.mapDiscoverGameSchedule = mapDiscoverGameSchedule;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (this.mapDiscoverGameSchedule != null)
            _os.write(this.mapDiscoverGameSchedule, 0);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ce)
        {
        }
        return o;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GroupGameSchedule";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mapDiscoverGameSchedule, "mapDiscoverGameSchedule");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        GroupGameSchedule r = (GroupGameSchedule)o;
        return JceUtil.equals(this.mapDiscoverGameSchedule, r.mapDiscoverGameSchedule);
    }

    public int hashCode()
    {
        // Arrays.hashCode over one element gives 31 + JceUtil.hashCode(map); for example, a map
        // hash of 5 yields 36, and a null map still produces a stable value.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.mapDiscoverGameSchedule) });
    }
}
