/*
 * Reads a Lottie shape-stroke JSON object into a ShapeStroke, parsing animatable color, opacity,
 * width and dash values through FloatValueParser. The caller must already have entered the object,
 * because the loop reads names until hasNext is false and never calls beginObject or endObject.
 * Unknown keys are skipped. Fields absent from the JSON stay null, the miter limit stays 0 and the
 * dash list stays empty.
 */
package app.core;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser {

  public static ShapeStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableColorValue color = null;
    AnimatableFloatValue width = null;
    AnimatableFloatValue offset = null;
    List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float miterLimit = 0f;
    AnimatableIntegerValue opacity = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "c":
          color = FloatValueParser.parseColor(reader, composition);
          break;
        case "o":
          opacity = FloatValueParser.parseInteger(reader, composition);
          break;
        case "w":
          width = FloatValueParser.parseFloat(reader, composition);
          break;
        case "lc":
          // Cap and join codes are 1-based: "lc": 2 picks values()[1]; a code of 0 or past the
          // enum size throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case "lj":
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case "ml":
          miterLimit = (float) reader.nextDouble();
          break;
        // Each "d" entry is an object with a kind "n" and a value "v". Kind "o" sets the dash
        // offset, "d" and "g" append to the dash pattern in order, and other kinds are dropped.
        case "d":
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            AnimatableFloatValue val = null;

            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.nextName()) {
                case "n":
                  n = reader.nextString();
                  break;
                case "v":
                  val = FloatValueParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.skipValue();
              }
            }
            reader.endObject();
            switch (n) {
              case "o":
                offset = val;
                break;
              case "d":
              case "g":
                lineDashPattern.add(val);
                break;
            }
          }
          reader.endArray();
          // A single dash value is repeated so the pattern forms a pair, e.g. [4] becomes [4, 4],
          // with the same length for dash and gap.
          if (lineDashPattern.size() == 1) {
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width, capType, joinType,
        miterLimit);
  }
}
