package score

import notification.DashboardRepository

/** Whether the points page's first-use tour was shown. */
class GetOnboardPointPageUseCase(private val repository: DashboardRepository) {
    fun isShown() = repository.isShowBefore()

    fun setShown(isShown: Boolean) = repository.setShowBefore(isShown)
}
