/*
 * Records one video loading stage as a numeric code, a timestamp and an event name looked up from
 * the code during construction.
 */
package app.core;

public class VideoStageTimeInfo {
    public final int code;
    public final long timestamp;
    public final String eventName;

    public VideoStageTimeInfo(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
        // nameOf reads no fields, so calling it from the constructor does not depend on
        // initialization order.
        this.eventName = nameOf(code);
    }

    /**
     * Maps known stage codes to names; any other code returns null, so eventName can be null.
     * Codes 1004 and 1012 both return "flvRecvFristIFrame", so the name alone does not tell those
     * two apart, but code does.
     */
    public final String nameOf(int code) {
        String name = null;
        switch (code) {
            case 999:
                name = "flvSet";
                break;

            case 1000:
                name = "flvConnect";
                break;

            case 1001:
                name = "flvHeaderComplete";
                break;

            case 1002:
                name = "flvCdnParseBegin";
                break;

            case 1003:
                name = "flvCdnParseEnd";
                break;

            case 1004:
                name = "flvRecvFristIFrame";
                break;

            case 1010:
                name = "flvHeader302Complete";
                break;

            case 1011:
                name = "flvHeader200Complete";
                break;

            case 1012:
                name = "flvRecvFristIFrame";
                break;
            default:
                break;
        }

        return name;
    }
}
