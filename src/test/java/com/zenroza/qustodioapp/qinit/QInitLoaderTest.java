package com.zenroza.qustodioapp.qinit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QInitLoaderTest {

    @Test
    public void readsTheShippedSettings() {
        QInitLoader loader = new QInitLoader(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8089/v1", loader.getCommonConfig().getString("api", "base_url", ""));
        assertEquals("http://127.0.0.1:8089/v2", loader.getCommonConfig().getString("api", "base_url_v2", ""));
        // An empty section reads the top level.
        assertEquals("http://127.0.0.1:8089/downloads/parents-app", loader.getParentsAppLink());
    }
}
