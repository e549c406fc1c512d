/*
 * Something that is set up by a single no-argument initialize call.
 */
package app.core;

public interface Initializable {
    void initialize();
}
