package score

import notification.DashboardRepository

/** Whether the ranking page's first-use tour was shown. */
class GetOnboardPointRankUseCase(private val repository: DashboardRepository) {
    fun isShown() = repository.isShowAfter()

    fun setShown(isShown: Boolean) = repository.setShowAfter(isShown)
}
