/*
 * Once the application is created, installs SSLPinnerFactory as the source of React Native's
 * OkHttp client, so it is in place before any request.
 */
package com.cynetor;

import android.app.Application;

import com.facebook.react.modules.network.OkHttpClientProvider;

public class MainApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    // React Native networking takes its client from this factory, so every request is pinned.
    OkHttpClientProvider.setOkHttpClientFactory(new SSLPinnerFactory());
  }
}
