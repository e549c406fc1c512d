/*
 * Encodes requests for the live media layer as byte messages: each static builder wraps one
 * request in a MediaInvokeEvent, whose evtType names the request and whose data holds the
 * marshalled payload. Most builders create a nested HPMarshaller subclass holding the request
 * fields, borrow a pooled MshBuffer (4096, or 16384 for the video-frame pushes), call HPmarshall
 * on it, keep the result in data and free the buffer. Nearly every marshaller pushes its own event
 * number first and then its fields in a fixed order, and ends with super.marshall(). A builder
 * that catches an exception while marshalling logs the event type and returns null, so callers
 * must check for null. Builders for parameterless requests skip marshalling and return the
 * one-byte data array that MediaInvokeEvent starts with; MediaInvokeEventType lists the numeric
 * codes.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Has no fields of its own and serves as a namespace of static builders, nested payload classes
 * and event-code constants. At run time the builders share nothing except the buffer pool returned
 * by MediaByteBufferPool.get().
 */
public class MediaInvoke
{
    /**
     * Payload for event 101, MIET_ADD_VIEW: the event type followed by one 64-bit view context.
     * evtType is final and set in the constructor, while viewCtx stays public and writable, so a
     * change made before marshalling is what gets pushed.
     */
    public static class MIEAddView extends HPMarshaller{
        public final int evtType;
        public long viewCtx;

        public MIEAddView(final long _viewCtx) {
            evtType = 101;
            viewCtx = _viewCtx;
        }

        /**
         * Pushes the type and then the view context, and returns what super.marshall() yields
         * after those pushes. Every byte[]-returning marshaller in this file ends the same way,
         * calling the base class only after its own fields are pushed.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 21, MIET_AP_STATE_NOTIFY: the type, then sid as int64, then state as a
     * 32-bit int. APStateNotify sets the same 21 on its wrapper, so changing one number means
     * changing both.
     */
    public static class MIEAPStateNotify extends HPMarshaller{
        public final int evtType;
        public long sid;
        public int state;

        public MIEAPStateNotify(final long _sid, final int _state)
        {
            evtType = 21;
            sid = _sid;
            state = _state;
        }

        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(state);
            return super.marshall();
        }
    }

    /**
     * Payload for event 581, MIET_MOSAIC_VIDEO_STATICS. All six fields are final, so a built
     * message cannot be altered. After the type it pushes streamId as int64, mosaicResult as int,
     * and dtsType, curDts and reqKey as three int64 values, in the constructor's order.
     */
    public static class MIEMosaicVideoStatics extends HPMarshaller{
        public final int evtType;
        public final long streamId;
        public final int mosaicResult;
        public final long dtsType;
        public final long curDts;
        public final long reqKey;
        public MIEMosaicVideoStatics(final long streamId, final int mosaicResult, final long dtsType, final long curDts, final long reqKey){
            evtType = 581;
            this.streamId = streamId;
            this.mosaicResult = mosaicResult;
            this.dtsType = dtsType;
            this.curDts = curDts;
            this.reqKey = reqKey;
        }
        public byte[] marshall(){
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(mosaicResult);
            pushInt64(dtsType);
            pushInt64(curDts);
            pushInt64(reqKey);
            return super.marshall();
        }
    }

    /**
     * Payload for event 324, MIET_SET_EXTRA_META_DATA: the type followed by a Byte-keyed map whose
     * values are pushed as Integer.class. The map is held by reference, not copied, so entries
     * changed before marshalling end up in the payload.
     */
    public static class MIESetExtraMetaData extends HPMarshaller{
        public final int evtType;
        public Map<Byte,Integer> metaDatas = null;

        public MIESetExtraMetaData(final Map<Byte,Integer> _metaDatas)
        {
            evtType = 324;
            metaDatas = _metaDatas;
        }

