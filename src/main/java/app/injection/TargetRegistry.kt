package app.injection

import app.courier.task2.TaskFinishViewModelFactory
import app.task.confirm.FreezeTaskViewModelFactory
import app.task.confirm.TaskDetailViewModelFactory
import app.ui.requests.TaskSimilarAddressViewModelFactory
import extratime.ExtraTimeViewModelFactory
import injection.binding.RejectReasonViewModelFactory
import reason.nav.TaskDetailRejectViewModelFactory
import ui.task.delivery.AddDeliveryViewModelFactory
import ui.verifypickup.VerifyPickupViewModelFactory

// Injection entry points, one per target type
interface TargetRegistry {

    /**
     * Overloads are chosen at compile time by static type. A target must be passed typed as its
     * own factory class, because a reference typed as a supertype matches none of them. Every new
     * factory also needs its own overload here.
     */

    // The task screens (part C), filled by injection.TaskScreensInjector.
    fun inject(target: TaskDetailViewModelFactory)
    fun inject(target: TaskFinishViewModelFactory)
    fun inject(target: TaskDetailRejectViewModelFactory)
    fun inject(target: RejectReasonViewModelFactory)
    fun inject(target: ExtraTimeViewModelFactory)
    fun inject(target: VerifyPickupViewModelFactory)
    fun inject(target: FreezeTaskViewModelFactory)
    fun inject(target: AddDeliveryViewModelFactory)
    fun inject(target: TaskSimilarAddressViewModelFactory)
}
