/*
 * Supplies a header string on demand; the result may be null.
 */
package app.core;

import android.support.annotation.Nullable;

public interface HeaderProvider {
    @Nullable
    String buildHeader();
}
