/*
 * Samples memory figures from DeviceInfo and sends them to MonitorSDK. They go out as six
 * single-value metrics plus one "performance.memory" detail carrying three fields, and the
 * detail's figures are also logged. The constructor passes 60 * 1000 to PeriodicCollector.
 */
package app.core;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.DeviceInfo;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

public class MemoryCollector extends PeriodicCollector {
    public MemoryCollector() {
        super(60 * 1000L);
    }

    @Override
    public void collect() {
        MetricLogger.debug("MemoryCollector", "doCollect");

        long maxMemory = DeviceInfo.getInstance().getMaxMemory(); //最大占用内存
        long allocateMemory = DeviceInfo.getInstance().getAllocateMemory();
        long appMemory = DeviceInfo.getInstance().getAppMemory(); //应用占用内存
        long totalMemory = DeviceInfo.getInstance().getTotalMemory();
        long freeMemory = DeviceInfo.getInstance().getFreeMemory();
        long physicMemory = DeviceInfo.getInstance().getPssRatio(); //物理内存占用率
        long physicMemoryValue = DeviceInfo.getInstance().getPhysicalMemory(); //物理内存占用
        long virtualMemory = DeviceInfo.getInstance().getAppVss(); //虚拟内存占用

        // Heap use is sent as a whole percent. Rounding to hundredths and then long division
        // truncates, so 300 of 1000 gives 3000 / 100 = 30, while 2999 of 10000 gives 2999 / 100 =
        // 29.
        long percent = Math.round(allocateMemory / (double) maxMemory * 10000) / 100;

        // The five size metrics are tagged EUnit_Bytes with the values exactly as DeviceInfo
        // returns them. The double casts change only the argument type.
        MonitorSDK.request(MonitorSDK.createMetric("performance.allocate_heap_size", (double) allocateMemory, EUnit.EUnit_Bytes)); //已占用内存

        MonitorSDK.request(MonitorSDK.createMetric("performance.max_heap_size", (double) maxMemory, EUnit.EUnit_Bytes)); //最大占用内存

        MonitorSDK.request(MonitorSDK.createMetric("performance.app_heap_size", appMemory, EUnit.EUnit_Bytes)); //应用占用内存

        MonitorSDK.request(MonitorSDK.createMetric("performance.total_heap_size", totalMemory, EUnit.EUnit_Bytes));

        MonitorSDK.request(MonitorSDK.createMetric("performance.free_heap_size", freeMemory, EUnit.EUnit_Bytes)); //空闲占用内存

        //JVM堆内存占用率
        MonitorSDK.request(MonitorSDK.createMetric("performance.java_memory", percent, EUnit.EUnit_Percent));

        MetricDetail memoryDetail = MonitorSDK.createMetricDetail("performance.memory");
        // vFiled starts as a new list, so each detail carries only these three fields.
        memoryDetail.vFiled = new ArrayList<>();
        memoryDetail.vFiled.add(new Field("physicalmemory", physicMemory));
        memoryDetail.vFiled.add(new Field("physical_memory_value", physicMemoryValue));
        // The virtual size is divided by 1024 with integer division, both here and in the log
        // line, so 5000 becomes 4.
        memoryDetail.vFiled.add(new Field("virtual_memory_value", virtualMemory / 1024));

        AppHolder.logger.info("MemoryCollector", "physicalmemory: " +
                physicMemory + " physical_memory_value:  " +
                physicMemoryValue + " virtual_memory_value: " +
                virtualMemory / 1024);
        // The detail goes out as a request separate from the six metrics.
        MonitorSDK.request(memoryDetail);

    }
}
