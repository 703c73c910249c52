/*
 * Declares one entry point for each view-model factory type, and each takes that factory as its
 * target. Most entry points share the overloaded name inject, so the compiler picks the method
 * from the argument's declared type. Four use their own names instead: injectForgotPassword,
 * injectNewPassword, injectReceiveOtp and injectPickUpCanceledViewModelFactory. Callers must use
 * those names. An implementation must provide every method, so adding a factory type here means
 * adding it to each implementation as well.
 */
package app.injection

import chat2.ChatViewModelFactory
import app.dropoff.DropOffViewModelFactory
import dropoff.view.DropOffShuttleViewModelFactory
import app.pickup2.PickUpAlertViewModelFactory
import app.task.confirm.FreezeTaskViewModelFactory
import app.home.HomeViewModelFactory
import app.wrappers.SyncDataViewModelFactory
import account.view.AccountViewModelFactory
import announcement.ui.AnnouncementListViewModelFactory
import app.camera2.CameraViewModelFactory
import app.camera2.UploadImageViewModelFactory
import app.courier.task2.TaskFinishViewModelFactory
import app.driver.reason.SubscriptionRejectReasonViewModelFactory
import app.forgotpwd.viewmodel.ForgotPasswordViewModelFactory
import app.forgotpwd.viewmodel.NewPasswordViewModelFactory
import app.forgotpwd.viewmodel.ReceiveOtpViewModelFactory
import app.history2.HistoryViewModelFactory
import app.leave.LeaveViewModelFactory
import app.nearby3.NearbyShipmentViewModelFactory
import app.pickup.timeline.ScoreViewModelFactory
import app.pickup2.PickUpActionViewModelFactory
import app.pickup2.PickUpCanceledViewModelFactory
import app.reschedule2.ReschedulePickUpViewModelFactory
import app.setuppin.SetupPinViewModelFactory
import app.splash.SplashViewModelFactory
import app.task.confirm.TaskDetailViewModelFactory
import app.task.search.TaskSearchViewModelFactory
import app.transferdetail.TransferTaskDetailViewModelFactory
import app.ui.requests.TaskSimilarAddressViewModelFactory
import app.viewmodel.LoginViewModelFactory
import extratime.ExtraTimeViewModelFactory
import forgotpin.ForgotPinViewModelFactory
import history.HistoryCheckoutViewModelFactory
import history.search.HistorySearchViewModelFactory
import history2.HistoryListViewModelFactory
import injection.binding.RejectReasonViewModelFactory
import payroll.view.PayrollViewModelFactory
import payroll2.CheckoutViewModelFactory
import pininput.InputPinViewModelFactory
import reason.nav.TaskDetailRejectViewModelFactory
import subscription.SubscriptionViewModelFactory
import transfertask.TransferTaskViewModelFactory
import transfertask.reason.TransferTaskReasonViewModelFactory
import ui.task.delivery.AddDeliveryViewModelFactory
import ui.verifypickup.VerifyPickupViewModelFactory
import transfertask.TransferTaskSelectionViewModelFactory
import contact.ContactPickUpViewModelFactory

// Injection entry points, one per target type
interface TargetRegistry {


    /**
     * Overloads are resolved at compile time from the declared type. A factory held only as a
     * supertype reference matches none of them and does not compile, so pass the concrete factory
     * type.
     */
    fun inject(target: ChatViewModelFactory)

    fun inject(target: DropOffViewModelFactory)

    fun inject(target: DropOffShuttleViewModelFactory)

    fun inject(target: ContactPickUpViewModelFactory)

    fun inject(target: PickUpAlertViewModelFactory)

    fun inject(target: FreezeTaskViewModelFactory)

    fun inject(target: HomeViewModelFactory)

    fun inject(target: SyncDataViewModelFactory)

    fun inject(target: AccountViewModelFactory)

    fun inject(target: AnnouncementListViewModelFactory)

    fun inject(target: CameraViewModelFactory)

    fun inject(target: UploadImageViewModelFactory)

    fun inject(target: TaskFinishViewModelFactory)

    fun inject(target: SubscriptionRejectReasonViewModelFactory)

    /**
     * This is not an inject overload, so calling inject with a ForgotPasswordViewModelFactory does
     * not compile. Call this name directly.
     */
    fun injectForgotPassword(target: ForgotPasswordViewModelFactory)

    /**
     * Also named separately. A NewPasswordViewModelFactory must be passed here, not to inject.
     */
    fun injectNewPassword(target: NewPasswordViewModelFactory)

    /**
     * Also named separately, like the other two password-recovery factories.
     */
    fun injectReceiveOtp(target: ReceiveOtpViewModelFactory)

    fun inject(target: HistoryViewModelFactory)

    fun inject(target: LeaveViewModelFactory)

    fun inject(target: NearbyShipmentViewModelFactory)

    fun inject(target: ScoreViewModelFactory)

    /**
     * PickUpActionViewModelFactory uses the shared inject name, but the canceled-pickup factory
     * below does not.
     */
    fun inject(target: PickUpActionViewModelFactory)

    /**
     * Named separately, unlike the neighbouring pickup factories, so callers must use this exact
     * name.
     */
    fun injectPickUpCanceledViewModelFactory(target: PickUpCanceledViewModelFactory)

    fun inject(target: ReschedulePickUpViewModelFactory)

    fun inject(target: SetupPinViewModelFactory)

    fun inject(target: SplashViewModelFactory)

    fun inject(target: TaskDetailViewModelFactory)

    fun inject(target: TaskSearchViewModelFactory)

    fun inject(target: TransferTaskDetailViewModelFactory)

    fun inject(target: TaskSimilarAddressViewModelFactory)

    fun inject(target: LoginViewModelFactory)

    fun inject(target: ExtraTimeViewModelFactory)

    fun inject(target: ForgotPinViewModelFactory)

    fun inject(target: HistoryCheckoutViewModelFactory)

    fun inject(target: HistorySearchViewModelFactory)

    fun inject(target: HistoryListViewModelFactory)

    fun inject(target: RejectReasonViewModelFactory)

    fun inject(target: PayrollViewModelFactory)

    fun inject(target: CheckoutViewModelFactory)

    fun inject(target: InputPinViewModelFactory)

    fun inject(target: TaskDetailRejectViewModelFactory)

    fun inject(target: SubscriptionViewModelFactory)


    fun inject(target: TransferTaskViewModelFactory)

    fun inject(target: TransferTaskReasonViewModelFactory)

    fun inject(target: AddDeliveryViewModelFactory)

    /**
     * The type is referenced by its full name instead of through an import. The overload still
     * resolves on this type like the others.
     */
    fun inject(target: ph.CashPaymentViewModelFactory)

    fun inject(target: VerifyPickupViewModelFactory)

    fun inject(target: TransferTaskSelectionViewModelFactory)
}
