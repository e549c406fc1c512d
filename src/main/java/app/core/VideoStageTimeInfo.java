package app.core;

public class VideoStageTimeInfo {
    public final int code;
    public final long timestamp;
    public final String eventName;

    public VideoStageTimeInfo(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
        // Computed once here; codes without a name give null.
        this.eventName = nameOf(code);
    }

    public final String nameOf(int code) {
        String str = null;
        switch (code) {
            case 999:
                str = "flvSet";
                break;

            case 1000:
                str = "flvConnect";
                break;

            case 1001:
                str = "flvHeaderComplete";
                break;

            case 1002:
                str = "flvCdnParseBegin";
                break;

            case 1003:
                str = "flvCdnParseEnd";
                break;

            case 1004:
                str = "flvRecvFristIFrame";
                break;

            case 1010:
                str = "flvHeader302Complete";
                break;

            case 1011:
                str = "flvHeader200Complete";
                break;

            // 1004 and 1012 map to the same name, so only code tells these stages apart.
            case 1012:
                str = "flvRecvFristIFrame";
                break;
            default:
                break;
        }

        return str;
    }
}
