/*
 * Style settings for an ad element, with width and height kept as strings that default to "0".
 */
package app.core;

public class AdStyleConfig {
    public String text = "";
    public String color = "";
    public String image = "";
    public String width = "0";
    public String height = "0";
    public String shape = "corner";
    public String fitMode = "auto";
}
