package chat2;

import driver.storage.DriverPreferences;

/**
 * Static setter that writes the stored preferences into ChatProfileProvider's injected field.
 */
public final class ChatProfileProviderInjector {
  public static void injectDriverPreferences(ChatProfileProvider instance, DriverPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
