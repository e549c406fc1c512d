// Stand-in for the platform's servers, written for this project: the content the stand-in server
// answers from, read from its data file (standin-data.json beside this file).
package com.dallevex.standin.server;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson builds this through the implicit no-argument constructor, so keys absent from the file keep
 * the values set here: pageSize 4 and empty lists. Fields without an initializer stay null.
 */
public class StandInData {
    public static final String DEFAULT_FILE = "stubs/com/dallevex/standin/server/standin-data.json";

    public int pageSize = 4;
    public User user;
    public SignTask signTask;
    /** The daily tasks of the account page: watch a live room, watch a video. */
    public List<DailyTask> dailyTasks = new ArrayList<>();
    public List<Tab> homeTabs = new ArrayList<>();
    public String defaultTab;
    public List<Section> sections = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Room> rooms = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Tab> videoTabs = new ArrayList<>();
    public List<String> hotWords = new ArrayList<>();
    public Teenager teenager;
    public List<Match> matches = new ArrayList<>();
    public Series paidSeries;
    public List<AdEntry> ads = new ArrayList<>();
    public Map<String, String> settings;
    /** The dynamic config (getConfig) the server hands out. */
    public Map<String, String> dynamicConfig;
    public Upgrade upgrade;
    /** The client ids the account service gave other apps for signing in through this one. */
    public List<AuthClient> authClients = new ArrayList<>();
    /** Test numbers of the sign-in service and the code it texts to each (other numbers get a random one). */
    public Map<String, String> smsTestCodes = new HashMap<>();
    /** A match room's view ports (by room uid): each team's picture with the game's sound, then its team voice. */
    public Map<Long, List<ViewPort>> teamViewPorts = new HashMap<>();

    public static class User {
        public long uid;
        public String nick;
        public String avatar;
        /** The account number the account page shows (UserBase.lYYId). */
        public long account;
    }

    /** The daily sign-in: the link its QR code carries (the phone opens it to sign in) and each day's points. */
    public static class SignTask {
        public String action;
        public List<Integer> days = new ArrayList<>();
    }

    /**
     * A daily task: its title, how many rooms (room set) or videos (video set) watched today make it
     * done, its points, the room or video its 去完成 opens, and the claim link its QR code carries
     * (the phone opens it to take the points).
     */
    public static class DailyTask {
        public int id;
        public String title;
        public long room;
        public long video;
        public int target;
        public int award;
        public String receive;
    }

    public static class Tab {
        public String id;
        public String name;
        public List<Tab> sub = new ArrayList<>();
        public List<String> sections = new ArrayList<>();
    }

    public static class Section {
        public String id;
        public String title;
        public int mainViewType;
        public int rows;
        public List<Long> rooms;
        public List<Long> videos;
        public int game;
    }

    public static class Category {
        public int gameId;
        public String name;
        public String logo;
    }

    public static class Room {
        public long uid;
        public int roomId;
        public String nick;
        public String title;
        public int gameId;
        public int attendees;
        public long liveId;
        public boolean living;
        public int previewPlayType;
        /** The title of the presenter's replays, which the room's cards offer (none: no replays offered). */
        @com.google.gson.annotations.SerializedName("replay_available")
        public String replayTitle;
        /** What the room's viewers send (no time): the long link pushes it to the room's live group. */
        public List<Barrage> barrage = new ArrayList<>();
    }

    public static class Video {
        public long vid;
        public long uid;
        public String title;
        public String duration;
        public String tab;
        public int collectionId;
        /** The payment package of a paid episode (none: free). */
        public String paymentPackageId;
        /** A replay of its presenter's live show. */
        public boolean replay;
        public List<Barrage> barrage = new ArrayList<>();
    }

    /** A barrage line: its time in the video (seconds; none in a live room), its sender and its text. */
    public static class Barrage {
        public double time;
        public String sender;
        public String text;
    }

    public static class ViewPort {
        public long teamId;
        public String name;
        public List<PortStream> streams = new ArrayList<>();
    }

    /** A view port's stream: its name and its kind (iAVType; 0 is sound only). */
    public static class PortStream {
        public String name;
        public int avType;
    }

