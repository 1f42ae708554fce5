// Stand-in for React Native's OkHttpClientProvider, which no registry reached here serves:
// React Native networking takes its client from getOkHttpClient(), the installed factory's
// client when one is set.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {
    private static OkHttpClientFactory sFactory;

    public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
        sFactory = factory;
    }

    public static OkHttpClient getOkHttpClient() {
        // Calls the factory on every call and returns a new client, unlike React Native, which
        // builds one client and returns that cached client afterwards.
        return sFactory != null ? sFactory.createNewNetworkModuleClient() : createClientBuilder().build();
    }

    public static OkHttpClient.Builder createClientBuilder() {
        // A bare builder; React Native's sets zero timeouts and its own cookie jar.
        return new OkHttpClient.Builder();
    }
}
