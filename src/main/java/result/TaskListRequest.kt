package result

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context so that its resources use the given language.
 */
object TaskListRequest {
    fun withLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
