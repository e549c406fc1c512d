/*
 * Each call builds a new Mustache compiler with default settings; no instance is cached.
 */
package app.core;

import com.samskivert.mustache.Mustache;

/**
 * The mustache template compiler the debug pages (raw/*_tpl.html) are rendered with.
 */
public class TemplateEngine {
    public static Mustache.Compiler getInstance() {
        return Mustache.compiler();
    }
}
