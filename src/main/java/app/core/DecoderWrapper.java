/*
 * Puts either a hardware or a software decoder behind one API, picked by codec type at
 * construction, and tracks a lifecycle state. Callers build it, call configureCodec to start it
 * (state 1), feed frames through one of the decode or queue methods, pull output with drainOutput
 * or renderOutput, and finally call release (state -1). Parameters pass through string keys in
 * setParam and getParam, and almost all of them reach only the hardware decoder. Failures are
 * negative ints: -1002 for a closed or unstarted wrapper, -1007 when no decoder exists, and -1
 * from the hardware-only queue and drain calls.
 */
package app.core;

import android.view.Surface;

import com.hy.androidcodec.HYAndroidHardDecoder;
import com.hy.androidcodec.HYAndroidSoftDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class DecoderWrapper {
	static final String TAG = "HYDecoderWrapper";

	public HYAndroidHardDecoder hardDecoder;
	public HYAndroidSoftDecoder softDecoder;
	public int state; //WARNING: -1: closed;  0: created; 1:started;
	
	public DecoderWrapper(int codecType, int codecID) {
		Log.info(TAG, "new HYDecoderWrapper type:"+codecType+", codecID:"+codecID);
        // Type 2 builds the hardware decoder and type 0 the software one; any other value leaves
        // both null, so frame calls later return -1007 or -1.
        if (codecType == 2) {
        	hardDecoder = new HYAndroidHardDecoder(codecID);
        }else if (codecType == 0) {
        	softDecoder = new HYAndroidSoftDecoder(codecID);
        }
        state = 0;
	}

	/**
	 * Returns 0 in every case, even when there is no decoder.
	 */
	public int flush() {
		if (hardDecoder!=null) {
			hardDecoder.flush();
		}else if (softDecoder!=null) {
			softDecoder.flush();
		}
		return 0;
	}

	/**
	 * Hardware path: state becomes 1 only when restartDecoder returns 0, and only then is headData
	 * applied with a 5000 timeout; a non-zero result is returned unchanged and state stays as it
	 * was. Software path: headData goes straight into restartDecoder, whose result is ignored, so
	 * it reports 0 and sets state 1. After release this returns -1002.
	 */
	public int configureCodec(int codecID, int w, int h, byte[] headData) {
		Log.info(TAG, "restartDecoder codecId: "+codecID+", w: "+w+", h: "+h+", headData: "+Arrays.toString(headData));
        if (state < 0) {
        	return -1002;
        }
        int ret = 0;
		if (hardDecoder!=null) {
			if ((ret = hardDecoder.restartDecoder(codecID, w, h))==0) {
				state = 1;			
				if (headData != null) {
					hardDecoder.setExtraHeader(headData,5000);
				}
			}
		}else if (softDecoder!=null) {
            softDecoder.restartDecoder(codecID, headData);
            state = 1;
		}
		return ret;
	}
	
	/**
	 * State is set to -1 first, so later configureCodec and setParam calls fail with -1002. Both
	 * references are then dropped, so a second call only returns 0.
	 */
	public int release() {
		Log.info(TAG, "closeDecoder");
        state = -1;		
        if (hardDecoder!=null) {
        	hardDecoder.release();
        }else if (softDecoder!=null) {
        	softDecoder.release();
		}
        hardDecoder = null;
        softDecoder = null;
        return 0;
	}
	
	/**
	 * Keys match without regard to case, and every key acts only on the hardware decoder. Unknown
	 * keys, null values and a missing hardware decoder are ignored and return 0; only extradata
	 * returns the decoder's own result. Values are cast to the type each key expects, so a wrong
	 * type throws ClassCastException.
	 */
	public int setParam(String key, Object val) {
		if (state < 0) {
			return -1002;
		}
		if (key.equalsIgnoreCase("surface")) {
			Surface s = (Surface)val;
			if (hardDecoder!=null && s!=null) {
				hardDecoder.setOutputSurface(s);
			}
		} else if (key.equalsIgnoreCase("extradata")) {
			if (hardDecoder!=null && val != null) {
				byte[] head = (byte[])val;
				return hardDecoder.setExtraHeader(head, 5000);
			}
		} else if (key.equalsIgnoreCase("RenderMinPts")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setVideoRenderMinPts((Long) val);
			}
		} else if (key.equalsIgnoreCase("LowDelayMode")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.enableLowDelayMode((Boolean) val);
			}
		} else if (key.equalsIgnoreCase("DequeTimeOut")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setDequeTimeout((Long) val);
			}
		} else if (key.equalsIgnoreCase("RotateAngle")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setRotateAngle((Float) val);
			}
		} else if (key.equalsIgnoreCase("AsyncMode")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setupAsyncMode((DecoderAsyncListener) val);
			}
		} else if (key.equalsIgnoreCase("CodecNameList")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.updateCodecNameList((ArrayList<String>) val);
			}
		} else if (key.equalsIgnoreCase("DecodeDelayThreshold")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setDecodeDelayThreshold((Integer) val);
			}
		} else if (key.equalsIgnoreCase("streamID")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setStreamID((Long) val);
			}
		} else if (key.equalsIgnoreCase("streamFormat")) {
			if (hardDecoder!=null && val != null) {
				hardDecoder.setStreamFormat((Integer) val);
			}
		}
		return 0;
	}
	
	
	/**
	 * Returns null for unknown keys or when the decoder the key belongs to is absent. outputPics
	 * is the only key read from the software decoder, and no state check is made.
	 */
	public Object getParam(String key) {
		if (key.equalsIgnoreCase("outputFormat")) {
			if (hardDecoder!=null) {
				return hardDecoder.getOutputFormat();
			}
		} else if (key.equalsIgnoreCase("renderPts")) {
			if (hardDecoder!=null) {
				return hardDecoder.getRenderPts();
			}
		} else if (key.equalsIgnoreCase("outputPics")) {
			if (softDecoder!=null) {
				return softDecoder.mOutPicture;
			}
        } else if (key.equalsIgnoreCase("DecodeDelay")) {
            if (hardDecoder != null) {
                return hardDecoder.getDecodeDelay();
            }
        } else if (key.equalsIgnoreCase("MaxDecodeDelay")) {
            if (hardDecoder != null) {
                return hardDecoder.getMaxDecodeDelay();
            }
        } else if (key.equalsIgnoreCase("AvgDecodeDelay")) {
            if (hardDecoder != null) {
                return hardDecoder.getAvgDecodeDelay();
            }
        } else if (key.equalsIgnoreCase("PhasedDecodeDelay")) {
            if (hardDecoder != null) {
                return hardDecoder.getPhasedDecodeDelay();
            }
        } else if (key.equalsIgnoreCase("PhasedDecodeCnt")) {
            if (hardDecoder != null) {
                return hardDecoder.getPhasedDecodeCount();
            }
        }


        return null;
	}
	
	public boolean isCodecReady() {
		// True only after a configureCodec that set state 1 and before release.
		return state == 1;
	}
	
	
	//返回值小于0 表示失败
	//inputBuffer当前模式不需要该参数，可以为空
	/**
	 * @deprecated
	 */
	@Deprecated
	public int decodeFrame(byte[] data, int offset, long pts, byte[] inputBuffer) {
		// Needs state 1, which only configureCodec sets.
		if (state < 1) {
			return -1002;
		}
		int ret = 0;
		if (hardDecoder != null) {
			ret = hardDecoder.decode(data, offset, pts);
			if (ret<0) {
				return ret;
			}
			
			// A non-negative result is a hardware output index; the buffer at that index is read
			// and then released back to the decoder before the index is returned.
			ByteBuffer output = hardDecoder.getOutputBuffer(ret);
			if (output != null) {
				byte[] temp = new byte[output.limit()-output.position()];
				output.get(temp);
			}
			hardDecoder.releaseBuffer(ret);
			return ret;
		}else if (softDecoder != null) {
			// A software result of 0 is reported as 1, and any other result as 0.
			if (softDecoder.decode(data, offset, pts) == 0) {
				return 1;
			}else {
				return 0;
			}
		}
		Log.error(TAG, "No Available Decoder");
		return -1007;
	}
	
	/**
	 * Unlike decodeFrame there is no state check; the hardware path hands the frame to
	 * decodeRender and returns its result as is.
	 */
	public int queueInputNoTimeout(byte[] data, int offset, long pts) {
        int ret = 0;
        if (hardDecoder != null) {
            ret = hardDecoder.decodeRender(data, offset, pts);
            return ret;
        }else if (softDecoder != null) {
            if (softDecoder.decode(data, offset, pts) == 0) {
                return 1;
            }else {
                return 0;
            }
        }
        Log.error(TAG, "No Available Decoder");
        return -1007;
    }
	
	public int queueInput(byte[] data, int offset, long pts, long extra) {
		// Queued input exists only on the hardware decoder; with none this and queueInputAsync
		// return -1, and neither checks state.
		if (hardDecoder != null) {
			return hardDecoder.offer(data, offset, pts, extra);			
		}
		return -1;
	}

    /**
     * @return 小于0：失败
     */
	public int queueInputAsync(byte[] data, int offset, long pts, int length) {
		if (hardDecoder != null) {
			return hardDecoder.asyncOffer(data, offset, pts, length);			
		}
		return -1;
	}
	
	public int drainOutput(long timeout) {
        // Draining has no software path, so this and renderOutput return -1 without a hardware
        // decoder.
        if (hardDecoder != null) {
            return hardDecoder.drain(timeout);
        }
		return -1;
	}
	
	public int renderOutput(long timeout, boolean render) {
        if (hardDecoder != null) {
            return hardDecoder.drainRender(timeout, render);
        }
		return -1;
	}
	
}
