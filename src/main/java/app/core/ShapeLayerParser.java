/*
 * Reads the fields of one JSON object from a reader already inside it, collecting name, index and
 * shape keyframes into a ShapeLayerData. Keys other than nm, ind and ks are skipped with their
 * values.
 */
package app.core;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

import java.io.IOException;

public class ShapeLayerParser {

    public static ShapeLayerData parse(JsonReader reader, LottieComposition composition)
            throws IOException {
        String name = null;
        int matchName = 0;
        AnimatableShapeValue ks = null;
        // Neither beginObject nor endObject is called here, so the caller opens and closes the
        // object around this loop.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "ind":
                    matchName = reader.nextInt();
                    break;
                case "ks":
                    ks = FloatValueParser.parseShapeData(reader, composition);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Any key missing from the JSON keeps its default: a null name, index 0 and a null shape.
        return new ShapeLayerData(name, matchName, ks);
    }
}
