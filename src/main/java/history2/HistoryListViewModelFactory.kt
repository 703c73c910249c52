/*
 * Builds HistoryListViewModel for the view-model framework. The init block has the component fill
 * the eleven use-case fields, and create passes them to the view model's constructor. Because
 * injection runs during construction, the fields are set before create can run. Two view models
 * made by one factory receive the same use-case instances.
 */
package history2

import androidx.lifecycle.ViewModel

import app.base.BaseViewModelFactory
import app.driver.task.TaskDateSettingsUseCase
import app.driver.task.TaskDateUseCase
import app.usecase.BigpackWeightConfigUseCase
import javax.inject.Inject
import usecase.ShipmentDateListUseCase
import usecase.ShipmentDetailUseCase
import usecase.ShipmentFilterListUseCase
import usecase.ShipmentListUseCase
import usecase.ShipmentSearchUseCase
import usecase.TaskDetailUseCase
import usecase.TaskHistoryUseCase
import usecase.ToggleUseCase

class HistoryListViewModelFactory : BaseViewModelFactory() {
    /**
     * Field names and their types differ (a ShipmentDateListUseCase is held as
     * getHistoryListUseCase), so create passes them by position, in the constructor's order.
     */
    @Inject
    lateinit var getHistoryListUseCase: ShipmentDateListUseCase

    @Inject
    lateinit var getHistoryFilterUseCase: ShipmentListUseCase

    @Inject
    lateinit var getHistoryDetailUseCase: TaskDetailUseCase

    @Inject
    lateinit var getSelriRoListUseCase: ShipmentSearchUseCase

    @Inject
    lateinit var getSelriRoAndRejectDetailUseCase: ShipmentDetailUseCase

    @Inject
    lateinit var lastDateHistoryFilterUseCase: TaskDateUseCase

    @Inject
    lateinit var getSelriRoFilterUseCase: ShipmentFilterListUseCase

    @Inject
    lateinit var getConfigSearchUseCase: ToggleUseCase

    @Inject
    lateinit var getHistoryTransferDetailUseCase: TaskHistoryUseCase

    @Inject
    lateinit var bigpackWeightConfigUseCase: BigpackWeightConfigUseCase

    @Inject
    lateinit var dateRangeHistoryFilterUseCase: TaskDateSettingsUseCase

    /**
     * component comes from BaseViewModelFactory. If inject leaves any lateinit field unset,
     * reading it in create throws UninitializedPropertyAccessException.
     */
    init {
        component.inject(this)
    }

    /**
     * Always builds HistoryListViewModel, whatever modelClass asks for. cast throws
     * ClassCastException when modelClass is not HistoryListViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each argument has a distinct type, so a change in the constructor's parameter order
        // fails to compile here rather than swapping dependencies.
        return modelClass.cast(
            HistoryListViewModel(
                getHistoryListUseCase,
                getHistoryFilterUseCase,
                getHistoryDetailUseCase,
                getSelriRoListUseCase,
                getSelriRoAndRejectDetailUseCase,
                lastDateHistoryFilterUseCase,
                getSelriRoFilterUseCase,
                getConfigSearchUseCase,
                getHistoryTransferDetailUseCase,
                bigpackWeightConfigUseCase,
                dateRangeHistoryFilterUseCase
            )
        ) as T
    }
}