    public static class Teenager {
        public List<Long> rooms = new ArrayList<>();
        public List<Long> videos = new ArrayList<>();
    }

    public static class Match {
        public long matchId;
        public String name;
        /** Other matches shown as topic items under this one. */
        public List<Long> topics = new ArrayList<>();
        public List<Round> rounds = new ArrayList<>();
    }

    public static class Round {
        public long roundId;
        public String name;
        public long start;
        public int status;
        public String left;
        public String right;
        public String score;
        public long replayVid;
        public long roomUid;
        /** A live round's current game for the room's data panel. */
        public Realtime realtime;
        /** The two teams' season figures: [figure, left team's, right team's] rows. */
        public List<String[]> season;
        /** A live round's players, a pair (left team's, right team's) a role. */
        public List<Players> players = new ArrayList<>();
    }

    public static class Players {
        public int role;
        public String roleName;
        public String left;
        public String right;
        /** The pair's figures in the current game, as a round's. */
        public Realtime realtime;
        /** The pair's season figures, as a round's. */
        public List<String[]> season = new ArrayList<>();
    }

    public static class Realtime {
        public String desc;
        public String leftGold;
        public String rightGold;
        public String leftWinRate;
        public String rightWinRate;
        /** The gold lead of the left team by minute: [minute, lead] pairs. */
        public List<long[]> goldTrend = new ArrayList<>();
    }

    public static class Series {
        public int collectionId;
        public String name;
        public String desc;
        public String price;
        public List<Long> videos = new ArrayList<>();
    }

    public static class AdEntry {
        public int type;
        public String id;
        public String title;
        public String image;
        public int tick;
        public int canSkip;
    }

    /** The newer version the upgrade check offers (none when absent). */
    public static class Upgrade {
        public String version;
        public int versionCode;
        public String url;
        public String md5;
        public String info;
        /** The offer's type as the check answers it (iIsUpdateType): 2 is a forced one, whose dialog stays through the download. */
        public int updateType;
    }

    public static class AuthClient {
        public String clientId;
        @com.google.gson.annotations.SerializedName("package")
        public String packageName;
    }

    /** Reads the given file, or the default file under the working directory, or the copy on the class path. */
    public static StandInData load(File file) {
        try {
            // A null file means DEFAULT_FILE, resolved against the working directory. If that is
            // not a file, standin-data.json is read from the class path beside this class, and the
            // error names the file path tried.
            if (file == null) {
                file = new File(DEFAULT_FILE);
            }
            if (file.isFile()) {
                try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(reader, StandInData.class);
                }
            }
            try (InputStream in = StandInData.class.getResourceAsStream("standin-data.json")) {
                if (in == null) {
                    throw new IllegalStateException("no stand-in data file at " + file.getAbsolutePath());
                }
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), StandInData.class);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read stand-in data", e);
        }
    }

    public Room room(long key) {
        for (Room r : rooms) {
            // A key is compared to both uid and roomId, and the first room in the file that
            // matches either one wins.
            if (r.uid == key || r.roomId == key) {
                return r;
            }
        }
        return null;
    }

    public Video video(long vid) {
        for (Video v : videos) {
            if (v.vid == vid) {
                return v;
            }
        }
        return null;
    }

    /** The match whose id is written in the text, or null. */
    public Match match(String id) {
        for (Match m : matches) {
            // This compares decimal text, so "12" finds match 12 but "012" or " 12" find nothing,
            // and a null id finds nothing.
            if (String.valueOf(m.matchId).equals(id)) {
                return m;
            }
        }
        return null;
    }

    public Category category(int gameId) {
        for (Category c : categories) {
            if (c.gameId == gameId) {
                return c;
            }
        }
        return null;
    }

    public Section section(String id) {
        for (Section s : sections) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    public Tab homeTab(String id) {
        for (Tab t : homeTabs) {
            if (t.id.equals(id)) {
                // A sub-tab's id returns its parent tab, not the sub-tab itself.
                return t;
            }
            for (Tab sub : t.sub) {
                if (sub.id.equals(id)) {
                    return t;
                }
            }
        }
        return null;
    }

    public String gameName(int gameId) {
        Category c = category(gameId);
        return c == null ? "" : c.name;
    }
}
