/*
 * Groups game schedule lists under string keys and encodes the whole map as a single JCE field at
 * tag 0. readFrom needs a sample map to learn both the key and value types. It therefore builds
 * one static template that holds one key mapped to a one-element list.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.DiscoverGameSchedule;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GroupGameSchedule extends JceStruct implements Cloneable {
    /**
     * Template only: shared by all instances and filled once, on the first readFrom, with a
     * placeholder entry whose value list holds one DiscoverGameSchedule.
     */
    static Map<String, ArrayList<DiscoverGameSchedule>> cache_mapDiscoverGameSchedule;

    public Map<String, ArrayList<DiscoverGameSchedule>> mapDiscoverGameSchedule = null;

    /**
     * Passes the field to its own setter, so a new object keeps the map null.
     */
    public GroupGameSchedule() {
        setMapDiscoverGameSchedule(mapDiscoverGameSchedule);
    }

    public GroupGameSchedule(Map<String, ArrayList<DiscoverGameSchedule>> mapDiscoverGameSchedule) {
        setMapDiscoverGameSchedule(mapDiscoverGameSchedule);
    }

    public Map<String, ArrayList<DiscoverGameSchedule>> getMapDiscoverGameSchedule() {
        return mapDiscoverGameSchedule;
    }

    public void setMapDiscoverGameSchedule(Map<String, ArrayList<DiscoverGameSchedule>> mapDiscoverGameSchedule) {
        this.mapDiscoverGameSchedule = mapDiscoverGameSchedule;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GroupGameSchedule other = (GroupGameSchedule) o;
        return (JceUtil.equals(mapDiscoverGameSchedule, other.mapDiscoverGameSchedule));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over a one-element array gives 31 plus the map's hash, matching equals,
        // which compares only this field.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(mapDiscoverGameSchedule),

        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the reference, so the clone shares the same map and lists with
            // this object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null map leaves tag 0 out of the output, while an empty map is still written.
        if (null != this.mapDiscoverGameSchedule) {
            _os.write(this.mapDiscoverGameSchedule, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_mapDiscoverGameSchedule) {
            cache_mapDiscoverGameSchedule = new HashMap<String, ArrayList<DiscoverGameSchedule>>();
            ArrayList<DiscoverGameSchedule> list = new ArrayList<DiscoverGameSchedule>();
            DiscoverGameSchedule schedule = new DiscoverGameSchedule();
            list.add(schedule);
            cache_mapDiscoverGameSchedule.put("", list);
        }
        // Whatever map the reader returns replaces the current field through the setter.
        setMapDiscoverGameSchedule(_is.read(cache_mapDiscoverGameSchedule, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mapDiscoverGameSchedule, "mapDiscoverGameSchedule");
    }

    public String className() {
        return "HUYA.GroupGameSchedule";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GroupGameSchedule";
    }
}
