package contact

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithSuccess
import com.quavivik.services.driver.domain.account.entity.User

/**
 * The contact screens' state: the signed-in courier (whose name goes into the prefilled WhatsApp
 * message) and whether the task is an IndoPaket one.
 */
class ContactPickUpViewModel(
    private val getLocalUserUseCase: GetCurrentUserUseCase
) : BaseViewModel() {

    /** A screen that asks its own default provider for this model gets it from the app's graph too. */
    constructor() : this(ContactPickUpViewModelFactory().getLocalUserUseCase)

    private val userMutable = MutableLiveData<User>()
    val user: LiveData<User> = userMutable

    /** Whether the task is an IndoPaket one, whose screen shows IndoPaket's own contact. */
    private var indoPaket = false

    init {
        loadUser()
    }

    fun userData(): LiveData<User> = user

    fun setIndoPaket(indoPaket: Boolean) {
        this.indoPaket = indoPaket
    }

    /** The contact buttons are wired once the task has a number: the courier is read again for the message. */
    fun onContactNumberLoaded() = loadUser()

    private fun loadUser() {
        addToDisposables(subscribeObservableWithSuccess(getLocalUserUseCase.execute()) { userMutable.value = it })
    }
}
