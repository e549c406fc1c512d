/*
 * Reads a Lottie shape group JSON object into a ShapeGroup: "nm" gives the name, each element of
 * the "it" array is parsed with ContentParser, and other keys are skipped. The caller must already
 * have opened the object and closes it afterwards. This method reads names only until hasNext
 * returns false.
 */
package app.core;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroupParser2 {
    public static ShapeGroup parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        List<ContentFactory> items = new ArrayList<>();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "it":
                    reader.beginArray();
                    while(reader.hasNext()) {
                        ContentFactory item = ContentParser.parse(reader, composition);
                        // Elements for which ContentParser returns null are dropped, so the group
                        // can hold fewer items than the array did.
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    // Skipping the value keeps the reader aligned on the next name.
                    reader.skipValue();
            }
        }

        // The name stays null when "nm" is absent.
        return new ShapeGroup(name, items);
    }
}
