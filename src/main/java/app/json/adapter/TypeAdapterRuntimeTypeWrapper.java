package app.json.adapter;

import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.TypeAdapter;
import app.util.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the delegate; on write, prefers the adapter for the runtime type of the value.
 */
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    /**
     * Used only on write, to look up the adapter for the value's class; that lookup runs on every
     * write whose runtime type differs.
     */
    private final Gson context;
    private final TypeAdapter<T> delegate;
    /**
     * Declared type, compared by reference with the runtime type to decide whether a second lookup
     * is needed.
     */
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override public T read(JsonReader in) throws IOException {
        // Reading has no value whose class could be inspected, so the declared-type delegate
        // always decides.
        return delegate.read(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"}) // cast is safe because adapter is for 'type'
    @Override public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (falls back to handling the declared type)
        // Fourth preference: reflective type adapter for the declared type

        TypeAdapter chosen = delegate;
        Type runtimeType = getRuntimeType(type, value);
        // Same reference means the value's class is exactly the declared class, so the delegate is
        // used without another lookup.
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter = context.getAdapter(TypeToken.ofType(runtimeType));
            if (!(runtimeTypeAdapter instanceof ClockUtil.ReflectiveAdapter)) {
                // The user registered a type adapter for the runtime type, so we will use that
                chosen = runtimeTypeAdapter;
            } else if (!(delegate instanceof ClockUtil.ReflectiveAdapter)) {
                // The user registered a type adapter for Base class, so we prefer it over the
                // reflective type adapter for the runtime type
                chosen = delegate;
            } else {
                // Use the type adapter for runtime type
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private Type getRuntimeType(Type type, Object value) {
        // A null value keeps the declared type, so the delegate is the one that writes it.
        if (value != null) {
            // Any Class declared type, Object.class included, is replaced by the value's class, as
            // is a type variable; other Type forms such as parameterized types are returned
            // unchanged.
            if (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>) {
                return value.getClass();
            }
        }
        return type;
    }
}
