/*
 * Helpers for metric reporting: they tag metric details with a source dimension, wrap a Jce struct
 * in a UniPacket, convert metric lists to bytes with Java serialization and back, and cache device
 * strings. deviceModel and osVersion are static fields shared by all callers and filled lazily on
 * first use. Both serialization helpers print the trace and return null when an exception is
 * caught inside their try, so callers must check for null.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.jce.wup.UniPacket;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.taf.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MonitorUtils {

    public static String deviceModel;
    public static String osVersion;

    public static void report(
            final boolean cloudEnabled,
            final String servantName,
            final String funcName,
            final long processTime,
            final Context context,
            final String from
    ) {
    }

    /**
     * Integer division rounds down, so 1023 bytes gives 0, 2048 gives 2, and a null array also
     * gives 0.
     */
    public static long getSizeKb(byte[] data) {
        if (data == null) {
            return 0;
        }
        return data.length / 1024;
    }

    /**
     * 为每个指标添加来源维度 "_from"。
     */
    public static void addMetricDataFrom(ArrayList<MetricDetail> list, String from) {
        // Each call adds one more "_from" entry to every detail, so calling it twice on the same
        // list leaves two entries; a detail with a null dimension list gets a new list holding
        // only this entry.
        if (null != list && list.size() > 0) {
            for (MetricDetail detail : list) {
                ArrayList<Dimension> arrayDimension = detail.getVDimension();
                if (null == arrayDimension) {
                    arrayDimension = new ArrayList<>();
                }
                arrayDimension.add(new Dimension("_from", from));
                // Storing the list back keeps a freshly created list on the detail.
                detail.vDimension = arrayDimension;
            }
        }
    }

    public static UniPacket buildPacket(
            String servantName,
            String funcName,
            String structName,
            JceStruct struct
    ) {
        UniPacket packet = new UniPacket(true);
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        packet.put(structName, struct);
        return packet;
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    public static String getDeviceModel() {
        // The cache is reused only once it is non-empty; brand and model are joined by one space,
        // so brand "X" and model "Y1" give "X Y1".
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = android.os.Build.BRAND + ' ' + android.os.Build.MODEL;
        }
        return deviceModel;
    }

    public static String getOsVersion() {
        // Unlike deviceModel, this cache is checked only for null.
        if (null != osVersion) {
            return osVersion;
        }

        osVersion = "Android" + android.os.Build.VERSION.RELEASE;
        return osVersion;
    }

    public static boolean isPositiveInt(String s) {
        // Matches only unsigned digit strings without a leading zero: "42" passes, while "0",
        // "042" and "-1" fail. s must not be null. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[1-9]\\d*$");
        Matcher match = pattern.matcher(s);
        return match.matches();
    }

    /**
     * If any element cannot be serialized, writeObject throws and the method returns null instead
     * of partial bytes.
     */
    public static byte[] getInfoBytesFromObject(ArrayList<MetricDetail> metricDetailList) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data;

        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(metricDetailList);
            oos.flush();

            // The flush comes first so the buffered object data is in bos before the array is
            // taken.
            data = bos.toByteArray();
            oos.close();
            bos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<MetricDetail> getInfoListFromBytes(byte[] data) {
        // A null array throws here, outside the try, instead of returning null.
        ByteArrayInputStream bis = new ByteArrayInputStream(data);

        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The cast checks only that the object is an ArrayList; element types are not checked
            // at this point.
            ArrayList<MetricDetail> metricDetailList = (ArrayList<MetricDetail>) ois.readObject();
            ois.close();
            bis.close();
            return metricDetailList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
