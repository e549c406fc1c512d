// Stand-in for Tinker's AbstractPatch (hot-fix library, not served).
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
