/*
 * Inflates every file in the layout resource directory with the app theme, so any layout whose
 * custom view or attributes fail to build makes the test fail.
 */
package com.welvitor.zsmart.datamall.app;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app inflates, with its custom views.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is read relative to the working directory; requiring more than 50 files guards
        // against checking too few.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 50);
        for (String file : files) {
            // The file name without .xml is the name of a static R.layout field, read by
            // reflection, which is why getInt takes null.
            String name = file.substring(0, file.length() - ".xml".length());
            int id = R.layout.class.getField(name).getInt(null);
            // Inflated with no parent, and the layout name is used as the failure message.
            assertNotNull(name, inflater.inflate(id, null));
        }
    }
}
