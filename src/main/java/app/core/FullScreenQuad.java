/*
 * Owns a GL vertex buffer uploaded once, with static-draw usage, from a float array, plus a width
 * and height stored beside it. The create factories return null rather than an instance whose
 * buffer isn't valid, so callers must null-check, and bind assumes a buffer is present.
 */
package app.core;

import com.duowan.ark.gl.buffer.KGLVertexBufferObject;

public final class FullScreenQuad extends GlResource {
    /**
     * Four vertices of four floats each: a position in -1..1, then a pair in 0..1 that mirrors it,
     * ordered bottom-left, bottom-right, top-left, top-right.
     */
    public static final float[] VERTICES = {
            -1.0f, -1.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
    };

    /** The vertex buffer holding the vertices of the full screen quad. */
    public KGLVertexBufferObject vertexBuffer;
    public int width;
    public int height;

    public FullScreenQuad(float[] vertices, int width, int height) {
        this.width = width;
        this.height = height;
        vertexBuffer = KGLVertexBufferObject.create(
                KGLVertexBufferObject.Target.ARRAY_BUFFER,
                KGLVertexBufferObject.Usage.STATIC_DRAW,
                vertices.length * /* BYTES PER FLOAT */ 4,
                BufferUtils.createFloatBuffer(vertices));
    }

    public static FullScreenQuad createDefault() {
        FullScreenQuad fullScreenQuad = create(VERTICES, 16, 8);
        return fullScreenQuad;
    }

    public static FullScreenQuad create(float[] vertices, int width, int height) {
        FullScreenQuad fullScreenQuad = new FullScreenQuad(vertices, width, height);
        return !fullScreenQuad.isValid() ? null : fullScreenQuad;
    }

    @Override
    public void release() {
        if (vertexBuffer != null) {
            // The inherited delete's result replaces the field, and the null check makes repeated
            // release calls skip.
            vertexBuffer = delete(vertexBuffer);
        }
    }

    public void bind() {
        vertexBuffer.bind();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isValid() {
        return vertexBuffer != null && vertexBuffer.isValid();
    }

    public void draw() {
        vertexBuffer.unbind();
    }
}
