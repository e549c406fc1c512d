// Stand-in for Tinker's UpgradePatch (hot-fix library, not served): patches are never applied.
package com.tencent.tinker.lib.patch;

/**
 * There is no patch logic here, while Tinker's UpgradePatch applies a received patch.
 */
public class UpgradePatch extends AbstractPatch {
}
