package app.core;

/**
 * Processor count read once at class load.
 */
public class CpuInfo {

    /** The number of CPUs in this device. */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
