package app.core;

/**
 * Carries the search word given to the constructor as text.
 */
public class GuidEvent {
    public String text;

    public GuidEvent(String searchWord){
        this.text = searchWord;
    }
}
