/*
 * Base for adapters that convert between T and JSON streams. Subclasses supply read and write, and
 * the final helpers build on those two methods.
 */
package typeadapter;

import bind.JsonTreeWriter;
import java.io.IOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;

    public final JsonElement toJsonTree(T value) {
        try {
            // write runs against an in-memory tree writer, and the tree it built is returned. Any
            // IOException is rethrown unchecked as JsonIOException.
            JsonTreeWriter dst = new JsonTreeWriter();
            write(dst, value);
            return dst.get();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final TypeAdapter<T> nullSafe() {
        // The wrapper handles JSON null in both directions itself. It writes nullValue for a null
        // value and consumes a NULL token to return null, so the wrapped adapter only sees
        // non-null input.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(reader);
            }
        };
    }
}
