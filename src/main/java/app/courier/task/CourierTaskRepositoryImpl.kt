package app.courier.task

import api.common.DataListResponse
import api.common.TaskFinishResponse
import app.mapper.ActorTransferTaskMapper
import app.mapper.CourierQueueTaskMapper
import app.mapper.CourierTaskMapper
import app.mapper.DeliveryValidateLocationMapper
import app.mapper.TransferTaskListMapper
import app.model.OfflineTask
import app.result.Resource
import app.result.ResourceStatus
import com.quavivik.services.driver.data.task.entity.ActorTransferTaskDetailResponse
import com.quavivik.services.driver.data.task.entity.CourierQueueTaskResponse
import com.quavivik.services.driver.data.task.entity.CourierTaskListResponse
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse
import com.quavivik.services.driver.data.task.entity.DeliveryValidateLocationResponse
import com.quavivik.services.driver.data.task.entity.TransferTaskListResponse
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.ActorTransferTask
import com.quavivik.services.driver.domain.task.entity.CourierQueueTask
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TransferTaskList
import io.reactivex.Single
import io.reactivex.SingleSource

class CourierTaskRepositoryImpl {
    internal object QueueTaskSortComparator : Comparator<CourierTask> {
        /**
         * compareValues puts a null sort before any value. sortedWith is stable, so tasks with
         * equal sort keep their incoming order.
         */
        override fun compare(a: CourierTask, b: CourierTask): Int = compareValues(a.sort, b.sort)
    }

