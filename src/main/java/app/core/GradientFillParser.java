/*
 * Reads one Lottie gradient-fill shape from a JSON object the caller has already entered, and
 * builds a GradientFill from it. Each known key sets one local; unknown keys are skipped, and any
 * key that never appears leaves its value null. The caller stays responsible for the enclosing
 * beginObject and endObject calls.
 */
package app.core;

import android.graphics.Path;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientType;

import java.io.IOException;

public class GradientFillParser {

    public static GradientFill parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        GradientType gradientType = null;
        Path.FillType fillType = null;
        AnimatableGradientColorValue color = null;
        AnimatableIntegerValue opacity = null;
        AnimatablePointValue startPoint = null;
        AnimatablePointValue endPoint = null;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "g":
                    // The stop count under p must come before k inside the g object; otherwise
                    // parseGradientColor receives -1.
                    int points = -1;

                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.nextName()) {
                            case "p":
                                points = reader.nextInt();
                                break;
                            case "k":
                                color = AnimatableValueParser.parseGradientColor(reader, composition, points);
                                break;
                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case "t":
                    // Type 1 means linear; any other number gives radial.
                    gradientType = reader.nextInt() == 1 ? GradientType.Linear : GradientType.Radial;
                    break;
                case "s":
                    startPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "e":
                    endPoint = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case "r":
                    // Fill rule 1 gives winding; any other number gives even-odd.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                default:
                    // Skipping the value keeps the reader positioned at the next name.
                    reader.skipValue();
            }
        }
        // The last two constructor arguments are always null here.
        return new GradientFill(name, gradientType, fillType, color, opacity, startPoint, endPoint, null, null);
    }
}
