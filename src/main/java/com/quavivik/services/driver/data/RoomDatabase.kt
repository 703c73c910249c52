package com.quavivik.services.driver.data

import app.account.UserDao
import app.announcement2.HistoryStore
import app.task.repository.CourierQueueTaskRepository
import app.task.repository.CourierTaskRepository
import app.db.OfflineTaskRequestDao
import app.reschedule.view.RescheduleReasonView
import app.dropoff.data.DropOffReminderDao
import app.task.repository.DropOffParcelRepository
import app.task.repository.DeliveryProofRepository
import relation.RelationSource

/**
 * Named like its parent, so the superclass needs its full package name. Room generates the
 * implementation, with one DAO per abstract getter.
 */
abstract class RoomDatabase : androidx.room.RoomDatabase() {

  abstract fun getRouteDao(): RelationSource
  abstract fun getNotificationDao(): OfflineTaskRequestDao
  abstract fun getPaymentDao(): RescheduleReasonView
  abstract fun getTaskDao(): CourierQueueTaskRepository
  abstract fun getCourierDao(): CourierTaskRepository
  abstract fun getSettingsDao(): UserDao
  abstract fun getOfflineDao(): HistoryStore
  abstract fun getSyncDao(): DropOffParcelRepository
  abstract fun getDeliveryDao(): DeliveryProofRepository
  abstract fun getLocationDao(): DropOffReminderDao
}
