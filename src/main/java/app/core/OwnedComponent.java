/*
 * Base class that keeps the AdListener given at construction as its owner.
 */
package app.core;

public abstract class OwnedComponent {

    public AdListener owner;

    public OwnedComponent(AdListener adListener) {
        owner = adListener;
    }
}
