package constant

/** The push service a device token belongs to; [value] names it in the push URLs. */
enum class PushProvider(val value: String) {
    GCM("gcm"),
    APNS("apns"),
    APNS_VOIP("apns_voip"),
    HMS("huawei"),
}
