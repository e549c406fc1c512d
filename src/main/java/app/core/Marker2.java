package app.core;

/**
 * 空的标记接口
 */
public interface Marker2 {
}
