/*
 * Compiles and links a GLES2 program that positions vertices through two matrices and samples an
 * external OES texture through a texture matrix. Call init first, then use: use binds the program
 * and looks up the attribute and uniform locations, which callers read straight from the fields.
 * destroy deletes the program and shaders and sets every handle to -1. init returns false when a
 * shader or the program comes back as 0.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.ShaderUtils;

/**
 * 视频用
 */
public final class VideoShader
{
	protected int mProgram;
	protected int mPositionHandle;
	protected int mTextureHandle;
	protected int mCurrentMatrixHandle;
	protected int mModelMatrixHandle;
	protected int mTextMatrixHandle;
	private int mVertexShaderHandle;
	private int mFragmentShaderHandle;

	public void use() {
		GLES20.glUseProgram(mProgram);
		CatchError.catchError("use video shader 1 OMX");

		// GL returns -1 for a name that is not an active attribute or uniform in the linked
		// program.
		mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position_vertex");
		mTextureHandle = GLES20.glGetAttribLocation(mProgram, "texture_vertex");
		mCurrentMatrixHandle = GLES20.glGetUniformLocation(mProgram, "current_matrix");
		mModelMatrixHandle = GLES20.glGetUniformLocation(mProgram, "model_matrix");
		mTextMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");

		CatchError.catchError("use video shader 2 OMX");
	}

	public void destroy() {
		ShaderUtils.deleteShaderProgram(mProgram, mVertexShaderHandle, mFragmentShaderHandle);
		CatchError.catchError("destroy video shader OMX");

		mProgram = -1;
		mPositionHandle = -1;
		mTextureHandle = -1;
		mCurrentMatrixHandle = -1;
		mModelMatrixHandle = -1;
		mVertexShaderHandle = -1;
		mFragmentShaderHandle = -1;
		mTextMatrixHandle = -1;
	}

	public boolean init() {
		// Vertex position is current_matrix * model_matrix * position_vertex; texture coordinates
		// go through uTexMatrix and keep only xy, so the matrix set each frame decides the image's
		// orientation.
		String vsh =
				"precision highp float;" +

						"attribute vec4 position_vertex;" +
						"attribute vec4 texture_vertex;" +
						"varying vec2 texture_coord;" +

						"uniform mat4 uTexMatrix;" +
						"uniform mat4 current_matrix;" +
						"uniform mat4 model_matrix;" +

						"void main() {" +
						"gl_Position = current_matrix * model_matrix * position_vertex;" +
						"texture_coord = (uTexMatrix * texture_vertex).xy;" +
						"}";
		mVertexShaderHandle = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, vsh);
		CatchError.catchError("VideoShaderInit1 OMX");

		// samplerExternalOES needs the GL_OES_EGL_image_external extension, and the directive
		// needs its own line, hence the newline only there. texture_sampler is never set, so it
		// keeps the default unit 0.
		String fsh =
				"#extension GL_OES_EGL_image_external : require\n" +
						"precision highp float;" +

						"varying vec2 texture_coord;" +

						"uniform samplerExternalOES texture_sampler;" +

						"void main() {" +
						"gl_FragColor = texture2D(texture_sampler, texture_coord);" +
						"}";

		mFragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fsh);
		CatchError.catchError("VideoShaderInit2 OMX");

		mProgram = ShaderUtils.linkShader(mVertexShaderHandle, mFragmentShaderHandle);
		CatchError.catchError("VideoShaderInit3 OMX");

		ShaderUtils.validateShaderProgram(mProgram);
		CatchError.catchError("VideoShaderInit4 OMX");

        // Checked only after all steps ran; on failure only the program and the two shader handles
        // are set to -1, and the attribute and uniform handles are left as they were.
        if(mVertexShaderHandle == 0 || mFragmentShaderHandle == 0 || mProgram == 0) {
            YCLog.error("CatchError", "OMX video shader init error vsh %d fsh %d program %d", mVertexShaderHandle, mFragmentShaderHandle, mProgram);
            mProgram = -1;
            mFragmentShaderHandle = -1;
            mVertexShaderHandle = -1;
            return false;
        }

		return true;
	}
}
