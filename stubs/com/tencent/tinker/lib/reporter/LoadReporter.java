// Stand-in for Tinker's LoadReporter (hot-fix library, not served).
package com.tencent.tinker.lib.reporter;

public interface LoadReporter {
}
