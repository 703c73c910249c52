package chat2;

import driver.storage.DriverPreferences;

/**
 * Static setter that writes the stored preferences into ChatConfig's injected field.
 */
public final class ChatConfigInjector {
  public static void injectDriverPreferences(ChatConfig instance, DriverPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
