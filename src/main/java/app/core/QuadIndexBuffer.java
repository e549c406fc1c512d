package app.core;

import com.duowan.ark.gl.buffer.KGLVertexBufferObject;

/**
 * Quad index buffer.
 * 基于 4 个顶点构成的 2 个三角形组成
 */
@SuppressWarnings("MagicNumber")
public final class QuadIndexBuffer extends GlResource {
    /**
     * 按三角形顶点列出顶点索引
     */
    public static final short[] INDICES = new short[]{
            0, 1, 2,
            2, 3, 1
    };

    /**
     * Null after release.
     */
    public KGLVertexBufferObject buffer;

    public QuadIndexBuffer(short[] indices) {
        // Size in bytes is Short.BYTES times the count. The six quad indices take 12 bytes.
        buffer = KGLVertexBufferObject.create(
                KGLVertexBufferObject.Target.ELEMENT_ARRAY_BUFFER,
                KGLVertexBufferObject.Usage.STATIC_DRAW,
                Short.BYTES * indices.length,
                BufferUtils.toShortBuffer(indices)
        );
    }

    /**
     * Create a quad index buffer.
     *
     * @return the quad index buffer, or null if it is not valid
     */
    public static QuadIndexBuffer createQuad() {
        return createChecked(INDICES);
    }

    /**
     * Create an index buffer.
     *
     * @param indices the indices
     * @return the index buffer, or null if it is not valid
     */
    public static QuadIndexBuffer createChecked(short[] indices) {
        // Returns null instead of an unusable buffer, so callers of createChecked and createQuad
        // must check for null.
        QuadIndexBuffer qb = new QuadIndexBuffer(indices);
        if (!qb.isValid()) {
            return null;
        }
        return qb;
    }

    @Override
    public void release() {
        if (buffer != null) {
            buffer = GlResource.delete(buffer);
        }
    }


    /**
     * Dereferences buffer without a check, so call it only while isValid is true.
     */
    public void bind() {
        buffer.bind();
    }

    public boolean isValid() {
        return buffer != null && buffer.isValid();
    }

    public void unbind() {
        buffer.unbind();
    }
}
