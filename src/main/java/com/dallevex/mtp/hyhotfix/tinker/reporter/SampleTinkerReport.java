/*
 * Each static on-method picks one KEY_ id and passes it to report, with a message when there is
 * detail to give. report reads the single static Reporter. Start, info-corrupted and version-check
 * events send the id alone. The others send the id and then a text message, so the Reporter gets
 * two calls for them. setReporter can be called at any time, including with null.
 */
package com.dallevex.mtp.hyhotfix.tinker.reporter;

/**
 * Turns Tinker patch events into report ids (and a message for failures with a cause) for the
 * reporter the app sets; without a reporter the events are dropped.
 */
public class SampleTinkerReport {
    public static final int KEY_APPLIED_START = 1;
    public static final int KEY_APPLIED_SUCCESS = 2;
    public static final int KEY_APPLIED_FAIL = 3;
    public static final int KEY_APPLIED_EXCEPTION = 4;
    public static final int KEY_APPLIED_DEXOPT_FAIL = 5;
    public static final int KEY_APPLIED_EXTRACT_FAIL = 6;
    public static final int KEY_APPLIED_INFO_CORRUPTED = 7;
    public static final int KEY_APPLIED_PACKAGE_CHECK_FAIL = 8;
    public static final int KEY_APPLIED_VERSION_CHECK_FAIL = 9;

    public interface Reporter {
        void onReport(int id);

        void onReport(String message);
    }

    private static Reporter sReporter;

    public static void setReporter(Reporter reporter) {
        sReporter = reporter;
    }

    private static void report(int id) {
        // Copied to a local so that a setReporter(null) between the check and the call cannot
        // cause a NullPointerException.
        Reporter reporter = sReporter;
        if (reporter != null) {
            reporter.onReport(id);
        }
    }

    private static void report(int id, String message) {
        Reporter reporter = sReporter;
        if (reporter != null) {
            // The id always comes first and the message second, so a Reporter that pairs them can
            // rely on this order.
            reporter.onReport(id);
            reporter.onReport(message);
        }
    }

    public static void onApplyPatchServiceStart() {
        report(KEY_APPLIED_START);
    }

    public static void onApplied(long cost, boolean success) {
        // For example, onApplied(350, true) reports 2 and then "patch applied in 350ms".
        // onApplied(350, false) reports 3 and then "patch failed in 350ms".
        report(success ? KEY_APPLIED_SUCCESS : KEY_APPLIED_FAIL, "patch " + (success ? "applied" : "failed") + " in " + cost + "ms");
    }

    public static void onApplyCrash(Throwable t) {
        // String.valueOf gives "null" for a null throwable; otherwise it gives the throwable's
        // toString, the class name and message.
        report(KEY_APPLIED_EXCEPTION, String.valueOf(t));
    }

    public static void onApplyDexOptFail(Throwable t) {
        report(KEY_APPLIED_DEXOPT_FAIL, String.valueOf(t));
    }

    public static void onApplyExtractFail(int fileType) {
        report(KEY_APPLIED_EXTRACT_FAIL, "extract fail, file type " + fileType);
    }

    public static void onApplyInfoCorrupted() {
        report(KEY_APPLIED_INFO_CORRUPTED);
    }

    public static void onApplyPackageCheckFail(int errorCode) {
        report(KEY_APPLIED_PACKAGE_CHECK_FAIL, "package check fail, code " + errorCode);
    }

    public static void onApplyVersionCheckFail() {
        report(KEY_APPLIED_VERSION_CHECK_FAIL);
    }
}
