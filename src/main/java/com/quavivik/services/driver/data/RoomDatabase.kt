/*
 * Holds the app's Room database type. It is an abstract class extending
 * androidx.room.RoomDatabase, and its abstract getters each return one data-access type for
 * callers. A concrete subclass must provide the body of every getter.
 */
package com.quavivik.services.driver.data

import app.account.UserDao
import app.announcement2.HistoryStore
import app.task.repository.CourierQueueTaskRepository
import app.task.repository.CourierTaskRepository
import app.db.OfflineTaskRequestDao
import app.reschedule.view.RejectReasonDao
import app.dropoff.data.DropOffReminderDao
import app.task.repository.DropOffParcelRepository
import app.task.repository.DeliveryProofRepository
import relation.RelationDao

/**
 * The class has the same simple name as Room's base class. The superclass is therefore written
 * fully qualified, because importing it would clash with this declaration.
 */
abstract class RoomDatabase : androidx.room.RoomDatabase() {

  abstract fun getRelationDao(): RelationDao
  abstract fun getOfflineTaskRequestDao(): OfflineTaskRequestDao
  abstract fun getRejectReasonDao(): RejectReasonDao
  /**
   * Callers receive the types declared here, even where the getter name says Dao and the type is a
   * repository or store.
   */
  abstract fun getQueueTaskDao(): CourierQueueTaskRepository
  abstract fun getCourierTaskDao(): CourierTaskRepository
  abstract fun getUserDao(): UserDao
  abstract fun getAnnouncementDao(): HistoryStore
  abstract fun getDropOffParcelDao(): DropOffParcelRepository
  abstract fun getDeliveryProofDao(): DeliveryProofRepository
  abstract fun getDropOffReminderDao(): DropOffReminderDao
}
