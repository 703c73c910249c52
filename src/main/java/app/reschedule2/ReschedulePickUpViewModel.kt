/*
 * Holds the state of a pickup reschedule form and submits it. The screen gives it the task through
 * setTask and the rest through the public vars: a reason, the day, hour and minute, and the
 * instant flag. Photos are added and removed as Files. buildScheduleDateTime joins day, hour and
 * minute into one date-time string, which both getScheduleText and submitReschedule use.
 * loadReasons and submitReschedule publish their outcome as a Resource through LiveData, and
 * submitReschedule posts LOADING first. setTask must be called before submitReschedule, because
 * without a task submission returns and does nothing.
 */
package app.reschedule2

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.common.SuccessResponse
import app.base.BaseViewModel
import app.extensions.subscribeObservableWithHandlers
import app.result.Resource
import app.result.ResourceStatus
import shipment.model.RescheduleReason
import app.task.SubmitTaskUseCase
import app.usecase.RescheduleReasonsUseCase
import app.util2.DateUtil
import com.quavivik.services.driver.domain.task.entity.CourierTask
import java.io.File

class ReschedulePickUpViewModel(
    private val getRescheduleReasonConfig: RescheduleReasonsUseCase,
    private val rescheduleUseCase: SubmitTaskUseCase,
) : BaseViewModel() {

    private val mutableTask = MutableLiveData<CourierTask>()
    val task: LiveData<CourierTask> = mutableTask

    private val mutableReasons = MutableLiveData<Resource<List<RescheduleReason>>>()
    val reasons: LiveData<Resource<List<RescheduleReason>>> = mutableReasons

    /**
     * Starts as an empty list rather than null, so the ?.apply blocks in addPhoto and removePhoto
     * run from the first call.
     */
    private val mutablePhotos = MutableLiveData<MutableList<File>>().apply { value = mutableListOf() }
    val photos: LiveData<MutableList<File>> = mutablePhotos

    private val mutableSubmitResult = MutableLiveData<Resource<SuccessResponse>>()
    val submitResult: LiveData<Resource<SuccessResponse>> = mutableSubmitResult

    var selectedReason: RescheduleReason? = null
    var isToday: Boolean? = null
    var hour: Int? = null
    var minute: Int? = null
    var isInstant: Boolean? = null
    var shipmentIds: List<String>? = null

    fun setTask(courierTask: CourierTask) {
        mutableTask.value = courierTask
    }

    /**
     * This is the prefix for getScheduleText. A null isToday gives the same label as false.
     */
    private val dayLabel: String get() = if (isToday == true) "Hari Ini" else "Besok"

    /**
     * Returns null when day, hour or minute is unset, or when the built string fails to parse. For
     * example, today with hour 9 and minute 5 gives the day label, then the date as dd MMM yyyy
     * 09:05, then the time zone abbreviation.
     */
    fun getScheduleText(): String? {
        val dateTime = buildScheduleDateTime() ?: return null
        val date = DateUtil.instance.parseDateWithPattern(dateTime, "yyyy-MM-dd HH:mm:ss") ?: return null
        val formatted = DateUtil.instance.formatDate(date, "dd MMM yyyy HH:mm")
        return "$dayLabel $formatted ${DateUtil.instance.getTimeZoneAbbreviation()}"
    }

    /**
     * Each call adds another subscription. Success or error is written to reasons, and no LOADING
     * state is posted first.
     */
    fun loadReasons() {
        addToDisposables(
            subscribeObservableWithHandlers(
                getRescheduleReasonConfig.execute(),
                { mutableReasons.value = Resource(ResourceStatus.SUCCESS, data = it) },
                { mutableReasons.value = Resource(ResourceStatus.ERROR, exception = it) }
            )
        )
    }

    /**
     * Hour and minute go through padTwoDigits, and seconds are always 00. For example,
     * isToday=false, hour=7, minute=30 gives tomorrow's date from DateUtil followed by 07:30:00.
     */
    fun buildScheduleDateTime(): String? {
        val today = isToday ?: return null
        val h = hour ?: return null
        val m = minute ?: return null

        val d = if (today) DateUtil.instance.getTodayDate() else DateUtil.instance.getTomorrowDate()
        val hh = DateUtil.instance.padTwoDigits(h)
        val mm = DateUtil.instance.padTwoDigits(m)
        return "$d $hh:$mm:00"
    }

    fun addPhoto(photo: File) {
        mutablePhotos.value?.apply {
            add(photo)
            // Assigning the list back to the LiveData is what notifies observers; changing the
            // list alone would not.
            mutablePhotos.value = this
        }
    }

    fun removePhoto(photo: File) {
        mutablePhotos.value?.apply {
            val index = indexOf(photo)
            if (index >= 0) removeAt(index) else remove(photo)
            mutablePhotos.value = this
        }
    }

    /**
     * Hour and minute are checked through buildScheduleDateTime, and at least one photo is
     * required.
     */
    fun isFormValid(): Boolean {
        return selectedReason != null &&
                !photos.value.isNullOrEmpty() &&
                isToday != null &&
                buildScheduleDateTime() != null &&
                isInstant != null
    }

    fun submitReschedule(
        shipmentIds: List<String>,
        currentLatitude: Double,
        currentLongitude: Double
    ) {
        // Each guard returns without posting anything, so observers see no LOADING or ERROR when
        // the task, reason, date-time or instant flag is missing.
        val taskId = task.value?.taskId ?: return
        val reason = selectedReason ?: return
        val dateTime = buildScheduleDateTime() ?: return
        val isInstant = isInstant ?: return

        mutableSubmitResult.value = Resource(ResourceStatus.LOADING)

        // Each photo file is read fully into memory on the calling thread. It is then wrapped as a
        // base64 JPEG data URL.
        val rawPhotoData = photos.value.orEmpty().map { it.readBytes() }
        val photoData = rawPhotoData.map { "data:image/jpeg;base64,${Base64.encodeToString(it, Base64.DEFAULT)}" }
        val photoBlob = photoData

        // The request values are passed to submit before execute is subscribed below. The result
        // reaches submitResult only through that subscription.
        rescheduleUseCase.submit(
            shipmentIds = shipmentIds?.toMutableList(),
            taskId = taskId.toLong(),
            reasonId = reason.reasonCode,
            photo = photoBlob.toMutableList(),
            rescheduledAt = dateTime,
            timeZone = DateUtil.instance.getTimeZoneOffset(),
            isSelfAssign = isInstant,
            latitude = currentLatitude,
            longitude = currentLongitude
        )
        addToDisposables(
            subscribeObservableWithHandlers(
                rescheduleUseCase.execute(),
                { mutableSubmitResult.value = Resource(ResourceStatus.SUCCESS, data = it) },
                { mutableSubmitResult.value = Resource(ResourceStatus.ERROR, exception = it) }
            )
        )
    }
}
