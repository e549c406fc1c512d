// Stand-in for the JCE protocol library, written for this project: fills a bean from JCE bytes.
package com.duowan.taf.jce;

public class JceParser {

    /** Returns the filled struct, or null when the bytes don't parse. */
    public static <T extends JceStruct> T parseJce(byte[] data, T struct) {
        try {
            JceInputStream is = new JceInputStream(data);
            struct.readFrom(is);
            return struct;
        } catch (Exception e) {
            return null;
        }
    }
}
