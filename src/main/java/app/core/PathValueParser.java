/*
 * Parses Lottie position values from JSON. parse reads either an array of keyframes or a single
 * point. parseSplitPath reads an object that can hold a combined path under "k" and separate float
 * animations under "x" and "y". It returns the combined path when present and otherwise pairs the
 * two dimensions.
 */
package app.core;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PathValueParser {

    public static AnimatablePathValue parse(JsonReader reader, LottieComposition composition)
        throws IOException {
        List<Keyframe<PointF>> pathKeyframes = new ArrayList<>();
        // An array is read as a list of keyframes. Any other token is read as one point scaled by
        // Utils.dpScale() and wrapped in a single keyframe.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                pathKeyframes.add(KeyframeParser.parse(reader, composition));
            }
            reader.endArray();
            // Called only after the array is fully read, so it receives the complete keyframe
            // list.
            KeyframeListParser.setEndFrames(pathKeyframes);
        } else {
            pathKeyframes.add(new Keyframe<PointF>(JsonUtils.jsonToPoint(reader, Utils.dpScale())));
        }
        return new AnimatablePathValue(pathKeyframes);
    }

    public static AnimatableValue<PointF, PointF> parseSplitPath(JsonReader reader,
                                                                 LottieComposition composition) throws IOException {

        // These stay null when their key is absent or holds an expression. A null is then passed
        // on to AnimatableSplitDimensionPathValue.
        AnimatableFloatValue cx = null, cy = null;
        AnimatablePathValue pathAnimation = null;

        boolean hasExpression = false;

        reader.beginObject();
        // Keys are consumed until the object ends, and unknown keys are skipped, so their values
        // never break the loop.
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "k":
                    pathAnimation = PathValueParser.parse(reader, composition);
                    break;
                case "x":
                    // A string value is an expression. It is skipped and only flagged, so this
                    // dimension stays null.
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpression = true;
                        reader.skipValue();
                    } else {
                        cx = FloatValueParser.parseFloat(reader, composition);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpression = true;
                        reader.skipValue();
                    } else {
                        cy = FloatValueParser.parseFloat(reader, composition);
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hasExpression) {
            // Only one warning is added, however many expressions were seen.
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // "k" wins: when it is present, any parsed x and y values are discarded.
        if (pathAnimation != null) {
            return pathAnimation;
        }

        return new AnimatableSplitDimensionPathValue(cx, cy);
    }
}
