/*
 * Creates ChatViewModel with a GetCourierAgentUseCase injected from the base factory's component
 * during init.
 */
package chat2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase2.GetCourierAgentUseCase
import javax.inject.Inject

class ChatViewModelFactory() : BaseViewModelFactory() {
    @Inject
    lateinit var getCourierAgentUseCase: GetCourierAgentUseCase

    init {
        component.inject(this)
    }

    /**
     * Builds a ChatViewModel whatever modelClass is asked for; cast throws ClassCastException
     * unless modelClass is ChatViewModel or a supertype.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(
            ChatViewModel(
                getCourierAgentUseCase
            )
        ) as T
}
