/*
 * Builds HistorySearchViewModel with the two use cases injected into this factory.
 */
package history.search

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject
import usecase.SearchQueryUseCase
import usecase.ShipmentSearchUseCase

class HistorySearchViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getHistoryListBySearchUseCase: SearchQueryUseCase

    @Inject
    lateinit var getSelriRoListUseCase: ShipmentSearchUseCase

    /**
     * Injection must run before create, because both use cases are lateinit and reading them
     * uninjected throws.
     */
    init {
        component.inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Always builds HistorySearchViewModel, whatever class is asked for. The cast throws
        // ClassCastException for any other class.
        return modelClass.cast(HistorySearchViewModel(getHistoryListBySearchUseCase, getSelriRoListUseCase)) as T
    }

}
