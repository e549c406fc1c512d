/*
 * Immutable pair of a name, which must not be null, and a StateStyle, which may be null.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NameStyleHolder {

    @NonNull
    public final String name;

    @Nullable
    public final StateStyle style;


    public NameStyleHolder(@NonNull String name, @Nullable StateStyle style) {
        this.name = name;
        this.style = style;
    }
}
