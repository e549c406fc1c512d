/*
 * Wraps one OpenGL ES 2.0 texture name. create generates it, binds it to the given target, and
 * sets clamp-to-edge wrapping with linear filtering. delete frees it only after create has run.
 * Both need a current GL context on the calling thread.
 */
package app.core;

import android.opengl.GLES20;

public class GlTexture {
    /**
     * -1 marks that no texture is held; delete checks it and resets it, so repeated calls free
     * nothing twice.
     */
    public int target = -1;
    public int textureId;

    public void delete(){
        if (target >= 0)
            GLES20.glDeleteTextures(1, new int[]{textureId},0);
        target = -1;
    }

    public int getTextureId(){
        return this.textureId;
    }


    public void create(int target){
        this.target = target;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        this.textureId = textures[0];

        GLES20.glBindTexture(this.target, this.textureId);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(this.target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    }
}
