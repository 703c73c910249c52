/*
 * Supplies feature flags, limits and lists to the app from Firebase Remote Config. Flags, strings
 * and numbers are read synchronously from the last activated values. Several reads are wrapped in
 * Single.just, so the value is read when the method is called, not when the Single is subscribed.
 * JSON-valued keys are parsed with Gson into response types and mapped to entities, and COD reject
 * reasons are also stored in the DAO that getLocalRejectReasons reads. updateRemoteConfig fetches,
 * activates on success and completes after a short delay.
 */
package app.config.remote

import app.extensions.subscribeLoggedWithComplete
import app.mapper.GuidePhotoMapper
import app.mapper.ItemSummaryMapper
import app.mapper.SimpleReasonMapper
import com.quavivik.services.driver.data.reschedule.entity.RescheduleReasonListResponse
import app.reschedule.view.RejectReasonDao
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.gson.Gson
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.GuidePhotoDex
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.view.app.App
import guide.RemoteConfigSource
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import com.quavivik.services.driver.data.config.response.GuidePhotosDexListResponse
import com.quavivik.services.driver.data.config.response.RejectReasonListResponse
import shipment.model.RescheduleReason
import java.util.concurrent.TimeUnit

/**
 * Each member reads one remote config key, and is named after it.
 */
