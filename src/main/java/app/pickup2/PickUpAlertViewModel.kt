/*
 * Relays pickup alerts to the UI. postAlerts publishes a whole list as ordinary LiveData state,
 * while postAlert goes through a SingleLiveEvent intended for one-time delivery. Both use
 * postValue, so they may be called off the main thread.
 */
package app.pickup2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.event2.SingleLiveEvent
import app.notification.TaskPushNotification

class PickUpAlertViewModel : BaseViewModel() {

    private val alertsData = MutableLiveData<ArrayList<TaskPushNotification>>()
    val alertsLiveData: LiveData<ArrayList<TaskPushNotification>>
        get() = alertsData

    private val singleAlertData = SingleLiveEvent<TaskPushNotification>()
    val singleAlertLiveData: LiveData<TaskPushNotification>
        get() = singleAlertData

    fun postAlerts(data: ArrayList<TaskPushNotification>) {
        alertsData.postValue(data)
    }

    fun postAlert(data: TaskPushNotification?) {
        singleAlertData.postValue(data)
    }
}
