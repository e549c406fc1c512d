/*
 * GLSL ES shader sources that sample an external OES texture, together with the attribute and
 * uniform names a renderer looks up in the linked program.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.shader.omx;

public final class ShaderCode {
    public static final String FSH_CODE = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision highp float;"
            + "varying vec2 texture_coord;"
            + "uniform samplerExternalOES texture_sampler;"
            + "void main() {"
                + "gl_FragColor = texture2D(texture_sampler, texture_coord);"
            + "}";

    /**
     * Positions pass through the model matrix and then the current matrix; texture coordinates are
     * first transformed by uTexMatrix, and only the xy part is kept.
     */
    public static final String VSH_CODE = ""
            + "precision highp float;"
            + "attribute vec4 position_vertex;"
            + "attribute vec4 texture_vertex;"
            + "varying vec2 texture_coord;"
            + "uniform mat4 uTexMatrix;"
            + "uniform mat4 current_matrix;"
            + "uniform mat4 model_matrix;"
            + "void main() {"
                + "gl_Position = current_matrix * model_matrix * position_vertex;"
                + "texture_coord = (uTexMatrix * texture_vertex).xy;"
            + "}";

    /**
     * These names must match the identifiers inside VSH_CODE exactly, or the handle lookups in the
     * linked program find nothing.
     */
    public static final String POSITION = "position_vertex";
    public static final String TEXTURE = "texture_vertex";

    public static final String CURRENT_MATRIX = "current_matrix";
    public static final String MODEL_MATRIX = "model_matrix";
    public static final String TEXTURE_MATRIX = "uTexMatrix";
}
