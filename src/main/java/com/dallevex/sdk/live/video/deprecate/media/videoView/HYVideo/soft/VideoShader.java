/*
 * Builds and holds a GLES 2.0 program that draws a decoded video frame, either sampled straight
 * from one RGBA texture or converted from Y, U and V planes, and optionally covers rectangular
 * areas with a colour, a blended image or pixelation. The constructor compiles and links the
 * program, trying a second fragment shader when one fails. use() must then be called on the thread
 * with the GL context current; it binds the program and refreshes every attribute and uniform
 * location in the public fields. destroy() deletes the GL objects and sets all of those fields to
 * -1. GL steps are followed by CatchError checks tagged with a step label.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.util.glutils.utils.ShaderUtils;

public class VideoShader {
    private static final String TAG = "VideoShader";
    /*软件解码渲染 --start*/
    public int mProgram;
    /**
     * Both shader handles follow the same 0, -1 or positive rule as mProgram and are deleted
     * together with it.
     */
    public int mVertexShaderHandle;
    public int mFragmentShaderHandle;
    /**
     * The locations below are valid only after use(). A uniform absent from the linked program,
     * such as every mosaic uniform when FSH_CODE_DEFAULT was compiled, yields -1, which glUniform
     * calls silently ignore.
     */
    public int mPositionHandle;
    public int mTextureHandle;
    public int mCurrentMatrixHandle;
    public int mModelMatrixHandle;
    /**
     * Location of the int format uniform that picks the sampling path. Formats 0 and 3 read tex_y
     * as RGBA, 4 emits a fixed colour, 1 takes V from the alpha of tex_u, and any other value
     * takes V from tex_v.
     */
    public int mFormat;
    /**
     * Sampler locations for the luma and two chroma textures; with format 1 only tex_y and tex_u
     * are read.
     */
    public int mSampleY;
    public int mSampleV;
    public int mSampleU;

    //策略贴图。
    public int mMosaicEnabledLoc;
    /**
     * uMosaicWithStrategy chooses the overlay mode. With 0, every matching area is applied in
     * order, so the last one wins; any nonzero value resolves overlapping areas through
     * uMosaicStylePriority.
     */
    public int mMosaicWithStrategyEnabledLoc;
    /**
     * The shader scans uMosaicNum areas, capped at 32 by maxVecSize, so extra entries are ignored
     * and 0 or a negative count draws no overlay.
     */
    public int mMosaicNumLoc;
    /**
     * Each vMosaicArea entry is (minX, minY, maxX, maxY) in texture coordinates. A fragment counts
     * as inside only when it lies strictly between both pairs, so fragments exactly on an edge
     * keep the video colour and an inverted rectangle matches nothing.
     */
    public int mMosaicAreaLoc;
    //纯色
    public int mMosaicColorLoc;
    //样式
    public int mMosaicTypeLoc;
    /**
     * In strategy mode the first area covering a fragment sets its type. A later covering area
     * replaces it only if its type appears earlier in the 4-entry priority list than the current
     * type. For example, with priority {2,1,0,3}, area A colour (0) and then area B image (1), the
     * scan meets 1 before 0, so B's image, blended onto the plain video colour, replaces A's fill.
     * An area of equal type, or of a type missing from the list, is skipped, so the first area
     * wins.
     */
    public int mMosaicStylePriorityLoc;
    /**
     * Per-area texture index for image overlays in strategy mode: 0, 1 and 2 select mosaicTexture,
     * mosaicTexture1 and mosaicTexture2. The non-strategy path always samples mosaicTexture.
     */
    public int mMosaicTexIndex;
    //静态图
    public int mMosaicTextureLoc;
    public int mMosaicTextureLoc1;
    public int mMosaicTextureLoc2;


    /**
     * Compiles and links at once, so a GL context must be current on the calling thread. A failure
     * leaves the handles at -1 instead of throwing.
     */
    public VideoShader(boolean enableMosaic) {
        YCLog.info(TAG, "init enableMosaic:" + enableMosaic);
        init(enableMosaic);
    }

    public void destroy() {
        // Deletes the program and both shaders in one call. The fields are then set to -1, so
        // later <= 0 checks treat the object as uninitialised.
        ShaderUtils.deleteShaderProgram(mProgram, mVertexShaderHandle, mFragmentShaderHandle);
        CatchError.catchError("YUV destroy");

        mProgram = -1;
        mPositionHandle = -1;
        mTextureHandle = -1;
        mCurrentMatrixHandle = -1;
        mModelMatrixHandle = -1;
        mFormat = -1;
        mVertexShaderHandle = -1;
        mFragmentShaderHandle = -1;
        mSampleV = -1;
        mSampleY = -1;
        mSampleU = -1;
        mMosaicEnabledLoc = -1;
        mMosaicWithStrategyEnabledLoc = -1;
        mMosaicNumLoc = -1;
        mMosaicAreaLoc = -1;
        mMosaicColorLoc = -1;
        mMosaicTypeLoc = -1;
        mMosaicStylePriorityLoc = -1;
        mMosaicTexIndex = -1;
        mMosaicTextureLoc = -1;
        mMosaicTextureLoc1 = -1;
        mMosaicTextureLoc2 = -1;
    }

    /**
     * Binds the program and re-queries every location on each call, so it must run before uniforms
     * or attributes are set and before the fields are read. It also logs all mosaic locations each
     * time.
     */
    public void use() {
        GLES20.glUseProgram(mProgram);
        CatchError.catchError("YUV use");
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position_vertex");
        mTextureHandle = GLES20.glGetAttribLocation(mProgram, "texture_vertex");
        mCurrentMatrixHandle = GLES20.glGetUniformLocation(mProgram, "current_matrix");
        mModelMatrixHandle = GLES20.glGetUniformLocation(mProgram, "model_matrix");
        mFormat = GLES20.glGetUniformLocation(mProgram, "format");

        mSampleY = GLES20.glGetUniformLocation(mProgram, "tex_y");
        mSampleU = GLES20.glGetUniformLocation(mProgram, "tex_u");
        mSampleV = GLES20.glGetUniformLocation(mProgram, "tex_v");

        // None of these names exist under FSH_CODE_DEFAULT, so all of these locations are -1 and
        // any mosaic settings have no effect there.
        mMosaicEnabledLoc = GLES20.glGetUniformLocation(mProgram, "uMosaicEnabled");
        mMosaicWithStrategyEnabledLoc = GLES20.glGetUniformLocation(mProgram, "uMosaicWithStrategy");
        mMosaicAreaLoc = GLES20.glGetUniformLocation(mProgram, "vMosaicArea");
        mMosaicTypeLoc = GLES20.glGetUniformLocation(mProgram, "uMosaicType");
        mMosaicStylePriorityLoc = GLES20.glGetUniformLocation(mProgram, "uMosaicStylePriority");
        mMosaicColorLoc = GLES20.glGetUniformLocation(mProgram, "vMosaicColor");
        mMosaicTexIndex = GLES20.glGetUniformLocation(mProgram,"uMosaicTexIndex");
        mMosaicNumLoc = GLES20.glGetUniformLocation(mProgram, "uMosaicNum");

        mMosaicTextureLoc = GLES20.glGetUniformLocation(mProgram, "mosaicTexture");
        mMosaicTextureLoc1 = GLES20.glGetUniformLocation(mProgram, "mosaicTexture1");
        mMosaicTextureLoc2 = GLES20.glGetUniformLocation(mProgram, "mosaicTexture2");
        // One error check covers all the queries. Asking for a name the program lacks returns -1
        // without raising a GL error.
        CatchError.catchError("YUV use2");
        YCLog.info("VideoShader", "VideoShader use");
        YCLog.info("VideoSahder","mMosaicEnabledLoc: " + mMosaicEnabledLoc + ", mMosaicWithStrategyEnabledLoc: "
                + mMosaicWithStrategyEnabledLoc + ", mMosaicAreaLoc: " + mMosaicAreaLoc + ", mMosaicTypeLoc: " + mMosaicTypeLoc
                + ", mMosaicStylePriorityLoc: " + mMosaicStylePriorityLoc + ", mMosaicColorLoc: " + mMosaicColorLoc
                + ", mMosaicTexIndex: " + mMosaicTexIndex + ", mMosaicNumLoc: "
                + mMosaicNumLoc + ", mMosaicTextureLoc: " + mMosaicTextureLoc + ", mMosaicTextureLoc1: " + mMosaicTextureLoc1 + ", mMosaicTextureLoc2: " + mMosaicTextureLoc2);
    }

    /**
     * Order of attempts: with enableMosaic false, it tries DEFAULT first, then SIMPLE if that
     * failed, then DEFAULT again. With enableMosaic true the handles are still 0, so the first
     * check fires and SIMPLE is tried, then DEFAULT if SIMPLE failed. A failed attempt leaves -1
     * in the handles, and the <= 0 checks detect it.
     */
    private void init(boolean enableMosaic) {
        try {
            if (!enableMosaic) {
                YCLog.info(TAG, "init use FSH_CODE_DEFAULT");
                init(FSH_CODE_DEFAULT);
            }

            // 编译或链接失败时依次回退到其它着色器
            if (mVertexShaderHandle <= 0 || mFragmentShaderHandle <= 0 || mProgram <= 0) {
                YCLog.info(TAG, "init try FSH_CODE_SIMPLE");
                init(FSH_CODE_SIMPLE);
            }

            // Reached with handles <= 0 only when SIMPLE failed; with enableMosaic false this
            // compiles DEFAULT a second time.
            if (mVertexShaderHandle <= 0 || mFragmentShaderHandle <= 0 || mProgram <= 0) {
                YCLog.info(TAG, "init try FSH_CODE_DEFAULT");
                init(FSH_CODE_DEFAULT);
            }
        } catch (Throwable e) {
            // Any throwable from compilation is logged and swallowed, so callers see no exception
            // and the handles keep whatever the interrupted attempt had stored.
            YCLog.error(TAG, "init video shader error:" + e);
        }
    }

    /**
     * Formats 0 and 3 copy tex_y as-is, 4 outputs opaque red, 1 reads U and V from the r and a
     * channels of tex_u, and any other value reads V from tex_v. The YUV path centres chroma at
     * 0.5 and rescales luma. For example, Y=0.5 with U=V=0.5 gives 1.1643*0.5-0.0728 = 0.509 in
     * all three channels, a mid grey. No mosaic uniforms are declared.
     */
    private static final String FSH_CODE_DEFAULT = "precision highp float;" +
            "varying vec2 texture_coord;" +
            "uniform int format;" +
            "uniform sampler2D tex_y;" +
            "uniform sampler2D tex_u;" +
            "uniform sampler2D tex_v;" +
            "void main() {" +
            "   if (0 == format || 3 == format) {" +
            "       gl_FragColor = texture2D(tex_y, texture_coord);" +
            "   }" +
            "   else if (4 == format) {" +
            "      gl_FragColor = vec4(1,0,0,1);" +
            "   }" +
            "   else {" +
            "      vec3 yuv;" +
            "      yuv.x = texture2D(tex_y, texture_coord).r;" +
            "      yuv.y = texture2D(tex_u, texture_coord).r - 0.5;" +
            "      if(1 == format) {" +
            "           yuv.z = texture2D(tex_u, texture_coord).a - 0.5;" +
            "      } " +
            "      else{" +
            "          yuv.z = texture2D(tex_v, texture_coord).r - 0.5;" +
            "       } " +
            "      yuv.x = 1.1643 * yuv.x - 0.0728;" +
            "       gl_FragColor = vec4(" +
            "                          yuv.x + 1.5958 * yuv.z," +
            "                          yuv.x - 0.39173 * yuv.y - 0.8129 * yuv.z," +
            "                          yuv.x + 2.017 * yuv.y," +
            "                          1);" +
            "   }" +
            "}";

    /**
     * Shared by both fragment shaders. The position is multiplied by model_matrix first and then
     * by current_matrix, and texture coordinates pass through unchanged as texture_coord.
     */
    private static final String VSH_CODE_DEFAULT = "precision highp float;" +
            "attribute vec4 position_vertex;" +
            "attribute vec2 texture_vertex;" +
            "varying vec2 texture_coord;" +
            "uniform mat4 current_matrix;" +
            "uniform mat4 model_matrix;" +
            "void main() {" +
            "gl_Position = current_matrix * model_matrix * position_vertex;" +
            "texture_coord = texture_vertex;" +
            "}";

    /**
     * getColor repeats the DEFAULT sampling, except that format 4 gives opaque black. With
     * uMosaicEnabled nonzero, each fragment starts from its video colour, then each area
     * containing it applies its type. Type 0 replaces RGB with vMosaicColor and keeps alpha. Type
     * 1 maps the area to 0..1 and blends the overlay image over getColor(coord) by the image
     * alpha. Type 2, or any other value, snaps coord down to a 16/400 = 0.04 grid, so x 0.1
     * becomes floor(40/16)*16/400 = 0.08 and every fragment in a block samples its corner.
     */
    private static final String FSH_CODE_SIMPLE = "precision highp float;" +
            "varying vec2 texture_coord;" +
            "uniform int format;" +
            "uniform sampler2D tex_y;" +
            "uniform sampler2D tex_u;" +
            "uniform sampler2D tex_v;" +
            "const int maxVecSize=32;" +
            "const int MOSAIC_COLOR = 0;" +
            "const int MOSAIC_IMAGE = 1;" +
            "const int MOSAIC_MOSAIC = 2;" +
            "const int MOSAIC_PRIORITY_SIZE = 4;" +
            "const int MOSAIC_MAX_TEXTURE_SIZE = 3;" +
            "uniform int uMosaicEnabled;" +
            "uniform int uMosaicWithStrategy;" +
            "uniform int uMosaicNum;" +
            "uniform int uMosaicType[maxVecSize];" +
            "uniform vec4 vMosaicArea[maxVecSize];" +
            "uniform vec3 vMosaicColor[maxVecSize];" +
            "uniform int uMosaicStylePriority[4];" +
            "uniform int uMosaicTexIndex[maxVecSize];" +
            "const vec2 TexSize = vec2(400.0, 400.0);" +
            "const vec2 MosaicSize = vec2(16.0, 16.0);" +
            "uniform sampler2D mosaicTexture;" +
            "uniform sampler2D mosaicTexture1;" +
            "uniform sampler2D mosaicTexture2;" +
            "vec4 getColor(vec2 coord) {" +
            "    vec4 color = vec4(0.0);" +
            "    if (format == 0 || format == 3) {" +
            "        color = texture2D(tex_y, coord);" +
            "    } else if(format == 4) {" +
            "        color = vec4(0, 0, 0, 1);" +
            "    } else {" +
            "       vec3 yuv;" +
            "       yuv.x = texture2D(tex_y, coord).r;" +
            "       yuv.y = texture2D(tex_u, coord).r - 0.5;" +
            "       if(format == 1) {" +
            "           yuv.z = texture2D(tex_u, coord).a - 0.5;" +
            "       } else {" +
            "           yuv.z = texture2D(tex_v, coord).r - 0.5;" +
            "       }" +
            "       yuv.x = 1.1643 * yuv.x - 0.0728;" +
            "       color = vec4(" +
            "           yuv.x + 1.5958 * yuv.z," +
            "           yuv.x - 0.39173 * yuv.y - 0.8129 * yuv.z," +
            "           yuv.x + 2.017 * yuv.y," +
            "           1.0);" +
            "    }" +
            "    return color;" +
            "}" +
            "void main() {" +
            "    if (uMosaicEnabled == 0) {" +
            "        vec2 coord = texture_coord;" +
            "        gl_FragColor = getColor(coord);" +
            "    } else {" +
            "        vec2 coord = texture_coord;" +
            "        gl_FragColor = getColor(coord);" +
            "        if (uMosaicWithStrategy == 0) {" +
            "            for (int i = 0; i < uMosaicNum && i < maxVecSize; i++)" +
            "            {" +
            "                vec4 mosaicArea = vMosaicArea[i];" +
            "                if (coord.x < mosaicArea.z && coord.x > mosaicArea.x && coord.y < mosaicArea.w && coord.y > mosaicArea.y) {" +
            "                    if (uMosaicType[i] == MOSAIC_COLOR) {" +
            "                        gl_FragColor = vec4(vMosaicColor[i].rgb, gl_FragColor.a);" +
            "                    } else if (uMosaicType[i] == MOSAIC_IMAGE) {" +
            "                        vec2 vMosaicCoord = vec2((coord.x - mosaicArea.x) / (mosaicArea.z - mosaicArea.x), (coord.y - mosaicArea.y) / (mosaicArea.w - mosaicArea.y));" +
            "                        vec4 texTop = texture2D(mosaicTexture, vMosaicCoord);" +
            "                        vec4 texBottom = getColor(coord);" +
            "                        gl_FragColor = mix(texBottom, texTop, texTop.a);" +
            "                    } else if (uMosaicType[i] == MOSAIC_MOSAIC) {" +
            "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
            "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
            "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
            "                        gl_FragColor = getColor(UVMosaic);" +
            "                    } else {" +
            "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
            "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
            "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
            "                        gl_FragColor = getColor(UVMosaic);" +
            "                    }" +
            "                }" +
            "            }" +
            "        } else {" +
            "             int mosaicType = -1;" +
            "            for (int i = 0; i < uMosaicNum && i < maxVecSize; i++) {" +
            "                vec4 mosaicArea = vMosaicArea[i];" +
            "                if (coord.x < mosaicArea.z && coord.x > mosaicArea.x && coord.y < mosaicArea.w && coord.y > mosaicArea.y) {" +
            "                    if (mosaicType == -1) {" +
            "                        mosaicType = uMosaicType[i];" +
            "                    } else {" +
            "                        int useNewStyleType = 0;" +
            "                        for (int priorityIdx = 0; priorityIdx < 4; ++priorityIdx) {" +
            "                            if (uMosaicStylePriority[priorityIdx] == mosaicType) {" +
            "                                break;" +
            "                            } else if (uMosaicStylePriority[priorityIdx] == uMosaicType[i]) {" +
            "                                mosaicType = uMosaicType[i];" +
            "                                useNewStyleType = 1;" +
            "                                break;" +
            "                            }" +
            "                        }" +
            "                        if (useNewStyleType == 0) {" +
            "                            continue;" +
            "                        }" +
            "                    }" +
            "                    if (mosaicType == MOSAIC_COLOR) {" +
            "                        gl_FragColor = vec4(vMosaicColor[i].rgb, gl_FragColor.a);" +
            "                    } else if (mosaicType == MOSAIC_IMAGE) {" +                                           //这个地方是满足条件进行绘制的，那么这块部分就是需要进行渲染的，
            "                        vec2 vMosaicCoord = vec2((coord.x - mosaicArea.x) / (mosaicArea.z - mosaicArea.x), (coord.y - mosaicArea.y) / (mosaicArea.w - mosaicArea.y));" +
            "                        int textureIdx = uMosaicTexIndex[i];" +
            "                        vec4 texTop;" +
            "                        if (textureIdx == 0) {" +
            "                            texTop = texture2D(mosaicTexture, vMosaicCoord);" +
            "                        } else if (textureIdx == 1) {" +
            "                            texTop = texture2D(mosaicTexture1, vMosaicCoord);" +
            "                        } else if (textureIdx == 2) {" +
            "                            texTop = texture2D(mosaicTexture2, vMosaicCoord);" +
            "                        }" +
            "                        vec4 texBottom = getColor(coord);" +
            "                        gl_FragColor = mix(texBottom, texTop, texTop.a);" +  //这里的最终结果就是两个颜色的混合
            "                    } else if (mosaicType == MOSAIC_MOSAIC) {" +
            "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
            "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
            "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
            "                        gl_FragColor = getColor(UVMosaic);" +
            "                    } else {" +
            "                        vec2 intXY = vec2(coord.x * TexSize.x, coord.y * TexSize.y);" +
            "                        vec2 XYMosaic = vec2(floor(intXY.x/MosaicSize.x)*MosaicSize.x, floor(intXY.y/MosaicSize.y)*MosaicSize.y);" +
            "                        vec2 UVMosaic = vec2(XYMosaic.x/TexSize.x, XYMosaic.y/TexSize.y);" +
            "                        gl_FragColor = getColor(UVMosaic);" +
            "                    }" +
            "                }" +
            "            }" +
            "        }" +
            "    }" +
            "}";

    /**
     * Pairs VSH_CODE_DEFAULT with the given fragment source, then compiles, links and validates. A
     * result of 0 from compiling or linking marks failure.
     */
    private void init(String shader) {
        CatchError.catchError("initVideoShaderYUV0");

        mVertexShaderHandle = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, VSH_CODE_DEFAULT);
        CatchError.catchError("initVideoShaderYUV1");

        mFragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, shader);
        CatchError.catchError("initVideoShaderYUV2");

        mProgram = ShaderUtils.linkShader(mVertexShaderHandle, mFragmentShaderHandle);
        CatchError.catchError("initVideoShaderYUV3");

        // The validation outcome does not feed the failure test below; only zero handles from
        // compiling or linking count.
        ShaderUtils.validateShaderProgram(mProgram);
        CatchError.catchError("initVideoShaderYUV4");

        if (0 == mVertexShaderHandle || 0 == mFragmentShaderHandle || 0 == mProgram) {
            YCLog.error("CatchError", "soft video shader init error vsh %d fsh %d program %d", mVertexShaderHandle, mFragmentShaderHandle, mProgram);
            ShaderUtils.deleteShaderProgram(mProgram, mVertexShaderHandle, mFragmentShaderHandle);
            CatchError.catchError("YUV destroy");
            // Storing -1 rather than 0 keeps a failed attempt apart from the never-initialised
            // state, while both still trip the <= 0 checks in init(boolean).
            mProgram = -1;
            mFragmentShaderHandle = -1;
            mVertexShaderHandle = -1;
        }
    }
    /*软件解码渲染 --end*/
}
