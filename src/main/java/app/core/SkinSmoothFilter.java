package app.core;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class SkinSmoothFilter extends GpuFilter {
    /**
     * Supplies the quad's vertex positions and the default texture coordinates that drawQuad uses
     * for every pass.
     */
    public QuadVertices quad = new QuadVertices();
    /**
     * Set to identity in initPrograms; drawQuad always loads it as uMVPMatrix, and the three
     * offscreen passes also pass it as the texture matrix, so they sample the source
     * untransformed.
     */
    public float[] mvpMatrix = new float[16];

    // 肤色检测shader，纵向求均值并在alpha中输出肤色权重
    public final ShaderProgram skinProgram = new ShaderProgram();

    // 最终的美白效果shader
    public final ShaderProgram filterProgram = new ShaderProgram();

    // 方块Shader(主要用于求方差，方块各像素的R,G,B各取平方即可)
    public final ShaderProgram squareProgram = new ShaderProgram();

    // 模糊shader
    public final ShaderProgram blurProgram = new ShaderProgram();

    /**
     * Size of the square and mean textures, derived in onSizeChanged from the input size and
     * downScale; the box uniforms are normalized by it.
     */
    public int fboWidth = 0;
    public int fboHeight = 0;

    /**
     * Guided-filter regularizer; drawFilterPass uploads its reciprocal as uEps, which is 1 /
     * 0.009311 ≈ 107.4 with this default.
     */
    public float epsilon = 0.009311f;
    /**
     * Base of the log whitening curve in the filter shader: with 2, a source value of 0.5 maps to
     * log(1.5)/log(2) ≈ 0.585 while 0 and 1 stay fixed; a value of 1 makes the curve divide by
     * log(1) = 0.
     */
    public float whiteness = 2;
    /**
     * Box extent in FBO texels; each pass divides it by the FBO size to get a texture-coordinate
     * span and samples every fourth texel across it.
     */
    public float boxSize = 31.0f;

    /**
     * One framebuffer object reused by all four passes; null means no GPU buffers are allocated,
     * which onSizeChanged and releaseBuffers check.
     */
    public IntBuffer framebuffer = null;
    /**
     * Divisor relative to 10 in the FBO sizing: 10 keeps the input size and 20 halves it, while 0
     * would make the integer division throw ArithmeticException.
     */
    public int downScale = 10;

    /**
     * Holds the squared source colors after pass 1, then pass 3 overwrites it with the vertical
     * mean color and the skin weight in alpha, which the filter pass reads.
     */
    public final GlTexture squareTexture = new GlTexture();
    /**
     * Holds the vertical box mean of the squared colors written by pass 2.
     */
    public final GlTexture meanTexture = new GlTexture();
    /**
     * Final output at the output size, written by the filter pass.
     */
    public final GlTexture resultTexture = new GlTexture();


    /**
     * The constructor stores downScale as given, with no range check.
     */
    public SkinSmoothFilter(int downScale) {
        this.downScale = downScale;
    }

    /**
     * Callers read the filtered frame from this texture after render has run.
     */
    @Override
    public int getOutputTexture() {
        return resultTexture.getTextureId();
    }

    /**
     * Frees only the textures and the framebuffer; the shader programs are left as they are.
     */
    @Override
    public void release() {
        releaseBuffers();
    }

    @Override
    public void render(int texId, FloatBuffer vertices, FloatBuffer texVertices, int color, float[] matrix) {

        GlUtils.checkGlError("glFramebufferRenderbuffer");
        // ensureInitialized is inherited from GpuFilter; if the filter is still not initialized
        // afterwards, the frame is skipped without drawing anything.
        ensureInitialized();
        GlUtils.checkGlError("glFramebufferRenderbuffer");

        if (!isInitialized()) {
            return;
        }
        // Passes 1 to 3 render at the reduced FBO size, and drawFilterPass resets the viewport to
        // the output size itself. The order matters: pass 2 reads the squares that pass 1 left in
        // squareTexture, and pass 3 then overwrites that texture, so swapping them would average
        // the wrong data. Only the last pass uses the caller's matrix and texture coordinates.
        GLES20.glViewport(0, 0, fboWidth, fboHeight);

        //pass 1
        drawSquarePass(texId, mvpMatrix, null);
        //pass 2
        drawBlurPass(texId, mvpMatrix, null);
        //pass 3
        drawSkinPass(texId, mvpMatrix, null);
        //pass 4
        drawFilterPass(texId, matrix, texVertices);

        GlUtils.checkGlError("glFramebufferRenderbuffer");
    }

    /**
     * Reallocates the size-dependent GPU resources, deleting any earlier framebuffer and textures
     * first so that a resize does not leak them.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);

        if (framebuffer != null) {
            releaseBuffers();
        }
        //fbo尺寸为原始尺寸 * 10 / downScale
        fboWidth = inputWidth * 10 / downScale;
        // Integer arithmetic: a 1280x720 input with downScale 20 gives a 640x360 FBO, and with
        // downScale 30 the height becomes 720 * 10 / 30 = 240.
        fboHeight = inputHeight * 10 / downScale;
        // Puts one framebuffer name into a fresh one-element buffer, which also marks the buffers
        // as allocated for the next resize or release.
        GLES20.glGenFramebuffers(1, framebuffer = IntBuffer.allocate(1));

        // Creates three texture names; only square and mean get the reduced size below.
        squareTexture.create(GLES20.GL_TEXTURE_2D);
        meanTexture.create(GLES20.GL_TEXTURE_2D);
        resultTexture.create(GLES20.GL_TEXTURE_2D);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.squareTexture.getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.fboWidth, this.fboHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.meanTexture.getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.fboWidth, this.fboHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // The result texture uses the output size because drawFilterPass renders at outputWidth x
        // outputHeight.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.resultTexture.getTextureId());
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.outputWidth, this.outputHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Any status other than complete aborts with a RuntimeException that carries the status
        // code.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Framebuffer not complete, status=" + status);
        }
        // Unbinds the texture and the framebuffer so that drawing outside this filter targets the
        // default framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes all three textures unconditionally and the framebuffer only if one exists, then
     * nulls it so that a repeated call or the next onSizeChanged does not delete it twice.
     */
    public final void releaseBuffers() {
        squareTexture.delete();
        meanTexture.delete();
        resultTexture.delete();

        if (framebuffer != null) {
            GLES20.glDeleteFramebuffers(framebuffer.array().length, framebuffer.array(), 0);
            framebuffer = null;
        }

    }

    /**
     * Pass 3 samples the external source along a vertical line around each pixel, writes the mean
     * color to squareTexture and writes a skin weight to alpha. drawQuad receives mvpMatrix as the
     * texture matrix, so the lookups use identity texture coordinates.
     */
    public final void drawSkinPass(int texId, float[] matrix, FloatBuffer vertices) {
        // Skin surface pass
        {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.squareTexture.getTextureId());
            // Attaching squareTexture here replaces the squared colors from pass 1, which pass 2
            // has already consumed.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, this.squareTexture.getTextureId(), 0);
            skinProgram.useProgram();

            int uBoxHeightHandle = skinProgram.getLocation("uBoxHeight");
            int uYStepHandle = skinProgram.getLocation("uYStep");

            // Span and step are in texture coordinates: with boxSize 31 and an FBO 360 high,
            // uBoxHeight ≈ 0.0861 and uYStep ≈ 0.0111, so the shader loop takes 8 samples, one
            // every fourth texel, for any FBO height.
            GLES20.glUniform1f(uBoxHeightHandle, this.boxSize / this.fboHeight);
            GLES20.glUniform1f(uYStepHandle, 4f / this.fboHeight);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // The source is an external OES texture, so it is bound to GL_TEXTURE_EXTERNAL_OES on
            // unit 0, where drawQuad points uSrcTexture.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);

            drawQuad(skinProgram, mvpMatrix, vertices);
        }
    }

    /**
     * Pass 4 completes the guided filter horizontally and blends the whitening curve into the
     * source, writing resultTexture at the output size. Unlike the other passes, it hands the
     * caller's matrix and texture coordinates to drawQuad.
     */
    public final void drawFilterPass(int texId, float[] matrix, FloatBuffer vertices) {
        // filter pass
        {
            //resize viewport as canvas
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.resultTexture.getTextureId());
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, this.resultTexture.getTextureId(), 0);

            filterProgram.useProgram();
            int whitenessHandle = filterProgram.getLocation("uWhiteness");
            int uBoxWidthHandle = filterProgram.getLocation("uBoxWidth");
            int uXStepHandle = filterProgram.getLocation("uXStep");
            int uEpsHandle = filterProgram.getLocation("uEps");
            int uMeanIITextureHandle = filterProgram.getLocation("uMeanIITexture");
            int uEffectTextureHandle = filterProgram.getLocation("uEffectTexture");

            // Horizontal counterpart of the vertical box: boxSize 31 over a 640-wide FBO gives
            // uBoxWidth ≈ 0.0484 with a step of 4/640 = 0.00625.
            GLES20.glUniform1f(uBoxWidthHandle, this.boxSize / this.fboWidth);
            GLES20.glUniform1f(uXStepHandle, 4f / this.fboWidth);
            // The shader adds uEps to the variance directly, so it receives 1/epsilon ≈ 107.4 by
            // default; with a variance of 0.01 that gives uA ≈ 0.000093, and the filtered value
            // stays close to the box mean.
            GLES20.glUniform1f(uEpsHandle, 1f / this.epsilon);
            // Sampler uniforms name texture units: unit 3 carries squareTexture, holding the
            // vertical mean color and skin alpha from pass 3, and unit 2 carries meanTexture,
            // holding the vertical mean of squares from pass 2; drawQuad sets unit 0 for the
            // source.
            GLES20.glUniform1i(uEffectTextureHandle, 3);
            GLES20.glUniform1i(uMeanIITextureHandle, 2);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.squareTexture.getTextureId());
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.meanTexture.getTextureId());

            GLES20.glUniform1f(whitenessHandle, this.whiteness);
            // drawQuad loads matrix as uTexMatrix, and the source and both effect lookups share
            // vTexCoord, so the caller's transform applies to all of them.
            drawQuad(filterProgram, matrix, vertices);
        }
    }

    /**
     * Pass 1 writes each source color squared, with alpha 1, into squareTexture at the FBO size;
     * these squares feed the variance estimate through pass 2.
     */
    public final void drawSquarePass(int texId, float[] matrix, FloatBuffer vertices) {
        // Square Pass
        {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squareTexture.getTextureId());
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, squareTexture.getTextureId(), 0);
            squareProgram.useProgram();
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);

            drawQuad(squareProgram, mvpMatrix, vertices);
        }
    }

    /**
     * Pass 2 averages the squared colors in squareTexture along the same vertical box as the skin
     * pass and writes the result to meanTexture.
     */
    public final void drawBlurPass(int texId, float[] matrix, FloatBuffer vertices) {
        // Blur parts
        {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.get(0));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, meanTexture.getTextureId());
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, meanTexture.getTextureId(), 0);
            blurProgram.useProgram();

            int uBoxHeightHandle = blurProgram.getLocation("uBoxHeight");
            int uYStepHandle = blurProgram.getLocation("uYStep");

            GLES20.glUniform1f(uBoxHeightHandle, this.boxSize / this.fboHeight);
            GLES20.glUniform1f(uYStepHandle, 4f / this.fboHeight);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // squareTexture is read here as an ordinary 2D texture, matching the sampler2D in
            // blurProgram, while meanTexture is the attachment being written.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, squareTexture.getTextureId());

            // Passing null makes drawQuad use the quad's default texture coordinates whatever
            // vertices argument was given.
            drawQuad(blurProgram, mvpMatrix, null);
        }
    }

    /**
     * Sets mvpMatrix to identity and hands vertex and fragment sources for the four programs to
     * ShaderProgram; each vertex shader transforms positions by uMVPMatrix and texture coordinates
     * by uTexMatrix.
     */
    @Override
    public void initPrograms() {
        Matrix.setIdentityM(mvpMatrix, 0);

        // After averaging vertically, the skin shader converts the mean color to Cb and Cr on a 0
        // to 255 scale. Inside Cb 77 to 127 and Cr 133 to 173 the weight is 1; outside that range
        // each channel falls off linearly over 100 units from the centers 102 and 153, and the two
        // are averaged and then squared. Example: Cb 60 and Cr 153 give (0.58 + 1.0) / 2 = 0.79,
        // which squares to about 0.62.
        this.skinProgram.setProgram(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uTexMatrix;\n" +
                        "\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "\n" +
                        "varying vec2 vTexCoord;\n" +
                        "varying vec2 vEffectTexCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "    vEffectTexCoord = (aTextureCoord).xy;\n" +
                        "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTexCoord;         // (0.0, 0.0) to (1.0, 1.0)\n" +
                        "uniform samplerExternalOES uSrcTexture;\n" +
                        "\n" +
                        "// uniform float uBoxWidth;\n" +
                        "uniform float uBoxHeight;\n" +
                        "// uniform float uXStep;\n" +
                        "uniform float uYStep;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "//    lowp vec3 sum = vec3(0.0, 0.0, 0.0);\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[0]).rgb * 0.05;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[1]).rgb * 0.09;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[2]).rgb * 0.12;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[3]).rgb * 0.15;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[4]).rgb * 0.18;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[5]).rgb * 0.15;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[6]).rgb * 0.12;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[7]).rgb * 0.09;\n" +
                        "//    sum += texture2D(uSrcTexture, vTexCoord + vBlurTextureCoord[8]).rgb * 0.05;\n" +
                        "//    gl_FragColor = vec4(sum, 1.0);\n" +
                        "\n" +
                        "    lowp vec3 sum_I = vec3(0.0, 0.0, 0.0);\n" +
                        "//    lowp float halfW = uBoxWidth / 2.0;\n" +
                        "    lowp float halfH = uBoxHeight / 2.0;\n" +
                        "    int num = 0;\n" +
                        "    for (lowp float j = -halfH; j < halfH; j += uYStep)\n" +
                        "    {\n" +
                        "        lowp vec3 pixel = texture2D(uSrcTexture, vTexCoord + vec2(0, j)).rgb;\n" +
                        "        sum_I += pixel;\n" +
                        "        // sum_II += pixel * pixel;\n" +
                        "        num ++;\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor.rgb = sum_I / float(num);\n" +
                        "\n" +
                        "    lowp float Cb = -0.148 * gl_FragColor.r * 255.0 - 0.291 * gl_FragColor.g * 255.0 + 0.439 * gl_FragColor.b * 255.0 + 128.0;\n" +
                        "    lowp float Cr = 0.439 * gl_FragColor.r * 255.0 - 0.368 * gl_FragColor.g * 255.0 - 0.071 * gl_FragColor.b * 255.0 + 128.0;\n" +
                        "    if (Cb > 77.0 && Cb < 127.0 && Cr > 133.0 && Cr < 173.0)\n" +
                        "    {\n" +
                        "        gl_FragColor.a = 1.0;\n" +
                        "    }\n" +
                        "    else\n" +
                        "    {\n" +
                        "        lowp float maxSkinVal = 100.0;\n" +
                        "        lowp float skinValueCb = (maxSkinVal - abs(Cb - 102.0)) / maxSkinVal;\n" +
                        "        lowp float skinValueCr = (maxSkinVal - abs(Cr - 153.0)) / maxSkinVal;\n" +
                        "        gl_FragColor.a = (skinValueCb + skinValueCr) * 0.5;\n" +
                        "        gl_FragColor.a = pow(gl_FragColor.a, 2.0);\n" +
                        "    }\n" +
                        "}\n");

        this.filterProgram.setProgram(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uTexMatrix;\n" +
                        "\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "\n" +
                        "varying vec2 vTexCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTexCoord;         // (0.0, 0.0) to (1.0, 1.0)\n" +
                        "\n" +
                        "uniform samplerExternalOES uSrcTexture;\n" +
                        "uniform sampler2D uEffectTexture;\n" +
                        "uniform sampler2D uMeanIITexture;\n" +
                        "uniform float uEps;\n" +
                        "uniform float uBoxWidth;\n" +
                        "uniform float uXStep;\n" +
                        "uniform float uWhiteness;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec4 textureColor = texture2D(uEffectTexture, vTexCoord);\n" +
                        "    lowp vec4 II = textureColor * textureColor;\n" +
                        "    lowp vec4 sum_I = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                        "    lowp vec4 sum_II = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                        "    lowp float halfW = uBoxWidth / 2.0;\n" +
                        "    int num = 0;\n" +
                        "    for (lowp float i = -halfW; i < halfW; i += uXStep)\n" +
                        "    {\n" +
                        "        sum_I += texture2D(uEffectTexture, vTexCoord + vec2(i, 0));\n" +
                        "        sum_II += texture2D(uMeanIITexture, vTexCoord + vec2(i, 0));\n" +
                        "        num ++;\n" +
                        "    }\n" +
                        "\n" +
                        "    lowp vec3 mean_I = sum_I.rgb / float(num);\n" +
                        "    lowp vec3 mean_II = sum_II.rgb / float(num);\n" +
                        "    lowp vec3 var_I = mean_II - mean_I * mean_I;\n" +
                        "    lowp vec3 uA = var_I / (var_I + uEps);\n" +
                        "    lowp vec3 uB = mean_I - uA * mean_I;\n" +
                        "    lowp vec4 epf = vec4(uA.rgb * textureColor.rgb + uB.rgb, sum_I.a / float(num));\n" +
                        "\n" +
                        "    lowp vec4 oral = texture2D(uSrcTexture, vTexCoord);\n" +
                        "    lowp vec4 curve = log(oral * (uWhiteness - 1.0) + 1.0) / log(uWhiteness);\n" +
                        "\n" +
                        "    lowp float G = oral.g;\n" +
                        "    lowp float G1 = 1.0 - epf.g;\n" +
                        "    G1 = (min(1.0, max(0.0, ((G)+2.0*(G1)-1.0))));\n" +
                        "    lowp float G2 = mix(G, G1, 0.5);\n" +
                        "\n" +
                        "    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n" +
                        "    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n" +
                        "    G2 = ((G2) <= 0.5 ? (G2)*(G2) / 0.5 : 1.0 - (1.0 - (G2))*(1.0 - (G2)) / 0.5);\n" +
                        "\n" +
                        "    lowp vec4 res = mix(curve, oral, G2);\n" +
                        "\n" +
                        "    gl_FragColor = vec4(mix(oral.rgb, res.rgb, epf.a), 1.0);\n" +
                        "}\n");

        // Outputs the squared source color with alpha 1, the I² input for the variance.
        this.squareProgram.setProgram(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uTexMatrix;\n" +
                        "\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "\n" +
                        "varying vec2 vTexCoord;\n" +
                        "varying vec2 vEffectTexCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "    vEffectTexCoord = (aTextureCoord).xy;\n" +
                        "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "uniform samplerExternalOES uSrcTexture;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec3 pixel = texture2D(uSrcTexture, vTexCoord).rgb;\n" +
                        "    gl_FragColor = vec4(pixel * pixel, 1.0);\n" +
                        "}\n");

        // The blur shader samples a plain 2D texture rather than the external source and averages
        // it vertically with the same uBoxHeight and uYStep loop as the skin shader.
        this.blurProgram.setProgram(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uTexMatrix;\n" +
                        "\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "\n" +
                        "varying vec2 vTexCoord;\n" +
                        "varying vec2 vEffectTexCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTexCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "    vEffectTexCoord = (aTextureCoord).xy;\n" +
                        "}\n",
                "precision mediump float;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "uniform sampler2D uSrcTexture;\n" +
                        "uniform float uBoxHeight;\n" +
                        "uniform float uYStep;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    lowp vec3 sum_II = vec3(0.0, 0.0, 0.0);\n" +
                        "    lowp float halfH = uBoxHeight / 2.0;\n" +
                        "    int num = 0;\n" +
                        "    for (lowp float j = -halfH; j < halfH; j += uYStep)\n" +
                        "    {\n" +
                        "        sum_II += texture2D(uSrcTexture, vTexCoord + vec2(0, j)).rgb;\n" +
                        "        num ++;\n" +
                        "    }\n" +
                        "\n" +
                        "    gl_FragColor = vec4(sum_II / float(num), 1.0);\n" +
                        "    // lowp vec3 pixel = texture2D(uSrcTexture, vTexCoord).rgb;\n" +
                        "    // gl_FragColor = vec4(pixel, 1.0);\n" +
                        "}\n");
    }


    /**
     * Shared draw for every pass: it binds uSrcTexture to unit 0, always loads the mvpMatrix field
     * as uMVPMatrix and uses the matrix argument only as uTexMatrix. Texture coordinates come from
     * vertices when that is non-null, otherwise from the quad's default buffer. The caller must
     * bind the target framebuffer, the program and the textures first.
     */
    public final void drawQuad(ShaderProgram shaderProgram, float[] matrix, FloatBuffer vertices) {
        int positionHandle = shaderProgram.getLocation("aPosition");
        int mvpMatrixHandle = shaderProgram.getLocation("uMVPMatrix");
        int texMatrixHandle = shaderProgram.getLocation("uTexMatrix");
        int textureCoordHandle = shaderProgram.getLocation("aTextureCoord");
        int uSrcTextureHandle = shaderProgram.getLocation("uSrcTexture");

        GLES20.glUniform1i(uSrcTextureHandle, 0);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, matrix, 0);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, quad.getCoordsPerVertex(),
                GLES20.GL_FLOAT, false, quad.getVertexStride(), quad.getVertexBuffer());

        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        if (vertices != null) {
            GLES20.glVertexAttribPointer(textureCoordHandle, 2,
                    GLES20.GL_FLOAT, false, quad.getTexCoordStride(), vertices);
        } else {
            GLES20.glVertexAttribPointer(textureCoordHandle, 2,
                    GLES20.GL_FLOAT, false, quad.getTexCoordStride(), quad.getTextureBuffer());
        }

        // Four vertices drawn as a triangle strip cover the quad with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

}
