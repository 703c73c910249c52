/*
 * Builds a small dependency graph that hands one shared DriverPreferences to chat-related objects.
 * Builder.build turns a SecurityModule into a ChatComponentImpl. Its initialize step wires a
 * cached SecureStore provider into a cached DriverPreferences provider. Each of the three public
 * inject methods then passes that DriverPreferences to its target through the matching injector
 * class.
 */
package app.inject;

import app.di.DriverPreferencesFactory;
import app.di.SecureStoreFactory;
import app.di.SecurityModule;
import chat2.ChatConfig;
import chat2.ChatConfigInjector;
import chat2.ChatProfileProvider;
import chat2.ChatProfileProviderInjector;
import chat2.ChatSettingsActivityInjector;
import com.quavivik.services.driver.view.chat.ChatSettingsActivity;
import dagger.internal.DoubleCheck;
import driver.storage.DriverPreferences;
import javax.inject.Provider;
import security.SecureStore;

public final class ChatComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SecurityModule component;

    private Builder() {
    }

    /**
     * Nothing in Builder assigns component before this check, so each build call creates a new
     * SecurityModule and a separate graph with its own cached instances.
     */
    public ViewInjector build() {
      if (component == null) {
        this.component = new SecurityModule();
      }
      return new ChatComponentImpl(component);
    }
  }

  private static final class ChatComponentImpl implements ViewInjector {
    private final ChatComponentImpl self = this;

    private Provider<SecureStore> apiServiceProvider;

    private Provider<DriverPreferences> trackerProvider;

    private ChatComponentImpl(SecurityModule securityModule) {

      initialize(securityModule);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SecurityModule securityModule){
      // DoubleCheck keeps the first value returned by get, so every later injection from this
      // component reuses the same SecureStore and DriverPreferences. This line must run first
      // because the next line passes apiServiceProvider into the DriverPreferences factory;
      // swapping the two lines would hand that factory null.
      this.apiServiceProvider = DoubleCheck.provider(SecureStoreFactory.create(securityModule));
      this.trackerProvider = DoubleCheck.provider(DriverPreferencesFactory.create(securityModule, apiServiceProvider));
    }

    @Override
    public void injectShipmentTarget(ChatProfileProvider instance) {
      injectReceiver(instance);
    }

    @Override
    public void injectChatSettings(ChatSettingsActivity instance) {
      injectChatSettings2(instance);
    }

    @Override
    public void injectProfileTarget(ChatConfig instance) {
      injectTarget(instance);
    }

    private ChatSettingsActivity injectChatSettings2(ChatSettingsActivity instance) {
      // The same cached DriverPreferences also reaches ChatConfig and ChatProfileProvider through
      // the two methods below.
      ChatSettingsActivityInjector.injectDriverPreferences(instance, trackerProvider.get());
      return instance;
    }

    private ChatConfig injectTarget(ChatConfig instance) {
      ChatConfigInjector.injectDriverPreferences(instance, trackerProvider.get());
      return instance;
    }

    private ChatProfileProvider injectReceiver(ChatProfileProvider instance) {
      ChatProfileProviderInjector.injectDriverPreferences(instance, trackerProvider.get());
      return instance;
    }
  }
}
