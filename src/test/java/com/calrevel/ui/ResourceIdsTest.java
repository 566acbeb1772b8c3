/*
 * Compares, by reflection, each static int of the StringRes, DimenRes and IntegerRes holders with
 * the field of the same name in the generated R classes. It then checks that three pinned ids
 * resolve to the expected resources.
 */
package com.calrevel.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.calrevel.bass.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers that the code holds for resources equal the ids that the build generates. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedIdsMatchGeneratedR() throws Exception {
        check(StringRes.class, R.string.class);
        check(DimenRes.class, R.dimen.class);
        check(IntegerRes.class, R.integer.class);
    }

    @Test
    public void pinnedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Parsing the string compares it as a number, so "1", "1.0" and "1.00" all pass.
        assertEquals(1.0f, Float.parseFloat(res.getString(StringRes.cpb_default_sweep_speed)), 0f);
        assertEquals(300, res.getInteger(IntegerRes.cpb_default_max_sweep_angle));
        assertEquals("floating_button_size", res.getResourceEntryName(DimenRes.floating_button_size));
    }

    private static void check(Class<?> holder, Class<?> generated) throws Exception {
        for (Field field : holder.getDeclaredFields()) {
            // Only static int fields are compared; any other field of a holder is skipped.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
            // getField throws when the generated class lacks the name, which fails the test. The
            // field name is the assertion message when the numbers differ.
            assertEquals(field.getName(), generated.getField(field.getName()).getInt(null), field.getInt(null));
        }
    }
}
