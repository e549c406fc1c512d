/*
 * Reports a presenter uid of 0 on every call.
 */
package app.core;

import com.dallevex.nftv.report.api.provider.ILiveFieldProvider;

public class DefaultLiveFieldProvider implements ILiveFieldProvider {
    @Override
    public long getPresenterUid() {
        return 0;
    }
}
