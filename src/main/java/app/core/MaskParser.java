/*
 * Reads one mask object from a Lottie JSON stream and builds a Mask from its mode, path and
 * opacity. Keys may come in any order. Unknown keys are skipped so the reader stays aligned with
 * the stream. Any of the three keys that is absent leaves its value null in the resulting Mask.
 */
package app.core;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.Mask;

import java.io.IOException;

public class MaskParser {
    public static Mask parse(JsonReader reader, LottieComposition composition) throws IOException {
        Mask.MaskMode maskMode = null;
        AnimatableShapeValue maskPath = null;
        AnimatableIntegerValue opacity = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "mode":
                    // The mode codes are s for subtract, i for intersect and a for add; intersect
                    // also records a warning on the composition.
                    switch (reader.nextString()) {
                        case "s":
                            maskMode = Mask.MaskMode.MaskModeSubtract;
                            break;
                        case "i":
                            composition.addWarning(
                                    "Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MaskModeIntersect;
                            break;
                        case "a":
                            maskMode = Mask.MaskMode.MaskModeAdd;
                            break;
                        default:
                            // Unknown modes fall back to add
                            maskMode = Mask.MaskMode.MaskModeAdd;
                    }
                    break;
                case "pt":
                    maskPath = FloatValueParser.parseShapeData(reader, composition);
                    break;
                case "o":
                    opacity = FloatValueParser.parseInteger(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }
        // endObject closes the object opened by beginObject, leaving the reader at the token after
        // it for the caller.
        reader.endObject();
        return new Mask(maskMode, maskPath, opacity);
    }
}
