package chat2;

import com.quavivik.services.driver.view.chat.ChatSettingsActivity;
import driver.storage.DriverPreferences;

/**
 * Static setter that writes the stored preferences into ChatSettingsActivity's injected field.
 */
public final class ChatSettingsActivityInjector {
  public static void injectDriverPreferences(ChatSettingsActivity instance,
      DriverPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
