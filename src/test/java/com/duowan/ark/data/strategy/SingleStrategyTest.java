/*
 * Checks that when a MemoryFunction's parser cannot encode a value, the write reports the error to
 * the function itself. The parser's encode always throws a ParseException. onUpdateError collects
 * each error it receives, and the assertions check the count and the message.
 */
package com.duowan.ark.data.strategy;

import static org.junit.Assert.assertEquals;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ParseException;
import com.duowan.ark.data.MemoryFunction;
import com.duowan.ark.data.parser.MemoryParser;
import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.transporter.param.MemoryResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleStrategyTest {

    /** A value its parser cannot encode is not stored, and the function writing it hears why. */
    @Test
    public void failedEncodeTellsTheUpdateListener() {
        // Every DataException passed to onUpdateError, in order.
        final List<DataException> errors = new ArrayList<>();
        MemoryFunction<String> function = new MemoryFunction<String>("single-strategy-test") {
            @Override
            public Parser<MemoryResult, String> initResponseParser() {
                // Its encode throws for any input, so every write hits the error path.
                return new MemoryParser<String>() {
                    @Override
                    public MemoryResult encode(String rsp) throws ParseException {
                        throw new ParseException("cannot encode " + rsp);
                    }
                };
            }

            @Override
            public void onUpdateError(DataException e) {
                errors.add(e);
            }
        };

        // Only one write is made, so exactly one error is expected.
        function.write("room 42");

        assertEquals(1, errors.size());
        // The parser's message arrives unchanged, so the error seen is the one raised by encode.
        assertEquals("cannot encode room 42", errors.get(0).getMessage());
    }
}
