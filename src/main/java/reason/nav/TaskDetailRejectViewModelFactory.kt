/*
 * Builds TaskRejectViewModel instances for a ViewModel provider and hands each one the five reason
 * and config use cases it needs. The init block's inject call fills the use-case fields, and
 * create reads them, so that injection has to finish before create runs.
 */
package reason.nav

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase.CodRejectOptionActiveConfig
import app.usecase.ListRejectReasonConfig
import app.usecase.LocalListRejectReasonConfig
import app.usecase2.GetReasonsByPackageUseCase
import app.usecase2.GetReasonsUseCase

class TaskDetailRejectViewModelFactory : BaseViewModelFactory() {

    lateinit var getPackageReasonUseCase: GetReasonsByPackageUseCase

    lateinit var getShipmentReasonUseCase: GetReasonsUseCase

    lateinit var getListRejectReasonConfig: ListRejectReasonConfig

    lateinit var getLocalListRejectReasonConfig: LocalListRejectReasonConfig

    lateinit var getCodRejectOptionActiveConfig: CodRejectOptionActiveConfig

    init {
        // This runs when the factory is constructed, so the lateinit fields are assigned before
        // any call to create can read them.
        getComponent().inject(this)
    }

    /**
     * create ignores which class was requested, always builds a TaskRejectViewModel and casts it
     * to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(
            TaskRejectViewModel(
                getPackageReasonUseCase = getPackageReasonUseCase,
                getShipmentReasonUseCase = getShipmentReasonUseCase,
                getListRejectReasonConfig = getListRejectReasonConfig,
                getLocalListRejectReasonConfig = getLocalListRejectReasonConfig,
                getCodRejectOptionActiveConfig = getCodRejectOptionActiveConfig
            )
        ) as T
}
