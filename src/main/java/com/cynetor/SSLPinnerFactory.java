/*
 * Builds the HTTP client that React Native's networking module uses, with certificate pinning for
 * a fixed set of hosts. Each call to createNewNetworkModuleClient assembles a pinner from the
 * static host names and SHA-256 key hashes, then applies it to the provider's default client
 * builder. Connections to a listed host fail unless its certificate chain holds a key matching one
 * of that host's hashes, while unlisted hosts are not pinned.
 */
package com.cynetor;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class SSLPinnerFactory implements OkHttpClientFactory {
  /**
   * These fields are read on each client build, so their values at that moment decide which hosts
   * get pinned.
   */
  private static String hostnameUat = "dashboard-uat.example";
  private static String hostnameHn = "dashboard-hn.example";
  private static String hostnameSv = "dashboard-sv.example";
  private static String hostnameNi = "dashboard-ni.example";
  private static String hostnameUatV4 = "api-v4-uat.example";
  private static String hostnameGt = "dashboard-gt.example";

  @Override
  public OkHttpClient createNewNetworkModuleClient() {
      // Repeated add calls for one host pile up pins, and OkHttp accepts the host if any one of
      // them matches, so hostnameGt passes with any of its eight keys.
      CertificatePinner certificatePinner = new CertificatePinner.Builder()
              .add(hostnameUat, "sha256/1XzCW8bAJlp98BT57H9rfEKKGQ2iBOMHPwtsKLFP+bo=")
              .add(hostnameHn, "sha256/6T1TflTodFBTiCViOobPBxdVNqKaMN74bf/ag8FWTFk=")
              .add(hostnameHn, "sha256/Df9QqRCxN92GPh/87+/a78toyepfyA9yzMVNvpsg0ws=")
              .add(hostnameSv, "sha256/X/IJgVGFls5SAmTmczULlXIkb7qc1vP6g1oCBAcyGPo=")
              .add(hostnameSv, "sha256/Df9QqRCxN92GPh/87+/a78toyepfyA9yzMVNvpsg0ws=")
              .add(hostnameNi, "sha256/G5UWYdgkAgAP5farzh050FogCLmKh5CiC3s3AaVlbFc=")
              .add(hostnameNi, "sha256/tr3YGMeORo/0Oy7pQFkkfpZpQ8j/Q7gjZGFU4t1y3Qw=")
              .add(hostnameUatV4, "sha256/XNQsTjVJRyASwPMn5J7yDitKsTDHXVfBa9SJRGEz5i0=")
              .add(hostnameGt, "sha256/YVJVZquBk/ohysrFD6+csF22VZhm46z/urj+v4swlb8=")
              .add(hostnameGt, "sha256/yDu9og255NN5GEf+Bwa9rTrqFQ0EydZ0r1FCh9TdAW4=")
              .add(hostnameGt, "sha256/hxqRlPTu1bMS/0DITB1SSu0vd4u/8l8TjPgfaAp63Gc=")
              .add(hostnameGt, "sha256/Awvhanl8dcWUAI2a1EkJQC1/s0UOPW7Zj1R68ii2Djw=")
              .add(hostnameGt, "sha256/kIdp6NNEd8wsugYyyIYFsi1ylMCED3hZbSR8ZFsa/A4=")
              .add(hostnameGt, "sha256/mEflZT5enoR1FuXLgYYGqnVEoZvmf9c2bVBpiOjYQ0c=")
              .add(hostnameGt, "sha256/w9I8WrpHr1YAS0DugvLGsrI9Vm1yEkZAyllKxemXXf4=")
              .add(hostnameGt, "sha256/XoT2UAa1E/gWl65WCfDdx+FU8HMWLMhcJObpZ3tEYWE=")
              .build();

      // The provider's builder carries React Native's default settings, so pinning is layered onto
      // them rather than replacing them.
      return OkHttpClientProvider
              .createClientBuilder()
              .certificatePinner(certificatePinner)
              .build();
  }
}
