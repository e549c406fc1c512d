/*
 * Carries one match schedule entry between two teams, with ids, results, optional team details,
 * times, names and links, and moves it to and from the JCE tagged binary format. writeTo emits
 * each field under a fixed numeric tag (0, 1, then 3 through 19), and readFrom reads the same tags
 * back through the setters, so the two methods must be changed together whenever a field is added
 * or renumbered. Team details travel as nested DiscoverTeamInfo structs at tags 8 and 9. equals,
 * hashCode and display each cover all nineteen fields in declaration order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class DiscoverGameSchedule extends JceStruct implements Cloneable
{
    /**
     * Sent under tag 0.
     */
    public int sid = 0;

    /**
     * Sent under tag 1.
     */
    public int weight = 0;

    /**
     * Sent under tag 3, because this class never writes or reads tag 2, so the numbering jumps
     * from weight straight to title.
     */
    public String title = "";

    //团队A
    public int team_a = 0;

    //团队B
    public int team_b = 0;

    //团队A战绩
    public int team_a_result = 0;

    //团队B战绩
    public int team_b_result = 0;

    //团队A信息
    public DiscoverTeamInfo tTeamAInfo = null;

    //团队B信息
    public DiscoverTeamInfo tTeamBInfo = null;

    /**
     * Sent under tag 10, between the team details and video_url.
     */
    public int iType = 0;

    //视频地址
    public String video_url = "";

    //开始时间
    public long start_time = 0L;

    //结束时间
    public long end_time = 0L;

    //名称
    public String name = "";

    //节目id
    public int program_id = 0;

    //房间号
    public String sRoomUrl = "";

    //标志
    public String logo = "";

    //游戏id
    public int mid = 0;

    //直播id
    public long lPid = 0L;

    /**
     * Passes each field's own initial value back through its setter, so a new instance holds
     * zeros, empty strings and null team details, and anything writeTo emits at once matches those
     * defaults.
     */
    public DiscoverGameSchedule()
    {
        setSid(this.sid);
        setWeight(this.weight);
        setTitle(this.title);
        setTeam_a(this.team_a);
        setTeam_b(this.team_b);
        setTeam_a_result(this.team_a_result);
        setTeam_b_result(this.team_b_result);
        setTTeamAInfo(this.tTeamAInfo);
        setTTeamBInfo(this.tTeamBInfo);
        setIType(this.iType);
        setVideo_url(this.video_url);
        setStart_time(this.start_time);
        setEnd_time(this.end_time);
        setName(this.name);
        setProgram_id(this.program_id);
        setSRoomUrl(this.sRoomUrl);
        setLogo(this.logo);
        setMid(this.mid);
        setLPid(this.lPid);
    }

    /**
     * Assigns every field through its setter in tag order; null strings or team details are
     * accepted and stored as given, and writeTo then leaves those tags out.
     */
    public DiscoverGameSchedule(int sid, int weight, String title, int team_a, int team_b, int team_a_result, int team_b_result, DiscoverTeamInfo tTeamAInfo, DiscoverTeamInfo tTeamBInfo, int iType, String video_url, long start_time, long end_time, String name, int program_id, String sRoomUrl, String logo, int mid, long lPid)
    {
        setSid(sid);
        setWeight(weight);
        setTitle(title);
        setTeam_a(team_a);
        setTeam_b(team_b);
        setTeam_a_result(team_a_result);
        setTeam_b_result(team_b_result);
        setTTeamAInfo(tTeamAInfo);
        setTTeamBInfo(tTeamBInfo);
        setIType(iType);
        setVideo_url(video_url);
        setStart_time(start_time);
        setEnd_time(end_time);
        setName(name);
        setProgram_id(program_id);
        setSRoomUrl(sRoomUrl);
        setLogo(logo);
        setMid(mid);
        setLPid(lPid);
    }

    public int getSid()
    {
        return this.sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public int getWeight()
    {
        return this.weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getTeam_a()
    {
        return this.team_a;
    }

    public void setTeam_a(int team_a)
    {
        this.team_a = team_a;
    }

    public int getTeam_b()
    {
        return this.team_b;
    }

    public void setTeam_b(int team_b)
    {
        this.team_b = team_b;
    }

    public int getTeam_a_result()
    {
        return this.team_a_result;
    }

    public void setTeam_a_result(int team_a_result)
    {
        this.team_a_result = team_a_result;
    }

    public int getTeam_b_result()
    {
        return this.team_b_result;
    }

    public void setTeam_b_result(int team_b_result)
    {
        this.team_b_result = team_b_result;
    }

    public DiscoverTeamInfo getTTeamAInfo()
    {
        return this.tTeamAInfo;
    }

    public void setTTeamAInfo(DiscoverTeamInfo tTeamAInfo)
    {
        this.tTeamAInfo = tTeamAInfo;
    }

    public DiscoverTeamInfo getTTeamBInfo()
    {
        return this.tTeamBInfo;
    }

    public void setTTeamBInfo(DiscoverTeamInfo tTeamBInfo)
    {
        this.tTeamBInfo = tTeamBInfo;
    }

    public int getIType()
    {
        return this.iType;
    }

    public void setIType(int iType)
    {
        this.iType = iType;
    }

    public String getVideo_url()
    {
        return this.video_url;
    }

    public void setVideo_url(String video_url)
    {
        this.video_url = video_url;
    }

    public long getStart_time()
    {
        return this.start_time;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }

    public long getEnd_time()
    {
        return this.end_time;
    }

    public void setEnd_time(long end_time)
    {
        this.end_time = end_time;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getProgram_id()
    {
        return this.program_id;
    }

    public void setProgram_id(int program_id)
    {
        this.program_id = program_id;
    }

    public String getSRoomUrl()
    {
        return this.sRoomUrl;
    }

    public void setSRoomUrl(String sRoomUrl)
    {
        this.sRoomUrl = sRoomUrl;
    }

    public String getLogo()
    {
        return this.logo;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public int getMid()
    {
        return this.mid;
    }

    public void setMid(int mid)
    {
        this.mid = mid;
    }

    public long getLPid()
    {
        return this.lPid;
    }

    public void setLPid(long lPid)
    {
        this.lPid = lPid;
    }

    /**
     * Equality needs the exact same runtime class, so an instance of a subclass never equals a
     * plain DiscoverGameSchedule even when every field matches.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DiscoverGameSchedule discoverGameSchedule = (DiscoverGameSchedule)o;
        return ((JceUtil.equals(this.sid, discoverGameSchedule.sid))
            && (JceUtil.equals(this.weight, discoverGameSchedule.weight))
            && (JceUtil.equals(this.title, discoverGameSchedule.title))
            && (JceUtil.equals(this.team_a, discoverGameSchedule.team_a))
            && (JceUtil.equals(this.team_b, discoverGameSchedule.team_b))
            && (JceUtil.equals(this.team_a_result, discoverGameSchedule.team_a_result))
            && (JceUtil.equals(this.team_b_result, discoverGameSchedule.team_b_result))
            && (JceUtil.equals(this.tTeamAInfo, discoverGameSchedule.tTeamAInfo))
            && (JceUtil.equals(this.tTeamBInfo, discoverGameSchedule.tTeamBInfo))
            && (JceUtil.equals(this.iType, discoverGameSchedule.iType))
            && (JceUtil.equals(this.video_url, discoverGameSchedule.video_url))
            && (JceUtil.equals(this.start_time, discoverGameSchedule.start_time))
            && (JceUtil.equals(this.end_time, discoverGameSchedule.end_time))
            && (JceUtil.equals(this.name, discoverGameSchedule.name))
            && (JceUtil.equals(this.program_id, discoverGameSchedule.program_id))
            && (JceUtil.equals(this.sRoomUrl, discoverGameSchedule.sRoomUrl))
            && (JceUtil.equals(this.logo, discoverGameSchedule.logo))
            && (JceUtil.equals(this.mid, discoverGameSchedule.mid))
            && (JceUtil.equals(this.lPid, discoverGameSchedule.lPid)));
    }

    /**
     * Hashes the same nineteen fields that equals compares, so equal objects hash alike; the
     * per-field hashes are combined by Arrays.hashCode in declaration order, so reordering the
     * array changes every hash value.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(this.sid),
            JceUtil.hashCode(this.weight),
            JceUtil.hashCode(this.title),
            JceUtil.hashCode(this.team_a),
            JceUtil.hashCode(this.team_b),
            JceUtil.hashCode(this.team_a_result),
            JceUtil.hashCode(this.team_b_result),
            JceUtil.hashCode(this.tTeamAInfo),
            JceUtil.hashCode(this.tTeamBInfo),
            JceUtil.hashCode(this.iType),
            JceUtil.hashCode(this.video_url),
            JceUtil.hashCode(this.start_time),
            JceUtil.hashCode(this.end_time),
            JceUtil.hashCode(this.name),
            JceUtil.hashCode(this.program_id),
            JceUtil.hashCode(this.sRoomUrl),
            JceUtil.hashCode(this.logo),
            JceUtil.hashCode(this.mid),
            JceUtil.hashCode(this.lPid)
        });
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException the exception is
     * swallowed and null is returned instead of a copy.
     */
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
     * Numeric fields are always written, while each string or struct field is written only when
     * non-null; the tag numbers are the wire contract that readFrom and any peer must share.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.sid, 0);
        _os.write(this.weight, 1);
        // A null title is skipped rather than written, so tag 3 is simply absent from the output
        // and readFrom treats it as optional.
        if (this.title != null) {
            _os.write(this.title, 3);
        }
        _os.write(this.team_a, 4);
        _os.write(this.team_b, 5);
        _os.write(this.team_a_result, 6);
        _os.write(this.team_b_result, 7);
        // With no team A details, tag 8 is left out entirely; the same rule applies to team B at
        // tag 9 below.
        if (this.tTeamAInfo != null) {
            _os.write(this.tTeamAInfo, 8);
        }
        if (this.tTeamBInfo != null) {
            _os.write(this.tTeamBInfo, 9);
        }
        _os.write(this.iType, 10);
        if (this.video_url != null) {
            _os.write(this.video_url, 11);
        }
        _os.write(this.start_time, 12);
        _os.write(this.end_time, 13);
        if (this.name != null) {
            _os.write(this.name, 14);
        }
        _os.write(this.program_id, 15);
        if (this.sRoomUrl != null) {
            _os.write(this.sRoomUrl, 16);
        }
        if (this.logo != null) {
            _os.write(this.logo, 17);
        }
        _os.write(this.mid, 18);
        _os.write(this.lPid, 19);
    }

    /**
     * Template instances handed to the stream when reading tags 8 and 9; they are static, so every
     * DiscoverGameSchedule shares them, and each is created only on the first read that needs it.
     */
    static DiscoverTeamInfo cache_tTeamAInfo;
    static DiscoverTeamInfo cache_tTeamBInfo;

    /**
     * Reads the same tags writeTo emits, each with the required flag false, so a missing tag does
     * not stop the read; the order of calls follows the tag order.
     */
    public void readFrom(JceInputStream _is)
    {
        // The current field value goes in as the default the stream returns when tag 0 is absent,
        // so a missing numeric tag leaves the field as it was.
        setSid(_is.read(this.sid, 0, false));
        setWeight(_is.read(this.weight, 1, false));
        setTitle(_is.readString(3, false));
        setTeam_a(_is.read(this.team_a, 4, false));
        setTeam_b(_is.read(this.team_b, 5, false));
        setTeam_a_result(_is.read(this.team_a_result, 6, false));
        setTeam_b_result(_is.read(this.team_b_result, 7, false));
        // Lazily builds the shared template once; there is no locking, so two first reads on
        // different threads may each create one.
        if (cache_tTeamAInfo == null) {
            cache_tTeamAInfo = new DiscoverTeamInfo();
        }
        // The stream's result for tag 8 is cast back to DiscoverTeamInfo and stored through the
        // setter; the static template itself is never assigned to the field here.
        setTTeamAInfo((DiscoverTeamInfo)_is.read(cache_tTeamAInfo, 8, false));
        if (cache_tTeamBInfo == null) {
            cache_tTeamBInfo = new DiscoverTeamInfo();
        }
        setTTeamBInfo((DiscoverTeamInfo)_is.read(cache_tTeamBInfo, 9, false));
        setIType(_is.read(this.iType, 10, false));
        setVideo_url(_is.readString(11, false));
        setStart_time(_is.read(this.start_time, 12, false));
        setEnd_time(_is.read(this.end_time, 13, false));
        setName(_is.readString(14, false));
        setProgram_id(_is.read(this.program_id, 15, false));
        setSRoomUrl(_is.readString(16, false));
        setLogo(_is.readString(17, false));
        setMid(_is.read(this.mid, 18, false));
        setLPid(_is.read(this.lPid, 19, false));
    }

    /**
     * Appends every field with its name to the builder at the given nesting level, in the same
     * order as the tags, for readable dumps of a decoded struct.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sid, "sid");
        _ds.display(this.weight, "weight");
        _ds.display(this.title, "title");
        _ds.display(this.team_a, "team_a");
        _ds.display(this.team_b, "team_b");
        _ds.display(this.team_a_result, "team_a_result");
        _ds.display(this.team_b_result, "team_b_result");
        _ds.display(this.tTeamAInfo, "tTeamAInfo");
        _ds.display(this.tTeamBInfo, "tTeamBInfo");
        _ds.display(this.iType, "iType");
        _ds.display(this.video_url, "video_url");
        _ds.display(this.start_time, "start_time");
        _ds.display(this.end_time, "end_time");
        _ds.display(this.name, "name");
        _ds.display(this.program_id, "program_id");
        _ds.display(this.sRoomUrl, "sRoomUrl");
        _ds.display(this.logo, "logo");
        _ds.display(this.mid, "mid");
        _ds.display(this.lPid, "lPid");
    }

    /**
     * Short name without the Java package prefix, unlike fullClassName below.
     */
    public String className() {
        return "HUYA.DiscoverGameSchedule";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.DiscoverGameSchedule";
    }
}
