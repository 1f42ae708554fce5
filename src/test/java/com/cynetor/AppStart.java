/*
 * Prints the pins of React Native's client, one line each, and asserts nothing, so it passes
 * whatever pins are installed.
 */
package com.cynetor;

import com.facebook.react.modules.network.OkHttpClientProvider;

import okhttp3.CertificatePinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric and prints the hosts and pins of the client that React Native
 * networking then gets. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // There is one Pin per host and hash pair, so a host with several pins prints several
        // lines, each showing the pattern and then the pin's string form.
        for (CertificatePinner.Pin pin : OkHttpClientProvider.getOkHttpClient().certificatePinner().getPins()) {
            System.out.println(pin.getPattern() + " " + pin);
        }
    }
}
