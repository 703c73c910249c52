/*
 * Builds one shared Gson instance with custom adapters for File and several chat model types, and
 * leaves ChatConfig out of serialization and deserialization.
 */
package support

import app.chat2.ChatConfig
import chat.message.MetaArray
import com.sendbird.android.shadow.com.google.gson.ExclusionStrategy
import com.sendbird.android.shadow.com.google.gson.FieldAttributes
import com.sendbird.android.shadow.com.google.gson.Gson
import com.sendbird.android.shadow.com.google.gson.GsonBuilder
import user.BannedUser
import user.Member
import user.MessageRecord
import user.User
import adapter.FileTypeAdapter
import java.io.File

/**
 * Centralized access to a pre-configured [Gson] instance.
 */
object GsonHolder {
    /**
     * Created once when the object is first accessed and shared by every caller;
     * registerTypeAdapter binds each adapter to that exact class, so subclasses are not covered.
     */
    val gson: Gson = GsonBuilder()
        // File adapter
        .registerTypeAdapter(File::class.java, FileTypeAdapter())

        // Model adapters
        .registerTypeAdapter(MetaArray::class.java, MetaArray.Adapter())
        .registerTypeAdapter(User::class.java, User.Adapter())
        .registerTypeAdapter(Member::class.java, Member.Adapter())
        .registerTypeAdapter(BannedUser::class.java, BannedUser.Adapter())
        .registerTypeAdapter(MessageRecord::class.java, MessageRecord.Adapter())

        // Exclude the ChatConfig
        .setExclusionStrategies(object : ExclusionStrategy {
            // No field is skipped on its own attributes; exclusion is decided only by class.
            override fun shouldSkipField(f: FieldAttributes): Boolean = false
            // Skipping by class drops every field declared as ChatConfig, wherever it appears in a
            // serialized model.
            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return clazz == ChatConfig::class.java
            }
        })

        .create()
}
