/*
 * Records, for each producer event code, the wall-clock time it last happened, and gives codes
 * readable names for logs. A repeated code overwrites the earlier time, so each code keeps only
 * its latest timestamp. getStatMap returns the live concurrent map, not a copy.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each step of a request happened: producer event code to time (ms).
 */
public class ProducerEventStat {

    private final Map<Integer, Long> mStatMap = new ConcurrentHashMap<>();

    public void record(int producerEvent) {
        mStatMap.put(producerEvent, System.currentTimeMillis());
    }

    public Map<Integer, Long> getStatMap() {
        return mStatMap;
    }

    /** The step a producer event code stands for, e.g. 100 "begin" ... 112 "end". */
    public String getStepName(int producerEvent) {
        switch (producerEvent) {
            case 100:
                return "begin";
            case 101:
                return "queued";
            case 102:
                return "received";
            case 103:
                return "dispatched";
            case 104:
                return "parse";
            case 106:
                return "decodeBegin";
            case 107:
                return "decodeEnd";
            case 108:
                return "decoded";
            case 112:
                return "end";
            default:
                // Codes without a name here, such as 105, print as their number.
                return String.valueOf(producerEvent);
        }
    }
}
