/*
 * Builds ScoreViewModel instances for the lifecycle framework and supplies the nine use cases the
 * view model needs. The use cases arrive by field injection from the base factory's component when
 * the factory is constructed. Each create call then passes them by name into a new ScoreViewModel.
 */
package app.pickup.timeline

import account.usecase.GetCurrentUserUseCase
import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import javax.inject.Inject
import score.GetOnboardPointPageUseCase
import score.GetOnboardPointRankUseCase
import score.GetRankPreviousMonthUseCase
import score.GetRankUseCase
import score.GetScoreBoardDetailUseCase
import score.GetScoreBoardMonthsUseCase
import score.GetScoreBoardPerMonthUseCase
import score.GetScoreConfigurationUseCase

class ScoreViewModelFactory : BaseViewModelFactory() {

    /**
     * Each lateinit field is filled by component.inject in init, and reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var getScoreBoardMonthsUseCase: GetScoreBoardMonthsUseCase

    @Inject
    lateinit var getScoreBoardPerMonthUseCase: GetScoreBoardPerMonthUseCase

    @Inject
    lateinit var getLocalUserUseCase: GetCurrentUserUseCase

    @Inject
    lateinit var getScoreBoardDetailUseCase: GetScoreBoardDetailUseCase

    @Inject
    lateinit var getScoreConfigurationUseCase: GetScoreConfigurationUseCase

    @Inject
    lateinit var getRankUseCase: GetRankUseCase

    @Inject
    lateinit var getRankPreviousMonthUseCase: GetRankPreviousMonthUseCase

    @Inject
    lateinit var onboardPointPageUseCase: GetOnboardPointPageUseCase

    @Inject
    lateinit var onboardPointRankUseCase: GetOnboardPointRankUseCase

    /**
     * Injection runs during construction, so every field is set before create can be called.
     */
    init {
        component.inject(this)
    }

    /**
     * Class.cast throws ClassCastException unless modelClass is ScoreViewModel or a supertype of
     * it; the extra as T only satisfies the generic return type, which is why the unchecked-cast
     * warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            ScoreViewModel(
                getScoreBoardMonthsUseCase = getScoreBoardMonthsUseCase,
                getScoreBoardPerMonthUseCase = getScoreBoardPerMonthUseCase,
                getLocalUserUseCase = getLocalUserUseCase,
                getScoreBoardDetailUseCase = getScoreBoardDetailUseCase,
                getScoreConfigurationUseCase = getScoreConfigurationUseCase,
                getRankUseCase = getRankUseCase,
                getRankPreviousMonthUseCase = getRankPreviousMonthUseCase,
                onboardPointPageUseCase = onboardPointPageUseCase,
                onboardPointRankUseCase = onboardPointRankUseCase
            )
        ) as T
    }
}