class DriverRemoteConfigSource constructor(
  private val remoteConfig: FirebaseRemoteConfig,
  private val rejectReasonListDao: RejectReasonDao,
) : RemoteConfigSource {

  /**
   * When a key has neither a remote nor a default value, getBoolean yields false, getString an
   * empty string and getLong 0.
   */
  override fun isForceUpdate(): Boolean =
    remoteConfig.getBoolean("is_force_update_da")

  override fun isNewTooltipExtraTimeEnabled(): Boolean {
    return remoteConfig.getBoolean("da_new_tooltip_extra_time_enabled")
  }

  override fun isOptionCodReject(): Boolean =
    remoteConfig.getBoolean("da_option_cod_reject")

  /**
   * The flag is read now, so a Single held across a later updateRemoteConfig keeps the old value.
   */
  override fun getShuttleActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_shuttle"))
  }

  override fun getNewApiDeliveryFinishActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_new_api_delivery_finish"))
  }

  override fun getChatPosActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_chat_pos"))
  }

  override fun getEnabledFromGalleryActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_enabled_from_gallery"))
  }

  override fun isPickupWeightVisibility(): Boolean {
    return remoteConfig.getBoolean("da_pickup_weight_visibility")
  }

  override fun isFeatureInAppUpdate(): Boolean {
    return remoteConfig.getBoolean("feature_in_app_update")
  }

  /**
   * Unlike the Single.just methods, this list is read only when the returned Single is subscribed.
   */
  override fun getCourierValidTransfer(): Single<List<String>> {
    return getRemoteListObservable(COURIER_VALID_TRANSFER_KEY, Array<String>::class.java)
  }

  override fun getPosCs(): String {
    return remoteConfig.getString("da_pos_cs")
  }

  override fun isNearbyShipment(): Boolean {
    return remoteConfig.getBoolean("da_nearby_shipment")
  }

  override fun getTransferTaskEligible(): String {
    return remoteConfig.getString("da_transfer_task_eligible")
  }

  override fun getKvpCs(): String {
    return remoteConfig.getString("da_kvp_cs")
  }

  override fun isReschedulePickUp(): Boolean {
    return remoteConfig.getBoolean("da_is_reschedule_pick_up")
  }

  override fun getDexPhotoIsMandatoryActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_dex_photo_is_mandatory"))
  }

  override fun getDexGuidePhotos(): Single<List<GuidePhotoDex>> {
    val response = remoteConfig.getString("da_dex_guide_photos")
    // Malformed JSON makes Gson throw here, at the call itself, rather than as an error of the
    // returned Single.
    val result = Gson().fromJson(response, GuidePhotosDexListResponse::class.java)
    val entityResult = result.data.map(GuidePhotoMapper::map)
    return Single.just(entityResult)
  }

  override fun isJagopackFilter(): Boolean {
    return remoteConfig.getBoolean("da_jagopack_filter")
  }

  override fun getEnabledSaldoFeature(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_enabled_saldo_feature"))
  }

  override fun getRescheduleReasons(): Single<List<RescheduleReason>> {
    val response = remoteConfig.getString("da_reschedule_reason")
    // This follows the same pattern as getDexGuidePhotos: the whole JSON value is parsed eagerly,
    // and each element of its data list is mapped in order.
    val result = Gson().fromJson(response, RescheduleReasonListResponse::class.java)
    val entityResult = result.data.map(ItemSummaryMapper::map)
    return Single.just(entityResult)
  }

  override fun getMaximumMultipleTransfer(): Long {
    return remoteConfig.getLong("da_maximum_multiple_transfer")
  }

  override fun isLandpackFilter(): Boolean =
    remoteConfig.getBoolean("da_landpack_filter")

  override fun getScoreBoardActivate(): Single<Boolean> {
    return Single.just(
        remoteConfig.getBoolean("da_score_board")
    )
  }

  override fun getPodPhotoIsMandatoryActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_pod_photo_is_mandatory"))
  }

  override fun isOnlineSyncData(): Boolean {
    return remoteConfig.getBoolean("da_online_sync_data")
  }

  /**
   * Each subscription starts its own fetch, and onFetchComplete only ever calls onComplete on the
   * emitter, never onError.
   */
  override fun updateRemoteConfig(): Completable {
    return Completable.create { emitter ->
      subscribeFetchConfig(emitter)
    }
  }

  override fun getPayrollActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_payroll"))
  }

  override fun getReasonCodActivate(): Single<Boolean> {
    return Single.just(
        remoteConfig.getBoolean("da_reason_cod"),
    )
  }

  override fun getCancelPhotoIsMandatoryActivate(): Single<Boolean> {
    return Single.just(
        remoteConfig.getBoolean("da_cancel_photo_is_mandatory"),
    )
  }

  /**
   * This key and the one read by getDefaultPickUpAddTimeLimitTask differ only in the "_task" ending.
   */
  override fun getDefaultPickUpAddTimeLimit(): Long {
    return remoteConfig.getLong("da_default_pickup_add_time_limit")
  }

  override fun getHistoryAndCheckoutActivate(): Single<Boolean> {
    return Single.just(remoteConfig.getBoolean("da_history_and_checkout"))
  }

  override fun isBigpackWeightInformation(): Boolean {
    return remoteConfig.getBoolean("da_bigpack_weight_information")
  }

  override fun isAutoSaveImagePod(): Boolean {
    return remoteConfig.getBoolean("da_auto_save_image_pod")
  }

  override fun isAutoSaveImageDex(): Boolean =
    remoteConfig.getBoolean("da_auto_save_image_dex")

  override fun getCodRejectReasons(): Single<List<Reason>> {
    val response = remoteConfig.getString("da_cod_reject_reasons")
    val result = Gson().fromJson(response, RejectReasonListResponse::class.java)
    val entityResult = result.data.map(SimpleReasonMapper::map)
    // The parse above runs once per call, while the DAO write runs on every successful
    // subscription of the returned Single.
    return Single.just(entityResult)
        .doOnSuccess { reasons ->
          rejectReasonListDao.setReasons(reasons)
        }
  }

  override fun getDefaultPickUpAddTimeLimitTask(): Long {
    return remoteConfig.getLong("da_default_pickup_add_time_limit_task")
  }

  override fun getLocalRejectReasons(): Single<List<Reason>> {
    // Returns what the DAO holds, which getCodRejectReasons writes only after its Single has been
    // subscribed.
    return rejectReasonListDao.fetchReasons()
  }

  private fun <T> parseJson(
    params: String?,
    clazz: Class<T>,
  ): T? {
    // Null or empty input short-circuits to null without calling Gson.
    return if (params == null || params.isEmpty()) {
      null
    } else {
      Gson().fromJson(params, clazz)
    }
  }

  private fun <T> getDefaultListValue(
    key: String,
    resultClass: Class<Array<T>>,
  ): List<T>? {
    // The bundled defaults XML is parsed on every call into a map from key to string value; a key
    // absent from it gives null here.
    val jsonBytes = DefaultsXmlParser.getDefaultsFromXml(App.getInstance().applicationContext, R.xml.remote_config_defaults)
    val json = jsonBytes[key]
    val object_ = parseJson(json, resultClass)
    return object_?.toList()
  }

  private fun <T> getRemoteValue(
    key: String,
    resultClass: Class<T>,
  ): T? {
    // An unset key returns an empty string, which parseJson turns into null rather than an
    // exception.
    val remoteData = remoteConfig.getString(key)
    return parseJson(remoteData, resultClass)
  }

  private fun <T> getRemoteListObservable(
    key: String,
    clazz: Class<Array<T>>,
  ): Single<List<T>> {
    // A null result from both sources becomes an empty list, while an exception thrown while
    // reading the defaults surfaces as an error of the Single.
    return Single.fromCallable<List<T>> { fetchListValue(key, clazz) ?: emptyList() }
  }

  // Falls back to the bundled defaults when the remote value can't be parsed.
  private fun <T> fetchListValue(
    key: String,
    clazz: Class<Array<T>>,
  ): List<T>? {
    return try {
      // Only a thrown exception reaches the fallback. An empty remote value returns null here and
      // leads to an empty list, not to the defaults.
      getRemoteValue(key, clazz)?.toList()
    } catch (exception: Exception) {
      getDefaultListValue(key, clazz)
    }
  }

  private fun subscribeFetchConfig(emitter: CompletableEmitter) {
    // A minimum fetch interval of 0 asks for new values instead of accepting the cached fetch.
    remoteConfig.fetch(0)
        .addOnCompleteListener { task ->
          onFetchComplete(emitter, task)
        }
  }

  private fun onFetchComplete(
    emitter: CompletableEmitter,
    it: Task<Void?>,
  ) {
    // A failed fetch skips activation but still falls through to the same timer and onComplete
    // call below.
    if (it.isSuccessful) {
      // after config data is successfully fetched, it must be activated before newly fetched
      // values are returned.
      remoteConfig.activate()
    }

    // The task returned by activate is not awaited, so the 500 ms timer starts at once, whether or
    // not activation has finished.
    Completable.timer(500, TimeUnit.MILLISECONDS)
        .subscribeLoggedWithComplete {
          emitter.onComplete()
        }
  }

  companion object {
    /**
     * getCourierValidTransfer reads its list from this key.
     */
    private const val COURIER_VALID_TRANSFER_KEY = "da_courier_valid_transfer"
  }
}