        public byte[] marshall()
        {
            pushInt(evtType);
            pushMap(metaDatas, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Payload for event 511, MIET_GET_RECORD_PARAMS. The constructor takes streamId first, but
     * marshall() pushes paramsType before streamId, so the layout is type, paramsType as int,
     * streamId as int64. Keep the constructor order and the push order apart when editing.
     */
    public static class MIEGetRecordParams extends HPMarshaller{
        public final int evtType;
        public int paramsType;
        public long streamId;

        public MIEGetRecordParams(final long _streamId, final int _paramsType) {
            evtType = 511;
            paramsType = _paramsType;
            streamId = _streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(paramsType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 532, MIET_CHECK_CAN_USE_P2P, carrying one anchor uid as int64. Its type
     * field is named extType rather than evtType, so checkCanUseP2p sets its wrapper from a
     * literal 532, and the two numbers must be kept equal.
     */
    public static class MIECheckCanUseP2p extends HPMarshaller{
        public final int extType;
        public long anchorUid;

        public MIECheckCanUseP2p(final long _anchorUid){
            extType = 532;
            anchorUid = _anchorUid;
        }

        public byte[] marshall()
        {
            pushInt(extType);
            pushInt64(anchorUid);
            return super.marshall();
        }
    }

    /**
     * Builds event 21 from sid and state. The wrapper and its type are set before the try so that
     * the catch can log the type. On any exception the wrapper is dropped and null is returned,
     * which callers must check.
     */
    public static MediaInvokeEvent APStateNotify(long sid, int state)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAPStateNotify(sid, state);
        invokeEvent.evtType = 21;

        try {
            // Borrow, marshal, release: the MshBuffer is built over a pooled buffer with 4096 as
            // its size, HPmarshall writes the payload through it and its result is kept in data,
            // and freeBuffer hands the pooled buffer back. Every marshalling builder below repeats
            // these three steps.
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            // Null is the only failure signal. The exception is swallowed and only the event type
            // reaches the log, so the cause is not kept.
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * 0x1AF is 431, MIET_CONNECT_MIC. The request has no fields, so no marshaller or pooled buffer
     * is involved and data keeps the one-byte array from the MediaInvokeEvent constructor. The
     * method cannot return null.
     */
    public static MediaInvokeEvent ConnectMic(){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 0x1AF;
        return invokeEvent;
    }

    /**
     * 0x1B0 is 432, MIET_DISCONNECT_MIC. Like ConnectMic, it sends no payload and always returns a
     * new event.
     */
    public static MediaInvokeEvent DisConnectMic(){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 0x1B0;
        return invokeEvent;
    }

    /**
     * Builds event 511, passing streamId and paramsType through unchanged in the constructor's
     * order; the payload reorders them as described on MIEGetRecordParams. Returns null if
     * marshalling throws.
     */
    public static MediaInvokeEvent GetRecordParams(long streamId, int paramsType)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEGetRecordParams(streamId,paramsType);
        invokeEvent.evtType = 511;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 581. The parameters named mosaicRecordResult and videoDecodeKey fill the
     * payload's mosaicResult and reqKey. No value is converted or checked, so any long, negative
     * ones included, is pushed as given.
     */
    public static MediaInvokeEvent MosaicVideoStatics(long streamId, int mosaicRecordResult, long dtsType, long curDts, long videoDecodeKey)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller myEventInfo = new MIEMosaicVideoStatics(streamId, mosaicRecordResult, dtsType, curDts, videoDecodeKey);
        invokeEvent.evtType = 581;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = myEventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 324 from the caller's map without copying it. A null map reaches pushMap
     * unchanged, so pushMap decides whether that marshals or throws, and therefore whether this
     * returns null.
     */
    public static MediaInvokeEvent SetExtraMetaData(Map<Byte,Integer> extraMetaDatas)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIESetExtraMetaData(extraMetaDatas);
        invokeEvent.evtType = 324;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 504, MIET_DOWNLOAD_GET_STATE. MIEDownloadGetState stores the task id as
     * streamId and the byte array as url, and pushes them in that order; nothing is validated
     * here.
     */
    public static MediaInvokeEvent getDownloadState(long taskId, byte[] obj)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEDownloadGetState(taskId,obj);
        invokeEvent.evtType = 504;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 505, MIET_DOWNLOAD_GET_SCHEDULE, from the same two inputs as getDownloadState;
     * only the event number differs between the two requests.
     */
    public static MediaInvokeEvent getDownloadSchedule(long taskId, byte[] obj)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEDownloadGetSchedule(taskId,obj);
        invokeEvent.evtType = 505;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 503, MIET_DELETE_DOWNLOAD, sending the task id and the url bytes. It has the
     * same shape as getDownloadState under its own number.
     */
    public static MediaInvokeEvent deleteDownload(long taskId, byte[] obj)
    {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEDeleteDownload(taskId,obj);
        invokeEvent.evtType = 503;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 301, MIET_ADD_RENDER_FRAME_BUFFER, around a 64-bit context value passed through
     * as a plain number. removeRenderFrameBufferInfo sends the same kind of value under 302.
     */
    public static MediaInvokeEvent addRenderFrameBufferInfo(final long _renderFrameBufferCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAddRenderFrameBuffer(_renderFrameBufferCtx);
        invokeEvent. evtType = 301;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +invokeEvent.evtType);
            invokeEvent =null;
        }

        return invokeEvent;

    }

    /**
     * Builds event 341, MIET_ADD_OBRENDER_FRAME_BUFFER. It has the same one-field shape as
     * addRenderFrameBufferInfo and differs only in the number; removeOBRenderFrameBufferInfo uses
     * 342.
     */
    public static MediaInvokeEvent addOBRenderFrameBufferInfo(final long _renderFrameBufferCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAddOBRenderFrameBuffer(_renderFrameBufferCtx);
        invokeEvent. evtType = 341;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +invokeEvent.evtType);
            invokeEvent =null;
        }

        return invokeEvent;

    }

    /**
     * Builds event 343, MIET_ADD_OBDECODER_BUFFER_CONTEXT. The three longs are pushed as playerId,
     * streamId and then the decoder buffer context, the same order the constructor takes them.
     */
    public static MediaInvokeEvent addOBDecoderBufferContext(final long _playerId,final long _streamId,final long _obDecoderBufferCtx) {
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller eventInfo = new MIEAddOBDecoderBufferContext(_playerId,_streamId,_obDecoderBufferCtx);
        invokeEvent.evtType = 343;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = eventInfo.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +  invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 101 from a view context; removeVideoViewInfo sends the same kind of value as
     * event 102.
     */
    public static MediaInvokeEvent addVideoViewInfo(final long _viewCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller myEventInfo = new MIEAddView(_viewCtx);
        invokeEvent. evtType = 101;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = myEventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" +invokeEvent.evtType);
            invokeEvent = null;
        }

        return invokeEvent;
    }

    /**
     * Event 5 carries the sub sid and the main sid, in that order.
     */
    public static MediaInvokeEvent changeSubChannelInfo(final long _mainSid, final long _subSid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        // MIEChangeSubChannel's constructor takes the sub sid first, so the two arguments are
        // passed in the reverse of this method's own parameter order.
        HPMarshaller myEventInfo = new MIEChangeSubChannel(_subSid, _mainSid);
        // 5 is MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL, the same constant the marshaller
        // pushes, so the wrapper and payload carry the same number.
        invokeEvent. evtType = 5;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = myEventInfo.HPmarshall(mb);
            mb.freeBuffer();

        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }
    /**
     * Builds event 209, MIET_CHANGE_CODE_RATE. Both ints go straight into MIEChangeCodeRate, which
     * pushes the rate first and then the second argument, kept in its appid field.
     */
    public static MediaInvokeEvent changeCodeRateInfo(final int _rate, final int _smoothSwitch){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEChangeCodeRate(_rate, _smoothSwitch);
        invokeEvent. evtType = 209;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();

        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 9, MIET_CLOSE_MIC, with a single int64 that MIECloseMicrophone calls streamId.
     * openMicInfo sends the matching event 8 with the same kind of value.
     */
    public static MediaInvokeEvent closeMicphoneInfo(final long _uid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECloseMicrophone(_uid);
        invokeEvent. evtType = 9;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 410, MIET_GET_ACTUALLY_FPS. MIEGetActuallyFps has no fields, so the payload is
     * only its pushed type. The marshaller is created before the wrapper here; neither depends on
     * the other, so the order has no effect.
     */
    public static MediaInvokeEvent getActuallyFps(){
        HPMarshaller checker = new MIEGetActuallyFps();
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        invokeEvent.evtType = 410;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }


    /**
     * 0x199 is 409, the same code that getActuallyBitrate uses, but this variant has no
     * marshaller. data stays the one-byte default instead of a marshalled type, so the two
     * builders send different payloads under one number.
     */
    public static MediaInvokeEvent getActuallyBitrateInfo(){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 0x199;
        return invokeEvent;
    }

    /**
     * Builds event 409 with a payload holding only the type; see getActuallyBitrateInfo for the
     * form with no payload.
     */
    public static MediaInvokeEvent getActuallyBitrate(){
        HPMarshaller checker = new MIEGetActuallyBitrate();
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        invokeEvent.evtType = 409;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 459, MIET_FORCE_KEY_FRAME. The uid argument is stored as
     * MIEForceKeyFrame.streamId, and the failure log prints it under the label streamId so that
     * the stream can be identified.
     */
    public static MediaInvokeEvent forceKeyFrame(final long _uid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEForceKeyFrame(_uid);
        invokeEvent.evtType = 459;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType + " streamId:" + _uid);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 462. The MIECloudStreamTaskReq constructor swaps a null req for a default, so
     * construction cannot fail here. A req whose streamName is null makes getBytes throw during
     * marshalling, and this then returns null.
     */
    public static MediaInvokeEvent cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq req){
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        HPMarshaller checker = new MIECloudStreamTaskReq(req);
        invokeEvent.evtType = 462;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();

        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;

    }

    /**
     * Builds event 1, MIET_CREATE. MIECreate.marshall() calls getBytes on every string it holds,
     * including the fields of signalInfo and monitorInfo. A null string or a null info object
     * therefore makes marshalling throw, and this returns null.
     */
    public static MediaInvokeEvent createInfo(final int _appID, final int _logType, HYConstant.SignalClientInfo signalInfo, HYConstant.MonitorReportInfo monitorInfo, final String _liveSdkVersion, final String _extra){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECreate(_appID, _logType, signalInfo, monitorInfo, _liveSdkVersion, _extra);
        invokeEvent.evtType = 1;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 17, MIET_AUDIO_DIAGNOSE, with one int that is pushed unchanged as
     * mAudioDiagnose; no range is checked here.
     */
    public static MediaInvokeEvent diagnoseAudioIssueInfo(final int type){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEAudioDiagnose(type);
        invokeEvent. evtType = 17;

        try{
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch(Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 306, written 0x132 in MIEGetCommonConfig. configValue is stored as defaultVal
     * and pushed after the key.
     */
    public static MediaInvokeEvent getCommonConfigInfo(final int configType, final int configValue){
        HPMarshaller checker = new MIEGetCommonConfig(configType,configValue);
        MediaInvokeEvent invokeEvent =new MediaInvokeEvent();
        invokeEvent.evtType = 306;

        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 437, MIET_COEFFICIENT_OF_VARIATION. The double argument is not sent as a
     * double: the marshaller scales it by 1000 and truncates it to an int, as traced on
     * MIECoefficientOfVariationOfRenderIntervalEvent.
     */
    public static MediaInvokeEvent coefficientOfVariationOfRenderIntervalEvent(final long _streamId, final long _ovThreshold, final long _rmsd, final double _mean){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECoefficientOfVariationOfRenderIntervalEvent(_streamId,_ovThreshold,_rmsd,_mean);
        invokeEvent.evtType = 437;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 214, MIET_GET_AUTO_STATICS_DATA. The five arguments fill MIEGetAutoStaticsData
     * by position and are pushed as int, int64, int, int, int.
     */
    public static MediaInvokeEvent getAutoStaticsData(final int configType, final long streamId, final int eventCacheMaxNum, final int eventSamplePeriod, final int eventFlag){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIEGetAutoStaticsData(configType,streamId,eventCacheMaxNum,eventSamplePeriod, eventFlag);
        invokeEvent.evtType = 214;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 104, MIET_CLOSE_STREAM, with two int64 values pushed in argument order.
     * openVideoStreamInfo sends the matching 103 with the same two-field layout.
     */
    public static MediaInvokeEvent closeVideoStreamInfo(final long streamId,final long viewCtx){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECloseStream(streamId,viewCtx);
        invokeEvent.evtType = 104;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }
    /**
     * Builds event 532 from an anchor uid. It uses the literal because the marshaller names its
     * type field extType.
     */
    public static MediaInvokeEvent checkCanUseP2p(final long anchorUid){
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        HPMarshaller checker = new MIECheckCanUseP2p(anchorUid);
        invokeEvent.evtType = 532;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = checker.HPmarshall(mb);
            mb.freeBuffer();
        }
        catch (Exception e){
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            invokeEvent = null;
        }
        return invokeEvent;
    }

    /**
     * Payload for event 508, MIET_GET_PLAY_CODE_RATE: the type, streamId as int64, then the url
     * bytes through pushBytes. evtType is a final field initializer, so getPlayCodeRate copies it
     * into the wrapper instead of repeating the number.
     */
    public static class MIEGetPlayCodeRate extends HPMarshaller {
        public final int evtType = 508;
        public byte[] url;
        public long streamId;

        public MIEGetPlayCodeRate(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(streamId);
            super.pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Payload for event 526, MIET_MUTE_ALL_USER: the room id as int64 followed by the mute flag
     * through pushBool.
     */
    public static class MIEMuteAllUser extends HPMarshaller {
        public final int evtType = 526;
        public long mRoomId;
        public boolean mMute;

        public MIEMuteAllUser(long roomId, boolean mute) {
            this.mRoomId = roomId;
            this.mMute = mute;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(mRoomId);
            super.pushBool(mMute);
            return super.marshall();
        }
    }

    /**
     * Payload for event 408, MIET_GET_TICK_COUNT. It carries no fields, so marshall() pushes only
     * the type.
     */
    public static class MIEGetTickCount extends HPMarshaller {
        public final int evtType = 408;

        public MIEGetTickCount() {
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Payload for event 336, MIET_GET_VIDEO_RENDER_PTS: the stream id as int64 and then the
     * isOrigin flag.
     */
    public static class MIEGetVideoRenderPts extends HPMarshaller {
        public final int evtType = 336;
        public long streamId;
        public boolean isOrigin;

        public MIEGetVideoRenderPts(long streamId, boolean isOrigin) {
            this.streamId = streamId;
            this.isOrigin = isOrigin;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(streamId);
            super.pushBool(isOrigin);
            return super.marshall();
        }
    }

    /**
     * Builds event 523, MIET_GET_MEDIA_PROXY. The wrapper type is read from the marshaller, so
     * wrapper and payload carry the same number. MIEGetMediaProxy.marshall() dereferences config
     * and its system name, so a null in either makes this return null.
     */
    public static MediaInvokeEvent getMediaProxy(long roomId, long streamId, HYConstant.HYVoiceRoomLoginConfig config) {

        MIEGetMediaProxy event = new MIEGetMediaProxy(roomId, streamId, config);
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        try {
            int evtType = event.evtType;
            invokeEvent.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = event.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 508 with the type copied from MIEGetPlayCodeRate. The parameter spelled steamId
     * is the stream id and goes into the payload before the url.
     */
    public static MediaInvokeEvent getPlayCodeRate(long steamId, byte[] url) {

        MIEGetPlayCodeRate event = new MIEGetPlayCodeRate(steamId, url);
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        try {
            int evtType = event.evtType;
            invokeEvent.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = event.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
        return invokeEvent;
    }

    /**
     * Builds event 327, MIET_GET_RUNNING_DATA, written 0x147 in the marshaller, carrying one int
     * config key.
     */
    public static MediaInvokeEvent getRunningData(int configKey) {

        MIEGetRunningData getRunningData = new MIEGetRunningData(configKey);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getRunningData.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getRunningData.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 444, MIET_GET_STREAM_ID. MIEGetStreamID keeps its four values in final fields,
     * but it holds the p2p map by reference, so the map's contents can still change until
     * marshalling; its values are pushed as String.class.
     */
    public static MediaInvokeEvent getStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {

        MIEGetStreamID getStreamID = new MIEGetStreamID(streamType, uid, codecRate, p2pMap);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getStreamID.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getStreamID.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 408 carrying only the type. With no argument, this returns null only if the
     * marshal or buffer calls fail.
     */
    public static MediaInvokeEvent getTickCount() {

        MIEGetTickCount getTickCount = new MIEGetTickCount();

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getTickCount.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getTickCount.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 336, passing the stream id and the isOrigin flag straight through to
     * MIEGetVideoRenderPts.
     */
    public static MediaInvokeEvent getVideoRenderPts(long streamId, boolean isOrigin) {

        MIEGetVideoRenderPts getVideoRenderPts = new MIEGetVideoRenderPts(streamId, isOrigin);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getVideoRenderPts.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getVideoRenderPts.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * The event type is a literal here; it must equal MIEInitDownload.evtType (500).
     */
    public static MediaInvokeEvent initDownload(byte[] path) {

        MIEInitDownload initDownload = new MIEInitDownload(path);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            // the event type is a literal and must match the one the message marshals
            event.evtType = 500;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = initDownload.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 7, MIET_IS_VOICE_ENABLED. Unlike isMicphoneOpenedInfo, this query goes through
     * a marshaller, so its data is the marshalled type rather than the one-byte default.
     */
    public static MediaInvokeEvent isChannelVoiceEnabledInfo() {

        MIEIsVoiceEnabled info = new MIEIsVoiceEnabled();

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = info.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Event 10, MIET_IS_MIC_OPENED, needs no payload. data keeps its one-byte default and the
     * method never returns null.
     */
    public static MediaInvokeEvent isMicphoneOpenedInfo() {
        MediaInvokeEvent info = new MediaInvokeEvent();
        info.evtType = 10;
        return info;
    }

    /**
     * Builds event 15, MIET_JOIN_CHANNEL. The joinOrLeave flag is pushed first, then uid, topSid
     * and subSid as int64s. subSid arrives as an int and is widened to long with its value
     * unchanged, so a negative int stays negative.
     */
    public static MediaInvokeEvent joinInfo(boolean joinOrLeave, long uid, long topSid, int subSid) {

        MIEJoinChannel join = new MIEJoinChannel(joinOrLeave, uid, topSid, subSid);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = join.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = join.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 18, MIET_LEAVE_ANCHOR_ROLE. The MIELeaveAnchorRole constructor calls
     * peerId.getBytes() before the try, so a null peerId throws NullPointerException to the caller
     * instead of yielding null. getBytes uses the platform default charset.
     */
    public static MediaInvokeEvent leaveAnchorRole(int appId, long productId, String peerId) {

        MIELeaveAnchorRole leaveAnchorRole = new MIELeaveAnchorRole(appId, productId, peerId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 18;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = leaveAnchorRole.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 524, MIET_LEAVE_MEDIA_PROXY, with the room id and stream id as two int64s in
     * argument order.
     */
    public static MediaInvokeEvent leaveMediaProxy(long roomId, long streamId) {

        MIELeaveMediaProxy leaveMediaProxy = new MIELeaveMediaProxy(roomId, streamId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 524;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = leaveMediaProxy.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 107, MIET_LEAVE_STREAM. As in leaveAnchorRole, the constructor converts the
     * string to bytes outside the try, so null throws to the caller. The bytes are pushed with
     * pushBytes32 after the two ids.
     */
    public static MediaInvokeEvent leaveVideoStreamInfo(long streamId, long appId, String peerId) {

        MIELeaveStream leave = new MIELeaveStream(streamId, appId, peerId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 107;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = leave.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 12, MIET_LOGIN. The ten arguments fill MIELogin in its constructor order. Its
     * marshall() pushes the token last, after groupId and sponsorUid, even though the token is the
     * eighth constructor argument.
     */
    public static MediaInvokeEvent loginInfo(int appId, long productId, long appVersion, int serviceType, int netType, int deviceOsType,
                                             long uid, byte[] password, long businessId, long systemId) {


        MIELogin login = new MIELogin(appId, productId, appVersion, serviceType, netType, deviceOsType,
                uid, password, businessId, systemId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 12;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = login.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 424, MIET_MEDIA_SIGNAL_PING_RES. seq stays a 32-bit int and the four longs
     * follow it in argument order; nothing is derived and every value is forwarded as given.
     */
    public static MediaInvokeEvent media2SignalPingRes(int seq, long id, long productId, long appId, long uid) {

        MIEMedia2SignalPingRes pingRes = new MIEMedia2SignalPingRes(seq, id, productId, appId, uid);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 424;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = pingRes.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * Builds event 526 with the type read from MIEMuteAllUser, so the marshaller is the only place
     * that holds the number.
     */
    public static MediaInvokeEvent muteAllUser(long roomId, boolean muted) {

        MIEMuteAllUser muteAllUser = new MIEMuteAllUser(roomId, muted);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = muteAllUser.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteAllUser.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 553, MIET_MUTE_AUDIO_FRAMES. The enum is sent as its ordinal, so reordering
     * HYMedia.MuteDtsType changes the numbers on the wire. A null muteType makes ordinal() throw
     * during marshalling and this return null. extraData goes through pushHashMap with String
     * values.
     */
    public static MediaInvokeEvent muteAudioFrames(long roomId, long uid, long channelId, HYMedia.MuteDtsType muteType, HashMap<String, String> extraData) {

        MIEMuteAudioFrames muteAudioFrames = new MIEMuteAudioFrames(roomId, uid, channelId, muteType, extraData);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 553;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteAudioFrames.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 529, MIET_MUTE_MIC, with a single boolean.
     */
    public static MediaInvokeEvent muteMic(boolean muted) {

        MIEMuteMic muteMic = new MIEMuteMic(muted);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 529;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteMic.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 525, MIET_MUTE_SPECIFIC_USER. The streamId argument is stored as mSessionId and
     * pushed third, after the room id and uid; the mute flag comes last.
     */
    public static MediaInvokeEvent muteSpecificUser(long roomId, long uid, long streamId, boolean muted) {

        MIEMuteSpecificUser muteSpecificUser = new MIEMuteSpecificUser(roomId, uid, streamId, muted);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 525;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteSpecificUser.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 311, MIET_NOTIFY_PLAY_STATUS, written 0x137 in the marshaller. The three
     * arguments fill MIENotifyPlayStatus by position, giving two int64s followed by an int status.
     */
    public static MediaInvokeEvent notifyPlayStatusInfo(long streamId, long serviceType, int status) {

        MIENotifyPlayStatus playStatus = new MIENotifyPlayStatus(streamId, serviceType, status);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 311;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = playStatus.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 627, MIET_NOTIFY_RENDER_MOSAIC_STATUS: the channel id as int64 and then the
     * boolean, which the marshaller stores as isEnd.
     */
    public static MediaInvokeEvent notifyRenderMosaicStatus(long channelID, boolean isHasMosaic) {

        MIENotifyRenderMosaicStatus status = new MIENotifyRenderMosaicStatus(channelID, isHasMosaic);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 627;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = status.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 616, MIET_NOTIFY_RENDER_START, with one int64 channel id.
     */
    public static MediaInvokeEvent notifyRenderStart(long channelID) {

        MIENotifyRenderStart renderStart = new MIENotifyRenderStart(channelID);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 616;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = renderStart.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 26, MIET_ON_EXTERNAL_RENDER. MIEOnExternalRender.marshall() pushes no type, so
     * this payload begins with the stream id and the number travels only in the wrapper's evtType.
     */
    public static MediaInvokeEvent onExternalRender(long streamID, int type, boolean begin) {

        MIEOnExternalRender info = new MIEOnExternalRender(streamID, type, begin);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 26;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 307, MIET_ON_NETWORK_STATE_CHANGE, written 0x133 in the marshaller, with one
     * int network state passed through unchanged.
     */
    public static MediaInvokeEvent onNetworkStateChangeInfo(int type) {

        MIEOnNetworkStateChange info = new MIEOnNetworkStateChange(type);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 307;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Builds event 308, MIET_ON_PROTO_LINK_CONNECTED, written 0x134. The int argument is kept in a
     * field named wanIp and pushed as the only value.
     */
    public static MediaInvokeEvent onProtoLinkConnectedInfo(int type) {

        MIEOnProtoLinkConnected info = new MIEOnProtoLinkConnected(type);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 308;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Event 310, MIET_ON_SERVICE_LINK_CONNECTED, is sent with no payload; the one-byte default
     * data is returned as is.
     */
    public static MediaInvokeEvent onServiceLinkConnectedInfo() {
        MediaInvokeEvent info = new MediaInvokeEvent();
        info.evtType = 310;
        return info;
    }

    /**
     * Builds event 309, MIET_ON_SERVICE_TYPE, written 0x135, with one int.
     */
    public static MediaInvokeEvent onServiceTypeInfo(int type) {

        MIEOnServiceType info = new MIEOnServiceType(type);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 309;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Payload for event 8, MIET_OPEN_MIC: the type then the stream id. Field initializers run
     * before the constructor body, so openMicInfo can read evtType right after construction.
     */
    public static class MIEOpenMicrophone extends HPMarshaller {

        public final int evtType = 8;
        public long streamId = 0;

        public MIEOpenMicrophone(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 446, MIET_VOD_PAUSE: the stream id, the pause flag, then the url bytes
     * through pushBytes.
     */
    public static class MIEPauseVod extends HPMarshaller {

        public final int evtType = 446;
        public long streamId;
        public boolean bPause;
        public byte[] url;

        public MIEPauseVod(long streamId, boolean bPause, byte[] url) {
            this.streamId = streamId;
            this.bPause = bPause;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(bPause);
            pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Payload for event 502, MIET_PAUSE_DOWNLOAD. The push order differs from the constructor
     * order: stream id, url, pause flag, then the flv VP list bytes.
     */
    public static class MIEPauseDownload extends HPMarshaller {

        public final int evtType = 502;
        public byte[] url;
        public long streamId;
        public boolean isPause;
        public byte[] flvVpList;

        public MIEPauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
            this.url = url;
            this.streamId = streamId;
            this.isPause = isPause;
            this.flvVpList = flvVpList;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBool(isPause);
            pushBytes(flvVpList);
            return super.marshall();
        }
    }

    /**
     * Payload for event 406, MIET_PUSH_ENCODED_AUDIO_DATA. The codec id and timestamp go before
     * the stream id, and the audio bytes go last through pushBytes32. The constructor takes the
     * stream id first, so keep the two orders apart.
     */
    public static class MIEPushEncodedAudioData extends HPMarshaller {

        public final int evtType = 406;
        public int iRawCodecId = 0;
        public int ts = 0;
        public byte[] data = null;
        public long streamId;

        public MIEPushEncodedAudioData(long streamId, int iRawCodecId, int ts, byte[] data) {
            this.streamId = streamId;
            this.iRawCodecId = iRawCodecId;
            this.ts = ts;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iRawCodecId);
            pushInt(ts);
            pushInt64(streamId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Builds event 3, MIET_PREPARE. The seven arguments fill MIEPrepare by position, and its
     * marshall() pushes the cookie bytes after the network type.
     */
    public static MediaInvokeEvent prepareInfo(long userId, long streamId, long roomId, int width, int height, byte[] pushUrl, int dataSrcType) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIEPrepare(userId, streamId, roomId, width, height, pushUrl, dataSrcType);
        evt.evtType = 3;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Event 2, MIET_RELEASE, is sent with no payload and cannot fail.
     */
    public static MediaInvokeEvent releaseInfo() {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 2;
        return evt;
    }

    /**
     * Builds event 102, MIET_REMOVE_VIEW, with one int64 view context; addVideoViewInfo sends the
     * same kind of value under 101.
     */
    public static MediaInvokeEvent removeVideoViewInfo(long viewId) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIERemoveView(viewId);
        evt.evtType = 102;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 302, MIET_REMOVE_RENDER_FRAME_BUFFER. The long argument is stored as
     * renderFrameBufferCtx and is the only field after the type.
     */
    public static MediaInvokeEvent removeRenderFrameBufferInfo(long userId) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIERemoveRenderFrameBuffer(userId);
        evt.evtType = 302;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 342, MIET_REMOVE_OBRENDER_FRAME_BUFFER, the counterpart of the 341 used by
     * addOBRenderFrameBufferInfo, with the same one-field layout.
     */
    public static MediaInvokeEvent removeOBRenderFrameBufferInfo(long userId) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIERemoveOBRenderFrameBuffer(userId);
        evt.evtType = 342;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 103, MIET_OPEN_STREAM, with the type copied from MIEOpenStream. The two log
     * lines print the arguments and then the marshaller's copies; the constructor only assigns
     * them, so both lines show the same values.
     */
    public static MediaInvokeEvent openVideoStreamInfo(long userGroupId, long streamId) {
        MIEOpenStream hpInvoke = new MIEOpenStream(userGroupId, streamId);
        YCLog.info("MeidaSdk", "streamNotify, userGroupId:" + userGroupId + ", streamId:" + streamId);
        YCLog.info("MeidaSdk", "streamNotify 2, userGroupId:" + hpInvoke.userGroupId + ", streamId:" + hpInvoke.streamId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 527, MIET_OPEN_AUDIO_UPLOAD_CHANNEL, with the room id and the start flag,
     * taking the number from the marshaller.
     */
    public static MediaInvokeEvent openAudioUploadChannel(long mRoomId, boolean mIsStart) {
        MIEOpenAudioUploadChannel hpInvoke = new MIEOpenAudioUploadChannel(mRoomId, mIsStart);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 8. The userId argument becomes MIEOpenMicrophone.streamId, the only field after
     * the type.
     */
    public static MediaInvokeEvent openMicInfo(long userId) {
        MIEOpenMicrophone hpInvoke = new MIEOpenMicrophone(userId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 502 with the literal type. The four arguments reach MIEPauseDownload in its
     * constructor order, and its marshall() reorders them.
     */
    public static MediaInvokeEvent pauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
        MIEPauseDownload hpInvoke = new MIEPauseDownload(streamId, url, isPause, flvVpList);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 502;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 446, MIET_VOD_PAUSE, forwarding the id, flag and url unchanged.
     */
    public static MediaInvokeEvent pauseVod(long streamId, boolean bPause, byte[] url) {
        MIEPauseVod hpInvoke = new MIEPauseVod(streamId, bPause, url);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 446;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 413, MIET_PUSH_BITRATE. The rate is sent in kbps as given, ahead of the stream
     * id. It is not scaled, unlike the code rates in HyAutoBitrateStreamParamMarshal, which are
     * multiplied by 1000.
     */
    public static MediaInvokeEvent pushBitrate(long streamId, int bitRateInKbps) {
        MIEPushBitrate hpInvoke = new MIEPushBitrate(streamId, bitRateInKbps);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 412, MIET_PUSH_OUTER_AUDIO_DATA. The audio bytes are the first argument but are
     * pushed last, after mix type, sample rate and channel count.
     */
    public static MediaInvokeEvent pushOuterAudioData(byte[] data, int mixType, int sampleRate, int channel) {
        MIEPushOuterAudioData hpInvoke = new MIEPushOuterAudioData(data, mixType, sampleRate, channel);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 403, MIET_PUSH_ENCODED_VIDEO_DATA. The arguments fill MIEPushEncodedVideoData
     * by position.
     */
    public static MediaInvokeEvent pushEncodedVideoData(long streamId, int rawCodecId, int timestamp, int pictureType, int captureFrameRate, byte[] data, Map<Integer, Integer> stExpand) {
        HPMarshaller hpInvoke = new MIEPushEncodedVideoData(streamId, rawCodecId, timestamp, pictureType, captureFrameRate, data, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 403;
        try {
            // The frame-carrying builders size the MshBuffer at 16384, four times the 4096 used
            // for control requests.
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 458, MIET_PUSH_ENCODED_VIDEO_FRAME, with a 16384 buffer. The timestamp argument
     * fills the payload's dts, and pts is passed as pts. The failure log appends the stream id so
     * that a dropped frame can be traced to its stream.
     */
    public static MediaInvokeEvent pushEncodedVideoFrame(long streamId, byte[] data, long timestamp, long pts, int rawCodecId, int videoFormat, byte[] extra, Map<Integer, Integer> stExpand) {
        MIEPushEncodedVideoFrame hpInvoke = new MIEPushEncodedVideoFrame(streamId, data, timestamp, pts, rawCodecId, videoFormat, extra, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 458;
        try {
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + hpInvoke.streamId);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 457, MIET_PUSH_RAW_VIDEO_DATA, with a 16384 buffer. The payload carries the
     * format value but no dimensions: neither MIEPushRawVideoData's constructor nor its marshall()
     * takes width or height.
     */
    public static MediaInvokeEvent pushRawVideoData(long streamId, byte[] data, long timestamp, int videoFormat, byte[] extra, Map<Integer, Integer> stExpand) {
        MIEPushRawVideoData hpInvoke = new MIEPushRawVideoData(streamId, data, timestamp, videoFormat, extra, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 457;
        try {
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + hpInvoke.streamId);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushRgbaVideoData(long streamId, byte[] data, long timestamp, int width, int height, int rotation, byte[] extra, Map<Integer, Integer> stExpand) {
        // HYMedia passes fmtType, width and height in the width, height and rotation slots: the
        // constructor's fmtType, width, height order.
        MIEPushRgbaVideoData hpInvoke = new MIEPushRgbaVideoData(streamId, data, timestamp, width, height, rotation, extra, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        // 463 is MIET_PUSH_RGBA_VIDEO_DATA, the same value the marshaller pushes. The 16384 buffer
        // matches the other frame pushes.
        evt.evtType = 463;
        try {
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + hpInvoke.streamId);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 471, MIET_RESET_HTTP_DNS_IPS: the long and then the two byte arrays, pushed in
     * argument order through pushBytes.
     */
    public static MediaInvokeEvent resetHttpDnsIps(long userId, byte[] httpDnsIps, byte[] localDnsIps) {
        HPMarshaller hpInvoke = new MIEResetHttpDnsIps(userId, httpDnsIps, localDnsIps);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 471;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 407, MIET_PUSH_PCM_AUDIO_DATA. The six arguments fill MIEPushPcmAudioData by
     * position. Its marshall() pushes four ints, then the stream id, then the PCM bytes with
     * pushBytes32.
     */
    public static MediaInvokeEvent pushPcmAudioData(long streamId, int sampleRate, int channel, byte[] data, int bitDepth, int timestamp) {
        HPMarshaller hpInvoke = new MIEPushPcmAudioData(streamId, sampleRate, channel, data, bitDepth, timestamp);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 407;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 406 with the type read from MIEPushEncodedAudioData; see that class for the
     * field order.
     */
    public static MediaInvokeEvent pushEncodedAudioData(long streamId, int rawCodecId, int timestamp, byte[] data) {
        MIEPushEncodedAudioData hpInvoke = new MIEPushEncodedAudioData(streamId, rawCodecId, timestamp, data);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 541, MIET_VIDEO_DECODER_STATISTIC: the long, then the tag map pushed with
     * String values, then the field map pushed with Long values. Neither map is copied.
     */
    public static MediaInvokeEvent reportVideoDecoderStatistic(long t, Map<String, String> tag, Map<String, Long> fields) {
        HPMarshaller hpInvoke = new MIEVideoDecoderStatistic(t, tag, fields);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 541;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 542, MIET_VIDEO_RENDER_STATISTIC, with the same layout as
     * reportVideoDecoderStatistic; only the number tells the two reports apart.
     */
    public static MediaInvokeEvent reportVideoRenderStatistic(long t, Map<String, String> tag, Map<String, Long> fields) {
        HPMarshaller hpInvoke = new MIEVideoRenderStatistic(t, tag, fields);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 542;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 220, MIET_VIDEO_DECODER_TOO_SLOW, with the long and two frame rates. The
     * failure log repeats the long under the label streamId.
     */
    public static MediaInvokeEvent reportDecoderSlow(long t, int recvFrameRate, int decodeFrameRate) {
        HPMarshaller hpInvoke = new MIEVideoDecoderSlowNotify(t, recvFrameRate, decodeFrameRate);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 220;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + t);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 221, MIET_VIDEO_DECODER_STATUS. After the stream id, the two ints are pushed in
     * argument order and the boolean comes last; the failure log adds the stream id.
     */
    public static MediaInvokeEvent reportDecoderStatus(long streamId, int reason, int statusType, boolean isOpenOrSwitch) {
        HPMarshaller hpInvoke = new MIEVideoDecoderStatusNotify(streamId, reason, statusType, isOpenOrSwitch);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 221;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + streamId);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 212, MIET_RAW_VIDEO_LIVE_START. The eight arguments fill MIERawVideoLiveStart
     * by position and are pushed as an int, an int64 and six ints; the failure log adds the stream
     * id.
     */
    public static MediaInvokeEvent rawVideoLiveStartInfo(int rawType, long streamid, int width, int height, int fps, int bitrate, int AACProfile, int sampleRate) {
        HPMarshaller hpInvoke = new MIERawVideoLiveStart(rawType, streamid, width, height, fps, bitrate, AACProfile, sampleRate);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 212;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + streamid);
            evt = null;
        }
        return evt;
    }

    /**
     * Builds event 213, MIET_RAW_VIDEO_LIVE_STOP, with an int and the stream id.
     */
    public static MediaInvokeEvent rawVideoLiveStopInfo(int rawType, long streamid) {
        HPMarshaller hpInvoke = new MIERawVideoLiveStop(rawType, streamid);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 213;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + streamid);
            evt = null;
        }
        return evt;
    }

    /**
     * The result every builder returns: evtType names the request and data carries the marshalled
     * payload. Both fields are public and mutable. Nothing here ties evtType to the type pushed
     * inside data; each builder keeps the two in step.
     */
    public static class MediaInvokeEvent {
        public int evtType;

        public byte[] data;

        public MediaInvokeEvent() {
            // evtType starts at 0, which MediaInvokeEventType names MIET_INVALID, until a builder
            // assigns the real code.
            this.evtType = 0;
            // data starts as a one-byte array rather than null, so events built without a
            // marshaller still carry a non-null array. Marshalling builders replace it with
            // HPmarshall's result.
            this.data = new byte[1];
        }
    }

    /**
     * Payload for event 439, MIET_SET_HARD_DECODER_STATUS. marshall() pushes the literal 439L
     * instead of evtType, so the field, the literal and the builder, which reads evtType, must be
     * kept equal by hand. After the type come status as an int and three int64 ids.
     */
    public static class MIESetHardDecoderStatus extends HPMarshaller {
        public final int evtType = 439;
        public int status;
        public long speakerId;
        public long groupid;
        public long streamid;

        public MIESetHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }

        @Override
        public byte[] marshall() {
            pushInt(439L);
            pushInt(status);
            pushInt64(speakerId);
            pushInt64(groupid);
            pushInt64(streamid);
            return super.marshall();
        }
    }

    /**
     * Payload for event 24, MIET_SET_ANDROID_CELL_NETWORK: one int64 network handle. Like
     * MIESetHardDecoderStatus, its marshall() pushes a literal 24L rather than evtType.
     */
    public static class MIESetCellNetwork extends HPMarshaller {
        public final int evtType = 24;
        public long networkHandler;

        public MIESetCellNetwork(long networkHandler) {
            this.networkHandler = networkHandler;
        }

        @Override
        public byte[] marshall() {
            pushInt(24L);
            pushInt64(networkHandler);
            return super.marshall();
        }
    }

    /**
     * Payload for event 339, MIET_RTMP_RECONNECTION: the stream id, then the url bytes. evtType is
     * set in the constructor while marshall() pushes the literal 339L, so both places must change
     * together.
     */
    public static class MIERtmpReconnetion extends HPMarshaller {
        public final int evtType;
        public long streamid;
        public byte[] url;

        public MIERtmpReconnetion(long streamid, byte[] url) {
            this.evtType = 339;
            this.streamid = streamid;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(339L);
            pushInt64(streamid);
            pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Payload for event 328, MIET_SET_CONFIGS: after a literal 328L, the app id as an int and then
     * an Integer-valued map, which is stored by reference.
     */
    public static class MIESetConfigs extends HPMarshaller {
        public final int evtType = 328;
        public int appId = 0;
        public Map<Integer, Integer> configs = null;

        public MIESetConfigs(int appId, Map<Integer, Integer> configs) {
            this.appId = appId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(328L);
            pushInt(this.appId);
            pushMap(this.configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Payload for event 304, MIET_SET_AUDIO_CONFIG: one key and one value, both ints, after a
     * literal 304L. The constructor's zero assignments are overwritten at once, so the fields end
     * up holding the arguments.
     */
    public static class MIESetAudioConfig extends HPMarshaller {
        public final int evtType;
        public int configKey;
        public int configVal;

        public MIESetAudioConfig(int key, int val) {
            this.evtType = 304;
            this.configKey = 0;
            this.configVal = 0;
            this.configKey = key;
            this.configVal = val;
        }

        @Override
        public byte[] marshall() {
            pushInt(304L);
            pushInt(this.configKey);
            pushInt(this.configVal);
            return super.marshall();
        }
    }

    /**
     * Payload for event 305, MIET_SET_COMMON_CONFIG, shaped like MIESetAudioConfig: key and value
     * ints after a literal 305L.
     */
    public static class MIESetCommonConfig extends HPMarshaller {
        public final int evtType;
        public int configKey;
        public int configVal;

        public MIESetCommonConfig(int key, int val) {
            this.evtType = 305;
            this.configKey = 0;
            this.configVal = 0;
            this.configKey = key;
            this.configVal = val;
        }

        @Override
        public byte[] marshall() {
            pushInt(305L);
            pushInt(this.configKey);
            pushInt(this.configVal);
            return super.marshall();
        }
    }

    /**
     * Builds event 328. This group of builders returns from inside the try: success returns the
     * event, the catch returns null, and no code runs after the block.
     */
    public static MediaInvokeEvent setConfigsInfo(int appId, Map<Integer, Integer> configs) {
        MIESetConfigs configsInfo = new MIESetConfigs(appId, configs);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 304 with the type read from MIESetAudioConfig; the key and value are forwarded
     * without range checks.
     */
    public static MediaInvokeEvent setAudioConfigInfo(int key, int val) {
        MIESetAudioConfig configsInfo = new MIESetAudioConfig(key, val);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 305 with the same flow as setAudioConfigInfo; only the marshaller and its
     * number differ.
     */
    public static MediaInvokeEvent setCommonConfigInfo(int key, int val) {
        MIESetCommonConfig configsInfo = new MIESetCommonConfig(key, val);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 207, MIET_SET_CAMERA_TOUCH_MODE, written 0xCF in the marshaller, with one int
     * touch mode.
     */
    public static MediaInvokeEvent setCameraTouchModeInfo(int touchMode) {
        MIESetCameraTouchMode configsInfo = new MIESetCameraTouchMode(touchMode);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 329, MIET_SEND_CHAT_TEXT: the color and height ints, then the text bytes
     * through pushBytes32. The text arrives as bytes, so the caller chooses its encoding.
     */
    public static MediaInvokeEvent sendChatTextInfo(int color, int height, byte[] text) {
        MIESendChatText chatsInfo = new MIESendChatText(color, height, text);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = chatsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = chatsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 325, MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA: an Integer-valued map followed by a
     * String-valued map, both keyed by Integer and neither copied.
     */
    public static MediaInvokeEvent setExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
        MIESetExtraAnchorBroadcastData data = new MIESetExtraAnchorBroadcastData(intDatas, stringDatas);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = data.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = data.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 442, MIET_SET_USER_INFO. The eight arguments fill MIESetUserInfo by position,
     * and the token bytes are pushed second to last, before the final int.
     */
    public static MediaInvokeEvent setUserInfo(int appId, long uid, int vip, int businessType, int productId, long topSid, byte[] token, int ipAddr) {
        MIESetUserInfo userInfo = new MIESetUserInfo(appId, uid, vip, businessType, productId, topSid, token, ipAddr);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = 442;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = userInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 339, reading the type from the evtType that the MIERtmpReconnetion constructor
     * sets.
     */
    public static MediaInvokeEvent sendRtmpReconnection(long streamid, byte[] url) {
        MIERtmpReconnetion reconnectData = new MIERtmpReconnetion(streamid, url);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = reconnectData.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = reconnectData.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 23, MIET_SET_STREAMNAME: the stream name bytes, then a long pushed as seqId,
     * then the publish list bytes pushed as extParam. Both byte arrays go through pushBytes32.
     */
    public static MediaInvokeEvent setStreamName(byte[] streamName, long uid, byte[] publishList) {
        MIESetStreamName mieSetStreamName = new MIESetStreamName(streamName, uid, publishList);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = mieSetStreamName.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = mieSetStreamName.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 24 from a network handle, passed through as a 64-bit number.
     */
    public static MediaInvokeEvent setCellNetwork(long networkHandler) {
        MIESetCellNetwork mieSetCellNetwork = new MIESetCellNetwork(networkHandler);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = mieSetCellNetwork.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = mieSetCellNetwork.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 507, MIET_SET_PLAY_CODE_RATE. MIESetPlayCodeRate pushes the id, the stream name
     * bytes, then the declared rate as int64. Unlike getPlayCodeRate, this builder uses the
     * literal number.
     */
    public static MediaInvokeEvent setPlayCodeRate(long uid, byte[] steamname, long declearRate) {
        MIESetPlayCodeRate varEvent = new MIESetPlayCodeRate(uid, steamname, declearRate);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 507;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 506, MIET_SET_REALTIME_CACHE_PATH, with the path bytes as the only field after
     * the type. The log call runs before the try, so the catch covers only the marshalling steps.
     */
    public static MediaInvokeEvent setRealtimePath(byte[] realTimeCachePath) {
        MIERealtimeCachePath varEvent = new MIERealtimeCachePath(realTimeCachePath);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        YCLog.info("MeidaSdk", "setRealtimePath:" + realTimeCachePath.toString());
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 338, MIET_SET_RTMP_POLICY: the id as int64 and the policy as an int.
     */
    public static MediaInvokeEvent setRtmpFlowControlPolicy(long networkId, int flowControlPolicy) {
        MIERtmpPolicy varEvent = new MIERtmpPolicy(networkId,flowControlPolicy);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 20, MIET_SET_VP_LIST. The six arguments fill MIESetVPList by position and are
     * pushed as int64, int, two byte arrays, int64 and a last byte array; all three arrays go
     * through pushBytes32.
     */
    public static MediaInvokeEvent setVPList(long steamid, int type, byte[] vpList, byte[] outData, long currentTimeMs, byte[] dataContext) {
        MIESetVPList varEvent = new MIESetVPList(steamid, type, vpList, outData, currentTimeMs, dataContext);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 439. MIESetHardDecoderStatus pushes the int status first, then the three long
     * ids in argument order.
     */
    public static MediaInvokeEvent setHardDecoderStatus(int videoType, long userId, long groupId, long streamId) {
        MIESetHardDecoderStatus varEvent = new MIESetHardDecoderStatus(videoType, userId, groupId, streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 332, MIET_SET_P2P_CONFIGS. Unlike most builders, it also logs on success, after
     * the buffer has been freed. The marshaller pushes the map before the stream id, the reverse
     * of its constructor order.
     */
    public static MediaInvokeEvent setP2PConfigsInfo(int configs_appId, long configs_streamId, Map<Integer, String> configs) {
        MIESetP2PConfigs parameter = new MIESetP2PConfigs(configs_appId, configs_streamId, configs);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = parameter.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = parameter.HPmarshall(mbs);
            mbs.freeBuffer();
            YCLog.info("MeidaSdk", "setP2PConfigsInfo, evtType:" + inEvt.evtType);
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 468, MIET_SET_PUBLISHER_CONFIGS, and logs on success like setP2PConfigsInfo.
     * Here the stream id is pushed before the Integer-valued map.
     */
    public static MediaInvokeEvent setPublisherConfigsInfo(int configs_appId, long configs_streamId, Map<Integer, Integer> configs) {
        MIESetPublisherConfigs parameter = new MIESetPublisherConfigs(configs_appId, configs_streamId, configs);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = parameter.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = parameter.HPmarshall(mbs);
            mbs.freeBuffer();
            YCLog.info("MeidaSdk", "setPublisherConfigsInfo, evtType:" + inEvt.evtType);
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Builds event 481, MIET_SET_ON_BUSINESS_BEGIN: the flag first, then the two longs, which
     * MIESetOnBusinessBegin names timestamp and streamId.
     */
    public static MediaInvokeEvent setOnBusinessBegin(boolean vBusiness, long mUid, long streamId) {
        MIESetOnBusinessBegin param = new MIESetOnBusinessBegin(vBusiness, mUid, streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 481;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = param.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 445, MIET_SET_ON_UI_BEGIN, with the same flag-then-two-longs layout as
     * setOnBusinessBegin under its own number.
     */
    public static MediaInvokeEvent setOnUiBegin(boolean settingBegin, long mUid, long streamId) {
        MIESetOnUiBegin mSetUiRequest = new MIESetOnUiBegin(settingBegin, mUid, streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 445;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetUiRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 509, MIET_SET_RECORDER_CONFIGS. The path string is converted with getBytes
     * inside marshall(), so a null path gives a null return; the int and the long follow it.
     */
    public static MediaInvokeEvent setRecorderConfigs(String recorderPath, int recorderType, long streamids) {
        MIESetRecorderConfigs mSetRecorderRequest = new MIESetRecorderConfigs(recorderPath, recorderType, streamids);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 509;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetRecorderRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 449, MIET_VOD_SET_PLAYBACK_MODE: the stream id, the mode, then the extra bytes,
     * which MIEVodSetPlaybackMode stores as url.
     */
    public static MediaInvokeEvent setPlaybackMode(long streamid, int mode, byte[] extra) {
        MIEVodSetPlaybackMode mSetControlRequest = new MIEVodSetPlaybackMode(streamid, mode, extra);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 449;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetControlRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }


    /**
     * Builds event 337, MIET_SET_STREAM_CONFIGS. The app id comes first, the map second and the
     * stream id last, both in the arguments and in the payload.
     */
    public static MediaInvokeEvent setStreamConfigsInfo(int configs_appId, Map<Integer, Integer> configs, long configs_streamId) {
        MIESetStreamConfigs mSetConfigs = new MIESetStreamConfigs(configs_appId, configs, configs_streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = mSetConfigs.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetConfigs.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 450, MIET_SETUIDMUTE, with the long, stored as streamId, and the int switch
     * status, pushed as mute.
     */
    public static MediaInvokeEvent setUidMute(long uid, int switchStatus) {
        MIESetUidMute mSetUidMuteRequest = new MIESetUidMute(uid, switchStatus);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 450;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetUidMuteRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 323, MIET_SET_FLV_PARAM, through MIESetFlvParam's ten-argument constructor,
     * which leaves flacUrl null. The arguments map onto that constructor by position.
     */
    public static MediaInvokeEvent setFlvParam(int flvType, long streamId, int width, int height,
                                               byte[] outData, int frameSizePerSecond, int periodMs,
                                               byte[] eventExtraData, boolean needOutputFlv, Map<String, String> extraInfo) {
        MIESetFlvParam mSendFlvParamRequest = new MIESetFlvParam(flvType, streamId, width, height,
                outData, frameSizePerSecond, periodMs, eventExtraData, needOutputFlv, extraInfo);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 323;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSendFlvParamRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * Builds event 624, MIET_SETSDK_HEARTBEAT_REPORT, with a long and a String-valued map, which
     * MIESetSdkHeartbeatReport holds as its stream id and dimensions.
     */
    public static MediaInvokeEvent setSdkHeartbeatReport(long mode, Map<String, String> sid) {
        MIESetSdkHeartbeatReport dataBuffer = new MIESetSdkHeartbeatReport(mode, sid);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = dataBuffer.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = dataBuffer.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * Payload for event 530, MIET_START_AUDIO_UPLOAD: one int64 stream id after a literal 530L.
     */
    public static class MIEStartAudioUpload extends HPMarshaller {
        public final int evtType = 530;
        public long streamId = 0;

        public MIEStartAudioUpload(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(530L);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 522, MIET_SET_VOICE_ROOM_CONFIGS. Only mSessionId is read from the config,
     * after a literal 522L, and a null config makes marshall() throw.
     */
    public static class MIESetVoiceRoomConfigs extends HPMarshaller {
        public final int evtType = 522;
        public HYConstant.HYVoiceRoomConfig voiceRoomConfig;

        public MIESetVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig voiceRoomConfig) {
            this.voiceRoomConfig = voiceRoomConfig;
        }

        @Override
        public byte[] marshall() {
            pushInt(522L);
            pushInt64(voiceRoomConfig.mSessionId);
            return super.marshall();
        }
    }

    /**
     * Builds event 201, MIET_SET_WATER_MARK. In this group, success returns from inside the try,
     * while the catch only logs and control falls through to the return null after the block.
     */
    public static MediaInvokeEvent setVideoWaterMarkInfo(byte[] bytes, int width, int height, int nOffsetX, int nOffsetY, int OrigImgType)
    {
        HPMarshaller inv = new MIESetWaterMark(bytes, width, height, nOffsetX, nOffsetY, OrigImgType);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 201;

        try
        {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    /**
     * Builds event 456, MIET_SET_VOICE_FADEIN, with a uid as int64 and a speed as an int.
     */
    public static MediaInvokeEvent setVoiceFadein(long uid, int speed) {
        HPMarshaller inv = new MIESetVoiceFadein(uid, speed);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 456;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 452, MIET_START_PUBLISH. The thirteen arguments fill MIEStartPublish by
     * position. Its marshall() pushes clientType ahead of the streamName and extParam bytes,
     * although the constructor takes it after them.
     */
    public static MediaInvokeEvent startPublish(long streamCid, int streamSid, boolean pushAudio, boolean pushVideo, boolean pushData, long UdpId, byte[] token, byte[] certificate, int mode, long userId, byte[] localConstraintsData, byte[] remoteConstraitsData, byte[] extendData) {
        HPMarshaller inv = new MIEStartPublish(streamCid, streamSid, pushAudio, pushVideo, pushData, UdpId, token, certificate, mode, userId, localConstraintsData, remoteConstraitsData, extendData);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 452;

        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());

            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    /**
     * Builds event 516, MIET_START_UPLOAD_TEST. MIEStartUploadTest follows the publish layout up
     * to streamId, then pushes its appSysName bytes and an Integer-valued config map where the
     * publish payload has url and path.
     */
    public static MediaInvokeEvent startUploadTest(long streamCid, int streamSid, boolean pushAudio, boolean pushVideo, boolean pushData, long UdpId, byte[] token, byte[] certificate, int mode, long userId, byte[] localConstraintsData, Map<Integer, Integer> config) {
        HPMarshaller inv = new MIEStartUploadTest(streamCid, streamSid, pushAudio, pushVideo, pushData, UdpId, token, certificate, mode, userId, localConstraintsData, config);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 516;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 530 from one long, which MIEStartAudioUpload stores as streamId;
     * stopAudioUploadInfo sends 531 with the same layout.
     */
    public static MediaInvokeEvent startAudioUploadInfo(long mediaCopy){

        HPMarshaller inv = new MIEStartAudioUpload(mediaCopy);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 530;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 531, MIET_STOP_AUDIO_UPLOAD, with one int64.
     */
    public static MediaInvokeEvent stopAudioUploadInfo(long mediaCopy){

        HPMarshaller inv = new MIEStopAudioUpload(mediaCopy);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 531;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 433, MIET_SETUIDVOLUME. The uid is stored in MIESetKnownUidVolume's streamId
     * field and pushed before the int volume; no range check is made.
     */
    public static MediaInvokeEvent setVoiceVolume(long uid, int volume){

        HPMarshaller inv = new MIESetKnownUidVolume(uid, volume);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 433;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    /**
     * Builds event 520, MIET_START_MIC_RECORDING. The callback int is stored as testMod and pushed
     * after the int64.
     */
    public static MediaInvokeEvent startMicRecordingInfo(long uid, int callback){

        HPMarshaller inv = new MIEStartMicRecording(uid, callback);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 520;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 105, MIET_START_VIDEO_RECORD. The arguments map onto MIEStartVideoRecord by
     * position, and the long array is pushed with pushIntArray after an int, a byte array and
     * another int.
     */
    public static MediaInvokeEvent startVideoRecordInfo(int rotation, byte[] localAddr, int maxAudioSec, final long[] trans){

        HPMarshaller inv = new MIEStartVideoRecord(rotation, localAddr, maxAudioSec, trans);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 105;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 510, MIET_START_RECORD. MIEStartRecord.marshall() turns the String into bytes,
     * so a null one makes this return null; the last argument becomes the payload's trailing
     * int64.
     */
    public static MediaInvokeEvent startRecord(int width, int height, int videoRecorderType, String path, long audioRecorderType){

        HPMarshaller inv = new MIEStartRecord(width, height, videoRecorderType, path, audioRecorderType);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 510;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 303, MIET_SET_VIDEO_CONFIG, written 0x12f in the marshaller: three ints for app
     * id, key and value.
     */
    public static MediaInvokeEvent setVideoConfigInfo(int appId, int optKey, int optVal){

        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        HPMarshaller inv = new MIESetVideoConfig(appId, optKey, optVal);
        invokeEvt.evtType = 303;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 440, MIET_START_STREAM. The twelve arguments fill MIEStartStream by position.
     * It pushes two maps with String values, one in the middle of the payload and one at the end.
     */
    public static MediaInvokeEvent startStream(int streamType,long cid, long sid, int maxRetryTime, byte[] streamUrl, int maxStreamMode, byte[] sourceAddr, Map<String, String> optItem, long rate, int sampleRate, int sampleSize, Map<String, String> emptyConfig){

        HPMarshaller inv = new MIEStartStream(streamType, cid, sid, maxRetryTime, streamUrl, maxStreamMode, sourceAddr, optItem, rate, sampleRate, sampleSize, emptyConfig);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 440;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 208, MIET_SIGNAL_2_MEDIA: the code as an int and the raw bytes through
     * pushBytes32, passed on without inspection.
     */
    public static MediaInvokeEvent signal2MediaInfo(int code, byte[] in) {
        HPMarshaller inv = new MIESignal2Media(code, in);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 208;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 210, MIET_SIGNAL_BROADCAST, with the bytes as the only field after the type.
     */
    public static MediaInvokeEvent signalBroadcast(byte[] in) {
        HPMarshaller inv = new MIESignalBroadcast(in);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 210;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 461, MIET_STOP_CLOUD_MIX, whose payload is only the type.
     */
    public static MediaInvokeEvent stopCloudMix() {
        HPMarshaller inv = new MIEStopCloudMix();
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 461;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 469, MIET_START_SIGNAL_STREAM. marshall() converts the url string to bytes, so
     * a null one gives a null return; the two longs follow it.
     */
    public static MediaInvokeEvent startSignalStream(final String url, long appid, long senderid) {
        HPMarshaller inv = new MIEStartSignalStream(url, appid, senderid);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 469;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 451. The seven arguments fill its marshaller by position. The streams map is
     * pushed with Long values, and the String argument is turned into bytes inside marshall(), so
     * a null there gives a null return.
     */
    public static MediaInvokeEvent startHuyaStream(long cid, final Map<String, Long> streams, int maxStreamType, int maxStreamMode, int useFlag, final String extraData, final int resolutionType) {
        HPMarshaller inv = new MIEStartHuyaStream(cid, streams, maxStreamType, maxStreamMode, useFlag, extraData, resolutionType);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 451;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    /**
     * Builds event 501, MIET_START_DOWNLOAD: the long as the stream id, then the two byte arrays,
     * which MIEStartDownload keeps as url and flv VP list.
     */
    public static MediaInvokeEvent startDownload(long cid, byte[] senderAddr, byte[] extra) {
        HPMarshaller inv = new MIEStartDownload(cid, senderAddr, extra);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 501;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 22, MIET_VP_STATISTICS, wrapping the caller's bytes unchanged through
     * pushBytes32.
     */
    public static MediaInvokeEvent setVPStat(byte[] data){
        HPMarshaller inv = new MIEVPStatistics(data);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 22;
        try{
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 522 from a voice room config; only its session id reaches the payload.
     */
    public static MediaInvokeEvent setVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig voiceRoomConfig){
        HPMarshaller inv = new MIESetVoiceRoomConfigs(voiceRoomConfig);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 522;
        try{
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 405, MIET_STOP_ENCODED_AUDIO_LIVE, with one int64.
     */
    public static MediaInvokeEvent stopEncodedAudioLive(long mediaCopy){
        HPMarshaller inv = new MIEStopEncodedAudioLive(mediaCopy);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 405;
        try{
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 404, MIET_START_ENCODED_AUDIO_LIVE. The arguments fill MIEStartEncodedAudioLive
     * by position, and its marshall() pushes the two ints first, then the stream id, then the last
     * int.
     */
    public static MediaInvokeEvent startEncodedAudioLive(long cid, int audioSampleRate, int audioBits, int channelCount) {
        HPMarshaller inv = new MIEStartEncodedAudioLive(cid, audioSampleRate, audioBits, channelCount);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 404;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 401, MIET_START_ENCODED_VIDEO_LIVE. The arguments fill MIEStartEncodedVideoLive
     * by position; its marshall() pushes seven ints and puts the stream id last.
     */
    public static MediaInvokeEvent startEncodedVideoLive(long cid, int width, int height, int colorFormat, int frameRate, int bitRate, int nGopSize, int nBVideoFrames) {
        HPMarshaller inv = new MIEStartEncodedVideoLive(cid, width, height, colorFormat, frameRate, bitRate, nGopSize, nBVideoFrames);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 401;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent startFlacStream(int mobileListenMode, long sid, int retryOffset, byte[] extra, byte[] localAddr) {
        // Uses MIESetFlvParam's five-argument constructor. It leaves flvId, coderate and proxyType
        // at 0, url and p2pMap null and bHasFastAccess false, and sets flacUrl and the flv VP list
        // from the last two arguments.
        HPMarshaller inv = new MIESetFlvParam(mobileListenMode, sid, retryOffset, extra, localAddr);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 333;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Builds event 517, MIET_START_OB_STREAM. The fifteen arguments fill MIEStartOBStream by
     * position. Strings go through pushString16, the map goes through pushMap with String values,
     * and the three floats come last.
     */
    public static MediaInvokeEvent startOBStream(long token, final String extraData, long uid, int keyframeFlag, int width, int height, int frameRate, int biteRate, final Map<String, String> authConstraints, int bitrate, int samplingRate, String ip, float widthRatio, float heightRatio, float bitrateRatio) {
        HPMarshaller inv = new MIEStartOBStream(token, extraData, uid, keyframeFlag, width, height, frameRate, biteRate, authConstraints, bitrate, samplingRate, ip, widthRatio, heightRatio, bitrateRatio);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 517;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * 停上麦录制
     */
    public static class MIEStopMICRecording extends HPMarshaller {

        /**
         * 0x0209 is 521, MIET_STOP_MIC_RECORDING. The payload is the type and one int64 stream id.
         */
        public final int evtType = 0x0209;
        public long streamId = 0;

        public MIEStopMICRecording(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 绑定音视频流
     */
    public static class MIETieAVStream extends HPMarshaller {

        /**
         * 0x01BB is 443, MIET_TIE_AVSTREAM. The video stream id is pushed before the audio one,
         * matching the constructor order.
         */
        public final int evtType = 0x01BB;
        public long videoStreamId = 0;
        public long audioStreamId = 0;

        public MIETieAVStream(long videoStreamId, long audioStreamId) {
            this.videoStreamId = videoStreamId;
            this.audioStreamId = audioStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(videoStreamId);
            pushInt64(audioStreamId);
            return super.marshall();
        }
    }

    /**
     * 销毁
     */
    public static MediaInvokeEvent unPrepareInfo() {
        // 4 is MIET_UN_PREPARE. Like releaseInfo, this event has no payload and never returns
        // null.
        MediaInvokeEvent obj = new MediaInvokeEvent();
        obj.evtType = 4;
        return obj;
    }


    /**
     * 停止录制
     */
    public static class MIEStopVideoRecord extends HPMarshaller {

        /**
         * 0x006A is 106, MIET_STOP_VIDEO_RECORD. The payload is the type and one int app id.
         */
        public final int evtType = 0x006A;
        public int appId = 0;//应用id

        public MIEStopVideoRecord(int appId) {
            this.appId = appId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }

    /**
     * 挂断huya流
     */

    public static class MIEStopHuyaStream extends HPMarshaller {

        /**
         * 0x01C6 is 454. The payload holds only the type.
         */
        public final int evtType = 0x01C6;

        public MIEStopHuyaStream() {
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * 停止推流
     */
    public static class MIEStopStream extends HPMarshaller {
        /**
         * 0x01B9 is 441, MIET_STOP_STREAM: the type and one int64 stream id.
         */
        public final int evtType = 0x01B9;
        public long streamId;

        public MIEStopStream(long id) {
            streamId = id;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 更新token
     */
    public static class MIEUpdateToken extends HPMarshaller {
        /**
         * 0x014a is 330, MIET_UPDATE_TOKEN. The token bytes go through pushBytes32 before the int
         * token type, the same order the constructor takes them.
         */
        public final int evtType = 0x014a;
        public byte[] token;
        public int tokenType;

        public MIEUpdateToken(byte[] token, int type) {
            this.token = token;
            tokenType = type;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }


    /**
     * 停止OB流
     */
    public static class MIEStopOBStream extends HPMarshaller {

        /**
         * 0x0206 is 518, MIET_STOP_OB_STREAM: the type and one int64 player id.
         */
        public final int evtType = 0x0206;
        public long playerId = 0;

        public MIEStopOBStream(long playerId) {
            this.playerId = playerId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(playerId);
            return super.marshall();
        }

    }


    /**
     * 停止编码视频推流
     */
    public static class MIEStopEncodedVideoLive extends HPMarshaller {

        /**
         * 0x0192 is 402, MIET_STOP_ENCODED_VIDEO_LIVE. The constructor takes the stream id first,
         * but marshall() pushes the int app id before it.
         */
        public final int evtType = 0x0192;
        public int appid = 0;
        public long streamId;

        public MIEStopEncodedVideoLive(long id, int appid) {
            streamId = id;
            this.appid = appid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 停止信号流
     */
    public static class MIEStopSignalStream extends HPMarshaller {

        /**
         * 0x01D6 is 470, MIET_STOP_SIGNAL_STREAM: the type and one int64 stream id.
         */
        public final int evtType = 0x01D6;
        public long streamId;

        public MIEStopSignalStream(long id) {
            streamId = id;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 关闭视频推流
     */
    public static MediaInvokeEvent videoLiveCloseInfo() {

        // 0x00CB is 203, MIET_VIDEO_LIVE_CLOSE. No payload is built and the method cannot fail.
        MediaInvokeEvent obj = new MediaInvokeEvent();
        obj.evtType = 0x00CB;
        return obj;
    }

    public static MediaInvokeEvent updateLbsWanIpInfo(int lbsWanIp, int lbsWanPort) {
        // Builds event 0x0138, which is 312, MIET_UPDATE_LBS_WANIP. The two ints are pushed as
        // wanIp and wanIsp, and a failure returns null straight from the catch.
        MIEUpdateLbsWanIp obj = new MIEUpdateLbsWanIp(lbsWanIp, lbsWanPort);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0138;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent updateWifiInfo(int wifiInfo) {

        // Builds event 0x013A, which is 314, MIET_UPDATE_WIFI_INFO, with one int that the
        // marshaller stores as rssi.
        MIEUpdateWifiInfo obj = new MIEUpdateWifiInfo(wifiInfo);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x013A;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopStream(long streamId) {
        // Builds event 441 from one stream id.
        MIEStopStream obj = new MIEStopStream(streamId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x01B9;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopSignalStream(long streamId) {
        // Builds event 470 from one stream id.
        MIEStopSignalStream obj = new MIEStopSignalStream(streamId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x01D6;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent switchStream(long curVideoStreamId, long curAudioStreamId, String sourceStreamId, int sourceAppId, int destinationAppId,
                                                String destinationStreamId,
                                                Map<String, String> extraInfo, int startPro, int endPro) {

        // Builds event 0x0202, which is 514, MIET_SWITCH_STREAM. The arguments are passed in a
        // different order from this method's own list: both app ids move ahead of the source
        // stream id, so that they land in MIESwitchStream's two int slots and the two strings in
        // its String slots.
        MIESwitchStream obj = new MIESwitchStream(curVideoStreamId, curAudioStreamId, sourceAppId, destinationAppId, sourceStreamId,
                destinationStreamId,
                extraInfo, startPro, endPro);
        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0202;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent tieAVStream(long videoStreamId, long audioStreamId) {
        // Builds event 443 with a video stream id and an audio stream id, pushed as int64s in that
        // order.
        MIETieAVStream obj = new MIETieAVStream(videoStreamId, audioStreamId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x01BB;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent transformOBStream(long playerId, float fX, float fY, float fScale) {
        // Builds event 0x0207, which is 519, MIET_TRANSFORM_OB_STREAM, with a player id and three
        // floats passed through unchanged.
        MIETransformOBStream obj = new MIETransformOBStream(playerId, fX, fY, fScale);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0207;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopOBStream(long playerId) {
        // Builds event 518 from a player id.
        MIEStopOBStream obj = new MIEStopOBStream(playerId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0206;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopEncodedVideoLive(long streamId, int appid) {
        // Builds event 402. The arguments go to MIEStopEncodedVideoLive in its constructor order,
        // stream id then app id.
        MIEStopEncodedVideoLive obj = new MIEStopEncodedVideoLive(streamId, appid);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0192;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent videoLiveOpenCustomInfo(long streamId, int w, int h, int bie, int videoBitreat, int keyFrameInterval, int codec,
                                                           int profile, int level, long ownerId) {

        // Builds event 0x00CA, which is 202, MIET_VIDEO_LIVE_OPEN, through the ten-argument
        // MIEVideoLiveOpen constructor. That constructor fixes recordQuality at 4 and fills every
        // other field from the arguments in order.
        MIEVideoLiveOpen obj = new MIEVideoLiveOpen(streamId, w, h, bie, videoBitreat, keyFrameInterval, codec,
                profile, level, ownerId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x00CA;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 打开或关闭直播声音
     */
    public static MediaInvokeEvent switchChannelVoiceInfo(boolean open) {

        // 0x0006 below is MIET_SWITCH_VOICE, the constant MIESwitchVoice pushes; the flag is its
        // only field.
        MIESwitchVoice obj = new MIESwitchVoice(open);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0006;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 打开或关闭直播某用户声音
     */
    public static MediaInvokeEvent switchChannelVoiceByUidInfo(long uid, boolean open) {
        // Builds event 0x0010, which is 16, MIET_SWITCH_VOICE_BY_UID: the uid as int64, then the
        // flag.
        MIESwitchVoiceByUid obj = new MIESwitchVoiceByUid(uid, open);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0010;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 挂断huya流
     */
    public static MediaInvokeEvent stopHuyaStream() {
        // Builds event 0x01c6, which is 454, from a marshaller with no fields. The wrapper is
        // created before the marshaller here, which makes no difference.
        MediaInvokeEvent result = new MediaInvokeEvent();

        MIEStopHuyaStream obj = new MIEStopHuyaStream();
        result.evtType = 0x01c6;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 保存镜头切换事件
     */

    public static MediaInvokeEvent switchCameraInfo(boolean frontCamera) {
        // Builds event 0x00CE, which is 206, MIET_SWITCH_CAMERA, with the frontCamera flag as the
        // only field.
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIESwitchCamera obj = new MIESwitchCamera(frontCamera);
        result.evtType = 0x00CE;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * 保存停止录制事件
     */

    public static MediaInvokeEvent stopVideoRecordInfo(int appId) {
        // Builds event 0x006A, which is 106, with the app id as the only field.
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEStopVideoRecord obj = new MIEStopVideoRecord(appId);
        result.evtType = 0x006A;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /*
     * 停上麦录制
     * */
    public static MediaInvokeEvent stopMICRecordingInfo(long streamId) {
        // Builds event 0x0209, which is 521, with one int64 stream id.
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEStopMICRecording obj = new MIEStopMICRecording(streamId);
        result.evtType = 0x0209;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    public static MediaInvokeEvent updateAllStreamParamsInAutoBitrate(long playerId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> tmpMap) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // MIEUpdateAutoBitrateStreams converts the map in its constructor, which runs before the
        // try, so a null map throws NullPointerException to the caller instead of giving null.
        // 0x0203 below is 515, MIET_UPDATE_AUTO_BITRATE_STREAMS.
        MIEUpdateAutoBitrateStreams obj = new MIEUpdateAutoBitrateStreams(playerId, tmpMap);
        result.evtType = 0x0203;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }
        return result;
    }


    /**
     * 云混流
     */
    public static MediaInvokeEvent updateCloudMix(String broadCastId, String liveChannelName, int mixMode, Vector<HYConstant.cloudMixMediaInputInfo> vTmpMediaInfo,
                                                  Vector<HYConstant.cloudMixResourceInputInfo> vTmpResourceInfo,
                                                  HYConstant.CloudMixOutputInfo tmpOutputInfo) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // MIEUpdateCloudMix copies both vectors in its constructor, outside the try, so a null
        // vector throws to the caller. A null inside an entry, or null output info, shows up later
        // during marshalling as a null return. 0x01cc is 460.
        MIEUpdateCloudMix obj = new MIEUpdateCloudMix(broadCastId, liveChannelName, mixMode, vTmpMediaInfo, vTmpResourceInfo, tmpOutputInfo);
        result.evtType = 0x01cc;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * token消息
     */
    public static MediaInvokeEvent updateTokenInfo(byte[] token, int tokenType) {
        MediaInvokeEvent result = new MediaInvokeEvent();

        // Builds event 0x014a, which is 330, with the token bytes and token type.
        MIEUpdateToken obj = new MIEUpdateToken(token, tokenType);
        result.evtType = 0x014a;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 开始视频推流
     */
    public static MediaInvokeEvent videoLiveOpenInfo(int appId, long videoStreamId,
                                                     int liveType, long order) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // Uses the four-argument MIEVideoLiveOpen constructor, which sets recordQuality, view
        // context, camera type and stream id and leaves the size at 640x480, the frame rate at 15,
        // the bitrate at 800 and the remaining ints at 0.
        MIEVideoLiveOpen obj = new MIEVideoLiveOpen(appId, videoStreamId,
                liveType, order);
        result.evtType = 0x00CA;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    public static MediaInvokeEvent videoLiveStartInfo(int appId, long videoStreamId) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // Builds event 0x00CC, which is 204, MIET_VIDEO_LIVE_START, with the app id and stream id;
        // the failure log adds the stream id.
        MIEVideoLiveStart obj = new MIEVideoLiveStart(appId, videoStreamId);
        result.evtType = 0x00CC;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType + " streamId:" + videoStreamId);
            return null;
        }
        return result;
    }

    /**
     * 停止视频推流
     */
    public static MediaInvokeEvent videoLiveStopInfo(int appId, long videoStreamId) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // Builds event 0x00CD, which is 205, MIET_VIDEO_LIVE_STOP, with the same layout as
        // videoLiveStartInfo.
        MIEVideoLiveStop obj = new MIEVideoLiveStop(appId, videoStreamId);
        result.evtType = 0x00CD;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType + " streamId:" + videoStreamId);
            return null;
        }
        return result;
    }


    /*开启Video Render通知事件
     *
     * */
    public static MediaInvokeEvent videoRenderEvent(ArrayList<VideoRenderNotify> arrayList) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // Builds event 0x01b2, which is 434, MIET_VIDEO_RENDER_EVENT_NOTIFY, from a list of render
        // records. The list is not copied, and a null list makes marshall() throw, giving null.
        MIEVideoRenderEvent obj = new MIEVideoRenderEvent(arrayList);
        result.evtType = 0x01b2;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }


    /**
     * 透出视频解码帧情况通知
     */
    public static MediaInvokeEvent videoRenderNotify(long playerId, long videoStreamId, long timeStamp, long uid) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // Builds event 0x01b6, which is 438, MIET_RENDER_NOTIFY, with four int64 values in
        // argument order.
        MIEVideoRenderNotify obj = new MIEVideoRenderNotify(playerId, videoStreamId, timeStamp, uid);
        result.evtType = 0x01b6;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    public static MediaInvokeEvent viewPlayEvent(long playerId, long videoStreamId, int isPlayed, long timeStamp) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        // Builds event 0x01a7, which is 423, MIET_VIEW_PLAY_EVENT_NOTIFY. The int is pushed
        // between the stream id and the timestamp, matching the argument order.
        MIEViewPlayEvent obj = new MIEViewPlayEvent(playerId, videoStreamId, isPlayed, timeStamp);
        result.evtType = 0x01a7;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

	/**
	 * Payload for event 480, MIET_VOD_SET_MAX_CAHCE_TIME: the stream id, the time in milliseconds
	 * as an int, then the url bytes.
	 */
	public static class MIEVodSetMaxCacheTime extends HPMarshaller {
		//数据字段
		public final int evtType = 480;
		public long streamId;
		public int timeInMs;
		public byte[] url;

		//初始化调用
		public MIEVodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {

			this.streamId = streamId;
			this.timeInMs = timeInMs;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(timeInMs);
			pushBytes(url);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 479, MIET_VOD_SET_LOOP_PLAY: the stream id, the loop flag, then the url
	 * bytes.
	 */
	public static class MIEVodSetLoopPlay extends HPMarshaller {
		//数据字段
		public final int evtType = 479;
		public long streamId;
		public boolean bLoop;
		public byte[] url;

		//初始化调用
		public MIEVodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {

			this.streamId = streamId;
			this.bLoop = bLoop;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushBool(bLoop);
			pushBytes(url);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 455, MIET_VOD_SET_TRICK_PLAY_SPEED: the stream id, the speed as an int,
	 * then the url bytes.
	 */
	public static class MIEVodSetTrickPlaySpeed extends HPMarshaller {
		//数据字段
		public final int evtType = 455;
		public long streamId;
		public int playSpeed;
		public byte[] url;

		//初始化调用
		public MIEVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {

			this.streamId = streamId;
			this.playSpeed = playSpeed;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(playSpeed);
			pushBytes(url);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 448, MIET_VOD_GET_PARAMS. As in MIEGetRecordParams, paramsType is pushed
	 * before the stream id even though the constructor takes the stream id first; the url bytes
	 * come last.
	 */
	public static class MIEVodGetParams extends HPMarshaller {
		//数据字段
		public final int evtType = 448;
		public long streamId;
		public int paramsType;
		public byte[] url;

		//初始化调用
		public MIEVodGetParams(long streamId, int paramsType, byte[] url) {
			this.streamId = streamId;
			this.paramsType = paramsType;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt(paramsType);
			pushInt64(streamId);
			pushBytes(url);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 482, MIET_VOD_UPDATE_URL: the stream id, then the new url bytes.
	 */
	public static class MIEVodUpdateUrl extends HPMarshaller {
		//数据字段
		public final int evtType = 482;
		public long streamId;
		public byte[] url;

		//初始化调用
		public MIEVodUpdateUrl(long streamId, byte[] url) {

			this.streamId = streamId;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushBytes(url);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 447, MIET_VOD_SEEK: the stream id, the playback time as int64, then the
	 * url bytes.
	 */
	public static class MIEVodSeek extends HPMarshaller {
		//数据字段
		public final int evtType = 447;
		public long streamId;
		public long playbackTime;
		public byte[] url;

		//初始化调用
		public MIEVodSeek(long streamId, long playbackTime, byte[] url) {

			this.streamId = streamId;
			this.playbackTime = playbackTime;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt64(playbackTime);
			pushBytes(url);
			return super.marshall();
		}
	}

    /**
     * Builds event 448 from the id, the params type and the url. It returns the event from inside
     * the try and null from the catch.
     */
    public static MediaInvokeEvent vodGetParams(long streamId, int paramsType, byte[] url) {
        HPMarshaller p = new MIEVodGetParams(streamId, paramsType, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 448;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    /**
     * Builds event 447. The playback time is forwarded as a long with no unit conversion.
     */
    public static MediaInvokeEvent vodSeek(long streamId, long playbackTime, byte[] url) {
        HPMarshaller p = new MIEVodSeek(streamId, playbackTime, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 447;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    /**
     * Builds event 479 with the loop flag and the url, both forwarded unchanged.
     */
    public static MediaInvokeEvent vodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {
        HPMarshaller p = new MIEVodSetLoopPlay(streamId, bLoop, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 479;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    /**
     * Builds event 480. timeInMs is forwarded as an int exactly as given, with no bound applied.
     */
    public static MediaInvokeEvent vodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {
        HPMarshaller p = new MIEVodSetMaxCacheTime(streamId, timeInMs, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 480;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    /**
     * Builds event 455 with the play speed int as given.
     */
    public static MediaInvokeEvent vodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
        HPMarshaller p = new MIEVodSetTrickPlaySpeed(streamId, playSpeed, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 455;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    /**
     * Builds event 482 carrying a stream id and new url bytes.
     */
    public static MediaInvokeEvent vodUpdateUrl(long streamId, byte[] url) {
        HPMarshaller p = new MIEVodUpdateUrl(streamId, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 482;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

	/**
	 * 设置SDK心跳上报参数
	 */
	public static class MIESetSdkHeartbeatReport extends HPMarshaller {
		//数据字段
		public final int evtType = 624;  //事件类型
		/**
		 * Pushed as int64 right after the type and followed by the dimension map with String
		 * values. The map is kept by reference.
		 */
		public long mStreamId;
		public Map<String, String> mDimension;

		//初始化调用
		public MIESetSdkHeartbeatReport(long streamId, Map<String, String> dimension) {
			mStreamId = streamId;
			mDimension = dimension;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(mStreamId);
			pushMap(mDimension, String.class);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 553. Every field is final. After the type it pushes three int64s, the
	 * enum's ordinal as an int, and the misc map through pushHashMap, the only use of pushHashMap
	 * in this class.
	 */
	public static class MIEMuteAudioFrames extends HPMarshaller {
		//数据字段
		public final int evtType = 553;
		public final long streamId;
		public final long beginDts;
		public final long endDts;
		public final HYMedia.MuteDtsType muteDtsType;
		public final HashMap<String, String> misc;

		//初始化调用
		public MIEMuteAudioFrames(long streamId, long beginDts, long endDts,
         HYMedia.MuteDtsType muteDtsType, HashMap<String, String> misc) {

			this.streamId = streamId;
			this.beginDts = beginDts;
			this.endDts = endDts;
			this.muteDtsType = muteDtsType;
			this.misc = misc;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt64(beginDts);
			pushInt64(endDts);
			pushInt(muteDtsType.ordinal());
			pushHashMap(misc, String.class);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 627: the stream id, then the isEnd flag.
	 */
	public static class MIENotifyRenderMosaicStatus extends HPMarshaller {
		//数据字段
		public final int evtType = 627;
		public long streamId;
		public boolean isEnd;

		//初始化调用
		public MIENotifyRenderMosaicStatus(long streamId, boolean isEnd) {
			this.streamId = streamId;
			this.isEnd = isEnd;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushBool(isEnd);
			return super.marshall();
		}
	}

	//渲染开始通知
	public static class MIENotifyRenderStart extends HPMarshaller {
		//数据字段
		public final int evtType = 616;
		/**
		 * The stream id is the only field after the type.
		 */
		public long streamId;

		//初始化调用
		public MIENotifyRenderStart(long streamId) {
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 515. The constructor turns each caller entry into a
	 * HyAutoBitrateStreamParamMarshal under a scaled key. marshall() pushes the stream id and that
	 * converted map, naming the nested marshaller class as the value type.
	 */
	public static class MIEUpdateAutoBitrateStreams extends HPMarshaller {
		// 数据字段
		public final int extType = 515;
		public long streamId;
		public Map<Integer, HyAutoBitrateStreamParamMarshal> autoStreams;

		public MIEUpdateAutoBitrateStreams(long streamId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> autoStreams) {
			this.streamId = streamId;
			// A fresh HashMap is built, so the caller's map is only read and never stored; a null
			// autoStreams throws at the loop.
			this.autoStreams = new HashMap<Integer, HyAutoBitrateStreamParamMarshal>();

			for (Map.Entry<Integer ,HYLivePlayer.HyAutoBitrateStreamParam> entry : autoStreams.entrySet()) {
				// Entries with a null value are dropped, so the pushed map can have fewer entries
				// than the caller's.
				if (entry.getValue() != null) {
					HyAutoBitrateStreamParamMarshal value = new HyAutoBitrateStreamParamMarshal(entry.getValue());
					// Keys are multiplied by 1000 in int arithmetic: key 2 becomes 2000 and key -1
					// becomes -1000. A key larger in size than 2,147,483 wraps around, so distinct
					// keys stay distinct only while no product wraps.
					int uKey = entry.getKey() * 1000;
					this.autoStreams.put(uKey, value);
				}
			}
		}

		public byte[] marshall() {
			pushInt(extType);
			pushInt64(streamId);
			pushMap(autoStreams, HyAutoBitrateStreamParamMarshal.class);

			return super.marshall();
		}
	}

	/**
	 * Payload for event 514, with its type field named extType. After the type come two int64 ids,
	 * the line id and code rate as ints, the two strings through pushString16, the p2p map with
	 * String values, and two trailing ints.
	 */
	public static class MIESwitchStream extends HPMarshaller {
		// 数据字段
		public final int extType = 514;
		public long myStreamId;
		public long targetStreamId;
		// line
		public int lineId;
		public int codeRate;
		// sdk url
		public String playUrl;
		//cdn模式下，Flv拉流需要的地址列表
		public String flvIpList;
		// p2p mode:p2p api
		public Map<String, String> p2pMap;
		// 自动码率
		public int autoBitrate;
		public int pullStreamReason;

		public MIESwitchStream(long myStreamId, long targetStreamId,
			int lineId, int codeRate, String playUrl, String flvIpList, Map<String, String> p2pMap,
			int autoBitrate, int pullStreamReason) {
			this.myStreamId = myStreamId;
			this.targetStreamId = targetStreamId;
			this.lineId = lineId;
			this.codeRate = codeRate;
			this.playUrl = playUrl;
			this.flvIpList = flvIpList;
			this.p2pMap = p2pMap;
			this.autoBitrate = autoBitrate;
			this.pullStreamReason = pullStreamReason;
		}

		public byte[] marshall() {
			pushInt(extType);
			pushInt64(myStreamId);
			pushInt64(targetStreamId);
			pushInt(lineId);
			pushInt(codeRate);
			pushString16(playUrl);
			pushString16(flvIpList);
			pushMap(p2pMap, String.class);
			pushInt(autoBitrate);
			pushInt(pullStreamReason);
			return super.marshall();
		}
	}

	/**
	 * Payload class for event 27. Its marshall() pushes only the two ints and two int64s, with no
	 * type in front; extType is never written into the payload.
	 */
	public static class MIEGetRunInfo extends HPMarshaller {
		//数据字段
		public final int extType = 27;
		public int cpuUsage;
		public int cpuCores;
		public long totalMemory;
		public long usedMemory;

		//初始化调用
			public MIEGetRunInfo(int cpuUsage, int cpuCores, long totalMemory, long usedMemory) {
			this.cpuUsage = cpuUsage;
			this.cpuCores = cpuCores;
			this.totalMemory = totalMemory;
			this.usedMemory = usedMemory;
		}

		public byte[] marshall() {
			pushInt(cpuUsage);
			pushInt(cpuCores);
			pushInt64(totalMemory);
			pushInt64(usedMemory);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 26. marshall() starts with the stream id rather than the type, then pushes
	 * the int frame id and the isVideo flag.
	 */
	public static class MIEOnExternalRender extends HPMarshaller {
		public final int extType = 26;
		public long streamId;
		public int frameId;
		public boolean isVideo;

		public MIEOnExternalRender(long streamId, int frameId, boolean isVideo) {
			this.streamId = streamId;
			this.frameId = frameId;
			this.isVideo = isVideo;
		}

		public byte[] marshall() {
			pushInt64(streamId);
			pushInt(frameId);
			pushBool(isVideo);

			return super.marshall();
		}
	}

	/**
	 * Payload for event 510: three ints, the path bytes through pushBytes32, then the stream id.
	 */
	public static class MIEStartRecord extends HPMarshaller {
		//数据字段
		public final int evtType = 510;
		public int video_pts;
		public int before_ms;
		public int after_ms;
		public String path;
		public long streamId;

		//初始化调用
		public MIEStartRecord(int video_pts, int before_ms, int after_ms, String path, long streamId) {
			this.video_pts = video_pts;
			this.before_ms = before_ms;
			this.after_ms= after_ms;
			this.path = path;
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt(video_pts);
			pushInt(before_ms);
			pushInt(after_ms);
			// getBytes uses the platform default charset, and a null path throws here during
			// marshalling.
			pushBytes32(path.getBytes());
			pushInt64(streamId);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 509: the directory string as bytes through pushBytes32, the cache seconds
	 * as an int, then the stream id.
	 */
	public static class MIESetRecorderConfigs extends HPMarshaller {
		//数据字段
		public final int evtType = 509;
		public String recorderDir;
		public int cacheSeconds;
		public long streamId;

		//初始化调用
		public MIESetRecorderConfigs(String recorderDir, int cacheSeconds, long streamId) {
			this.recorderDir = recorderDir;
			this.cacheSeconds = cacheSeconds;
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushBytes32(recorderDir.getBytes());

			pushInt(cacheSeconds);
			pushInt64(streamId);
			return super.marshall();
		}
	}

	//云画面
	public static class MIECloudStreamTaskReq extends HPMarshaller {
		//数据字段
		public final int evtType = 462;
		public HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq;

		//初始化调用
		public MIECloudStreamTaskReq(HYConstant.CloudStreamTaskModifyReq c) {

			// A null request is replaced by one built with an empty name and a null control map,
			// so the constructor never fails; pushMap then receives that null map.
			if(c == null) {
				c = new HYConstant.CloudStreamTaskModifyReq("", null);
			}
			this.cloudStreamTaskModifyReq = c;
		}

		public byte[] marshall() {
			pushInt(evtType);
			// Both values are read through the request object at marshal time rather than copied
			// at construction, so changes made to it before marshalling are seen.
			pushBytes32(cloudStreamTaskModifyReq.streamName.getBytes());
			pushMap(cloudStreamTaskModifyReq.controlJson, String.class);
			return super.marshall();
		}
	}

    //强制产生关键帧
	public static  class  MIEForceKeyFrame extends HPMarshaller{
		//数据字段
		public final int evtType = 459;
		/**
		 * Payload for event 459: the stream id as int64 is the only field after the type.
		 */
		public long streamId;

		//初始化调用
		public MIEForceKeyFrame(long streamId) {
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			return super.marshall();
		}
	}


	/**
	 * Payload for event 221: the stream id, two ints and the isFull flag, in constructor order.
	 */
	public static class MIEVideoDecoderStatusNotify extends HPMarshaller {
		//数据字段
		public final int evtType = 221;
		public long streamId;
		public int decodedFps;
		public int videoFps;
		public boolean isFull;

		public MIEVideoDecoderStatusNotify(long streamId, int decodedFps, int videoFps, boolean isFull) {

			this.streamId = streamId;
			this.decodedFps = decodedFps;
			this.videoFps = videoFps;
			this.isFull = isFull;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(decodedFps);
			pushInt(videoFps);
			pushBool(isFull);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 220: the stream id and two ints, in constructor order.
	 */
	public static class MIEVideoDecoderSlowNotify extends HPMarshaller {
		//数据字段
		public final int evtType = 220;
		public long streamId;
		public int decodedFps;
		public int videoFps;

		public MIEVideoDecoderSlowNotify(long streamId, int decodedFps,int videoFps) {

			this.streamId = streamId;
			this.decodedFps = decodedFps;
			this.videoFps = videoFps;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(decodedFps);
			pushInt(videoFps);
			return super.marshall();
		}
	}

	/**
	 * Payload for event 458. After the type: the stream id, dts and pts as int64s, the isHeader
	 * and isKey ints, the frame bytes and extra bytes through pushBytes32, and finally the
	 * Integer-valued map.
	 */
	public static class MIEPushEncodedVideoFrame extends HPMarshaller {
		//数据字段
		public final int evtType = 458;
		public long streamId;
		public byte[] data;
		public long dts;
		public long pts;
		public int isHeader;
		public int isKey;
		public byte[] extraData;
		public Map<Integer, Integer> iTsInfos=null;

		//初始化调用
		public MIEPushEncodedVideoFrame(long streamId, byte[] data, long dts, long pts, int isHeader, int isKey, byte[] extra, Map<Integer, Integer> iTsInfos) {

			this.streamId = streamId;
			this.data = data;
			this.dts = dts;
			this.pts = pts;
			this.isHeader = isHeader;
			this.isKey = isKey;
			this.extraData = extra;
			this.iTsInfos = iTsInfos;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt64(dts);
			pushInt64(pts);
			pushInt(isHeader);
			pushInt(isKey);
			pushBytes32(data);
			pushBytes32(extraData);
			pushMap(iTsInfos,Integer.class);
			return super.marshall();
		}
	}

	/**
	 * Value marshaller used inside MIEUpdateAutoBitrateStreams' map. It copies one
	 * HyAutoBitrateStreamParam into wire form: the code rate is scaled, the flv IP list is joined
	 * into one string, the p2p map gets a default, and the stream type and codec become ints.
	 */
	public static class HyAutoBitrateStreamParamMarshal extends HPMarshaller {
		public int codeRate;

		public int lineId;
		// sdk url
		public String playUrl;
		// cdn模式下，Flv拉流需要的地址列表（','分隔）
		public String flvIpList= new String();
		// p2p mode:p2p api
		public Map<String, String> p2pMap= new HashMap<String, String>();

		public int codecType;
		public int streamType;

		public HyAutoBitrateStreamParamMarshal(HYLivePlayer.HyAutoBitrateStreamParam param) {
			// The code rate is multiplied by 1000 in int arithmetic, so 1200 becomes 1,200,000; a
			// value larger in size than 2,147,483 would wrap.
			this.codeRate = param.codeRate * 1000;
			this.lineId = param.lineId;
			this.playUrl = param.playUrl;

			// A null or empty list leaves flvIpList as the new String() from its initializer.
			// Otherwise the entries are joined with commas and no trailing comma, so a, b, c gives
			// a,b,c and a single entry is kept as is.
			if (param.flvIpList != null && param.flvIpList.size() > 0) {
				StringBuilder flvIps = new StringBuilder();
				final int size = param.flvIpList.size();
				for (int i = 0 ; i < size ; ++ i) {
					flvIps.append(param.flvIpList.get(i));

					// The comma goes only between entries: with size 3, indexes 0 and 1 get one
					// and index 2 does not.
					if (i < size - 1) {
						flvIps.append(",");
					}
				}
				this.flvIpList = flvIps.toString();
			}

			// A null p2p map keeps the empty HashMap from the initializer, so pushMap always gets
			// a non-null map; a non-null map is shared, not copied.
			if (param.p2pMap != null) {
				p2pMap = param.p2pMap;
			}

			// streamType is reduced to its getType() number, and a null streamType throws here, in
			// the constructor.
			this.streamType = param.streamType.getType();
			// Maps the codec constant to 0, 1 or 255. Any other constant hits default and leaves
			// codecType at its field default of 0, the same number as H264. A null codecType
			// throws NullPointerException, as any switch on a null enum does.
			switch (param.codecType) {
				case CODEC_MIME_H264:
					this.codecType = 0; //H264;
					break;
				case CODEC_MIME_H265:
					this.codecType = 1; //H265;
					break;
				case CODEC_MIME_NONE:
					this.codecType = 255; //NONE;
					break;
				default:
					break;
			}
		}

		/**
		 * Unlike the byte[]-returning marshallers, this one returns nothing, takes the ByteBuffer
		 * it is handed, and calls super.marshall(data) before pushing its fields rather than
		 * after.
		 */
		public void marshall(ByteBuffer data) {
			super.marshall(data);
			pushInt(codeRate);

			pushInt(lineId);
			pushString16(playUrl);
			pushString16(flvIpList);
			pushMap(p2pMap, String.class);

			pushInt(codecType);
			pushInt(streamType);
		}
	}

    /**
     * Payload for event 463. The constructor's fmtType argument always overwrites the RGBA default
     * from the initializer. After the type: stream id, timestamp, format, width and height, the
     * pixel and extra bytes through pushBytes32, then the Integer-valued map.
     */
    public static class MIEPushRgbaVideoData extends HPMarshaller {
        public final int evtType = 463;

        public long streamId = 0;     //指定音频和视频对应的流Id
        public byte[] data = null;
        public long timestamp = 0;
        public int width = 0;
        public int height = 0;
        public int fmtType = HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_RGBA.getValue();
        public byte[] extraData = null;
        public  Map<Integer,Integer> iTsInfos = null;

        public MIEPushRgbaVideoData(long streamId, byte[] data, long timestamp, int fmtType, int width, int height, byte[] extraData, final Map<Integer,Integer> iTsInfos) {
            this.streamId = streamId;
            this.data = data;
            this.timestamp = timestamp;
            this.fmtType = fmtType;
            this.width = width;
            this.height = height;
            this.extraData = extraData;
            this.iTsInfos = iTsInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(timestamp);
            pushInt(fmtType);
            pushInt(width);
            pushInt(height);
            pushBytes32(data);
            pushBytes32(extraData);
            pushMap(iTsInfos, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Payload for event 457, laid out like MIEPushRgbaVideoData but with no width or height among
     * the pushes. Its I420 format default is likewise replaced by the constructor argument.
     */
    public static class MIEPushRawVideoData extends HPMarshaller {
        public final int evtType = 457;

        public long streamId = 0;     //指定音频和视频对应的流Id
        public byte[] data = null;
        public long timestamp = 0;
        public int width = 0;
        public int height = 0;
        public int fmtType = HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_I420.getValue();
        public byte[] extraData = null;
        public Map<Integer,Integer> iTsInfos = null;

        public MIEPushRawVideoData(long streamId, byte[] data, long timestamp, int fmtType, byte[] extraData, final Map<Integer,Integer> iTsInfos) {
            this.streamId = streamId;
            this.data = data;
            this.timestamp = timestamp;
            this.fmtType = fmtType;
            this.extraData = extraData;
            this.iTsInfos = iTsInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(timestamp);
            pushInt(fmtType);
            pushBytes32(data);
            pushBytes32(extraData);
            pushMap(iTsInfos, Integer.class);
            return super.marshall();
        }
    }

    // 关闭使用麦克风
    public static class MIECloseMicrophone extends HPMarshaller {
        /**
         * Payload for event 9: one int64 after the type.
         */
        public final int evtType = 9;
        public long streamId = 0;

        public MIECloseMicrophone(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 停止音频/从麦克风采集
    public static class MIEStopAudioUpload extends HPMarshaller {
        /**
         * Payload for event 531: one int64 after the type, the same layout as
         * MIEStartAudioUpload's 530.
         */
        public final int evtType = 531;
        public long streamId = 0;

        public MIEStopAudioUpload(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 开启音频/麦克风录制
    public static class MIEStartMicRecording extends HPMarshaller {
        /**
         * Payload for event 520: the stream id as int64, then testMod as an int.
         */
        public final int evtType = 520;
        public long streamId = 0;
        public int testMod = 0;

        public MIEStartMicRecording(long streamId, int testMod) {
            this.streamId = streamId;
            this.testMod = testMod;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(testMod);
            return super.marshall();
        }
    }

    /**
     * Payload for event 481: the begin flag through pushBool, then timestamp and stream id as
     * int64s.
     */
    public static class MIESetOnBusinessBegin extends HPMarshaller {
        public final int evtType = 481;
        public boolean begin = false;
        public long timestamp = 0;
        public long streamId = 0;

        public MIESetOnBusinessBegin(boolean begin, long timestamp, long streamId) {
            this.begin = begin;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(begin);
            pushInt64(timestamp);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 445, with the same three fields and order as MIESetOnBusinessBegin; only
     * the number differs.
     */
    public static class MIESetOnUiBegin extends HPMarshaller {
        public final int evtType = 445;
        public boolean begin = false;
        public long timestamp = 0;
        public long streamId = 0;

        public MIESetOnUiBegin(boolean begin, long timestamp, long streamId) {
            this.begin = begin;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(begin);
            pushInt64(timestamp);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 442. After the type: app id, user uid as int64, three ints, imsi as int64,
     * the token bytes through pushBytes32, and the token type int.
     */
    public static class MIESetUserInfo extends HPMarshaller {
        public final int evtType = 442;
        public int appid = 0;
        public long userUid = 0;
        public int wanIp =0;
        public int wanIsp =0;
        public int areaType =0;
        public long imsi =0;
        public byte[] token =null;
        public int tokenType =0;

        public MIESetUserInfo(int appid, long userUid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token, int tokenType) {
            this.appid = appid;
            this.userUid = userUid;
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
           this.areaType =  areaType;
           this.imsi =imsi;
           this.token = token;
           this.tokenType = tokenType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(userUid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }

    /**
     * Payload for event 461 with no fields.
     */
    public static class MIEStopCloudMix extends HPMarshaller {
        public final int evtType = 461;

        public MIEStopCloudMix() {}

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Payload for event 460. marshall() writes the two header strings and the mix type, then the
     * media inputs, then the resource inputs, then the output settings. Each list is written as
     * its size followed by that many records.
     */
    public static class MIEUpdateCloudMix extends HPMarshaller {
        public final int evtType = 460;
        public String roomId;
        public String streamName;
        public int cloudMixType;
        public Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector;
        public Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfoVector;
        public HYConstant.CloudMixOutputInfo outputInfo;

        public MIEUpdateCloudMix(String roomId,
                              String streamName,
                              int cloudMixType,
                              final Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector,
                              final Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfoVector,
                              final HYConstant.CloudMixOutputInfo outputInfo) {
            this.roomId = roomId;
            this.streamName = streamName;
            this.cloudMixType = cloudMixType;
            // Both vectors are copied, so later changes to the caller's vectors do not change the
            // payload. The copy is shallow, so the info objects themselves are shared, and a null
            // vector throws here.
            this.mediaInputInfoVector = new Vector<>(mediaInputInfoVector);
            this.resourceInputInfoVector = new Vector<>(resourceInputInfoVector);
            this.outputInfo = outputInfo;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Strings become bytes in the platform default charset; a null room id or stream name
            // throws here.
            pushBytes(roomId.getBytes());
            pushBytes(streamName.getBytes());
            pushInt(cloudMixType);

            // With two media inputs, 2 is pushed and then two records of fourteen values each: a
            // name, a uid, eight rectangle ints, three more ints and the crop flag.
            pushInt(mediaInputInfoVector.size());
            Iterator<HYConstant.cloudMixMediaInputInfo> iterator = mediaInputInfoVector.iterator();
            while(iterator.hasNext()){
                HYConstant.cloudMixMediaInputInfo pmInfo = iterator.next();
                // Each record reads tPutPos and tCropPos directly, so an entry with a null
                // rectangle or name throws during marshalling.
                pushBytes(pmInfo.streamName.getBytes());
                pushInt64(pmInfo.anchorUid);
                pushInt(pmInfo.tPutPos.left);
                pushInt(pmInfo.tPutPos.top);
                pushInt(pmInfo.tPutPos.right);
                pushInt(pmInfo.tPutPos.bottom);
                pushInt(pmInfo.tCropPos.left);
                pushInt(pmInfo.tCropPos.top);
                pushInt(pmInfo.tCropPos.right);
                pushInt(pmInfo.tCropPos.bottom);
                pushInt(pmInfo.zOrder);
                pushInt(pmInfo.model);
                pushInt(pmInfo.scaleModel);
                pushBool(pmInfo.isCrop);
            }
            // Resource records follow the same count-then-records pattern with thirteen values
            // each: content and name bytes, eight rectangle ints, the z order, the resource type
            // and the crop flag.
            pushInt(resourceInputInfoVector.size());
            Iterator<HYConstant.cloudMixResourceInputInfo> iterator1 = resourceInputInfoVector.iterator();
            while(iterator1.hasNext()){
                HYConstant.cloudMixResourceInputInfo pmInfo = iterator1.next();
                pushBytes(pmInfo.content.getBytes());
                pushBytes(pmInfo.sName.getBytes());
                pushInt(pmInfo.tPutPos.left);
                pushInt(pmInfo.tPutPos.top);
                pushInt(pmInfo.tPutPos.right);
                pushInt(pmInfo.tPutPos.bottom);
                pushInt(pmInfo.tCropPos.left);
                pushInt(pmInfo.tCropPos.top);
                pushInt(pmInfo.tCropPos.right);
                pushInt(pmInfo.tCropPos.bottom);
                pushInt(pmInfo.zOrder);
                pushInt(pmInfo.resourceType);
                pushBool(pmInfo.isCrop);
            }
            // Nine output ints end the payload. outputInfo is not null-checked, so a null value
            // throws here.
            pushInt(outputInfo.width);
            pushInt(outputInfo.height);
            pushInt(outputInfo.bitrate);
            pushInt(outputInfo.frameRate);
            pushInt(outputInfo.codeType);
            pushInt(outputInfo.audioSampleRate);
            pushInt(outputInfo.audioChannels);
            pushInt(outputInfo.audioChannelLayout);
            pushInt(outputInfo.audioEnergy);
            return super.marshall();
        }
    }

    /**
     * Payload for event 516. Push order: sid, code rate, three flags, seqId, client type, stream
     * name and ext param bytes, stream id, appSysName bytes, then the Integer-valued map.
     */
    public static class MIEStartUploadTest extends HPMarshaller {
        public final int evtType = 516;
        public long sid;
        public int codeRate;
        public boolean pureAudio;
        public boolean is265;
        public boolean isOpus;
        public long seqId;
        public byte[] streamName;
        public byte[] extParam;
        public int clientType;
        public byte[] appSysName;
        public long streamId;
        public Map<Integer, Integer> param;

        public MIEStartUploadTest(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] taskId, Map<Integer, Integer> param) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.appSysName = taskId;
            this.streamId = streamId;
            this.param = param;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(codeRate);
            pushBool(pureAudio);
            pushBool(is265);
            pushBool(isOpus);
            pushInt64(seqId);
            pushInt(clientType);
            pushBytes(streamName);
            pushBytes(extParam);
            pushInt64(streamId);
            pushBytes(appSysName);
            pushMap(param, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Payload for event 452. It starts with the same fields as MIEStartUploadTest, then pushes
     * appSysName, url and path bytes where that class pushes its config map.
     */
    public static class MIEStartPublish extends HPMarshaller {
        public final int evtType = 452;
        public long sid;
        public int codeRate;
        public boolean pureAudio;
        public boolean is265;
        public boolean isOpus;
        public long seqId;
        public byte[] streamName;
        public byte[] extParam;
        public int clientType;
        public long streamId;
        public byte[] appSysName;
        public byte[] url;
        public byte[] path;

        public MIEStartPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus,
                               long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId,
                               byte[] appSysName, byte[] url, byte[] path) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.url = url;
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(codeRate);
            pushBool(pureAudio);
            pushBool(is265);
            pushBool(isOpus);
            pushInt64(seqId);
            pushInt(clientType);
            pushBytes(streamName);
            pushBytes(extParam);
            pushInt64(streamId);
            pushBytes(appSysName);
            pushBytes(url);
            pushBytes(path);
            return super.marshall();
        }
    }

    /**
     * Payload for event 449: the stream id, the play mode, then the url bytes.
     */
    public static class MIEVodSetPlaybackMode extends HPMarshaller {
        public final int evtType = 449;
        public long streamId = 0;
        public int playMode = 0;
        public byte[] url = null;

        public MIEVodSetPlaybackMode(long streamId, int playMode, byte[] url) {
            this.streamId = streamId;
            this.playMode = playMode;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(playMode);
            pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Payload for event 469: the stream name as bytes through pushBytes, then the anchor uid and
     * stream id. A null name throws when getBytes runs in marshall().
     */
    public static class MIEStartSignalStream extends HPMarshaller {
        public final int evtType = 469;
        public String streamName = "";
        public long anchorUid = 0;
        public long streamId = 0;

        public MIEStartSignalStream(String streamName, long anchorUid, long streamId) {
            this.streamName = streamName;
            this.anchorUid = anchorUid;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(streamName.getBytes());
            pushInt64(anchorUid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 450: the stream id as int64, then the mute int. The int is sent as is, so
     * any value, not only 0 or 1, goes through.
     */
    public static class MIESetUidMute extends HPMarshaller {
        public final int evtType = 450;
        public long streamId = 0;
        public int mute = 0;

        public MIESetUidMute(long streamId, int mute) {
            this.streamId = streamId;
            this.mute = mute;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(mute);
            return super.marshall();
        }
    }

    /**
     * Payload for event 451: sid, three ints, the Long-valued stream map, the app system name as
     * bytes, and the codec int.
     */
    public static class MIEStartHuyaStream extends HPMarshaller {
        public final int evtType = 451;

        public long sid;
        public int  useCase;
        public int  codeRate;
        public int  clientType;
        public Map<String, Long> streamInfo;
        public String appSysName;
        public int  codecType;

        public MIEStartHuyaStream(long sid, Map<String, Long> streamInfo,
                                  int useCase, int codeRate,int clientType,String appSysName, int codecType) {
            this.sid = sid;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.streamInfo = streamInfo;
            this.appSysName = appSysName;
            this.codecType = codecType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(useCase);
            pushInt(codeRate);
            pushInt(clientType);
            pushMap(streamInfo, Long.class);
            pushBytes(appSysName.getBytes());
            pushInt(codecType);
            return super.marshall();
        }
    }

    /**
     * 设置voice fadein measure 时间
     */
    public static class MIESetVoiceFadein extends HPMarshaller {
        /**
         * Payload for event 456: the uid as int64, then the speed as an int.
         */
        public final int evtType = 456;
        public long uid = 0;
        public int speed = 0;

        public MIESetVoiceFadein(long uid, int speed) {
            this.uid = uid;
            this.speed = speed;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushInt(speed);
            return super.marshall();
        }
    }

    /**
     * 设置指定流的音量
     */
    public static class MIESetKnownUidVolume extends HPMarshaller {
        /**
         * Payload for event 433: the id, stored as streamId, as int64, then the volume as an int.
         */
        public final int evtType = 433;
        public long streamId = 0;
        public int volume = 0;

        public MIESetKnownUidVolume(long sid, int volume) {
            this.streamId = sid;
            this.volume = volume;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(volume);
            return super.marshall();
        }
    }

    /**
     * 渲染事件
     */
    public static class MIEVideoRenderNotify extends HPMarshaller {
        /**
         * Payload for event 438: four int64s for group id, stream id, pts and render stamp, in
         * constructor order.
         */
        public final int evtType = 438;

        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;       // 出帧编码的 pts
        public long mRenderStamp = 0; // 渲染的时间戳(毫秒数)

        public MIEVideoRenderNotify(long gid, long sid, long pts, long stamp) {
            mUserGroupId = gid;
            mStreamId = sid;
            mPts = pts;
            mRenderStamp = stamp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mPts);
            pushInt64(mRenderStamp);
            return super.marshall();
        }
    }

    /**
     * Plain record rather than a marshaller: one decode-and-render sample that MIEVideoRenderEvent
     * writes out field by field. All six longs are public and default to 0.
     */
    public static class VideoRenderNotify {
        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;       // 出帧编码的 pts

        public long mDecodeStamp = 0;  // 回调 queueInputBuffer 的时间戳;    将数据送进去解码器的时间，接近 app 拿帧真正解码开始的时间
        public long mDecodedStamp = 0; // 拿到解码首帧的时间戳;           绝对的解码开始时间
        public long mRenderStamp = 0; // 渲染的时间戳(毫秒数)

        public VideoRenderNotify(long gid, long sid, long pts, long decstamp, long declstamp, long stamp) {
            mUserGroupId = gid;
            mStreamId = sid;
            mPts = pts;
            mDecodeStamp = decstamp;
            mDecodedStamp = declstamp;
            mRenderStamp = stamp;
        }

    }

    /**
     * Payload for event 437. The constructor converts the double coefficient to a fixed-point int,
     * so only three decimal places survive.
     */
    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        public final int evtType = 437;

        public long mUserGroupId = 0;
        public long mStreamId = 0;

        public long mIntervalMilliTs = 0;
        public int mCoef = 0;

        public MIECoefficientOfVariationOfRenderIntervalEvent(long gid, long sid, long intervalMs, double aCoef) {
            mUserGroupId = gid;
            mStreamId = sid;
            mIntervalMilliTs = intervalMs;  // ms
            // aCoef times 1000 is truncated toward zero by the int cast: 0.12345 gives 123, 1.9999
            // gives 1999, and -0.0015 gives -1. Under the Java cast rules, values beyond about
            // 2,147,483 clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
            mCoef = (int) (aCoef * 1000f);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mIntervalMilliTs);
            pushInt(mCoef);
            return super.marshall();
        }
    }


    /**
     * Payload for event 434: a count followed by one six-long record per VideoRenderNotify, in
     * list order.
     */
    public static class MIEVideoRenderEvent extends HPMarshaller {
        public final int evtType = 434;

        public List<VideoRenderNotify> mItems = null;

        public MIEVideoRenderEvent(ArrayList<VideoRenderNotify> renderNotifies) {
            mItems = renderNotifies;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Three entries push 3 and then eighteen int64 values; an empty list pushes just 0,
            // and a null list throws here.
            pushInt(mItems.size());
            for (VideoRenderNotify notify : mItems) {
                // Each record pushes group id, stream id, pts, decode stamp, decoded stamp and
                // render stamp, the same order as the VideoRenderNotify constructor.
                pushInt64(notify.mUserGroupId);
                pushInt64(notify.mStreamId);
                pushInt64(notify.mPts);
                pushInt64(notify.mDecodeStamp);
                pushInt64(notify.mDecodedStamp);
                pushInt64(notify.mRenderStamp);
            }
            return super.marshall();
        }
    }

    /**
     * 播放事件上报
     */
    public static class MIEViewPlayEvent extends HPMarshaller {
        /**
         * Payload for event 423: group id, stream id, the play event type as an int, and the
         * happen time as int64.
         */
        public final int evtType = 423;
        public long mUserGroupId = 0L;
        public long mStreamId = 0L;
        public int mPlayEventType = 0;
        public long mHappenTime = 0L;

        public MIEViewPlayEvent(long gid, long sid, int type, long happenTime) {
            mUserGroupId = gid;
            mStreamId = sid;
            mPlayEventType = type;
            mHappenTime = happenTime;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt(mPlayEventType);
            pushInt64(mHappenTime);
            return super.marshall();
        }
    }

    /**
     * MIE LEAVE ANCHOR ROLE
     */
    public static class MIELeaveAnchorRole extends HPMarshaller {
        /**
         * Payload for event 18. The constructor converts the stream string with getBytes, so a
         * null string fails at construction. marshall() pushes app id, stream id and those bytes
         * through pushBytes32.
         */
        public final int evtType = 18;
        public int appId = 0;
        public long streamId = 0;
        public byte streamName[] = null;

        public MIELeaveAnchorRole(int appid, long streamId, String stream) {
            this.appId = appid;
            this.streamId = streamId;
            streamName = stream.getBytes();
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushBytes32(streamName);
            return super.marshall();
        }
    }

    /**
     * 音频诊断
     */
    public static class MIEAudioDiagnose extends HPMarshaller {
        /**
         * Payload for event 17 holding one int.
         */
        public final int evtType = 17;
        public int mAudioDiagnose = 0;

        public MIEAudioDiagnose(int audioDiagnose) {
            mAudioDiagnose = audioDiagnose;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAudioDiagnose);
            return super.marshall();
        }
    }

    /**
     * 设置流名
     */
    public static class MIESetStreamName extends HPMarshaller {
        /**
         * Payload for event 23: the data bytes, seqId as int64, then the extParam bytes; both
         * arrays go through pushBytes32.
         */
        public final int evtType = 23;

        public byte[] data = null;
        public long seqId;
        public byte[] extParam;

        public MIESetStreamName(byte[] data, long seqId, byte[] pExtParam) {
            this.data = data;
            this.seqId = seqId;
            extParam = pExtParam;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    /**
     * VP的统计信息，开始收流停流等待
     */
    public static class MIEVPStatistics extends HPMarshaller {
        /**
         * Payload for event 22, wrapping one byte array through pushBytes32.
         */
        public final int evtType = 22;

        public byte[] data; // vp statitstic values

        public MIEVPStatistics(byte[] body) {
            data = body;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * 收单路流的VP列表
     */
    public static class MIESetVPList extends HPMarshaller {

        /**
         * Payload for event 20. The field declarations use a different order from the constructor,
         * but marshall() pushes in constructor order: sid, login type, vpinfo bytes, stream name
         * bytes, seqId, then ext param bytes.
         */
        public final int evtType = 20;

        public long sid = 0;
        public byte[] vpinfo = null;
        public int loginType;
        public byte[] streamName = null;
        public byte[] extParam = null;
        public long seqId;

        public MIESetVPList(long sid, int loginType, byte[] vpinfo, byte[] streamName, long seqId, byte[] extParam) {
            this.sid = sid;
            this.loginType = loginType;
            this.vpinfo = vpinfo;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(loginType);
            pushBytes32(vpinfo);
            pushBytes32(streamName);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    /**
     * rtmp push strategies
     */
    public static class MIERtmpPolicy extends HPMarshaller {
        /**
         * Payload for event 338: the stream id as int64 and the policy int.
         */
        public final int evtType = 338;

        public long streamid = 0;
        public int policy = 0;

        public MIERtmpPolicy(long streamid, int policy) {
            this.streamid = streamid;
            this.policy = policy;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamid);
            pushInt(policy);
            return super.marshall();
        }
    }

    /**
     * Payload for event 424: the ping stamp as an int and four int64 timestamps in constructor
     * order.
     */
    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        public final int evtType = 424;
        public int mStamp = 0;
        public long mSignalJavaRecvReqStamp = 0;
        public long mSignalCppRecvSReqtamp = 0;
        public long mSignalJavaRecvRspStamp = 0;
        public long mMediaJavaRecvRspStamp = 0;

        public MIEMedia2SignalPingRes(int pingstamp, long recvstamp1, long recvstamp2, long recvstamp3, long recvstamp4) {
            mStamp = pingstamp;
            mSignalJavaRecvReqStamp = recvstamp1;
            mSignalCppRecvSReqtamp = recvstamp2;
            mSignalJavaRecvRspStamp = recvstamp3;
            mMediaJavaRecvRspStamp = recvstamp4;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            return super.marshall();
        }
    }

    /**
     * 通知媒体库拉哪条流
     */
    public static class MIEStartStream extends HPMarshaller {
        /**
         * Payload for event 440. After the type: stream type, presenter uid, sid, flv id, url
         * bytes, code rate, flv VP list bytes, the p2p map, stream id, two ints, and the report
         * map. Both maps use String values.
         */
        public final int evtType = 440;

        public long presenterUid = 0;     /* 哪个流属于哪个用户 */
        public int  flvId        = 0;     /* 收哪个包号的流 */
        public byte[] url        = null;  /* 转单的url */
        public int  coderate     = 0;     /* 收哪个码率的流 */
        public int  streamType;
        public long sid;

        public byte[] flvVpList;
        public Map<String, String> p2pMap;
        public long streamId;

        public int autoBitrate;
        public int pullStreamReason;
        public Map<String, String> reportMap;

        public MIEStartStream(int streamType, long uid, long sid, int flvId, byte[] flvUrl, int codeRate, byte[] fipVpList, Map<String,String> p2pMap, long streamId, int autoBitrate, int pullStreamReason, Map<String, String> reportMap) {
            this.streamType = streamType;
            this.presenterUid = uid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = flvUrl;
            this.coderate = codeRate;
            this.flvVpList = fipVpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.pullStreamReason = pullStreamReason;
            this.reportMap = reportMap;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(presenterUid);
            pushInt64(sid);
            pushInt(flvId);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvVpList);
            pushMap(p2pMap, String.class);
            pushInt64(streamId);
            pushInt(autoBitrate);
            pushInt(pullStreamReason);
            pushMap(reportMap, String.class);
            return super.marshall();
        }
    }

    /**
     * Payload for event 471: the stream id, the url bytes, then the ip list bytes.
     */
    public static class MIEResetHttpDnsIps extends HPMarshaller {
        public final int evtType = 471;

        public long streamId         = 0;
        public byte[] url      = null;
        public byte[] ipList  = null;

        public MIEResetHttpDnsIps(long streamId, byte[] url, byte[] ipList) {
            this.streamId = streamId;
            this.url = url;
            this.ipList = ipList;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(ipList);
            return super.marshall();
        }
    }

    //把播放流自适应码率正在播放的流码率值保存在中间层
    public static class MIESetPlayCodeRate extends HPMarshaller {
        /**
         * Payload for event 507: the stream id, the url bytes, then the code rate as int64.
         */
        public final int evtType = 507;

        public byte[] url        = null;
        public long streamId     = 0;
        public long codeRate     = 0;

        public MIESetPlayCodeRate(long streamId, byte[] url, long codeRate) {
            this.url = url;
            this.streamId = streamId;
            this.codeRate = codeRate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushInt64(codeRate);
            return super.marshall();
        }
    }

    //直播回放 发起下载
    public static class MIEStartDownload extends HPMarshaller {
        /**
         * Payload for event 501: the stream id, the url bytes, then the flv VP list bytes.
         */
        public final int evtType = 501;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID
        public byte[] flvVpList  = null;               //vpList

        public MIEStartDownload(long streamId, byte[] url, byte[] flvVpList) {
            this.url = url;
            this.streamId = streamId;
            this.flvVpList = flvVpList;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(flvVpList);
            return super.marshall();
        }
    }

    //直播回放 删除下载
    public static class MIEDeleteDownload extends HPMarshaller {
        /**
         * Payload for event 503: the stream id, then the url bytes.
         */
        public final int evtType = 503;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID

        public MIEDeleteDownload(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 查询下载进度
    public static class MIEDownloadGetSchedule extends HPMarshaller {
        /**
         * Payload for event 505: the stream id, then the url bytes.
         */
        public final int evtType = 505;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID

        public MIEDownloadGetSchedule(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 查询下载状态
    public static class MIEDownloadGetState extends HPMarshaller {
        /**
         * This uses event type 504. MIEDownloadGetSchedule has the identical payload layout under
         * type 505.
         */
        public final int evtType = 504;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID

        public MIEDownloadGetState(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 初始化
    public static class MIEInitDownload extends HPMarshaller {
        /**
         * This uses event type 500, and the payload is only the path bytes.
         */
        public final int evtType = 500;

        public byte[] path  = null;

        public MIEInitDownload(byte[] path) {
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    /**
     * Payload for event 517. It pushes in field-declaration order: strings through pushString16,
     * the p2p map with String values, and the three floats x, y and scale at the end.
     */
    public static class MIEStartOBStream extends HPMarshaller {
        public final int evtType = 517;

        public long   playerId = 0;            //混流后的当前播放流的PlayerId
        public String flvIpList = null;         //拉取混流的Ip列表
        public long   anchorUID = 0;           //拉取视频流的主播Uid
        public int    codeRate = 0;            //拉取视频流的码率
        public int    columns = 0;             //拉取视频流在混流后视频中所在列
        public int    gridHeight = 0;          //拉取视频流在混流后视频中的高
        public int    gridWidth = 0;           //拉取视频流在混流后视频中的宽
        public int    lineId = 0;              //拉取视频流对应的Tpl的线路Id
        public Map<String,String> p2pMap = null;    // 参数
        public int    rows = 0;                //拉取视频流在混流后视频中所在行
        public int    streamType;              //是否需要解码(如果解码的话,其拉流接口是RTMP拉流)
        public String playUrl = null;          //拉流url
        public float x;
        public float y;
        public float scale;


        public MIEStartOBStream(long playerId,
                                String flvIpList,
                                long anchorUID,
                                int codeRate,
                                int columns,
                                int gridHeight,
                                int gridWidth,
                                int lineId,
                                Map<String,String> p2pMap,
                                int rows,
                                int streamType,
                                String playUrl,
                                float x,
                                float y,
                                float scale) {
            this.playerId = playerId;
            this.flvIpList = flvIpList;
            this.anchorUID = anchorUID;
            this.codeRate = codeRate;
            this.columns = columns;
            this.gridHeight = gridHeight;
            this.gridWidth = gridWidth;
            this.lineId = lineId;
            this.p2pMap = p2pMap;
            this.rows = rows;
            this.streamType = streamType;
            this.playUrl = playUrl;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.playerId);
            pushString16(this.flvIpList);
            pushInt64(this.anchorUID);
            pushInt(this.codeRate);
            pushInt(this.columns);
            pushInt(this.gridHeight);
            pushInt(this.gridWidth);
            pushInt(this.lineId);
            pushMap(this.p2pMap, String.class);
            pushInt(this.rows);
            pushInt(this.streamType);
            pushString16(this.playUrl);
            pushFloat(this.x);
            pushFloat(this.y);
            pushFloat(this.scale);

            return super.marshall();
        }

    }

    public static class MIETransformOBStream extends HPMarshaller {
        /**
         * This uses event type 519, and the payload is only the player id and three floats.
         */
        public final int evtType = 519;

        /**
         * The player id is pushed before the floats, and the floats are sent as given, with no
         * range check on scale.
         */
        public long playerId = 0;
        public float x,y,scale;    //图像属性

        public MIETransformOBStream(long playerId, float x, float y, float scale) {
            this.playerId = playerId;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.playerId);
            pushFloat(this.x);
            pushFloat(this.y);
            pushFloat(this.scale);

            return super.marshall();
        }
    }

    // 发送聊天文字

    /**
     * 发送聊天文字
     */
    public static class MIESendChatText extends HPMarshaller {
        public final int evtType = 329;        // 0x149
        /**
         * Payload for event 329: the color and height ints, then the text through pushBytes32.
         */
        public int color = 0;
        public int height = 0;
        public byte[] text = null;

        public MIESendChatText(int icolor, int iheight, byte[] itext) {
            this.color = icolor;
            this.height = iheight;
            this.text = itext;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(color);
            pushInt(height);
            pushBytes32(text);
            return super.marshall();
        }
    }

    /**
     * 设置PublisherConfig
     */
    public static class MIESetPublisherConfigs extends HPMarshaller {
        public final int evtType = 468;        // 0x1d4
        /**
         * Payload for event 468: the app id, the stream id, then the Integer-valued configs map.
         */
        public int appId = 0;
        public long streamId;
        public Map<Integer, Integer> configs = null;

        public MIESetPublisherConfigs(int iappId, long istreamId, Map<Integer, Integer> iconfigs) {
            this.appId = iappId;
            this.streamId = istreamId;
            this.configs = iconfigs;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * // 设置P2P配置信息
     */
    public static class MIESetP2PConfigs extends HPMarshaller {
        public final int evtType = 332;        // 0x14c
        /**
         * Payload for event 332. marshall() pushes the String-valued map before the stream id,
         * although the constructor and the field list put the stream id first.
         */
        public int appId = 0;
        public long streamId;
        public Map<Integer, String> configs = null;

        public MIESetP2PConfigs(int iappId, long istreamId, Map<Integer, String> iconfigs) {
            this.appId = iappId;
            this.streamId = istreamId;
            this.configs = iconfigs;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, String.class);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * // 设置stream配置信息
     */
    public static class MIESetStreamConfigs extends HPMarshaller {
        public final int evtType = 337;        // 0x151
        /**
         * Payload for event 337: the app id, the Integer-valued map, then the stream id last,
         * which here matches the constructor order.
         */
        public int appId = 0;
        public Map<Integer, Integer> configs = null;
        public long streamID = 0;

        public MIESetStreamConfigs(int iappId, Map<Integer, Integer> iconfigs, long streamID) {
            this.appId = iappId;
            this.configs = iconfigs;
            this.streamID = streamID;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, Integer.class);
            pushInt64(streamID);
            return super.marshall();
        }
    }

    /**
     * 打开音频上下麦消息回调
     */
    public static class MIEOpenAudioUploadChannel extends HPMarshaller {
        public final int evtType = 527;        // 0x20f
        /**
         * Payload for event 527: the room id as int64, then the start flag.
         */
        public long mRoomId;
        public boolean mIsStart;

        public MIEOpenAudioUploadChannel(long roomId, boolean start) {
            this.mRoomId = roomId;
            this.mIsStart = start;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushBool(mIsStart);
            return super.marshall();
        }
    }

    /**
     * 上麦静音
     */
    public static class MIEMuteMic extends HPMarshaller {
        public final int evtType = 529;        // 0x211
        /**
         * Payload for event 529, with the mute flag as its only field.
         */
        public boolean mMute;

        public MIEMuteMic(boolean mute) {
            this.mMute = mute;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushBool(mMute);
            return super.marshall();
        }
    }

    /**
     * 静音上麦特定用户
     */
    public static class MIEMuteSpecificUser extends HPMarshaller {
        public final int evtType = 525;        // 0x20d
        /**
         * Payload for event 525: room id, uid and session id as int64s, then the flag.
         */
        public long mRoomId;
        public long mUid;
        public long mSessionId;
        public boolean mMute;

        public MIEMuteSpecificUser(long roomId, long uid, long sessionId, boolean mute) {
            this.mRoomId = roomId;
            this.mUid = uid;
            this.mSessionId = sessionId;
            this.mMute = mute;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mUid);
            pushInt64(mSessionId);
            pushBool(mMute);
            return super.marshall();
        }
    }

    /**
     * 登出媒体代理
     */
    public static class MIELeaveMediaProxy extends HPMarshaller {
        public final int evtType = 524;        // 0x20c
        /**
         * Payload for event 524: the room id and stream id as int64s.
         */
        public long mRoomId;
        public long mStreamId;

        public MIELeaveMediaProxy(long roomId, long streamId) {
            this.mRoomId = roomId;
            this.mStreamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    /**
     * 开启媒体代理
     */
    public static class MIEGetMediaProxy extends HPMarshaller {
        public final int evtType = 523;        // 0x20b
        /**
         * Payload for event 523. marshall() reads mAudioCodeType and mSystemName from the config,
         * so only those two config values are sent after the room and stream ids.
         */
        public long mRoomId;
        public long mStreamId;
        public HYConstant.HYVoiceRoomLoginConfig mConfig;

        public MIEGetMediaProxy(long uid, long streamId, HYConstant.HYVoiceRoomLoginConfig config) {
            this.mRoomId = uid;
            this.mStreamId = streamId;
            this.mConfig = config;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mStreamId);
            pushInt(mConfig.mAudioCodeType);
            pushBytes(mConfig.mSystemName.getBytes());
            return super.marshall();
        }
    }

    /**
     * // 设置主播端额外信息
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public final int evtType = 325;        // 0x145
        /**
         * Payload for event 325: the Integer-valued map, then the String-valued map.
         */
        public Map<Integer, Integer> intDatas = null;
        public Map<Integer, String> stringDatas = null;

        public MIESetExtraAnchorBroadcastData(Map<Integer, Integer> iintDatas, Map<Integer, String> istringDatas) {
            this.intDatas = iintDatas;
            this.stringDatas = istringDatas;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return super.marshall();
        }
    }

    /**
     * // 实时缓存路径
     */
    public static class MIERealtimeCachePath extends HPMarshaller {
        public final int evtType = 506;        // 0x1fa
        /**
         * Payload for event 506, holding the path bytes pushed with pushBytes.
         */
        public byte[] path = null;

        public MIERealtimeCachePath(byte[] ipath) {
            this.path = ipath;
        }
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    /**
     * // 推流码率控制
     */
    public static class MIEPushBitrate extends HPMarshaller {
        public final int evtType = 413;        // 0x19d

        /**
         * Payload for event 413: the rate in kbps as an int, then the stream id, although the
         * constructor takes the stream id first.
         */
        public int mBitRateInKbps;
        public long mStreamId;

        public MIEPushBitrate(long streamId, int bitRateInKbps) {
            this.mBitRateInKbps = bitRateInKbps;
            this.mStreamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mBitRateInKbps);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    /**
     * // 生成流信息
     */
    public static class MIEGetStreamID extends HPMarshaller {
        public final int evtType = 444;        // 0x1bc
        /**
         * Payload for event 444 with final fields: stream type, uid as int64, codec rate, then the
         * String-valued p2p map.
         */
        public final int streamType;
        public final int codecRate;
        public final long uid;
        public final Map<String, String> p2pMap;

        public MIEGetStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {
            this.streamType = streamType;
            this.uid = uid;
            this.codecRate = codecRate;
            this.p2pMap = p2pMap;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(uid);
            pushInt(codecRate);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * // 获取帧率
     */
    public static class MIEGetActuallyFps extends HPMarshaller {
        /**
         * Payload for event 410 with no fields.
         */
        public final int evtType = 410;        // 0x19a

        public MIEGetActuallyFps() {
        }

        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * // 获取码率
     */
    public static class MIEGetActuallyBitrate extends HPMarshaller {
        /**
         * Payload for event 409 with no fields.
         */
        public final int evtType = 409;        // 0x199

        public MIEGetActuallyBitrate() {
        }

        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * // 设置外部音频数据
     */
    public static class MIEPushOuterAudioData extends HPMarshaller {
        public final int evtType = 412;        // 0x19c
        /**
         * Payload for event 412: mix type, sample rate and channel count as ints, then the audio
         * bytes through pushBytes32.
         */
        public byte[] data = null;
        public int mixType = 0;
        public int sampleRate = 0;
        public int channel = 0;

        public MIEPushOuterAudioData(byte[] idata, int imixType, int isampleRate, int ichannel) {
            this.data = idata;
            this.mixType = imixType;
            this.sampleRate = isampleRate;
            this.channel = ichannel;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * // 推送PCM音频流
     */
    public static class MIEPushPcmAudioData extends HPMarshaller {
        /**
         * Payload for event 407. The constructor arguments replace all the initializer values
         * (mPathNum 1, mDenoiseEnable 0, mDurationInMs 20). The push order is the four ints, then
         * the stream id, then the PCM bytes.
         */
        public final int evtType = 407;        // 0x197
        public long streamId;
        public int timeStamp = 0;
        public int mPathNum = 1;
        public int mDenoiseEnable = 0;
        public int mDurationInMs = 20;
        public byte[] data = null;

        public MIEPushPcmAudioData(long istreamId, int itimeStamp, int pathNum, byte[] data, int denoise, int durationInMs) {
            this.streamId = istreamId;
            this.timeStamp = itimeStamp;
            this.mPathNum = pathNum;
            this.data = data;
            this.mDenoiseEnable = denoise;
            this.mDurationInMs = durationInMs;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(timeStamp);
            pushInt(mPathNum);
            pushInt(mDenoiseEnable);
            pushInt(mDurationInMs);
            pushInt64(streamId);
            pushBytes32(data);
            return super.marshall();
        }
    }


    /**
     * 停止直播音频流
     */
    public static class MIEStopEncodedAudioLive extends HPMarshaller {
        /**
         * Payload for event 405, with one int64 stream id.
         */
        public final int evtType = 405;        // 0x195
        public long streamId;

        public MIEStopEncodedAudioLive(long streamId) {
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }


    /**
     * 开始直播音频流
     */
    public static class MIEStartEncodedAudioLive extends HPMarshaller {
        /**
         * Payload for event 404: channels and sample rate, then the stream id, then the encode
         * quality, although the constructor takes the stream id first.
         */
        public final int evtType = 404;        // 0x194
        public long streamId;
        public int channels = 0;
        public int sampleRate = 0;
        public int encodeQuality = 0;

        public MIEStartEncodedAudioLive(long istreamId, int ichannels, int isampleRate, int encodeQuality) {
            this.streamId = istreamId;
            this.channels = ichannels;
            this.sampleRate = isampleRate;
            this.encodeQuality = encodeQuality;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(channels);
            pushInt(sampleRate);
            pushInt64(streamId);
            pushInt(encodeQuality);
            return super.marshall();
        }
    }

    /**
     * 设置直播编码数据
     */
    public static class MIEPushEncodedVideoData extends HPMarshaller {
        /**
         * Payload for event 403: four ints, the stream id, the frame bytes through pushBytes32,
         * and the Integer-valued map. The constructor takes the stream id first.
         */
        public final int evtType = 403;        // 0x193
        public long streamId;
        public int iFrameType = 0;
        public int iEncodeType = 0;
        public int iPts = 0;
        public int iDts = 0;
        public byte[] iData = null;
        public Map<Integer, Integer> iTsInfos = null;

        public MIEPushEncodedVideoData(long streamId, int iFrameType, int iEncodeType, int iPts,
                                       int iDts, byte[] iData, Map<Integer, Integer> iTsInfos) {
            this.iFrameType = iFrameType;
            this.iEncodeType = iEncodeType;
            this.iPts = iPts;
            this.iDts = iDts;
            this.iData = iData;
            this.iTsInfos = iTsInfos;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iFrameType);
            pushInt(iEncodeType);
            pushInt(iPts);
            pushInt(iDts);
            pushInt64(streamId);
            pushBytes32(iData);
            pushMap(iTsInfos, Integer.class);
            return super.marshall();
        }
    }

    /**
     * 开始编码数据直播
     */
    public static class MIEStartEncodedVideoLive extends HPMarshaller {
        /**
         * Payload for event 401: seven ints in field order, then the stream id last. The
         * constructor takes the stream id first and the app id second.
         */
        public final int evtType = 401;        // 0x191
        public int appid = 0;
        public long streamId = 0;
        public int encodeType = 0;
        public int roomType = 0;
        public int videoWidth = 0;
        public int videoHeight = 0;
        public int frameRate = 0;
        public int bitrate = 0;

        public MIEStartEncodedVideoLive(long streamId, int appid, int encodeType,
                                        int roomType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
            this.appid = appid;
            this.encodeType = encodeType;
            this.roomType = roomType;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt(encodeType);
            pushInt(roomType);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 设置FLV参数
     */
    public static class MIESetFlvParam extends HPMarshaller {
        /**
         * Payload for event 323, with four constructors that fill different subsets of fields.
         * marshall() always pushes all eleven fields, so the three-argument form sends url,
         * flacUrl, the flv VP list and p2pMap as null and bHasFastAccess as false.
         */
        public final int evtType = 323;        // 0x143
        public int appid = 0;
        public long uid = 0;
        public int publishId = 0;
        public int flvId = 0;
        public byte[] url = null;
        public byte[] flacUrl = null;
        public int coderate = 0;
        public int proxyType = 0;
        public byte[] flvVpList = null;
        public boolean bHasFastAccess = false;

        public Map<String, String> p2pMap = null;

        /**
         * Sets only the app id, uid and publish id; the other assignments repeat the field
         * defaults.
         */
        public MIESetFlvParam(int appid, long uid, int publishId) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = null;
            this.coderate = 0;
            this.proxyType = 0;
        }

        /**
         * Used by startFlacStream. It sets flacUrl and the flv VP list and keeps url and p2pMap
         * null.
         */
        public MIESetFlvParam(int appid, long uid, int publishId, byte[] flacUrl, byte[] flvVpList) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = flacUrl;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvVpList = flvVpList;
        }

        /**
         * Sets every field except flacUrl, which stays null.
         */
        public MIESetFlvParam(int appid, long uid, int publishId, int flvId, byte[] url, int coderate,
                              int proxyType, byte[] flvVpList, boolean bHasFastAccess, Map<String, String> p2pMap) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = null;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        /**
         * The full form, setting all eleven fields from its arguments.
         */
        public MIESetFlvParam(int appid, long uid, int publishId, int flvId, byte[] url, byte[] flacUrl, int coderate,
                              int proxyType, byte[] flvVpList, boolean bHasFastAccess, Map<String, String> p2pMap) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = flacUrl;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt(publishId);
            pushInt(flvId);
            pushBytes(url);
            pushBytes(flacUrl);
            pushInt(coderate);
            pushInt(proxyType);
            pushBytes(flvVpList);
            pushBool(bHasFastAccess);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * 更新wifi信息
     */
    public static class MIEUpdateWifiInfo extends HPMarshaller {
        /**
         * Payload for event 314: one int rssi.
         */
        public final int evtType = 314;        // 0x13a
        public int rssi = 0;

        public MIEUpdateWifiInfo(int irssi) {
            this.rssi = irssi;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(rssi);
            return super.marshall();
        }
    }


    /**
     * Payload for event 312. The constructor appears above the field declarations, but field
     * initializers still run first, so marshall() pushes the values the constructor assigned.
     */
    public static class MIEUpdateLbsWanIp extends HPMarshaller {

        public MIEUpdateLbsWanIp(int wanIp,int wanIsp) {
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;

        }

        public final int evtType = 0x138;

        public int       wanIp = 0;
        public int       wanIsp = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);
            pushInt(wanIsp);
            return super.marshall();
        }
    }

    /**
     * Payload for event 311: group id and stream id as int64s, then the int status.
     */
    public static class MIENotifyPlayStatus extends HPMarshaller {

        public MIENotifyPlayStatus(long groupId,long streamId,int status) {
            this.groupId = groupId;
            this.streamId = streamId;
            this.status = status;

        }

        public final int evtType = 0x137;

        public long      groupId = 0;
        public long      streamId = 0;
        public int       status = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(groupId);
            pushInt64(streamId);
            pushInt(status);
            return super.marshall();
        }
    }

    /**
     * Payload for event 309: one int type.
     */
    public static class MIEOnServiceType extends HPMarshaller {

        public MIEOnServiceType(int type) {
            this.type = type;

        }

        public final int evtType = 0x135;

        public int       type = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(type);
            return super.marshall();
        }
    }

    /**
     * Payload for event 308: one int, kept in wanIp.
     */
    public static class MIEOnProtoLinkConnected extends HPMarshaller {

        public MIEOnProtoLinkConnected(int wanIp) {
            this.wanIp = wanIp;

        }

        public final int evtType = 0x134;

        public int       wanIp = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);
            return super.marshall();
        }
    }

    /**
     * Payload for event 307: one int network state.
     */
    public static class MIEOnNetworkStateChange extends HPMarshaller {

        public MIEOnNetworkStateChange(int netState) {
            this.netState = netState;

        }

        public final int evtType = 0x133;

        public int       netState = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(netState);
            return super.marshall();
        }
    }

    /**
     * Payload for event 327: one int config key.
     */
    public static class MIEGetRunningData extends HPMarshaller {

        public MIEGetRunningData(int configKey) {
            this.configKey = configKey;

        }

        public final int evtType = 0x147;

        public int       configKey = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            return super.marshall();
        }
    }

    /**
     * Payload for event 306: the key and a default value, both ints.
     */
    public static class MIEGetCommonConfig extends HPMarshaller {

        public MIEGetCommonConfig(int configKey,int defaultVal) {
            this.configKey = configKey;
            this.defaultVal = defaultVal;

        }

        public final int evtType = 0x132;

        public int       configKey = 0;
        public int       defaultVal = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(defaultVal);
            return super.marshall();
        }
    }

    /**
     * Payload for event 303: the app id, key and value as ints.
     */
    public static class MIESetVideoConfig extends HPMarshaller {

        public MIESetVideoConfig(int appId,int configKey,int configVal) {
            this.appId = appId;
            this.configKey = configKey;
            this.configVal = configVal;

        }

        public final int evtType = 0x12f;

        public int       appId = 0;
        public int       configKey = 0;
        public int       configVal = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    /**
     * Payload for event 343: player id, stream id and the decoder buffer context, all int64. The
     * field list declares the context first, but marshall() pushes it last.
     */
    public static class MIEAddOBDecoderBufferContext extends HPMarshaller {

        public MIEAddOBDecoderBufferContext(long playerId,long streamId,long obDecoderBufferCtx) {
            this.playerId = playerId;
            this.streamId = streamId;
            this.obDecoderBufferCtx = obDecoderBufferCtx;

        }

        public final int evtType = 0x157;

        public long       obDecoderBufferCtx = 0;
        public long       playerId = 0;
        public long       streamId = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(playerId);
            pushInt64(streamId);
            pushInt64(obDecoderBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 342: one int64 context.
     */
    public static class MIERemoveOBRenderFrameBuffer extends HPMarshaller {

        public MIERemoveOBRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }

        public final int evtType = 0x156;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 341: one int64 context.
     */
    public static class MIEAddOBRenderFrameBuffer extends HPMarshaller {

        public MIEAddOBRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }
        public final int evtType = 0x155;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Payload for event 302: one int64 context.
     */
    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {

        public MIERemoveRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }
        public final int evtType = 0x12e;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }
    /**
     * Payload for event 301: one int64 context.
     */
    public static class MIEAddRenderFrameBuffer extends HPMarshaller {

        public MIEAddRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }
        public final int evtType = 0x12d;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }
    /**
     * Payload for event 210: one byte array through pushBytes32.
     */
    public static class MIESignalBroadcast extends HPMarshaller {

        public MIESignalBroadcast(byte[] data) {
            this.data = data;

        }
        public final int evtType = 0xd2;

        public byte[]       data = null;



        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }


    /**
     * Payload for event 209: the code rate and appid ints.
     */
    public static class MIEChangeCodeRate extends HPMarshaller {

        public MIEChangeCodeRate(int codeRate,int appid) {
            this.codeRate = codeRate;
            this.appid = appid;

        }
        public final int evtType = 0xd1;

        public int       codeRate = 0;
        public int       appid = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(codeRate);
            pushInt(appid);
            return super.marshall();
        }
    }

    /**
     * Payload for event 208: the message id, then the bytes through pushBytes32.
     */
    public static class MIESignal2Media extends HPMarshaller {

        public MIESignal2Media(int msgId, byte[] data) {
            this.msgId = msgId;
            this.data = data;

        }
        public final int evtType = 0xd0;

        public int               msgId = 0;
        public byte[]            data  = null;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(msgId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Payload for event 207: one int touch mode.
     */
    public static class MIESetCameraTouchMode extends HPMarshaller
    {
        public MIESetCameraTouchMode(int touchMode) {

            this.touchMode = touchMode;
        }

        public final int evtType = 0xCF;

        public int touchMode = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(touchMode);
            return super.marshall();
        }
    }

    /**
     * Payload for event 206: one boolean.
     */
    public static class MIESwitchCamera extends HPMarshaller {

        public MIESwitchCamera(
                boolean frontCamera
        ) {

            this.frontCamera = frontCamera;
        }
        public final int evtType = 0xce;

        public boolean frontCamera = false;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(frontCamera);
            return super.marshall();
        }
    }



    /**
     * Payload for event 205: the app id as an int, then the stream id as int64.
     */
    public static class MIEVideoLiveStop extends HPMarshaller {

        public MIEVideoLiveStop(
                int appId,
                long streamId
        ) {

            this.appId = appId;
            this.streamId = streamId;
        }
        public final int evtType = 0xcd;

        public int  appId = 0;
        public long streamId = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 204, with the same layout as MIEVideoLiveStop.
     */
    public static class MIEVideoLiveStart extends HPMarshaller {

        public MIEVideoLiveStart(
                int appId,
                long streamId
        ) {

            this.appId = appId;
            this.streamId = streamId;
        }
        public final int evtType = 0xcc;

        public int  appId = 0;
        public long streamId = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 213: the app id, then the stream id.
     */
    public static class MIERawVideoLiveStop extends HPMarshaller {

        public MIERawVideoLiveStop(
                int appId,
                long streamId
        ) {

            this.appId = appId;
            this.streamId = streamId;
        }
        public final int evtType = 0xd5;

        public int  appId = 0;
        public long streamId = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 212: app id, stream id, width, height, fps, kbps and two int flags, in
     * constructor order.
     */
    public static class MIERawVideoLiveStart extends HPMarshaller {

        public MIERawVideoLiveStart(
                int appId,
                long streamId,
                int     width,
                int     height,
                int     fps,
                int     kbps,
                int isHard,
                int isHevc


        ) {

            this.appId = appId;
            this.streamId = streamId;
            this.width = width;
            this.height = height;
            this.fps     = fps;
            this.kbps    = kbps;
            this.isHard  = isHard;
            this.isHEVC  = isHevc;
        }
        public final int evtType = 0xd4;

        public int  appId;
        public long streamId;
        public int     width;
        public int     height;
        public int     fps;
        public int     kbps;
        public int isHard;
        public int isHEVC;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushInt(width);
            pushInt(height);
            pushInt(fps);
            pushInt(kbps);
            pushInt(isHard);
            pushInt(isHEVC);
            return super.marshall();
        }
    }



    /**
     * Payload for event 202 with two constructors. marshall() always pushes all eleven fields, so
     * whichever constructor is used, the fields it does not set keep their initializer values.
     */
    public static class MIEVideoLiveOpen extends HPMarshaller {

        public MIEVideoLiveOpen(
                int recordQuality,
                long viewCtx,
                int cameraType,
                long streamId
        ) {

            this.recordQuality = recordQuality;
            this.viewCtx = viewCtx;
            this.cameraType = cameraType;
            this.streamId = streamId;

        }

        public MIEVideoLiveOpen(
                long viewCtx,
                int videoWidth,
                int videoHeight,
                int frameRate,
                int bitrate,
                int encodePreset,
                int captureVideoOrientation,
                int cameraType,
                int encodeRotation,
                long streamId
        ) {

            // The long form fixes recordQuality at 4 instead of taking it as an argument.
            this.recordQuality = 4;
            this.viewCtx = viewCtx;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset = encodePreset;
            this.captureVideoOrientation = captureVideoOrientation;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;
            this.streamId = streamId;

        }

        public final int evtType = 0xca;

        public int  recordQuality = 0;
        public long viewCtx = 0;
        public int  videoWidth = 640;
        public int  videoHeight = 480;
        public int  frameRate = 15;
        public int  bitrate = 800;
        public int  encodePreset = 0;
        public int  captureVideoOrientation = 0;
        public int  cameraType = 0;
        public int  encodeRotation = 0;
        public long streamId = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(recordQuality);
            pushInt64(viewCtx);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt(encodePreset);
            pushInt(captureVideoOrientation);
            pushInt(cameraType);
            pushInt(encodeRotation);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 201: the image bytes through pushBytes32 first, then width, height, the
     * two offsets and the origin type.
     */
    public static class MIESetWaterMark extends HPMarshaller {

        public MIESetWaterMark(
                byte[] data,
                int width,
                int height,
                int nOffsetX,
                int nOffsetY,
                int origType
        ) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.nOffsetX = nOffsetX;
            this.nOffsetY = nOffsetY;
            this.OrigType = origType;
        }

        public final int evtType = 0xc9;

        public byte[] data = null;
        public int    width = 0;
        public int    height = 0;
        public int    nOffsetX = 0;
        public int    nOffsetY = 0;
        /**
         * The default 3 equals WaterMarkOrig.OrigRightBottom; the constructor always overwrites
         * it.
         */
        public int    OrigType = 3;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);
            return super.marshall();
        }
    }

    /**
     * Payload for event 105: the app id, the business id bytes, the mode, and the long array
     * through pushIntArray.
     */
    public static class MIEStartVideoRecord extends HPMarshaller {

        public MIEStartVideoRecord(
                int appId,
                byte[] businessId,
                int mode,
                long[] recordUidSet
        ) {

            this.appId = appId;
            this.businessId = businessId;
            this.mode = mode;
            this.recordUidSet = recordUidSet;

        }

        public final int evtType = 0x69;

        public int               appId = 0;
        public byte[]            businessId = null;
        public int               mode = 0;
        public long[]            recordUidSet = null;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            pushIntArray(recordUidSet);
            return super.marshall();
        }
    }

    /**
     * Payload for event 107. The constructor converts the name string to bytes, which marshall()
     * pushes through pushBytes32 after the two ids.
     */
    public static class MIELeaveStream extends HPMarshaller {

        public MIELeaveStream(
                long userGroupId,
                long streamId,
                String streamName
        ) {

            this.userGroupId = userGroupId;
            this.streamId = streamId;
            this.streamName = streamName.getBytes();
        }

        public final int evtType = 0x6B;

        public long             userGroupId = 0;
        public long             streamId = 0;
        public byte[]          streamName = null;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            pushBytes32(streamName);
            return super.marshall();
        }
    }

    /**
     * Payload for event 104: two int64 ids.
     */
    public static class MIECloseStream extends HPMarshaller {

        public MIECloseStream(
                long userGroupId,
                long streamId
        ) {

            this.userGroupId = userGroupId;
            this.streamId    = streamId;

        }

        public final int evtType = 0x68;

        public long               userGroupId = 0;
        public long               streamId    = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 103: two int64 ids, the same layout as MIECloseStream.
     */
    public static class MIEOpenStream extends HPMarshaller {

        public MIEOpenStream(
                long userGroupId,
                long streamId
        ) {

            this.userGroupId = userGroupId;
            this.streamId    = streamId;

        }

        public final int evtType = 0x67;

        public long               userGroupId = 0;
        public long               streamId    = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 102: one int64 view context.
     */
    public static class MIERemoveView extends HPMarshaller {

        public MIERemoveView(
                long viewCtx
        ) {

            this.viewCtx = viewCtx;
        }

        public final int evtType = 0x66;

        public long               viewCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }


    /**
     * Payload for event 7 with no fields.
     */
    public static class MIEIsVoiceEnabled extends HPMarshaller {

        public MIEIsVoiceEnabled(
        ) {

        }

        public final int evtType = 0x07;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * Payload for event 542: the stream id, then the String-valued dimension map and the
     * Long-valued field map. evtType is declared after streamId but pushed before it.
     */
    public static class MIEVideoRenderStatistic extends HPMarshaller {

        public MIEVideoRenderStatistic(
                long streamId,
                Map<String,String> dimensions,
                Map<String,Long> fields
                )
        {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }
        public long streamId = 0;
        public final int evtType = 0x21e;
        public Map<String,String> dimensions;
        public Map<String,Long>   fields;

        @Override
        public byte[] marshall() {

            pushInt(evtType);
            pushInt64(streamId);

            pushMap(dimensions,String.class);
            pushMap(fields,Long.class);

            return super.marshall();
        }
    }

    /**
     * Payload for event 541, with the same fields and order as MIEVideoRenderStatistic.
     */
    public static class MIEVideoDecoderStatistic extends HPMarshaller {

        public MIEVideoDecoderStatistic(
                long streamId,
                Map<String,String> dimensions,
                Map<String,Long> fields)
        {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }

        public long streamId = 0;
        public final int evtType = 0x21d;
        public Map<String,String> dimensions;
        public Map<String,Long>   fields;

        @Override
        public byte[] marshall() {

            pushInt(evtType);
            pushInt64(streamId);

            pushMap(dimensions,String.class);
            pushMap(fields,Long.class);

            return super.marshall();
        }
    }


    /**
     * Payload for event 214: the app id as an int, the stream id as int64, then three ints.
     */
    public static class MIEGetAutoStaticsData extends HPMarshaller {

        public MIEGetAutoStaticsData(
                int appId,
                long streamId,
                int autoFlag,
                int fpsSwitchCnt,
                int dstFps
        ) {
            this.appId = appId;
            this.streamId = streamId;
            this.autoFlag = autoFlag;
            this.fpsSwitchCnt = fpsSwitchCnt;
            this.dstFps = dstFps;
        }

        public final int evtType = 0xd6;

        public int    appId      = 0;
        public long    streamId   = 0;
        public int    autoFlag;
        public int    fpsSwitchCnt = 0;
        public int    dstFps = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushInt(autoFlag);
            pushInt(fpsSwitchCnt);
            pushInt(dstFps);
            return super.marshall();
        }
    }

    /**
     * Payload for event 16: the uid, then the enable flag; the type comes from
     * MediaInvokeEventType rather than a literal.
     */
    public static class MIESwitchVoiceByUid extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;

        public long uid = 0;
        public boolean enable = false;

        public MIESwitchVoiceByUid(
                long uid,
                boolean enable
        ){
            this.uid = uid;
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushBool(enable);
            return super.marshall();
        }

    }

    /**
     * Payload for event 6: the enable flag.
     */
    public static class MIESwitchVoice extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;
        public boolean enable = false;

        public MIESwitchVoice(boolean enable){
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * Payload for event 5: the sub sid, then the parent sid.
     */
    public static class MIEChangeSubChannel extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;
        public long subSid = 0;
        public long parentSid = 0;

        public MIEChangeSubChannel(
                long subSid,
                long parentSid
        ){
            this.subSid  = subSid;
            this.parentSid = parentSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(subSid);
            pushInt64(parentSid);
            return super.marshall();
        }
    }

    /**
     * Payload for event 8 with one stream id, the same layout as MIEOpenMicrophone; openMicInfo
     * uses MIEOpenMicrophone.
     */
    public static class MIEOpenMic extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_OPEN_MIC;
        public long streamId = 0;

        public MIEOpenMic(long streamId){
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Payload for event 12. marshall() pushes every field except token in declaration order, then
     * pushes the token last through pushBytes32.
     */
    public static class MIELogin extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_LOGIN;
        public int appid = 0;
        public long uid = 0;
        public long sid = 0;
        public int wanIp = 0;
        public int wanIsp = 0;
        public int areaType = 0;
        public long imsi = 0;
        public byte[] token = null;
        public long groupId = 0;
        public long sponsorUid = 0;

        public MIELogin(
                int appid,
                long uid,
                long sid,
                int wanIp,
                int wanIsp,
                int areaType,
                long imsi,
                byte[] token,
                long groupId,
                long sponsorUid
        ){
            this.appid = appid;
            this.uid = uid;
            this.sid = sid;
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
            this.areaType = areaType;
            this.imsi = imsi;
            this.token = token;
            this.groupId = groupId;
            this.sponsorUid = sponsorUid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt64(sid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            pushInt64(groupId);
            pushInt64(sponsorUid);
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * Payload for event 3: three int64 ids, three ints, then the cookie bytes last, although the
     * constructor takes the cookie before the network type.
     */
    public static class MIEPrepare extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_PREPARE;

        public long uid = 0;
        public long topSid = 0;
        public long subSid = 0;
        public int wanIp = 0;
        public int mIsp = 0;
        public int networkType = 0;
        public byte[] cookie = null;

        public MIEPrepare(
                long uid,
                long topSid,
                long subSid,
                int wanIp,
                int mIsp,
                byte[] cookie,
                int networkType
        ){
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.wanIp =wanIp;
            this.mIsp = mIsp;
            this.networkType = networkType;
            this.cookie = cookie;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            pushInt(wanIp);
            pushInt(mIsp);
            pushInt(networkType);
            pushBytes32(cookie);
            return super.marshall();
        }

    }


    /**
     * Payload for event 15: the join flag, then uid, topSid and subSid.
     */
    public static class MIEJoinChannel extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

        public boolean bJoin = false;
        public long uid = 0;
        public long topSid = 0;
        public long subSid = 0;

        public MIEJoinChannel(
                boolean bJoin,
                long uid,
                long topSid,
                long subSid
        ){
            this.bJoin  = bJoin;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(bJoin);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            return super.marshall();
        }

    }

    /**
     * Payload for event 1. marshall() reads seven strings, five through the two info objects and
     * two held directly, and converts each with getBytes, so any null among them throws.
     */
    public static class MIECreate extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_CREATE;
        public HYConstant.SignalClientInfo signalClientInfo;
        public HYConstant.MonitorReportInfo monitorReportInfo;
        public int signalPort=0;
        public int appId;
        public String externalStorageDir;
        public String logDir;
        public MIECreate(int signalPort,int appId,HYConstant.SignalClientInfo  signalClientInfo, HYConstant.MonitorReportInfo monitorReportInfo, String externalStorageDir, String logDir){
            this.signalPort=signalPort;
            this.appId=appId;
            this.signalClientInfo=signalClientInfo;
            this.monitorReportInfo=monitorReportInfo;
            this.externalStorageDir=externalStorageDir;
            this.logDir=logDir;
        }

        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(signalPort);
            pushInt(appId);
            pushBytes(signalClientInfo.appSrc.getBytes());
            pushBytes(signalClientInfo.appUa.getBytes());
            pushInt(signalClientInfo.runEnv);
            pushBytes(monitorReportInfo.appName.getBytes());
            pushBytes(monitorReportInfo.reportUrl.getBytes());
            pushBytes(monitorReportInfo.configUrl.getBytes());
            pushBytes(externalStorageDir.getBytes());
            pushBytes(logDir.getBytes());
            return super.marshall();
        }

    }

    /**
     * Origin corner codes for a watermark; MIESetWaterMark defaults its OrigType to
     * OrigRightBottom, which is 3.
     */
    public static class WaterMarkOrig {
        public static final int OrigLeftTop     = 0;
        public static final int OrigLeftBottom  = 1;
        public static final int OrigRightTop    = 2;
        public static final int OrigRightBottom = 3;
    }

    // 媒体SDK相关消息
    public static class MediaInvokeEventType {
        /**
         * Numeric event codes, grouped by hundreds. Eight marshallers read their evtType from
         * here; the rest use literals that must stay equal to these values.
         */
        public static final int MIET_INVALID = 0;

        public static final int MIET_CREATE = 1;
        public static final int MIET_RELEASE = 2;
        public static final int MIET_PREPARE = 3;
        public static final int MIET_UN_PREPARE = 4;
        public static final int MIET_CHANGE_SUB_CHANNEL = 5;
        public static final int MIET_SWITCH_VOICE = 6;
        public static final int MIET_IS_VOICE_ENABLED = 7;
        public static final int MIET_OPEN_MIC = 8;
        public static final int MIET_CLOSE_MIC = 9;
        public static final int MIET_IS_MIC_OPENED = 10;
        public static final int MIET_IS_PREPARED = 11;
        public static final int MIET_LOGIN = 12;
        public static final int MIET_START_SERVER_RECORD = 13;        // 开启服务器录制
        public static final int MIET_STOP_SERVER_RECORD = 14;         // 停止服务器录制
        public static final int MIET_JOIN_CHANNEL = 15;               // 加入或离开音频子频道
        public static final int MIET_SWITCH_VOICE_BY_UID = 16;        // 开关收听某个用户的声音
        public static final int MIET_AUDIO_DIAGNOSE = 17;             // 语音质量诊断
        public static final int MIET_LEAVE_ANCHOR_ROLE = 18;
        public static final int MIET_SET_VP_LIST = 20;
        public static final int MIET_AP_STATE_NOTIFY = 21;
        public static final int MIET_VP_STATISTICS = 22;
        public static final int MIET_SET_STREAMNAME = 23;
        public static final int MIET_SET_ANDROID_CELL_NETWORK = 24;
        public static final int MIET_ON_EXTERNAL_RENDER = 26;
        public static final int MIET_ON_GET_RUNINFO = 27;


        /**
         * The 100 range holds view and stream open and close requests.
         */
        public static final int MIET_ADD_VIEW = 101;
        public static final int MIET_REMOVE_VIEW = 102;
        public static final int MIET_OPEN_STREAM = 103;               // 开始接收流
        public static final int MIET_CLOSE_STREAM = 104;              // 停止接收流
        public static final int MIET_START_VIDEO_RECORD = 105;        // 开启本地录制
        public static final int MIET_STOP_VIDEO_RECORD = 106;         // 停止本地录制
        public static final int MIET_LEAVE_STREAM = 107;              // 离开频道

        /**
         * The 200 range holds video live, camera and signal requests.
         */
        public static final int MIET_SET_WATER_MARK = 201;
        public static final int MIET_VIDEO_LIVE_OPEN = 202;
        public static final int MIET_VIDEO_LIVE_CLOSE = 203;
        public static final int MIET_VIDEO_LIVE_START = 204;
        public static final int MIET_VIDEO_LIVE_STOP = 205;
        public static final int MIET_SWITCH_CAMERA = 206;
        public static final int MIET_SET_CAMERA_TOUCH_MODE = 207;
        public static final int MIET_SIGNAL_2_MEDIA = 208;
        public static final int MIET_CHANGE_CODE_RATE = 209;
        public static final int MIET_SIGNAL_BROADCAST = 210;
        public static final int MIET_CHANGE_BROADCAST_GROUP = 211;
        public static final int MIET_RAW_VIDEO_LIVE_START = 212;
        public static final int MIET_RAW_VIDEO_LIVE_STOP = 213;
        public static final int MIET_GET_AUTO_STATICS_DATA = 214;
        public static final int MIET_VIDEO_DECODER_TOO_SLOW = 220;
        public static final int MIET_VIDEO_DECODER_STATUS = 221;

        /**
         * The 300 range holds render buffer, config and network-state requests.
         */
        public static final int MIET_ADD_RENDER_FRAME_BUFFER = 301;            // 游戏添加视频数据缓冲区
        public static final int MIET_REMOVE_RENDER_FRAME_BUFFER = 302;         // 游戏删除视频数据缓冲区
        public static final int MIET_SET_VIDEO_CONFIG = 303;                   // 游戏设置视频参数
        public static final int MIET_SET_AUDIO_CONFIG = 304;                   // 游戏设置音频参数
        public static final int MIET_SET_COMMON_CONFIG = 305;                  // 游戏设置通用参数
        public static final int MIET_GET_COMMON_CONFIG = 306;                  // 游戏获取通用参数
        public static final int MIET_ON_NETWORK_STATE_CHANGE = 307;            // 网络发生变化
        public static final int MIET_ON_PROTO_LINK_CONNECTED = 308;
        public static final int MIET_ON_SERVICE_TYPE = 309;
        public static final int MIET_ON_SERVICE_LINK_CONNECTED = 310;
        public static final int MIET_NOTIFY_PLAY_STATUS = 311;
        public static final int MIET_UPDATE_LBS_WANIP = 312;
        public static final int MIET_SET_AUDIO_MODE = 313;                     // 设置音频计算模式
        public static final int MIET_UPDATE_WIFI_INFO = 314;                   // 更新WIFI信息
        public static final int MIET_NOTIFY_PIC_ADD_TO_RENDER = 315;           // 游戏图片已经添加进入渲染缓冲区
        public static final int MIET_NOTIFY_VIDEO_DRAWN = 316;                 // 通知界面，画面已经显示   
        public static final int MIET_ON_APP_BACKGROUND = 317;         //通知应用处于后台或前台
        public static final int MIET_SWITCH_SUBSID = 318;
        public static final int MIET_SET_FLV_PARAM = 323;
        public static final int MIET_SET_EXTRA_META_DATA = 324;
        public static final int MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA = 325;
        public static final int MIET_GET_AUDIO_MODE = 326;                     // 获取音频计算模式
        public static final int MIET_GET_RUNNING_DATA = 327;
        public static final int MIET_SET_CONFIGS = 328;
        public static final int MIET_SEND_CHAT_TEXT = 329;                     // 发送弹幕消息
        public static final int MIET_UPDATE_TOKEN = 330;
        public static final int MIET_SET_P2P_CONFIGS = 332;
        public static final int MIET_START_FLAC_STREAM = 333;
        public static final int MIET_GET_VIDEO_RENDER_PTS = 336;

        public static final int MIET_SET_STREAM_CONFIGS = 337;                 // 设置流配置参数
        public static final int MIET_SET_RTMP_POLICY = 338;
        public static final int MIET_RTMP_RECONNECTION = 339;
        public static final int MIET_ADD_OBRENDER_FRAME_BUFFER = 341;
        public static final int MIET_REMOVE_OBRENDER_FRAME_BUFFER = 342;
        public static final int MIET_ADD_OBDECODER_BUFFER_CONTEXT = 343;

        /**
         * The 400 range holds encoded and raw data pushes, vod control and stream requests.
         */
        public static final int MIET_START_ENCODED_VIDEO_LIVE = 401;
        public static final int MIET_STOP_ENCODED_VIDEO_LIVE = 402;
        public static final int MIET_PUSH_ENCODED_VIDEO_DATA = 403;
        public static final int MIET_START_ENCODED_AUDIO_LIVE = 404;
        public static final int MIET_STOP_ENCODED_AUDIO_LIVE = 405;
        public static final int MIET_PUSH_ENCODED_AUDIO_DATA = 406;
        public static final int MIET_PUSH_PCM_AUDIO_DATA = 407;
        public static final int MIET_GET_TICK_COUNT = 408;
        public static final int MIET_GET_ACTUALLY_BITRATE = 409;
        public static final int MIET_GET_ACTUALLY_FPS = 410;
        public static final int MIET_PUSH_OUTER_AUDIO_DATA = 412;
        public static final int MIET_PUSH_BITRATE = 413;
        public static final int MIET_PAUSE_GPU_CAMERA = 414;                  // 停止摄像头采集和数据分发
        public static final int MIET_RESUME_GPU_CAMERA = 415;                 // 恢复摄像头采集和数据分发
        public static final int MIET_SET_GPU_ORIENT = 416;                    // 设置角度旋转
        public static final int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR = 417;
        public static final int MIET_GET_VIDEO_ZOOM_FACTOR = 421;
        public static final int MIET_SET_VIDEO_ZOOM_FACTOR = 422;
        public static final int MIET_VIEW_PLAY_EVENT_NOTIFY = 423;
        public static final int MIET_MEDIA_SIGNAL_PING_RES = 424;
        public static final int MIET_AUDIO_SET_VIRTUAL_VOLUME = 425;
        public static final int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME = 426;
        public static final int MIET_ENABLE_REVERB = 427;
        public static final int MIET_ENABLE_VOICE_CHANGER = 428;
        public static final int MIET_SET_REVERB_MODE = 429;
        public static final int MIET_SET_VOICHANGER_TONE = 430;
        public static final int MIET_CONNECT_MIC = 431;
        public static final int MIET_DISCONNECT_MIC = 432;
        public static final int MIET_SETUIDVOLUME = 433;
        public static final int MIET_VIDEO_RENDER_EVENT_NOTIFY = 434;
        public static final int MIET_COEFFICIENT_OF_VARIATION = 437;
        public static final int MIET_RENDER_NOTIFY = 438;
        public static final int MIET_SET_HARD_DECODER_STATUS = 439;
        public static final int MIET_START_STREAM = 440;
        public static final int MIET_STOP_STREAM = 441;
        public static final int MIET_SET_USER_INFO = 442;
        public static final int MIET_TIE_AVSTREAM = 443;
        public static final int MIET_GET_STREAM_ID = 444;
        public static final int MIET_SET_ON_UI_BEGIN = 445;                   // 设置ui界面开始可见
        public static final int MIET_VOD_PAUSE = 446;
        public static final int MIET_VOD_SEEK = 447;
        public static final int MIET_VOD_GET_PARAMS = 448;
        public static final int MIET_VOD_SET_PLAYBACK_MODE = 449;
        public static final int MIET_SETUIDMUTE = 450;
        public static final int MIET_START_HUYA_STREAM = 451;
        public static final int MIET_START_PUBLISH = 452;
        public static final int MIET_STOP_HUYA_STREAM = 454;
        public static final int MIET_VOD_SET_TRICK_PLAY_SPEED = 455;
        public static final int MIET_SET_VOICE_FADEIN = 456;
        public static final int MIET_PUSH_RAW_VIDEO_DATA = 457;
        public static final int MIET_PUSH_ENCODED_VIDEO_FRAME = 458;
        public static final int MIET_FORCE_KEY_FRAME = 459;
        public static final int MIET_UPDATE_CLOUD_MIX = 460;
        public static final int MIET_STOP_CLOUD_MIX = 461;
        public static final int MIET_CLOUDSTREAM_TASKMODIFY = 462;
        public static final int MIET_PUSH_RGBA_VIDEO_DATA = 463;
        public static final int MIET_SET_PUBLISHER_CONFIGS = 468;
        public static final int MIET_START_SIGNAL_STREAM = 469;
        public static final int MIET_STOP_SIGNAL_STREAM = 470;
        public static final int MIET_RESET_HTTP_DNS_IPS = 471;
        public static final int MIET_VOD_SET_LOOP_PLAY = 479;
        public static final int MIET_VOD_SET_MAX_CAHCE_TIME = 480;

        public static final int MIET_SET_ON_BUSINESS_BEGIN = 481;             // 设置业务开始
        public static final int MIET_VOD_UPDATE_URL = 482;

        /**
         * The 500 range holds download, recording, OB stream, voice room and statistics requests.
         */
        public static final int MIET_INIT_DOWNLOAD = 500;
        public static final int MIET_START_DOWNLOAD = 501;
        public static final int MIET_PAUSE_DOWNLOAD = 502;
        public static final int MIET_DELETE_DOWNLOAD = 503;
        public static final int MIET_DOWNLOAD_GET_STATE = 504;
        public static final int MIET_DOWNLOAD_GET_SCHEDULE = 505;
        public static final int MIET_SET_REALTIME_CACHE_PATH = 506;
        public static final int MIET_SET_PLAY_CODE_RATE = 507;
        public static final int MIET_GET_PLAY_CODE_RATE = 508;
        public static final int MIET_SET_RECORDER_CONFIGS = 509;
        public static final int MIET_START_RECORD = 510;
        public static final int MIET_GET_RECORD_PARAMS = 511;                  // 获取录制参数
        public static final int MIET_REQUEST_VP_SET_TIMESTAMP = 512;
        public static final int MIET_GET_VP_SET_TIMESTAMP = 513;
        public static final int MIET_SWITCH_STREAM = 514;                      // 流畅度切换
        public static final int MIET_UPDATE_AUTO_BITRATE_STREAMS = 515;
        public static final int MIET_START_UPLOAD_TEST = 516;
        public static final int MIET_START_OB_STREAM = 517;
        public static final int MIET_STOP_OB_STREAM = 518;
        public static final int MIET_TRANSFORM_OB_STREAM = 519;
        public static final int MIET_START_MIC_RECORDING = 520;
        public static final int MIET_STOP_MIC_RECORDING = 521;
        public static final int MIET_SET_VOICE_ROOM_CONFIGS = 522;             // 语音聊天室配置
        public static final int MIET_GET_MEDIA_PROXY = 523;
        public static final int MIET_LEAVE_MEDIA_PROXY = 524;
        public static final int MIET_MUTE_SPECIFIC_USER = 525;
        public static final int MIET_MUTE_ALL_USER = 526;
        public static final int MIET_OPEN_AUDIO_UPLOAD_CHANNEL = 527;
        public static final int MIET_AUDIO_SET_PLAYBACK_VIRTUAL_VOLUME = 528;
        public static final int MIET_MUTE_MIC = 529;
        public static final int MIET_START_AUDIO_UPLOAD = 530;
        public static final int MIET_STOP_AUDIO_UPLOAD = 531;
        public static final int MIET_CHECK_CAN_USE_P2P = 532;
        public static final int MIET_VIDEO_DECODER_STATISTIC = 541;
        public static final int MIET_VIDEO_RENDER_STATISTIC = 542;
        public static final int MIET_MUTE_AUDIO_FRAMES = 553;
        public static final int MIET_GET_VIDEO_DTS_INFO = 554;
        public static final int MIET_GET_CAPACITIES = 556;
        public static final int MIET_MOSAIC_VIDEO_STATICS = 581;

        /**
         * The 600 range holds render-start, heartbeat and mosaic notifications.
         */
        public static final int MIET_NOTIFY_RENDER_START = 616;
        public static final int MIET_SETSDK_HEARTBEAT_REPORT = 624;
        public static final int MIET_NOTIFY_RENDER_MOSAIC_STATUS = 627;
    }
}
