// Stand-in for React Native's OkHttpClientFactory, which no registry reached here serves:
// the hook through which an app hands React Native networking its own OkHttp client.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient createNewNetworkModuleClient();
}
