package app.core;

/** The GLES helpers, for the filters in this package. */
public class GlUtils extends com.dallevex.sdk.live.gles.GlUtil {
}
