/*
 * Compiles and links the shader program that samples an external OES texture, then looks up its
 * attribute and uniform handles for GLVideoRender. Call order is init(), then use(), which both
 * binds the program and fills the handles, then destroy() when tearing down. The vertex stage
 * places each vertex at current_matrix * model_matrix * position_vertex and passes uTexMatrix *
 * texture_vertex, keeping xy, as the sampling coordinate.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.util.glutils.utils.ShaderUtils;

/**
 * OMX渲染类别
 * 
 */
public final class VideoShader {

	/**
	 * Set to -1 after destroy() or a failed init(); 0 from linking means failure.
	 */
	public int mProgram;
	public int mPositionHandle;
	public int mTextureHandle;
	public int mCurrentMatrixHandle;
	public int mModelMatrixHandle;
	public int mVertexShaderHandle; // Vertex shader
	public int mFragmentShaderHandle; // Fragment shader
    public int mTextMatrixHandle;
	
	/**
	 * Deletes the program and both shaders, then sets every handle to -1 so stale ids are not
	 * reused. It needs the context that created them to be current.
	 */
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
	
	/**
	 * Returns false if the vertex shader, fragment shader or program id is 0, and in that case
	 * leaves those three ids at -1.
	 */
	public boolean init(){
	
		String _VERTEX_SHADER_CAMERA_MATRIX = 
				"precision highp float;"
				+ "attribute vec4 position_vertex;"
				+ "attribute vec4 texture_vertex;"
				+ "varying vec2 texture_coord;"
				+ "uniform mat4 uTexMatrix;"
				+ "uniform mat4 current_matrix;"
				+ "uniform mat4 model_matrix;"
				+ "void main() {"
				// Apply the MVP matrix
				+ "gl_Position = current_matrix * model_matrix * position_vertex;"
				// Pass through the texture coordinates to texture_coord
				+ "texture_coord = (uTexMatrix * texture_vertex).xy;"
				+ "}"; 
		
		// The extension directive ends with a newline because a GLSL preprocessor line must stand
		// alone; the remaining lines are joined without newlines.
		String _FRAGMENT_SHADER_TEXTURE_OES_NEW = 
				"#extension GL_OES_EGL_image_external : require\n"
				+ "precision highp float;" 
				+ "varying vec2 texture_coord;" 
				+ "uniform samplerExternalOES texture_sampler;" 
				+ "void main() {" 
				+ "gl_FragColor = texture2D(texture_sampler, texture_coord);"
				+ "}";	


		mVertexShaderHandle = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, _VERTEX_SHADER_CAMERA_MATRIX);
		CatchError.catchError("VideoShaderInit1 OMX");
		mFragmentShaderHandle = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, _FRAGMENT_SHADER_TEXTURE_OES_NEW);
		CatchError.catchError("VideoShaderInit2 OMX");
		mProgram = ShaderUtils.linkShader(mVertexShaderHandle, mFragmentShaderHandle);
		CatchError.catchError("VideoShaderInit3 OMX");
		ShaderUtils.validateShaderProgram(mProgram);
		CatchError.catchError("VideoShaderInit4 OMX");
		if( mVertexShaderHandle == 0 || mFragmentShaderHandle == 0 || mProgram == 0) {
			YCLog.error("CatchError", "OMX video shader init error vsh %d fsh %d program %d", mVertexShaderHandle,mFragmentShaderHandle,mProgram);
			mProgram = -1;
			mFragmentShaderHandle = -1;
			mVertexShaderHandle = -1;
			return false;
		}
		return true;
	}
	
	/**
	 * Must follow a successful init() on the GL thread. A name the linker dropped as unused gets
	 * location -1.
	 */
	public void use() {
		
		GLES20.glUseProgram(mProgram);
		CatchError.catchError("use video shader 1 OMX");
		mPositionHandle = GLES20.glGetAttribLocation(mProgram, "position_vertex");
		mTextureHandle = GLES20.glGetAttribLocation(mProgram, "texture_vertex");
		mCurrentMatrixHandle = GLES20.glGetUniformLocation(mProgram, "current_matrix");
		mModelMatrixHandle = GLES20.glGetUniformLocation(mProgram, "model_matrix");
        mTextMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
		CatchError.catchError("use video shader 2 OMX");
	}
	
}
