package adapter

import com.sendbird.android.shadow.com.google.gson.TypeAdapter
import com.sendbird.android.shadow.com.google.gson.stream.JsonReader
import com.sendbird.android.shadow.com.google.gson.stream.JsonToken
import com.sendbird.android.shadow.com.google.gson.stream.JsonWriter
import java.io.File

/**
 * Writes a file as its path and reads a path back as the file, so params that hold a file to upload survive
 * the message's JSON.
 */
class FileTypeAdapter : TypeAdapter<File>() {
    override fun write(out: JsonWriter, value: File?) {
        if (value == null) out.nullValue() else out.value(value.path)
    }

    override fun read(reader: JsonReader): File? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return File(reader.nextString())
    }
}
