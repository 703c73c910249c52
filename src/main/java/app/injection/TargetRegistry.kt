package app.injection

import ui.task.delivery.AddDeliveryViewModelFactory
import announcement.AnnouncementViewModelFactory
import app.camera2.CameraViewModelFactory
import payroll2.CheckoutViewModelFactory
import dashboard.DashboardViewModelFactory
import deliveryhistory.DeliveryHistoryViewModelFactory
import app.dropoff.DropOffViewModelFactory
import dropoff.view.DropOffShuttleViewModelFactory
import faq.FaqViewModelFactory
import forgotpin.ForgotPinViewModelFactory
import help.HelpViewModelFactory
import app.home.HomeViewModelFactory
import app.leave.LeaveViewModelFactory
import app.viewmodel.LoginViewModelFactory
import app.nearby3.NearbyShipmentViewModelFactory
import newversion.NewVersionViewModelFactory
import notificationlist.NotificationListViewModelFactory
import otp.OtpPhoneViewModelFactory
import otp.OtpVerificationViewModelFactory
import app.forgotpwd.viewmodel.ReceiveOtpViewModelFactory
import payroll.view.PayrollViewModelFactory
import app.pickup2.PickUpCanceledViewModelFactory
import pickup.PickUpCustomerFilterViewModelFactory
import pickup.PickUpCustomerSelectionViewModelFactory
import profile.ProfileViewModelFactory
import reasonreject.ReasonRejectPickUpCustomerViewModelFactory
import injection.binding.RejectReasonViewModelFactory
import relationlist.RelationListViewModelFactory
import rescheduleassign.ReschedulePickUpAssignViewModelFactory
import app.reschedule2.ReschedulePickUpViewModelFactory
import scoredetail.ScoreDetailViewModelFactory
import settings.SettingsViewModelFactory
import app.splash.SplashViewModelFactory
import taskdetail.TaskDetailMapViewModelFactory
import app.task.confirm.TaskDetailViewModelFactory
import app.courier.task2.TaskFinishViewModelFactory
import taskfinishroute.TaskFinishRouteSelectionViewModelFactory
import taskhistory.TaskHistoryViewModelFactory
import taskpriority.TaskPriorityViewModelFactory
import app.task.search.TaskSearchViewModelFactory
import taskshuttle.TaskShuttleViewModelFactory
import transferhistory.TransferHistoryViewModelFactory
import transfertask.TransferTaskSelectionViewModelFactory
import transfertask.TransferTaskViewModelFactory
import app.transferdetail.TransferTaskDetailViewModelFactory
import uploadimage.ImagePreviewViewModelFactory
import app.camera2.UploadImageViewModelFactory
import webview.WebViewViewModelFactory

// Injection entry points, one per target type
interface TargetRegistry {

    /**
     * Overloads are chosen at compile time by static type. A target must be passed typed as its
     * own factory class, because a reference typed as a supertype matches none of them. Every new
     * factory also needs its own overload here.
     */
    fun inject(target: TransferTaskSelectionViewModelFactory)

    fun inject(target: TransferTaskDetailViewModelFactory)

    fun inject(target: RejectReasonViewModelFactory)

    fun inject(target: NewVersionViewModelFactory)

    fun inject(target: DropOffShuttleViewModelFactory)

    fun inject(target: AddDeliveryViewModelFactory)

    fun inject(target: PickUpCustomerFilterViewModelFactory)

    fun inject(target: DashboardViewModelFactory)

    fun inject(target: HomeViewModelFactory)

    fun inject(target: NotificationListViewModelFactory)

    fun inject(target: LoginViewModelFactory)

    /**
     * The two OTP factories are different types, so each needs its own entry. Declaration order
     * has no effect.
     */
    fun inject(target: OtpVerificationViewModelFactory)

    fun inject(target: TaskSearchViewModelFactory)

    fun inject(target: RelationListViewModelFactory)

    fun inject(target: ReschedulePickUpViewModelFactory)

    fun inject(target: PickUpCanceledViewModelFactory)

    fun inject(target: PickUpCustomerSelectionViewModelFactory)

    fun inject(target: HelpViewModelFactory)

    fun inject(target: TransferTaskViewModelFactory)

    fun inject(target: ReceiveOtpViewModelFactory)

    fun inject(target: WebViewViewModelFactory)

    fun inject(target: SplashViewModelFactory)

    fun inject(target: ForgotPinViewModelFactory)

    fun inject(target: CheckoutViewModelFactory)

    fun inject(target: NearbyShipmentViewModelFactory)

    /**
     * CameraViewModelFactory and UploadImageViewModelFactory share a package but are separate
     * types, each with its own overload.
     */
    fun inject(target: CameraViewModelFactory)

    fun inject(target: TaskDetailMapViewModelFactory)

    fun inject(target: ProfileViewModelFactory)

    fun inject(target: TaskShuttleViewModelFactory)

    fun inject(target: TaskFinishRouteSelectionViewModelFactory)

    fun inject(target: PayrollViewModelFactory)

    fun inject(target: SettingsViewModelFactory)

    fun inject(target: TransferHistoryViewModelFactory)

    fun inject(target: TaskPriorityViewModelFactory)

    fun inject(target: UploadImageViewModelFactory)

    fun inject(target: ImagePreviewViewModelFactory)

    fun inject(target: ScoreDetailViewModelFactory)

    fun inject(target: FaqViewModelFactory)

    fun inject(target: DropOffViewModelFactory)

    fun inject(target: TaskDetailViewModelFactory)

    fun inject(target: TaskFinishViewModelFactory)

    fun inject(target: OtpPhoneViewModelFactory)

    fun inject(target: ReasonRejectPickUpCustomerViewModelFactory)

    fun inject(target: DeliveryHistoryViewModelFactory)

    fun inject(target: TaskHistoryViewModelFactory)

    fun inject(target: LeaveViewModelFactory)

    fun inject(target: ReschedulePickUpAssignViewModelFactory)

    /**
     * Removing an overload breaks every caller injecting that factory type at compile time, not at
     * runtime.
     */
    fun inject(target: AnnouncementViewModelFactory)
}
