/*
 * Supplies the Context held by the module: get() and the static provideContext both read
 * module.provideContext() and turn a null result into a NullPointerException with a fixed message.
 */
package app.account;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final AccountModule module;

  public ContextFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextFactory create(AccountModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AccountModule module) {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
