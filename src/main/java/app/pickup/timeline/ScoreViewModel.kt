/*
 * Holds the score screen's state in seven LiveData streams, each fed by one use case in the same
 * way. A load method posts LOADING, subscribes to the use case's observable through
 * subscribeObservableWithHandlers, and then posts SUCCESS with the data or ERROR with the error.
 * Request parameters travel as mutable state: loadRank reads page and loadDetail reads
 * selectedMonth when they run, so callers set them first. The onboarding flags pass straight
 * through to their own use cases.
 */
package app.pickup.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.usecase.GetCurrentUserUseCase
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import app.scoreboard.RankPreviousMonth
import app.scoreboard.RankSummary
import app.scoreboard.ScoreBoard
import app.scoreboard.ScoreBoardDetail
import app.scoreboard.ScoreBoardPerMonth
import app.scoreboard.ScoreConfiguration
import com.quavivik.services.driver.domain.account.entity.User
import score.GetOnboardPointPageUseCase
import score.GetOnboardPointRankUseCase
import score.GetRankPreviousMonthUseCase
import score.GetRankUseCase
import score.GetScoreBoardDetailUseCase
import score.GetScoreBoardMonthsUseCase
import score.GetScoreBoardPerMonthUseCase
import score.GetScoreConfigurationUseCase

class ScoreViewModel(
    private val getScoreBoardMonthsUseCase: GetScoreBoardMonthsUseCase,
    private val getScoreBoardPerMonthUseCase: GetScoreBoardPerMonthUseCase,
    private val getLocalUserUseCase: GetCurrentUserUseCase,
    private val getScoreBoardDetailUseCase: GetScoreBoardDetailUseCase,
    private val getScoreConfigurationUseCase: GetScoreConfigurationUseCase,
    private val getRankUseCase: GetRankUseCase,
    private val getRankPreviousMonthUseCase: GetRankPreviousMonthUseCase,
    private val onboardPointPageUseCase: GetOnboardPointPageUseCase,
    private val onboardPointRankUseCase: GetOnboardPointRankUseCase
) : BaseViewModel() {

    /**
     * Page number that loadRank hands to getRankUseCase; changing it has no effect until the next
     * loadRank call.
     */
    var page = 1

    /**
     * Each private mutable holder is written only inside this class, and observers read it through
     * the read-only LiveData declared below it.
     */
    private val _months = MutableLiveData<Resource<ScoreBoard>>()
    val months: LiveData<Resource<ScoreBoard>> = _months

    private val _perMonth = MutableLiveData<Resource<ScoreBoardPerMonth>>()
    val perMonth: LiveData<Resource<ScoreBoardPerMonth>> = _perMonth

    private val _user = MutableLiveData<Resource<User>>()
    val user: LiveData<Resource<User>> = _user

    private val _detail = MutableLiveData<Resource<ScoreBoardDetail>>()
    val detail: LiveData<Resource<ScoreBoardDetail>> = _detail

    private val _rankList = MutableLiveData<Resource<List<ScoreConfiguration>>>()
    val rankList: LiveData<Resource<List<ScoreConfiguration>>> = _rankList

    private val _rank = MutableLiveData<Resource<RankSummary>>()
    val rank: LiveData<Resource<RankSummary>> = _rank

    private val _previousRanks = MutableLiveData<Resource<List<RankPreviousMonth>>>()
    val previousRanks: LiveData<Resource<List<RankPreviousMonth>>> = _previousRanks

    /**
     * Value that loadDetail passes to getScoreBoardDetailUseCase.setDay, including the call made
     * from onStop; loadPerMonth takes its month as an argument instead and never reads this field.
     */
    var selectedMonth = ""

    /**
     * These four methods delegate directly to the onboarding use cases and keep no state of their
     * own in this view model.
     */
    fun isOnboardPointPageShown() = onboardPointPageUseCase.isShown()

    fun isOnboardPointRankShown() = onboardPointRankUseCase.isShown()

    fun setOnboardPointPageShown(isShowBefore: Boolean) = onboardPointPageUseCase.setShown(isShowBefore)

    fun setOnboardPointRankShown(isShowBefore: Boolean) = onboardPointRankUseCase.setShown(isShowBefore)

    fun loadUser() {
        // Posting LOADING before subscribing lets observers show progress right away; the handlers
        // then replace it with SUCCESS carrying the user or ERROR carrying the error.
        _user.value = Resource(status = ResourceStatus.LOADING)
        subscribeObservableWithHandlers(
            observable = getLocalUserUseCase.execute(),
            onSuccess = { _user.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _user.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    fun loadRank() {
        _rank.value = Resource(status = ResourceStatus.LOADING)
        // The page is pushed into the use case before execute(), so the observable it builds uses
        // the value current at this call; for example, setting page = 2 and then calling loadRank
        // asks for page 2.
        getRankUseCase.setPage(page)
        subscribeObservableWithHandlers(
            observable = getRankUseCase.execute(),
            onSuccess = { _rank.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _rank.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    fun loadPreviousRanks() {
        _previousRanks.value = Resource(status = ResourceStatus.LOADING)
        subscribeObservableWithHandlers(
            observable = getRankPreviousMonthUseCase.execute(),
            onSuccess = { _previousRanks.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _previousRanks.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    fun loadDetail() {
        _detail.value = Resource(status = ResourceStatus.LOADING)
        // Same ordering as loadRank: selectedMonth is set on the use case before execute(), so the
        // caller must assign it before calling loadDetail.
        getScoreBoardDetailUseCase.setDay(selectedMonth)
        subscribeObservableWithHandlers(
            observable = getScoreBoardDetailUseCase.execute(),
            onSuccess = { _detail.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _detail.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    fun loadMonths() {
        _months.value = Resource(status = ResourceStatus.LOADING)
        subscribeObservableWithHandlers(
            observable = getScoreBoardMonthsUseCase.execute(),
            onSuccess = { _months.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _months.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    fun loadPerMonth(date: String) {
        _perMonth.value = Resource(status = ResourceStatus.LOADING)
        // Unlike loadDetail, the month comes from the argument and is set on the use case before
        // execute(); it is not stored in selectedMonth.
        getScoreBoardPerMonthUseCase.setMonth(date)
        subscribeObservableWithHandlers(
            observable = getScoreBoardPerMonthUseCase.execute(),
            onSuccess = { _perMonth.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _perMonth.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    fun loadRankList() {
        _rankList.value = Resource(status = ResourceStatus.LOADING)
        subscribeObservableWithHandlers(
            observable = getScoreConfigurationUseCase.execute(),
            onSuccess = { _rankList.value = Resource(status = ResourceStatus.SUCCESS, data = it) },
            onError = { _rankList.value = Resource(status = ResourceStatus.ERROR, error = it) }
        )
    }

    /**
     * After the base class's stop handling, months and detail are requested again, with detail
     * using whatever selectedMonth holds at that moment, so both streams pass through LOADING once
     * more.
     */
    override fun onStop() {
        super.onStop()
        loadMonths()
        loadDetail()
    }
}
