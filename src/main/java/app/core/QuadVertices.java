/*
 * Supplies a full-screen quad as four 2D positions spanning -1..1, with matching 0..1 texture
 * coordinates, packed into direct float buffers.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class QuadVertices {

    public static final float VERTEX_COORDS[] = {
            -1, -1,
            1, -1,
            -1, 1,
            1,  1
    };
    /**
     * Each texture pair lines up with the vertex pair at the same index, so (-1,-1) maps to (0,0).
     */
    public static final float TEXTURE_COORDS[] = {
            0,  0,
            1,  0,
            0,  1,
            1,  1
    };
    public static final FloatBuffer VERTEX_BUFFER = toFloatBuffer(VERTEX_COORDS);
    public static final FloatBuffer TEXTURE_BUFFER = toFloatBuffer(TEXTURE_COORDS);

    /**
     * Defaults point at the shared static buffers, so moving one instance's buffer position
     * affects every other instance using it.
     */
    public FloatBuffer vertexBuffer = VERTEX_BUFFER;
    public FloatBuffer textureBuffer = TEXTURE_BUFFER;
    public int coordsPerVertex = 2;
    /**
     * Bytes per vertex: 2 floats of 4 bytes each is 8; vertexCount is 8 / 2 = 4.
     */
    public int vertexStride = coordsPerVertex * 4;
    public int vertexCount = VERTEX_COORDS.length / coordsPerVertex;

    public static FloatBuffer toFloatBuffer(float[] coords) {
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(coords.length * 4);
        // Native byte order and a position reset to 0 let readers consume the floats from the
        // start.
        bBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer fBuffer = bBuffer.asFloatBuffer();
        fBuffer.put(coords);
        ((Buffer) fBuffer).position(0);
        return fBuffer;
    }

    public int getCoordsPerVertex() {
        return coordsPerVertex;
    }

    public FloatBuffer getTextureBuffer() {
        return textureBuffer;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public int getVertexStride() {
        return vertexStride;
    }

    public int getTexCoordStride() {
        return 2 * 4;
    }

}
