/*
 * GLSL ES shader sources for drawing software-decoded frames, as either a single RGB texture or as
 * separate Y, U and V textures, plus the names of their attributes and uniforms. The fragment
 * shader uses the int uniform "format" to pick how it samples, so the caller must set it to match
 * the frame it uploaded.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.shader.soft;

public final class ShaderCode {
    /**
     * Format 0 or 3 samples tex_y as a ready RGB image and format 4 paints solid red. Format 1
     * takes V from the alpha channel of tex_u, and any other value takes V from tex_v. Chroma is
     * centred by subtracting 0.5 before the matrix is applied. For example, Y=0.5 and U=V=0.5 give
     * chroma 0 and luma 1.1643*0.5-0.0728=0.50935, which is the grey (0.509, 0.509, 0.509).
     */
    public static final String FSH_CODE = ""
            + "precision highp float;"
            + "varying vec2 texture_coord;"
            + "uniform int format;"
            + "uniform sampler2D tex_y;"
            + "uniform sampler2D tex_u;"
            + "uniform sampler2D tex_v;"

            + "void main() {"
            + "if(0 == format || 3 == format) {"
                + "gl_FragColor = texture2D(tex_y, texture_coord);"
            + "}else if(4 == format) {"
                + "gl_FragColor = vec4(1,0,0,1);"
            +"}else {"
                + "vec3 yuv;"
                + "yuv.x = texture2D(tex_y, texture_coord).r;"
                + "yuv.y = texture2D(tex_u, texture_coord).r - 0.5;"
                + "if(1 == format) {"
                    + "yuv.z = texture2D(tex_u, texture_coord).a - 0.5;"
                + "}else{"
                    + "yuv.z = texture2D(tex_v, texture_coord).r - 0.5;"
                + "}"

                + "yuv.x = 1.1643 * yuv.x - 0.0728;"
                + "gl_FragColor = vec4(yuv.x + 1.5958 * yuv.z,"
                                    + "yuv.x - 0.39173 * yuv.y - 0.8129 * yuv.z,"
                                    + "yuv.x + 2.017 * yuv.y,"
                                    + "1);"
            +"}"
        + "}";

    /**
     * Texture coordinates are passed through unchanged, so the vertex data itself must carry any
     * flip or crop.
     */
    public static final String VSH_CODE = ""
            + "precision highp float;"
            + "attribute vec4 position_vertex;"
            + "attribute vec2 texture_vertex;"
            + "varying vec2 texture_coord;"
            + "uniform mat4 current_matrix;"
            + "uniform mat4 model_matrix;"
            + "void main() {"
            + "gl_Position = current_matrix * model_matrix * position_vertex;"
            + "texture_coord = texture_vertex;"
        + "}";

    public static final String POSITION = "position_vertex";
    public static final String TEXTURE = "texture_vertex";

    public static final String SAMPLER_Y = "tex_y";
    public static final String SAMPLER_U = "tex_u";
    public static final String SAMPLER_V = "tex_v";

    public static final String CURRENT_MATRIX = "current_matrix";
    public static final String MODEL_MATRIX = "model_matrix";

    /**
     * The values this uniform carries are the frame format codes GLHYSoftRender reads from
     * RenderFrameBuffer: 0 and 3 are RGB, 4 is unknown, and anything else is YUV.
     */
    public static final String FORMAT = "format";
}
