/*
 * Serves drop-off data from two Retrofit APIs and two local stores. Shuttle search and lookup call
 * api and map each response. Counts come from the local parcel repository without a network call.
 * Parcels come from apiV2, and any failure becomes an empty list. Reminder configs are fetched,
 * converted, written to the reminder DAO and read back, then wrapped in a Resource that falls back
 * to defaults when nothing is stored.
 */
package app.dropoff.repository

import app.dropoff.data.DropOffReminderDao
import app.dropoff.data2.DropOffConfigReminderResponse
import app.dropoff.data2.DropOffListResponse
import app.dropoff.data2.createDefaultReminderConfigs
import app.mapper.CourierTaskMapper
import app.mapper.DropOffParcelMapper
import app.mapper.DropOffReminderConfigMapper
import app.mapper.DropOffShuttleListMapper
import app.mapper.DropOffShuttleMapper
import app.result.Resource
import app.result.ResourceStatus
import app.task.repository.DropOffParcelRepository
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig
import dropoff.api.DropOffApi
import io.reactivex.Flowable
import io.reactivex.Single
import sb.DropOffRetrofitApi

class DropOffRepositoryImpl(
    private val api: DropOffRetrofitApi,
    private val apiV2: DropOffRetrofitApi,
    private val dao: DropOffParcelRepository,
    private val dropOffShuttleListMapper: DropOffShuttleListMapper,
    private val dropOffShuttleMapper: DropOffShuttleMapper,
    private val dropOffReminderConfigDao: DropOffReminderDao,
) : DropOffApi {
    /**
     * Every parameter passes through unchanged, so paging and the query text are interpreted
     * entirely by the remote API.
     */
    override fun searchShuttles(
        page: Int,
        perPage: Int,
        latitude: Double,
        longitude: Double,
        query: String,) =
        api.searchShuttles(
            page,
            perPage,
            latitude,
            longitude,
            query,
        )
            .map { dropOffShuttleListMapper.map(it) }

    private fun getStoredReminderConfigs(): Single<List<DropOffReminderConfig>> {
        return dropOffReminderConfigDao.getConfigs()
    }

    /**
     * The mapping runs synchronously, and Single.just wraps the result so it can be chained with
     * flatMap in getReminderConfigs.
     */
    private fun toReminderConfigs(data: List<DropOffConfigReminderResponse>): Single<List<DropOffReminderConfig>> {
        val dropOffReminderConfig = DropOffReminderConfigMapper
        val convertedData = dropOffReminderConfig.mapAll(data)
        return Single.just(convertedData)
    }

    /**
     * The response is converted with DropOffReminderConfigMapper and written to dropOffReminderConfigDao.
     * The stored configs are read back, then passed to ReminderConfigResultMapper.
     */
    override fun getReminderConfigs(): Flowable<Resource<List<DropOffReminderConfig>>> {
        // Because replaceAll runs in doOnSuccess before the read-back, the returned list reflects
        // what was just stored. Errors from the request or the mapping reach the Flowable with no
        // fallback, and the Flowable emits at most one item.
        return api
            .getReminderConfigs()
            .flatMap { toReminderConfigs(it.data) }
            .doOnSuccess { dropOffReminderConfigDao.replaceAll(it) }
            .flatMap { getStoredReminderConfigs() }
            .map(ReminderConfigResultMapper::invoke)
            .toFlowable()
    }

    override fun getShuttle(shuttleId: String) = api.getShuttle(shuttleId).map { dropOffShuttleMapper.map(it) }

    override fun getParcelCount() = dao.getAllQuantityDropOff()

    override fun getShuttleCount() = dao.getAllWeightDropOff()

    /**
     * Any error, whether from the request or from mapping, becomes an empty list, so callers see a
     * failure the same way as having no parcels.
     */
    override fun getParcels(): Single<List<DropOffParcel>> =
        apiV2.getTaskDropOff()
            .map(ParcelListMapper::invoke)
            .onErrorReturn(EmptyParcelFallback::invoke)

    object ParcelListMapper {
        // Null data gives an empty list. Otherwise the tasks go through CourierTaskMapper first,
        // then DropOffParcelMapper.
        fun invoke(response: DropOffListResponse) = response.data?.let {
            DropOffParcelMapper.mapAll(CourierTaskMapper.mapAll(it))
        } ?: emptyList()
    }

    object EmptyParcelFallback {
        /**
         * The throwable is discarded, so nothing is logged or rethrown here.
         */
        fun invoke(e: Throwable) = emptyList<DropOffParcel>()
    }

    object ReminderConfigResultMapper {
        operator fun invoke(reminderConfigs: List<DropOffReminderConfig>): Resource<List<DropOffReminderConfig>> {
            // The status is SUCCESS in both branches. For example, if the read-back returns 0
            // configs, the result carries createDefaultReminderConfigs() instead of an empty list.
            return if (reminderConfigs.isNotEmpty()) {
                Resource(ResourceStatus.SUCCESS, reminderConfigs)
            } else {
                Resource(ResourceStatus.SUCCESS, createDefaultReminderConfigs())
            }
        }
    }
}
