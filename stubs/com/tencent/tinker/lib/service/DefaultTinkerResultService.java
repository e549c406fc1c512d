// Stand-in for Tinker's DefaultTinkerResultService (hot-fix library, not served).
package com.tencent.tinker.lib.service;

import java.io.File;

public class DefaultTinkerResultService extends AbstractResultService {
    /**
     * Empty here, while Tinker's deletes the raw patch and may restart.
     */
    @Override
    public void onPatchResult(PatchResult result) {
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.isFile()) {
            rawFile.delete();
        }
    }

    public boolean checkIfNeedKill(PatchResult result) {
        return result != null && result.isSuccess;
    }
}
