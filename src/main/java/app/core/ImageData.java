/*
 * Immutable holder pairing a bitmap with its title and description; all three are final and set
 * once in the constructor.
 */
package app.core;

import android.graphics.Bitmap;

public class ImageData {
    public final Bitmap bitmap;
    public final String title;
    public final String description;

    public ImageData(Bitmap bitmap, String title, String description) {
        this.bitmap = bitmap;
        this.title = title;
        this.description = description;
    }
}
