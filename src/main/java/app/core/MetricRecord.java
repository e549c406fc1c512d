package app.core;

import com.duowan.monitor.jce.MetricDetail;

import java.util.Arrays;

/**
 * One metric sample, identified by its key and data bytes.
 */
public class MetricRecord {

    /**
     * Key of this Metric
     */
    public String key;

    /**
     * Special data for this Metric
     */
    public byte[] data;

    /**
     * Record time
     */
    public long timestamp;

    /**
     * @return special data for this Metric
     */
    public byte[] getData() {
        return data;
    }

    /**
     * @return Record time
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return Key of this Metric
     */
    public String getKey() {
        return key;
    }

    /**
     * Special data for this Metric
     *
     * @param data data
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Record time
     *
     * @param timestamp record time
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Equality and hashCode use only key and data; timestamp is ignored, so samples of the same
     * key and data taken at different times are equal. key must be non-null here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MetricRecord.class != o.getClass()) return false;

        MetricRecord metricRecord = (MetricRecord) o;

        return key.equals(metricRecord.key) && Arrays.equals(data, metricRecord.data);

    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes the contents of data, which matches the Arrays.equals used in
        // equals.
        int result = key.hashCode();
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setElapsed(long elapsed) {
    }

    public void setCode(int code) {
    }

    public void setSendCount(int sendCount) {
    }

    public void setSize(long size) {
    }

    public void setDetail(MetricDetail detail) {
    }
}
