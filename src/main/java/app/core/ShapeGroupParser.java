/*
 * Reads one shape-group object from Lottie JSON and turns it into a ShapeGroupData with a name,
 * colour, opacity and trim path. Keys it does not know are skipped, and keys that are absent leave
 * their value null.
 */
package app.core;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

import java.io.IOException;

/**
 * Factory for creating {@link ShapeGroupData} instances.
 */
public class ShapeGroupParser {
  public static ShapeGroupData parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
      AnimatableFloatValue color = null, alpha = null;
      TrimPathContent2 trimPath = null;

      while (reader.hasNext()) {
      // If a key appears twice, the later value replaces the earlier one.
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "tr":
          // The whole nested "tr" value is handed to TrimPathParser, which reads it from the same
          // reader.
          trimPath = TrimPathParser.parse(reader, composition);
          break;
        case "o":
          alpha = FloatValueParser.parseFloat(reader, composition, false);
          break;
        case "c":
          color = FloatValueParser.parseFloat(reader, composition, false);
          break;

          default:
          reader.skipValue();
          }
        }

      return new ShapeGroupData(name, color, alpha, trimPath);
  }
}
