package injection

import account.AccountService
import account.usecase.GetProfileUseCase
import app.driver.task.CancelTransferTaskUseCase
import app.driver.task.ConfirmTransferTaskUseCase
import app.driver.task.CourierTaskListUseCase
import app.driver.task.FetchTransferTaskList
import app.driver.task.SubmitTransferTaskUseCase
import app.driver.task.TransferTaskAssignUseCase
import app.driver.task.TransferTaskCourierListUseCase
import app.driver.task.TransferTaskListUseCase
import app.driver.task2.TaskService
import app.history2.HistoryViewModelFactory
import app.task2.TaskRepository
import app.transferdetail.EntityInjector
import app.transferdetail.TransferTaskDetailViewModelFactory
import app.usecase.ConfigLongProvider
import app.usecase.GetCourierValidTransferConfig
import app.usecase.TaskAssignedChecker
import app.usecase.TaskStringProvider
import app.usecase2.GetReasonsByTransferTypeUseCase
import driver.task.api.TaskRemoteSource
import guide.GuideState
import transfertask.TransferTaskSelectionViewModelFactory
import transfertask.TransferTaskViewModelFactory
import transfertask.reason.TransferTaskReasonViewModelFactory
import usecase.ShipmentSearchListUseCase
import usecase.ShipmentStatusListUseCase

/**
 * Fills the transfer screens' view-model factories (the fields the root graph injects) from the
 * graph's task repository, remote-config flags (GuideState), account, reasons and history source,
 * as PayrollScreensInjector does for the payroll screens.
 */
class TransferScreensInjector(
    private val tasks: () -> TaskRepository,
    private val config: () -> GuideState,
    private val account: () -> AccountService,
    private val reasons: () -> TaskService,
    private val history: () -> TaskRemoteSource,
) {

    fun inject(factory: TransferTaskViewModelFactory) = with(factory) {
        transferTaskEligibleUseCase = TaskStringProvider(config())
        getTransferTaskListUseCase = TransferTaskListUseCase(tasks())
        getReceiverTransferTaskListUseCase = FetchTransferTaskList(tasks())
    }

    fun inject(factory: TransferTaskSelectionViewModelFactory) = with(factory) {
        getTransferTaskUseCase = CourierTaskListUseCase(tasks())
        submitTransferTaskUseCase = SubmitTransferTaskUseCase(tasks())
        getTransferTaskCourierListUseCase = TransferTaskCourierListUseCase(tasks())
        getUserUseCase = GetProfileUseCase(account())
        getCourierValidTransferConfig = GetCourierValidTransferConfig(config())
        getConfigMaximumMultipleUseCase = ConfigLongProvider(config())
    }

    fun inject(factory: TransferTaskReasonViewModelFactory) {
        factory.getTransferReasonUseCase = GetReasonsByTransferTypeUseCase(reasons())
    }

    fun inject(factory: TransferTaskDetailViewModelFactory) {
        EntityInjector.injectGetTransferTaskDetailUseCase(factory, TransferTaskAssignUseCase(tasks()))
        EntityInjector.injectCancelTransferTaskUseCase(factory, CancelTransferTaskUseCase(tasks()))
        EntityInjector.injectConfirmTransferTaskUseCase(factory, ConfirmTransferTaskUseCase(tasks()))
        EntityInjector.injectBigpackWeightConfigUseCase(factory, TaskAssignedChecker(config()))
    }

    fun inject(factory: HistoryViewModelFactory) = with(factory) {
        getHistoryTransferListUseCase = ShipmentSearchListUseCase(history())
        getHistoryTransferFilterUseCase = ShipmentStatusListUseCase(history())
    }
}
