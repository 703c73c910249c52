/*
 * Builds HistoryTransferTaskViewModel from two use cases that the injection in init fills in.
 */
package app.history2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import usecase.ShipmentSearchListUseCase
import usecase.ShipmentStatusListUseCase

class HistoryViewModelFactory : BaseViewModelFactory() {

    init {
        // Injection must run before create, or reading the lateinit use cases throws.
        getComponent().inject(this)
    }

    lateinit var getHistoryTransferListUseCase: ShipmentSearchListUseCase

    lateinit var getHistoryTransferFilterUseCase: ShipmentStatusListUseCase

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every request builds HistoryTransferTaskViewModel; asking for any other class makes cast
        // throw ClassCastException.
        return modelClass.cast(HistoryTransferTaskViewModel(getHistoryTransferListUseCase, getHistoryTransferFilterUseCase))!!
    }

}
