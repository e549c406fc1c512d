package app.core;

/**
 * Carries the device guid given to the constructor.
 */
public class GuidEvent {
    public String guid;

    public GuidEvent(String guid){
        this.guid = guid;
    }
}
