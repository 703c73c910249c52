package app.base

import androidx.lifecycle.ViewModelProvider
import app.injection.TargetRegistry
import com.quavivik.services.driver.view.app.App

/**
 * Base [ViewModelProvider.Factory] giving subclasses lazy access to the
 * application's injection component.
 */
abstract class BaseViewModelFactory : ViewModelProvider.Factory {

    /**
     * Resolved from the App singleton on first access, so the application instance must exist by
     * then.
     */
    @get:JvmName("component")
    protected val component: TargetRegistry by lazy {
        App.instance.component
    }

    protected fun getComponent(): TargetRegistry = component
}
