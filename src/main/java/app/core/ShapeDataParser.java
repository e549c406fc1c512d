/*
 * Reads the fields of an already-opened JSON object into RectShapeData, covering its name, split
 * position, point size and hidden flag. The loop runs while the reader has more names and neither
 * begins nor ends the object, so the caller owns those steps.
 */
package app.core;

import android.graphics.PointF;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;

import java.io.IOException;

public class ShapeDataParser {

    public static RectShapeData parse(JsonReader reader, LottieComposition composition, int cornerRadius) throws IOException {
        // The hidden flag is first taken from the parameter (hidden when it is 3); a "d" key in
        // the JSON overrides it.
        boolean isHidden = cornerRadius == 3;
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = PathValueParser.parseSplitPath(reader, composition);
                    break;
                case "s":
                    size = FloatValueParser.parsePoint(reader, composition);
                    break;
                case "d":
                    isHidden = reader.nextInt() == 3;
                    break;
                default:
                    // Unknown keys are skipped so the reader stays positioned on the next name.
                    reader.skipValue();
            }
        }
        return new RectShapeData(name, position, size, isHidden);
    }
}
