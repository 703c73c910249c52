/*
 * A fixed set of screen identifiers, each carrying a lowercase snake_case string in value. Each
 * string is written out for its constant rather than derived from the constant's name, so renaming
 * a constant leaves its string unchanged, and some strings differ from their names.
 */
package app.base

/**
 * The property getter is renamed to value() on the JVM, which frees the name getValue for the
 * explicit function below.
 */
enum class ScreenName(
    @get:JvmName("value")
    val value: String
) {
    HOME_SCREEN(value = "home_screen"),
    LOGIN_SCREEN(value = "login_screen"),
    RESET_PASSWORD_SCREEN(value = "reset_password_screen"),
    REQUEST_OTP_SCREEN(value = "request_otp_screen"),
    /**
     * The string says request where the constant's name says reset.
     */
    CONFIRM_RESET_PASSWORD_SCREEN(value = "confirm_request_password_screen"),
    SIDEBAR_OPEN_SCREEN(value = "sidebar_open_screen"),
    /**
     * The string leaves out the scan part of the name.
     */
    SCAN_DELIVERY_SCREEN(value = "delivery_screen"),
    /**
     * The string splits drop and off with an underscore, unlike confirm_dropoff_screen below.
     */
    DROPOFF_SCREEN(value = "drop_off_screen"),
    CONFIRM_DROPOFF_SCREEN(value = "confirm_dropoff_screen"),
    SYNC_DATA_SCREEN(value = "sync_data_screen"),
    ANNOUNCEMENT_LIST_SCREEN(value = "announcement_list_screen"),
    ANNOUNCEMENT_DETAIL_SCREEN(value = "announcement_detail_screen"),
    HISTORY_LIST_SCREEN(value = "history_list_screen"),
    HISTORY_DETAIL_SCREEN(value = "history_detail_screen"),
    SUBSCRIPTION_LIST_SCREEN(value = "subscription_list_screen"),
    SUBSCRIPTION_DETAIL_SCREEN(value = "subscription_detail_screen"),
    INCOME_LIST_SCREEN(value = "income_list_screen"),
    INCOME_DETAIL_SCREEN(value = "income_detail_screen"),
    PICKUP_DETAIL_SCREEN(value = "pickup_detail_screen"),
    UPDATE_QUANTITY_SCREEN(value = "update_quantity_screen"),
    PICKUP_CONFIRM_SCREEN(value = "pickup_confirm_screen"),
    PICKUP_VERIFY_CODE_SCREEN(value = "pickup_verify_code_screen"),
    PICKUP_FINISH_SCREEN(value = "pickup_finish_screen"),
    DELIVERY_DETAIL_SCREEN(value = "delivery_detail_screen"),
    DELIVERY_CONFIRM_SCREEN(value = "delivery_confirm_screen"),
    DELIVERY_FINISH_SCREEN(value = "delivery_finish_screen"),
    PICKUP_OFFER_SCREEN(value = "pickup_offer_screen"),
    CONTACT_PICKUP_SCREEN(value = "contact_pickup_screen"),
    SHUTTLE_LIST_SCREEN(value = "shuttle_list_screen"),
    SHUTTLE_DETAIL_SCREEN(value = "shuttle_detail_screen"),
    SHUTTLE_CONTACT_SCREEN(value = "shuttle_contact_screen"),
    NEARBY_SHIPMENT_LIST_SCREEN(value = "nearby_shipment_list_screen"),
    NEARBY_SHIPMENT_DETAIL_SCREEN(value = "nearby_shipment_detail_screen"),
    CHAT_POS_LIST_SCREEN(value = "chat_pos_list_screen"),
    CHAT_SCREEN(value = "chat_screen");

    /**
     * The getter form of value, for the callers that call it.
     */
    fun getValue() = value
}
