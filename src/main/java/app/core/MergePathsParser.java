/*
 * Reads the fields of an already opened JSON object into a MergePaths, skipping unknown keys.
 */
package app.core;

import android.util.JsonReader;

import com.airbnb.lottie.model.content.MergePaths;

import java.io.IOException;

public class MergePathsParser {

  public static MergePaths parse(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mode = null;

    // Stops at the object's end without consuming it, so the caller must call endObject; absent
    // keys leave their values null.
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "mm":
          mode = MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        default:
          reader.skipValue();
      }
    }

    return new MergePaths(name, mode);
  }
}
