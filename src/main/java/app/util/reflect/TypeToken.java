package app.util.reflect;

import com.google.gson.internal.Primitives;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this
 * class, which lets the type information be retrieved at runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <pre>{@code
 * TypeToken<List<String>> list = new TypeToken<List<String>>() {};
 * }</pre>
 */
public class TypeToken<T> {

  public final Class<? super T> getRawType() {
    return rawType;
  }

  public final Type getType() {
    return type;
  }

  /**
   * Constructs a new type literal. Derives represented class from type
   * parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type
   * parameter in the anonymous class's type hierarchy so we can reconstitute it
   * at runtime despite erasure.
   */
  protected TypeToken() {
    // Only the immediate superclass is read, so a subclass of a subclass, or a raw subclass, fails
    // with Missing type parameter.
    this.type = resolveSuperclassType(getClass());
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    // The hash is computed once, and since type is final it cannot go stale.
    this.cachedHash = type.hashCode();
  }

  /**
   * Unsafe. Constructs a type literal manually.
   */
  TypeToken(Type type) {
    // Only this constructor applies Primitives.wrap before canonicalizing; the subclass path
    // canonicalizes without it.
    this.type = $Gson$Types.canonicalize(type instanceof Class ? Primitives.wrap((Class<?>) type) : type);
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.cachedHash = this.type.hashCode();
  }

  /**
   * Returns type literal for {@code type}.
   */
  public static TypeToken<?> ofType(Type type) {
    return new TypeToken<Object>(type);
  }

  /**
   * Returns type literal for {@code type}.
   */
  public static <T> TypeToken<T> of(Class<T> type) {
    return new TypeToken<T>(type);
  }

  @Override
  public final boolean equals(Object o) {
    // Compares canonical types with Types.equals, not by reference, so tokens built either way can
    // be equal.
    return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return this.cachedHash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }

  /**
   * Gets type from super class's type parameter.
   */
  static Type resolveSuperclassType(Class<?> subclass) {
    Type superclass = subclass.getGenericSuperclass();
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterized = (ParameterizedType) superclass;
    // Takes the first type argument, since TypeToken declares exactly one.
    return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
  }

  final Class<? super T> rawType;

  final Type type;

  final int cachedHash;
}