    internal object CourierTaskResponseListMapper : (List<CourierTaskResponse>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTaskResponse>): List<CourierTask> =
            CourierTaskMapper.mapAll(list)
    }
    internal object CourierTaskResponseListMapperB : (List<CourierTaskResponse>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTaskResponse>): List<CourierTask> =
            CourierTaskMapper.mapAll(list)
    }

    internal object QueueTaskSortMapper : (List<CourierTask>) -> List<CourierTask> {
        /**
         * This returns a new sorted list and leaves the input list unchanged.
         */
        override fun invoke(list: List<CourierTask>): List<CourierTask> = list.sortedWith(QueueTaskSortComparator)
    }

    internal object CourierTaskListWrapperMapper : (DataListResponse<CourierTaskResponse>) -> List<CourierTask> {
        override fun invoke(response: DataListResponse<CourierTaskResponse>): List<CourierTask> =
            CourierTaskMapper.mapAll(response.data)
    }

    internal object PickUpOrBundleFilter : (List<CourierTask>) -> List<CourierTask> {
        override fun invoke(list: List<CourierTask>): List<CourierTask> = list.filter {
            // A task is kept if either flag is set, so a task that is both pickup and bundle
            // appears once.
            it.isPickUp || it.isBundle
        }
    }

    internal object SuccessListWrapper : (List<CourierTask>) -> Resource<List<CourierTask>> {
        override fun invoke(list: List<CourierTask>): Resource<List<CourierTask>> =
            Resource(ResourceStatus.SUCCESS, list)
    }
    internal object SuccessListWrapperB : (List<CourierTask>) -> Resource<List<CourierTask>> {
        override fun invoke(list: List<CourierTask>): Resource<List<CourierTask>> =
            Resource(ResourceStatus.SUCCESS, list)
    }

    internal object SuccessCourierTaskListMapper : (List<CourierTaskResponse>) -> Resource<List<CourierTask>> {
        override fun invoke(list: List<CourierTaskResponse>): Resource<List<CourierTask>> =
            Resource(ResourceStatus.SUCCESS, CourierTaskMapper.mapAll(list))
    }

    // Parsing failures are reported as an empty, successful task list.
    internal object EmptyTaskListOnParseError : (Throwable) -> SingleSource<out Resource<List<CourierTask>>> {
        /**
         * Only IllegalArgumentException and NullPointerException become an empty success. Any
         * other throwable is passed on unchanged as an error.
         */
        override fun invoke(throwable: Throwable): SingleSource<out Resource<List<CourierTask>>> =
            when (throwable) {
                is IllegalArgumentException, is NullPointerException -> Single.just(
                    Resource(ResourceStatus.SUCCESS, emptyList<CourierTask>())
                )
                else -> Single.error(throwable)
            }
    }

    internal object IgnoreError : (Throwable) -> Unit {
        /**
         * Any error passed here is dropped with no effect.
         */
        override fun invoke(error: Throwable) {}
    }

    internal object ValidateLocationMapper : (DeliveryValidateLocationResponse) -> DeliveryValidateLocation {
        override fun invoke(response: DeliveryValidateLocationResponse): DeliveryValidateLocation =
            DeliveryValidateLocationMapper.map(response)
    }

    internal object ActorTransferTaskDetailMapper : (ActorTransferTaskDetailResponse) -> ActorTransferTask {
        override fun invoke(response: ActorTransferTaskDetailResponse): ActorTransferTask =
            ActorTransferTaskMapper.map(response)
    }

    internal object QueueTaskMapper : (CourierQueueTaskResponse) -> CourierQueueTask {
        override fun invoke(response: CourierQueueTaskResponse): CourierQueueTask =
            CourierQueueTaskMapper.map(response)
    }

    internal object QueueTaskListWrapperMapper : (DataListResponse<CourierQueueTaskResponse>) -> List<CourierQueueTask> {
        override fun invoke(response: DataListResponse<CourierQueueTaskResponse>): List<CourierQueueTask> =
            CourierQueueTaskMapper.mapAll(response.data)
    }

    internal object CrrpicStatusFilter : (CourierTask) -> Boolean {
        /**
         * The check is equality on TaskStatus.CRRPIC only, so every other status is rejected.
         */
        override fun invoke(task: CourierTask): Boolean = task.taskStatus == TaskStatus.CRRPIC
    }

    internal object SuccessTransferTaskListMapper : (TransferTaskListResponse) -> Resource<TransferTaskList> {
        override fun invoke(response: TransferTaskListResponse): Resource<TransferTaskList> =
            Resource(ResourceStatus.SUCCESS, TransferTaskListMapper.map(response))
    }

    internal class CourierTaskMapperReference(private val mapper: CourierTaskMapper) : (CourierTaskResponse) -> CourierTask {
        override fun invoke(response: CourierTaskResponse): CourierTask = mapper.apply(response)
    }

    internal class RemoveOfflineTasks(private val response: CourierTaskListResponse) :
        (List<OfflineTask>) -> SingleSource<out List<CourierTaskResponse>> {
        override fun invoke(offlineList: List<OfflineTask>): SingleSource<out List<CourierTaskResponse>> {
            var data: List<CourierTaskResponse> = response.data
            // Tasks still waiting in the offline queue are left out.
            for (offlineTask in offlineList) {
                // A response is dropped when its taskId matches any offline task's taskId. Each
                // pass builds a new list, so the cost grows with both list sizes. With an empty
                // offline list the loop never runs, and response.data itself is returned.
                data = data.asSequence().filter { it.taskId != offlineTask.taskId }.toMutableList()
            }
            // Every task carries the list-wide totals.
            for (task in data) {
                // A missing pagination, or a missing field inside it, gives 0 rather than null.
                // For example, pagination == null sets all four totals to 0.
                task.totalPickup = response.pagination?.totalPickup ?: 0
                task.totalDelivery = response.pagination?.totalDelivery ?: 0
                task.totalQuantity = response.pagination?.totalQuantity ?: 0
                task.totalPacket = response.pagination?.totalPacket ?: 0
                // A null remainingAddTime is stored as 0, the same as "no time left to add".
                task.remainingAddTime = response.remainingAddTime ?: 0
            }
            return Single.just(data)
        }
    }

    internal class SaveDropOffParcelOnFinish(
        private val parcel: DropOffParcel?,
        private val save: (DropOffParcel) -> Unit
    ) : (TaskFinishResponse) -> Unit {
        override fun invoke(response: TaskFinishResponse) {
            // The finish response is never inspected. A non-null parcel is saved on every emitted
            // response, and a null parcel means nothing is saved.
            if (parcel != null) {
                save(parcel)
            }
        }
    }
}
