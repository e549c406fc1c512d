/*
 * Collects typed EndianBuffer payloads and writes them to a DataOutput as a little-endian framed
 * block. The block has a leading 8-byte size, then per payload an 8-byte chunk size, a 4-byte type
 * and the payload bytes, then a trailer of the size again and two fixed 8-byte constants.
 */
package app.core;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class PayloadWriter {
    public final List<EndianBuffer> items = new ArrayList<EndianBuffer>();

    public void addPayload(EndianBuffer data) {
        items.add(data);
    }

    public final List<EndianBuffer> getPayloads() {
        return items;
    }

    public long writeTo(DataOutput out) throws IOException {
        // The 24 covers the trailer and each payload adds its length plus 12. The total therefore
        // counts every byte after the leading size field: one 10-byte payload gives 24 + 22 = 46
        // while 54 bytes are written.
        long totalRead = 24;
        for(int idx=0;idx<items.size();idx++) {
            EndianBuffer subDA = items.get(idx);
            byte[] subPayload = subDA.toByteArray();
            totalRead += subPayload.length + 12;
        }
        ByteBuffer sizeBuf = ByteBuffer.allocate(8);
        sizeBuf.order(ByteOrder.LITTLE_ENDIAN);
        sizeBuf.putLong(totalRead);
        ((Buffer) sizeBuf).flip();
        out.write(sizeBuf.array());
        for(int idx=0;idx<items.size();idx++) {
            EndianBuffer subDA = items.get(idx);
            // toByteArray is called a second time here, so each payload must return the same bytes
            // as in the sizing loop for the header to match.
            byte[] subPayload = subDA.toByteArray();
            ByteBuffer sizeChunkBuf = ByteBuffer.allocate(8);
            sizeChunkBuf.order(ByteOrder.LITTLE_ENDIAN);
            // The chunk size counts the 4-byte type and the payload, but not this 8-byte field
            // itself.
            sizeChunkBuf.putLong(subPayload.length + 4);
            ((Buffer) sizeChunkBuf).flip();
            out.write(sizeChunkBuf.array());
            ByteBuffer subtype = ByteBuffer.allocate(4);
            subtype.order(ByteOrder.LITTLE_ENDIAN);
            subtype.putInt(subDA.getType());
            ((Buffer) subtype).flip();
            out.write(subtype.array());
            out.write(subPayload);
        }
        ByteBuffer finalTotalReadBuf = ByteBuffer.allocate(8);
        finalTotalReadBuf.order(ByteOrder.LITTLE_ENDIAN);
        finalTotalReadBuf.putLong(totalRead);
        ((Buffer) finalTotalReadBuf).flip();
        out.write(finalTotalReadBuf.array());
        ByteBuffer magic1 = ByteBuffer.allocate(8);
        magic1.order(ByteOrder.LITTLE_ENDIAN);
        magic1.putLong(2334950737559900225L);
        ((Buffer) magic1).flip();
        out.write(magic1.array());
        ByteBuffer magic2 = ByteBuffer.allocate(8);
        magic2.order(ByteOrder.LITTLE_ENDIAN);
        magic2.putLong(3617552046287187010L);
        ((Buffer) magic2).flip();
        out.write(magic2.array());
        return totalRead;
    }
}
