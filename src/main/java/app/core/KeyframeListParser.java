package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.KeyframeParser;
import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeListParser {

    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition,
            float scale, ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> list = new ArrayList<>();

        // A string in place of the keyframe object is an expression. It only adds a warning and
        // returns the empty list, before setEndFrames can read index size - 1 of it.
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return list;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        // A number as the first array element means the whole array is one static
                        // value, parsed as a single non-animated keyframe. Otherwise each element
                        // is its own animated keyframe object.
                        if (reader.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            list.add(KeyframeParser
                                    .parse(reader, composition, scale, valueParser, false));
                        } else {
                            while (reader.hasNext()) {
                                list.add(
                                        KeyframeParser.parse(
                                                reader, composition, scale, valueParser, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        list.add(KeyframeParser
                                .parse(reader, composition, scale, valueParser, false));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        setEndFrames(list);
        return list;
    }

    /**
     * Requires a non-empty list, because the last element is always read. Keyframes with starts 0,
     * 10 and 25 get end frames 10 and 25, and the last keeps its own.
     */
    public static void setEndFrames(List<? extends Keyframe<?>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            // In the json, the keyframes only contain their starting frame and no end frame.
            // To parse, we can get the next frame's start frame and use that as the end frame
            // for the current one.
            Keyframe<?> keyframe = keyframes.get(i);
            Keyframe<?> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;
        }
        Keyframe<?> lastKeyframe = keyframes.get(size - 1);
        // The last keyframe is dropped only when it carries no start value. A last keyframe with a
        // value stays in the list.
        if (lastKeyframe.startValue == null) {
            // The only purpose the last keyframe has is to provide the end frame of the previous
            // keyframe.
            keyframes.remove(lastKeyframe);
        }
    }
}
