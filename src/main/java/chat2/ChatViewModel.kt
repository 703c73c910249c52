/*
 * Loads the courier agent for the chat screen and exposes the outcome as LiveData of Resource.
 * fetchCourierAgent posts LOADING first, then subscribes to the use case and posts SUCCESS with
 * the response or ERROR with the failure.
 */
package chat2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.courier2.CourierAgentResponse
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.usecase2.GetCourierAgentUseCase

class ChatViewModel(
    private val getCourierAgentUseCase: GetCourierAgentUseCase
) : BaseViewModel() {
    private val agentResult: MutableLiveData<Resource<CourierAgentResponse>> = MutableLiveData()

    fun fetchCourierAgent() {
        // postValue allows calls off the main thread, but observers may only see the latest of
        // values posted in quick succession.
        agentResult.postValue(Resource(ResourceStatus.LOADING))
        // Registering the subscription with the base class keeps it in the disposables the base
        // class tracks.
        addToDisposables(
            subscribeObservableWithHandlers(
                getCourierAgentUseCase.execute(),
                onSuccess = {
                    agentResult.postValue(Resource(ResourceStatus.SUCCESS, it))
                },
                onError = { agentResult.postValue(Resource(ResourceStatus.ERROR, it)) }
            )
        )
    }

    /**
     * Returns the read-only LiveData type so observers cannot post values.
     */
    fun observeAgentResult(): LiveData<Resource<CourierAgentResponse>> = agentResult
}
