/*
 * Keeps a driver's local state in one private SharedPreferences file: an encrypted access token,
 * countdown timers, date filters, onboarding and badge flags, and chat profile strings. Writes go
 * through put, which commits asynchronously. Most reads use get, whose defaults come from the
 * stored type, while some properties call prefs directly with their own defaults. Every new
 * instance first asks SecureStore to remove the ACCESS_TOKEN2 alias. clear() wipes only
 * session-related keys, so onboarding and badge flags outlive a logout.
 */
package driver.storage

import android.content.Context
import android.content.SharedPreferences
import app.util2.DateUtil
import com.quavivik.services.driver.service.ServiceState
import java.util.concurrent.TimeUnit
import security.SecureStore

class DriverPreferences(context: Context,
                        private val cryptoHelper: SecureStore) {

    companion object {
        private const val FILE_NAME = "DriverSharedPreferences"

        /**
         * This same string serves as the preferences key and as the alias handed to cryptoHelper
         * for encrypt, decrypt and remove.
         */
        private const val ACCESS_TOKEN2 = "driver_access_token2"
        /**
         * buck is the key behind driverExpiredAt; clear() removes it.
         */
        private const val buck = "driver_expired_at2"
        private const val FCM_TOKEN = "fcm_token"

        private const val DATE_FROM_FILTER = "date_from_payroll"
        private const val DATE_TO_FILTER = "date_to_payroll"

        private const val millisLeftKey = "millisLeft"
        private const val endTimeKey = "endTime"
        private const val timerRunningKey = "timerRunning"

        /**
         * The input-pin timer keys are separate from the main timer keys, and clear() removes only
         * the main ones, so input-pin timer state survives a clear.
         */
        private const val millisLeftKeyInputPin = "millisLeftInputPin"
        private const val endTimeKeyInputPin = "endTimeInputPin"
        private const val timerRunningKeyInputPin = "timerRunningInputPin"

        private const val DUTY_STATUS = "duty_status"
        private const val LAST_DATE_HISTORY_FILTER = "last_date_history_filter"
        private const val ALARM_STATUS = "alarm_status"

        private const val ACCOUNT_MENU_BADGE_SHOW = "account_menu_badge_show"
        private const val ACCOUNT_MENU_BADGE_DAY_SHOW = "account_menu_badge_day_show"

        private const val EXTRA_GUIDE_PHOTO = "guide_photo_status"

        private const val REMAINING_REMINDER_DROPOFF = "remaining_reminder_dropoff"
        private const val LAST_ONEPACK_TIMER_REMINDER = "last_onepack_timer_reminder"
        private const val LAST_COMMON_TIMER_REMINDER = "last_common_timer_reminder"
        private const val ALARM_REMINDER_DROPOFF_ONEPACK = "alarm__reminder_dropoff_onepack_status"
        private const val ALARM_REMINDER_DROPOFF_COMMON = "alarm__reminder_dropoff_common_status"

        private const val ONBOARDING_HAS_BEEN_SHOW_BEFORE = "onboarding_has_been_show_before"
        private const val HOME_ONBOARDING_HAS_BEEN_SHOW_BEFORE =
            "home_onboarding_has_been_show_before"
        private const val HOME_ONBOARDING_COD_REJECT_HAS_BEEN_SHOW_BEFORE =
            "home_onboarding_cod_reject_show_before"
        private const val HOME_ONBOARDING_RETURN_DO_HAS_BEEN_SHOW_BEFORE =
            "home_onboarding_return_do_show_before"
        private const val QUICK_ONBOARDING_HAS_BEEN_SHOW_BEFORE =
            "quick_onboarding_has_been_show_before"

        private const val NEARBY_SHIPMENT_ONBOARDING_REFRESH = "nearby_shipment_onboarding_refresh"
        private const val NEARBY_SHIPMENT_ONBOARDING_REFRESH_HOME = "nearby_shipment_onboarding_refresh_home"
        private const val NEARBY_SHIPMENT_ONBOARDING_MOVING_MARKER = "nearby_shipment_onboarding_moving_marker"
        private const val NEARBY_SHIPMENT_ONBOARDING_TAB_MAP = "nearby_shipment_onboarding_tab_map"
        private const val NEARBY_SHIPMENT_ONBOARDING_LIST = "nearby_shipment_onboarding_list"
        private const val NEARBY_SHIPMENT_ACCEPT_COUNT = "nearby_shipment_accept_count"

        private const val IS_SYNC_DATA_ONBOARDING_HAS_BEEN_SHOW_BEFORE =
            "sync_data_onboarding_has_been_show_before"

        private const val SYNC_SERVICE_STATE = "sync_service_state"

        private const val POINT_MENU_BADGE_ShOW = "point_menu_onboarding"
        private const val POINT_RANK_BADGE_ShOW = "point_rank_onboarding"
        private const val POINT_PAGE_BADGE_ShOW = "point_page_onboarding"

        private const val SENDBIRD_USER_ID = "sendbird_user_id"
        private const val SENDBIRD_USER_NICKNAME = "sendbird_user_nickname"
        private const val SENDBIRD_USER_PROFILE_URL = "sendbird_user_profile_url"

        private const val IS_SENDBIRD_DO_NOT_DISTURB = "sendbird_do_not_disturb"

        private const val AUTOSTART_PERMISSION = "autostart_permission"
        private const val SCORE_BOARD_BADGE_SHOW = "score_board_badge_show"
        private const val TRANSFER_TASK_BADGE = "transfer_task_badge"
        private const val CHECK_ATTEMPT_FREEZE_TASK = "check_attempt_freeze_task"
        private const val FIRST_DATE_RANGE_HISTORY_FILTER = "first_date_range_history_filter"
        private const val LAST_DATE_RANGE_HISTORY_FILTER = "last_date_range_history_filter"
    }

    /**
     * MODE_PRIVATE limits the file to this app's UID.
     */
    private val prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    init {
        // Runs on every construction, before any property is read, so each instance starts by
        // asking SecureStore to remove whatever it holds under this alias.
        cryptoHelper.remove(ACCESS_TOKEN2)
    }

    /**
     * Only the six listed types are written; any other type, or null, matches no branch and an
     * empty edit is still applied. A Double is narrowed to Float, so 0.1 comes back as roughly
     * 0.100000001. apply() updates the in-memory map at once and writes to disk in the background.
     */
    private fun <T> put(key: String, data: T) {
        prefs.edit().apply {
            when (data) {
                is String -> putString(key, data)
                is Boolean -> putBoolean(key, data)
                is Float -> putFloat(key, data)
                is Double -> putFloat(key, data.toFloat())
                is Int -> putInt(key, data)
                is Long -> putLong(key, data)
            }
        }.apply()
    }

    /**
     * A missing key yields the type's default: "" for String, false for Boolean, and -1 for the
     * numeric types. So the ?: false fallbacks in callers never fire, and null comes back only for
     * an unlisted class. A key holding a different stored type makes SharedPreferences throw
     * ClassCastException.
     */
    private fun <T> get(key: String, clazz: Class<T>): T? {
        return when (clazz) {
            String::class.java -> prefs.getString(key, "") as T
            Boolean::class.java -> prefs.getBoolean(key, false) as T
            Float::class.java -> prefs.getFloat(key, -1.0f) as T
            Double::class.java -> prefs.getFloat(key, -1.0f) as T
            Int::class.java -> prefs.getInt(key, -1) as T
            Long::class.java -> prefs.getLong(key, -1L) as T
            else -> null
        }
    }

    var dateFromPayroll: Long
        get() = prefs.getLong(DATE_FROM_FILTER, DateUtil.instance.getNow().time)
        set(date) = put(DATE_FROM_FILTER, date)

    var dateToPayroll: Long
        get() = prefs.getLong(DATE_TO_FILTER, DateUtil.instance.getNow().time)
        set(date) = put(DATE_TO_FILTER, date)

    var onboardingHasBeenShowBefore: Boolean
        get() = get<Boolean>(ONBOARDING_HAS_BEEN_SHOW_BEFORE, Boolean::class.java) ?: false
        set(value) = put(ONBOARDING_HAS_BEEN_SHOW_BEFORE, value)

    var pointMenuOnboarding: Boolean
        get() = prefs.getBoolean(POINT_MENU_BADGE_ShOW, false)
        set(value) = put(POINT_MENU_BADGE_ShOW, value)

    var pointPageOnboarding: Boolean
        get() = prefs.getBoolean(POINT_PAGE_BADGE_ShOW, false)
        set(value) = put(POINT_PAGE_BADGE_ShOW, value)

    var pointRankOnboarding: Boolean
        get() = prefs.getBoolean(POINT_RANK_BADGE_ShOW, false)
        set(value) = put(POINT_RANK_BADGE_ShOW, value)

    var quickOnboardingHasBeenShowBefore: Boolean
        get() = get<Boolean>(QUICK_ONBOARDING_HAS_BEEN_SHOW_BEFORE, Boolean::class.java) ?: false
        set(value) = put(QUICK_ONBOARDING_HAS_BEEN_SHOW_BEFORE, value)

    var remainingReminderDropoff: Int
        get() = prefs.getInt(REMAINING_REMINDER_DROPOFF, 2)
        set(value) = put(REMAINING_REMINDER_DROPOFF, value)

    var autostartPermission: Boolean
        get() = get<Boolean>(AUTOSTART_PERMISSION, Boolean::class.java) ?: false
        set(value) = put(AUTOSTART_PERMISSION, value)

    var scoreBoardBadgeShow: Boolean
        get() = get<Boolean>(SCORE_BOARD_BADGE_SHOW, Boolean::class.java) ?: false
        set(value) = put(SCORE_BOARD_BADGE_SHOW, value)

    var sendbirdDoNotDisturb: Boolean
        get() = get<Boolean>(IS_SENDBIRD_DO_NOT_DISTURB, Boolean::class.java) ?: false
        set(value) = put(IS_SENDBIRD_DO_NOT_DISTURB, value)

    var sendbirdUserId: String
        get() = get(SENDBIRD_USER_ID, String::class.java) as String
        set(value) = put(SENDBIRD_USER_ID, value)

    var sendbirdUserNickname: String
        get() = get(SENDBIRD_USER_NICKNAME, String::class.java) as String
        set(value) = put(SENDBIRD_USER_NICKNAME, value)

    var sendbirdUserProfileUrl: String
        get() = get(SENDBIRD_USER_PROFILE_URL, String::class.java) as String
        set(value) = put(SENDBIRD_USER_PROFILE_URL, value)

    var firstDateRangeHistoryFilter: String
        get() = get(FIRST_DATE_RANGE_HISTORY_FILTER, String::class.java) as String
        set(value) = put(FIRST_DATE_RANGE_HISTORY_FILTER, value)

    var syncDataOnboardingHasBeenShowBefore: Boolean
        get() = get<Boolean>(IS_SYNC_DATA_ONBOARDING_HAS_BEEN_SHOW_BEFORE, Boolean::class.java) ?: false
        set(value) = put(IS_SYNC_DATA_ONBOARDING_HAS_BEEN_SHOW_BEFORE, value)

    var syncServiceState: ServiceState
        get() = ServiceState.valueOf(prefs.getString(SYNC_SERVICE_STATE, "STOPPED")
            ?: "STOPPED")
        set(value) = put(SYNC_SERVICE_STATE, value.name)

    var millisLeft: Long
        get() = prefs.getLong(millisLeftKey, TimeUnit.MINUTES.toMillis(5))
        set(value) = put(millisLeftKey, value)

    var millisLeftInputPin: Long
        get() = prefs.getLong(millisLeftKeyInputPin, TimeUnit.MINUTES.toMillis(30))
        set(value) = put(millisLeftKeyInputPin, value)

    var timerRunning: Boolean
        get() = get(timerRunningKey, Boolean::class.java) as Boolean
        set(value) = put(timerRunningKey, value)

    var timerRunningInputPin: Boolean
        get() = get(timerRunningKeyInputPin, Boolean::class.java) as Boolean
        set(value) = put(timerRunningKeyInputPin, value)

    var transferTaskBadge: Boolean
        get() = get<Boolean>(TRANSFER_TASK_BADGE, Boolean::class.java) ?: false
        set(value) = put(TRANSFER_TASK_BADGE, value)

    var accessToken: String
        get() {
            // With no stored token this passes "" to decrypt rather than failing at the not-null
            // assertion, because get returns the empty default.
            val token = get<String>(ACCESS_TOKEN2, String::class.java)!!
            return cryptoHelper.decrypt(ACCESS_TOKEN2, token)
        }
        set(value) {
            // Only the encrypted form reaches the preferences file; the plain token is never
            // stored.
            val encryptedToken = cryptoHelper.encrypt(ACCESS_TOKEN2, value)
            put(ACCESS_TOKEN2, encryptedToken)
        }

    /**
     * Checks only that some ciphertext is stored and does not try to decrypt it.
     */
    fun hasAccessToken(): Boolean = get<String>(ACCESS_TOKEN2, String::class.java)!!.isNotEmpty()

    fun clear() {
        // All removals share one editor and one apply(), so they take effect together. Onboarding,
        // point, badge, autostart, fcmToken, syncServiceState, guide photo and input-pin keys are
        // not listed and survive.
        prefs.edit().apply {
            remove(ACCESS_TOKEN2)
            remove(buck)
            remove(millisLeftKey)
            remove(timerRunningKey)
            remove(endTimeKey)
            remove(DATE_FROM_FILTER)
            remove(DATE_TO_FILTER)
            remove(DUTY_STATUS)
            remove(LAST_DATE_HISTORY_FILTER)
            remove(ALARM_STATUS)
            remove(REMAINING_REMINDER_DROPOFF)
            remove(ALARM_REMINDER_DROPOFF_ONEPACK)
            remove(ALARM_REMINDER_DROPOFF_COMMON)
            remove(LAST_ONEPACK_TIMER_REMINDER)
            remove(LAST_COMMON_TIMER_REMINDER)
            remove(SENDBIRD_USER_ID)
            remove(SENDBIRD_USER_NICKNAME)
            remove(SENDBIRD_USER_PROFILE_URL)
            remove(IS_SENDBIRD_DO_NOT_DISTURB)
            remove(NEARBY_SHIPMENT_ACCEPT_COUNT)
            remove(CHECK_ATTEMPT_FREEZE_TASK)
            remove(FIRST_DATE_RANGE_HISTORY_FILTER)
            remove(LAST_DATE_RANGE_HISTORY_FILTER)
        }.apply()
    }

    var driverExpiredAt: String
        get() = get<String>(buck, String::class.java) as String
        set(value) = put(buck, value)

    var fcmToken: String
        get() = get<String>(FCM_TOKEN, String::class.java) as String
        set(value) = put(FCM_TOKEN, value)

    var accountMenuBadgeShow: Boolean
        get() = get<Boolean>(ACCOUNT_MENU_BADGE_SHOW, Boolean::class.java) ?: false
        set(value) = put(ACCOUNT_MENU_BADGE_SHOW, value)

    var accountMenuBadgeDayShow: Boolean
        get() = get<Boolean>(ACCOUNT_MENU_BADGE_DAY_SHOW, Boolean::class.java) ?: false
        set(value) = put(ACCOUNT_MENU_BADGE_DAY_SHOW, value)

    var endTime: Long
        get() = prefs.getLong(endTimeKey, 0L)
        set(value) = put(endTimeKey, value)

    var endTimeInputPin: Long
        get() = prefs.getLong(endTimeKeyInputPin, 0L)
        set(value) = put(endTimeKeyInputPin, value)

    var guidePhotoStatus: Boolean
        get() = prefs.getBoolean(EXTRA_GUIDE_PHOTO, false)
        set(value) = put(EXTRA_GUIDE_PHOTO, value)

    var dutyStatus: Boolean
        get() = prefs.getBoolean(DUTY_STATUS, false)
        set(value) = put(DUTY_STATUS, value)

    var lastDateHistoryFilter: String
        get() = get<String>(LAST_DATE_HISTORY_FILTER, String::class.java) as String
        set(value) = put(LAST_DATE_HISTORY_FILTER, value)

    var homeOnboardingHasBeenShowBefore: Boolean
        get() = get<Boolean>(HOME_ONBOARDING_HAS_BEEN_SHOW_BEFORE, Boolean::class.java) ?: false
        set(value) = put(HOME_ONBOARDING_HAS_BEEN_SHOW_BEFORE, value)

    var homeOnboardingCodRejectShowBefore: Boolean
        get() = get<Boolean>(HOME_ONBOARDING_COD_REJECT_HAS_BEEN_SHOW_BEFORE, Boolean::class.java) ?: false
        set(value) = put(HOME_ONBOARDING_COD_REJECT_HAS_BEEN_SHOW_BEFORE, value)

    var homeOnboardingReturnDoShowBefore: Boolean
        get() = get<Boolean>(HOME_ONBOARDING_RETURN_DO_HAS_BEEN_SHOW_BEFORE, Boolean::class.java) ?: false
        set(value) = put(HOME_ONBOARDING_RETURN_DO_HAS_BEEN_SHOW_BEFORE, value)

    var nearbyShipmentOnboardingRefresh: Boolean
        get() = get<Boolean>(NEARBY_SHIPMENT_ONBOARDING_REFRESH, Boolean::class.java) ?: false
        set(value) = put(NEARBY_SHIPMENT_ONBOARDING_REFRESH, value)

    var nearbyShipmentOnboardingRefreshHome: Boolean
        get() = prefs.getBoolean(NEARBY_SHIPMENT_ONBOARDING_REFRESH_HOME, false)
        set(value) = put(NEARBY_SHIPMENT_ONBOARDING_REFRESH_HOME, value)

    var nearbyShipmentOnboardingMovingMarker: Boolean
        get() = prefs.getBoolean(NEARBY_SHIPMENT_ONBOARDING_MOVING_MARKER, false)
        set(value) = put(NEARBY_SHIPMENT_ONBOARDING_MOVING_MARKER, value)

    var nearbyShipmentOnboardingTabMap: Boolean
        get() = prefs.getBoolean(NEARBY_SHIPMENT_ONBOARDING_TAB_MAP, false)
        set(value) = put(NEARBY_SHIPMENT_ONBOARDING_TAB_MAP, value)

    var nearbyShipmentOnboardingList: Boolean
        get() = get<Boolean>(NEARBY_SHIPMENT_ONBOARDING_LIST, Boolean::class.java) ?: false
        set(value) = put(NEARBY_SHIPMENT_ONBOARDING_LIST, value)

    var lastOnepackTimerReminder: String
        get() = get<String>(LAST_ONEPACK_TIMER_REMINDER, String::class.java) as String
        set(value) = put(LAST_ONEPACK_TIMER_REMINDER, value)

    var lastCommonTimerReminder: String
        get() = get<String>(LAST_COMMON_TIMER_REMINDER, String::class.java) as String
        set(value) = put(LAST_COMMON_TIMER_REMINDER, value)

    var alarmReminderDropoffOnepackStatus: Boolean
        get() = prefs.getBoolean(ALARM_REMINDER_DROPOFF_ONEPACK, false)
        set(value) = put(ALARM_REMINDER_DROPOFF_ONEPACK, value)

    var alarmReminderDropoffCommonStatus: Boolean
        get() = prefs.getBoolean(ALARM_REMINDER_DROPOFF_COMMON, false)
        set(value) = put(ALARM_REMINDER_DROPOFF_COMMON, value)

    var lastDateRangeHistoryFilter: String
        get() = get(LAST_DATE_RANGE_HISTORY_FILTER, String::class.java) as String
        set(value) = put(LAST_DATE_RANGE_HISTORY_FILTER, value)

    var nearbyShipmentAcceptCount: Int
        get() = prefs.getInt(NEARBY_SHIPMENT_ACCEPT_COUNT, 1)
        set(value) = put(NEARBY_SHIPMENT_ACCEPT_COUNT, value)

    var checkAttemptFreezeTask: Int
        get() = get(CHECK_ATTEMPT_FREEZE_TASK, Int::class.java) as Int
        set(value) = put(CHECK_ATTEMPT_FREEZE_TASK, value)

    /**
     * The phone number itself is used as the key, so it shares the file's namespace with the named
     * keys. It reads -1 when nothing is stored for that number.
     */
    fun getLongForPhone(phoneNumber: String) = get(phoneNumber, Long::class.java) as Long

    fun setLongForPhone(phoneNumber: String, value: Long) = put(phoneNumber, value)
}
