/*
 * Keeps a quad's vertex data in a GL array buffer and moves its texture coordinates inward to crop
 * video edges. The constructor keeps a private copy of the starting vertices as a base and uploads
 * them with GL_DYNAMIC_DRAW. setVideoOffset and setVideoSize only mark the buffer dirty.
 * updateBuffer then rebuilds from the base, so offsets never add up across calls, and re-uploads
 * the result. GL calls here need a current GL context on the calling thread.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen;

import android.opengl.GLES20;

import com.dallevex.sdk.live.video.util.glutils.tools.VBO;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ScreenPosBuffer {
	public VBO mPosVBO;
	public float mVertex[];
	public int mVideoWidth;
	public int mVideoHeight;
	public int mVideoRealWidth;
	public int mOffsetRight;
	public int mOffsetLeft;
	public int mOffsetTop;
	public int mOffsetBottom;
	public boolean mBufferChanged;

	public ScreenPosBuffer(float vertex[]) {
		mPosVBO = null;
		mVertex = null;
		mVideoWidth = 1;
		mVideoHeight = 1;
		mVideoRealWidth = 1;
		mOffsetRight = 0;
		mOffsetLeft = 0;
		mOffsetTop = 0;
		mOffsetBottom = 0;
		// Stays false until a setter changes a value, so updateBuffer does nothing before that.
		mBufferChanged = false;

		mVertex = new float[vertex.length];
		System.arraycopy(vertex, 0, mVertex, 0, vertex.length);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertex.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(vertex);
		floatBuffer.position(0);
		mPosVBO = new VBO(GLES20.GL_ARRAY_BUFFER, vertex.length * 4,
				floatBuffer, GLES20.GL_DYNAMIC_DRAW);
	}

	public void bind() {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mPosVBO.getId());
	}

	public void delete() {
		mPosVBO.delete();
	}

	public void setVideoOffset(int left, int right, int top, int bottom) {
		if (left != mOffsetLeft || right != mOffsetRight || top != mOffsetTop
				|| bottom != mOffsetBottom) {
			mOffsetRight = right;
			mOffsetLeft = left;
			mOffsetTop = top;
			mOffsetBottom = bottom;
			mBufferChanged = true;
		}
	}

	public void setVideoSize(int width, int height, int videoRealWidth) {
		if (width != mVideoWidth || height != mVideoHeight
				|| videoRealWidth != mVideoRealWidth) {
			mVideoWidth = width;
			mVideoHeight = height;
			mVideoRealWidth = videoRealWidth;
			mBufferChanged = true;
		}
	}

	public void unBind() {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	public void updateBuffer() {
		if (mBufferChanged) {
			mBufferChanged = false;
			// Starts from the untouched base copy each time so repeated updates don't stack
			// offsets.
			float[] vertex = new float[mVertex.length];
			System.arraycopy(mVertex, 0, vertex, 0, mVertex.length);
			// 按视频偏移调整纹理坐标
			vertex[3] += mOffsetLeft * 1.0f / mVideoWidth;
			vertex[8] += mOffsetLeft * 1.0f / mVideoWidth;
			// Right-edge u is assigned rather than shifted; e.g. videoWidth 1024, real width 1000
			// and right offset 0 give 0.9766, cutting off the padded columns.
			vertex[13] = (mVideoRealWidth - mOffsetRight) * 1.0f / mVideoWidth;
			vertex[18] = (mVideoRealWidth - mOffsetRight) * 1.0f / mVideoWidth;
			vertex[4] -= mOffsetTop * 1.0f / mVideoHeight;
			vertex[9] += mOffsetBottom * 1.0f / mVideoHeight;
			vertex[14] += mOffsetBottom * 1.0f / mVideoHeight;
			vertex[19] -= mOffsetTop * 1.0f / mVideoHeight;
			int bufferLength = vertex.length * 4;
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bufferLength);
			byteBuffer.order(ByteOrder.nativeOrder());
			FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
			floatBuffer.put(vertex);
			floatBuffer.position(0);
			mPosVBO.subBuffer(GLES20.GL_ARRAY_BUFFER, bufferLength,
					floatBuffer);
		}
	}
}
