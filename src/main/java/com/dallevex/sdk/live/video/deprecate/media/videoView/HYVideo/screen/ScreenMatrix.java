/*
 * Works out where and how big video is drawn on a screen, and builds the OpenGL 4x4 matrix that
 * scales and rotates it there, for the chosen scale mode and rotation. The setters store screen
 * size, video size, angle and scale mode, and raise mMatrixChanged only when a value really
 * changes. updateMatrix recomputes mRenderSize on every call, but rebuilds mMatrix only when that
 * flag is set. transMatrix rebuilds mMatrix for a zoom/pan area from the current mRenderSize, so
 * updateMatrix should run first; it skips the work when the area matches the last one applied.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen;

import android.opengl.Matrix;

import com.dallevex.sdk.live.video.deprecate.Image;

public class ScreenMatrix {
	/**
	 * Last zoom/pan area given to transMatrix; all zeros after reset.
	 */
	public class AreaPosition {
		public float mOffsetX;
		public float mOffsetY;
		public float mScaleX;
		public float mScaleY;
		public final float THRESHOLD = 0.0001f;

		public AreaPosition(float offsetX, float offsetY, float scaleX, float scaleY) {
			mOffsetX = offsetX;
			mOffsetY = offsetY;
			mScaleX = scaleX;
			mScaleY = scaleY;
		}

		/**
		 * Compares each of the four fields within THRESHOLD, so float noise below 0.0001 counts as
		 * the same area.
		 */
		public boolean equal(AreaPosition pos) {
			if (Math.abs(mOffsetX - pos.mOffsetX) < THRESHOLD
					&& Math.abs(mOffsetY - pos.mOffsetY) < THRESHOLD
					&& Math.abs(mScaleX - pos.mScaleX) < THRESHOLD
					&& Math.abs(mScaleY - pos.mScaleY) < THRESHOLD)
				return true;
			return false;
		}

		public void reset() {

			mOffsetX = 0;
			mOffsetY = 0;
			mScaleX = 0;
			mScaleY = 0;
		}
	}
	/**
	 * Starts true so the first updateMatrix builds the matrix.
	 */
	public boolean mMatrixChanged = true;
	
	public float mAngle;
	public int mScreenWidth;
	public int mScreenHeight;
	public int mVideoWidth;
	public int mVideoHeight;
	public int mVideoRealWidth;
	public float[] mMatrix;
	public float[] mRenderSize;
	public Image.ScaleType mScaleType;

	public AreaPosition mCurrentArea;

	/**
	 * videoType is not read; every size starts at 1 so the first real size differs and marks a
	 * change.
	 */
	public ScreenMatrix(int videoType) {
		mScaleType = Image.ScaleType.Fit;
		mAngle = 0f;
		mScreenWidth = 1;
		mScreenHeight = 1;
		mVideoWidth = 1;
		mVideoHeight = 1;
		mVideoRealWidth = 1;
		mCurrentArea = null;
		mMatrix = new float[16];
		mRenderSize = new float[4];

		mCurrentArea = new AreaPosition(0, 0, 0, 0);

		Matrix.setIdentityM(mMatrix, 0);
	}

	/**
	 * Fills dstWidthAndHeight as {width, height, x offset, y offset} in screen pixels, with
	 * offsets centring the picture; negative offsets mean it overflows and is cropped. Zero screen
	 * sizes give infinite ratios rather than an exception.
	 */
	public static void scaleToW2H2(Image.ScaleType aType,
								   int videoWidth, int videoHeight, int screenWidth, int screenHeight,
								   float[] dstWidthAndHeight) {
		float videoRatioWidth = videoWidth * 1.0f / screenWidth;
		float videoRatioHeight = videoHeight * 1.0f / screenHeight;
		switch (aType) {
			case Overspread: {// 充满屏幕
				dstWidthAndHeight[0] = screenWidth;
				dstWidthAndHeight[1] = screenHeight;
				dstWidthAndHeight[2] = 0;
				dstWidthAndHeight[3] = 0;
				break;
			}
			case ClipOverspread: {// 等比裁剪充满
				// The wider side is matched to the screen height and spills sideways; e.g. a
				// 1920x1080 video on 1000x1000 gives width 1777.8 and x offset -388.9.
				if (videoRatioWidth > videoRatioHeight) {
					dstWidthAndHeight[0] = videoWidth * 1.0f * screenHeight / videoHeight;
					dstWidthAndHeight[1] = screenHeight;

					dstWidthAndHeight[2] = (screenWidth - dstWidthAndHeight[0]) / 2.0f;
					dstWidthAndHeight[3] = 0;
				} else {
					dstWidthAndHeight[0] = screenWidth;
					dstWidthAndHeight[1] = screenWidth * 1.0f * videoHeight / videoWidth;

					dstWidthAndHeight[2] = 0;
					dstWidthAndHeight[3] = (screenHeight - dstWidthAndHeight[1]) / 2.0f;
				}
				break;
			}
			case Clip16X9: {//16 : 9
				// Fits a 16:9 box; on a 1080x1920 screen compareWid is 3413.3, wider than 1080, so
				// the box is 1080x607.5 at y offset 656.25.
				double compareWid = screenHeight * 16.0 / 9.0;
				if (compareWid > screenWidth) {
					dstWidthAndHeight[0] = screenWidth;
					dstWidthAndHeight[1] = (float) (screenWidth * 9.0 / 16);
					dstWidthAndHeight[2] = 0;
					dstWidthAndHeight[3] = (screenHeight - dstWidthAndHeight[1]) / 2.0f;
				} else {
					dstWidthAndHeight[0] = (float) compareWid;
					dstWidthAndHeight[1] = screenHeight;
					dstWidthAndHeight[2] = (screenWidth - dstWidthAndHeight[0]) / 2.0f;
					dstWidthAndHeight[3] = 0;
				}
				break;
			}
			case Clip4X3: {//4 : 3
				double compareWid = screenHeight * 4.0 / 3.0;
				if (compareWid > screenWidth) {
					dstWidthAndHeight[0] = screenWidth;
					dstWidthAndHeight[1] = (float) (screenWidth * 3.0 / 4);
					dstWidthAndHeight[2] = 0;
					dstWidthAndHeight[3] = (screenHeight - dstWidthAndHeight[1]) / 2.0f;
				} else {
					dstWidthAndHeight[0] = (float) compareWid;
					dstWidthAndHeight[1] = screenHeight;
					dstWidthAndHeight[2] = (screenWidth - dstWidthAndHeight[0]) / 2.0f;
					dstWidthAndHeight[3] = 0;
				}
				break;
			}
			case Original: {// 原始大小
				dstWidthAndHeight[0] = videoWidth;
				dstWidthAndHeight[1] = videoHeight;
				dstWidthAndHeight[2] = 0;
				dstWidthAndHeight[3] = 0;
				break;
			}
			case Fit:
			default:// 等比适配
			{
				// Letterboxes on the binding axis; e.g. 1920x1080 video on a 1080x1920 screen
				// gives 1080x607.5 with y offset 656.25.
				if (videoRatioWidth > videoRatioHeight) {
					dstWidthAndHeight[0] = screenWidth;
					dstWidthAndHeight[1] = videoHeight * 1.0f * screenWidth / videoWidth;

					dstWidthAndHeight[2] = 0;
					dstWidthAndHeight[3] = (screenHeight - dstWidthAndHeight[1]) / 2.0f;
				} else {
					dstWidthAndHeight[0] = videoWidth * 1.0f * screenHeight / videoHeight;
					dstWidthAndHeight[1] = screenHeight;

					dstWidthAndHeight[2] = (screenWidth - dstWidthAndHeight[0]) / 2.0f;
					dstWidthAndHeight[3] = 0;
				}
				break;
			}
		}
	}

	public float[] getMatrix() {
		return mMatrix;
	}

	public float[] getRenderSize() {
		return mRenderSize;
	}

	public void setRotate(float angle) {
		if (angle != mAngle) {
			mAngle = angle;
			mMatrixChanged = true;
		}
	}

	public void setScaleType(Image.ScaleType scaleType) {
		if (scaleType != mScaleType) {
			mScaleType = scaleType;
			mMatrixChanged = true;
		}
	}

	public void setScreenSize(int width, int height) {
		if (width != mScreenWidth || height != mScreenHeight) {
			mScreenWidth = width;
			mScreenHeight = height;
			mMatrixChanged = true;
			// Clearing the stored area keeps the next transMatrix call from being skipped as a
			// repeat after a resize.
			mCurrentArea.reset();
		}
	}

	public void setVideoSize(int width, int height, int videoRealWidth) {
		if (width != mVideoWidth || height != mVideoHeight
				|| videoRealWidth != mVideoRealWidth) {
			mVideoWidth = width;
			mVideoHeight = height;
			mVideoRealWidth = videoRealWidth;
			mMatrixChanged = true;
		}
	}

	// 缩放
	public void transMatrix(float offsetX, float offsetY, float scaleX,
							float scaleY) {
		AreaPosition area = new AreaPosition(offsetX, offsetY, scaleX, scaleY);
		// A repeat of the last area leaves mMatrix untouched.
		if (mCurrentArea.equal(area))
			return;
		Matrix.setIdentityM(mMatrix, 0);
		Matrix.rotateM(mMatrix, 0, mAngle, 0, 0, 1);
		// Only the larger scale is kept and used for both axes, so the zoom stays uniform.
		if (scaleX < scaleY) {
			scaleX = scaleY;
		}
		// Both axes divide by mScreenHeight, matching updateMatrix; because of the call order,
		// vertices are translated first, then scaled, then rotated.
		Matrix.scaleM(mMatrix, 0, mRenderSize[0] / mScreenHeight / scaleX,
				mRenderSize[1] / mScreenHeight / scaleX, 0);
		Matrix.translateM(mMatrix, 0, offsetX, offsetY, 0);

		mCurrentArea = area;
	}

	public void updateMatrix() {
		int width = mScreenWidth;
		int height = mScreenHeight;

		// 旋转 90 或 270 度时交换宽高
		if (90.0f <= mAngle && mAngle < 180.0f
				|| 270.0f <= mAngle && mAngle < 360.0f) {
			width = mScreenHeight;
			height = mScreenWidth;
		}

		mRenderSize[0] = width;
		mRenderSize[1] = height;
		mRenderSize[2] = 0;
		mRenderSize[3] = 0;

		// mVideoRealWidth is used rather than mVideoWidth, so the aspect ratio follows the visible
		// width.
		scaleToW2H2(mScaleType, mVideoRealWidth, mVideoHeight,
				width, height, mRenderSize);

		// mRenderSize is refreshed on every call, but the matrix only when a setter has changed
		// something.
		if (mMatrixChanged) {
			mMatrixChanged = false;
			Matrix.setIdentityM(mMatrix, 0);
			Matrix.rotateM(mMatrix, 0, mAngle, 0, 0, 1);
			Matrix.scaleM(mMatrix, 0, mRenderSize[0] / mScreenHeight,
					mRenderSize[1] / mScreenHeight, 0);
		}
	}
}
