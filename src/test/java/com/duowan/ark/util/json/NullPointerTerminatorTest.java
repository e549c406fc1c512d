package com.duowan.ark.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NullPointerTerminatorTest {

    enum Kind { LIVE, VIDEO }

    static class Bean {
        String name;
        Kind kind;
        Number amount;
    }

    /** A bean's null enum and abstract-class fields stay null while its other fields are filled. */
    @Test
    public void enumAndAbstractFieldsStayNullWhileTheRestIsFilled() throws Exception {
        Bean bean = NullPointerTerminator.terminate(new Bean());

        assertEquals("", bean.name);
        assertNull(bean.kind);
        assertNull(bean.amount);
    }
}
