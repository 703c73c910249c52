/*
 * Supplies the Gson instance returned by NetworkModule.provideJsonConverter, which needs no other
 * dependency.
 */
package app.di;

import com.google.gson.Gson;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the main JSON parser from the module on every get call.
 */
public final class JsonConverterFactory implements Provider<Gson> {
  private final NetworkModule module;

  public JsonConverterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provide(module);
  }

  public static JsonConverterFactory create(NetworkModule module) {
    return new JsonConverterFactory(module);
  }

  public static Gson provide(NetworkModule instance) {
    // Throws NullPointerException with the given message if the module returns null, so callers
    // can use the Gson without checking it.
    return Preconditions.checkNotNull(instance.provideJsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
