/*
 * Factory that builds a LoginService by passing a LoginApi from the injected provider to
 * LoginModule.provideLoginService. An ApiServiceFactory can serve as that provider because it
 * implements Provider<LoginApi>.
 */
package inject.network;

import auth.api.LoginService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Provider<LoginService> {
  private final LoginModule module;

  private final Provider<LoginApi> sourceProvider;

  public ServiceProviderFactory(LoginModule module, Provider<LoginApi> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public LoginService get() {
    // Each call pulls a new LoginApi from sourceProvider and calls the module again, so repeated
    // calls may return distinct services.
    return provide(module, sourceProvider.get());
  }

  public static ServiceProviderFactory create(LoginModule module,
      Provider<LoginApi> sourceProvider) {
    return new ServiceProviderFactory(module, sourceProvider);
  }

  public static LoginService provide(LoginModule instance, LoginApi source) {
    // A null returned by provideLoginService becomes a NullPointerException carrying this message
    // rather than a null result.
    return Preconditions.checkNotNull(instance.provideLoginService(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
