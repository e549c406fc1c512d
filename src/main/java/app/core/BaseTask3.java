package app.core;

/**
 * 基类task
 */
public abstract class BaseTask3 extends GlResource {
}
