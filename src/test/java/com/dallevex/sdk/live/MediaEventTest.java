/*
 * Checks that METSignalStreamDatasRes reads back the fields that HPMarshaller writes: a 64-bit
 * stream id, a loss count, then a count followed by that many 32-bit-length byte blocks, kept in
 * wire order.
 */
package com.dallevex.sdk.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dallevex.sdk.live.yyproto.HPMarshaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaEventTest {
    @Test
    public void signalStreamDataBlocksAreReadInWireOrder() {
        HPMarshaller out = new HPMarshaller();
        out.pushInt64(77L);
        out.pushInt(3);
        // Block count: two blocks follow, which matches the list size of two asserted below.
        out.pushInt(2);
        out.pushBytes32(new byte[]{1, 2});
        out.pushBytes32(new byte[]{9});

        MediaEvent.METSignalStreamDatasRes event = new MediaEvent.METSignalStreamDatasRes();
        event.unmarshall(out.marshall());

        assertEquals(77L, event.streamId);
        assertEquals(3, event.lossCnt);
        assertEquals(2, event.signalStreamDatas.size());
        // Checking the second block, not only the count, shows the blocks keep the order they were
        // written in.
        assertArrayEquals(new byte[]{9}, event.signalStreamDatas.get(1));
    }
}
