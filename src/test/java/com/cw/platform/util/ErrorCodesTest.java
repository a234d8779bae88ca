/*
 * Checks ErrorCodes.getMessageResId against every public static int field of ErrorCodes, found by
 * reflection. Each code must map to non-empty text that differs from the text for -1, which serves
 * as the unknown message. A code outside the set, such as 200, must fall back to that unknown
 * text.
 */
package com.cw.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {

    /** Handlers show getString(getMessageResId(code)) for any code, so every code must give a text. */
    @Test
    public void everyCodeHasItsOwnMessageAndOthersTheUnknownOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResourceIdLoader.init(context);
        String unknown = context.getString(ErrorCodes.getMessageResId(-1));
        Set<String> seen = new HashSet<>();
        for (Field f : ErrorCodes.class.getFields()) {
            // Only static int fields count; f.getInt(null) reads them without an instance, and the
            // field name labels any failing assert.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                String text = context.getString(ErrorCodes.getMessageResId(f.getInt(null)));
                assertFalse(f.getName(), text.isEmpty());
                assertNotEquals(f.getName(), unknown, text);
                seen.add(text);
            }
        }
        // 18 distinct texts means no two codes share a message; a new code with its own text
        // raises this number.
        assertEquals(18, seen.size());
        assertEquals(unknown, context.getString(ErrorCodes.getMessageResId(200)));
    }
}
