/*
 * Lists the contact channels the app tells apart: CALL, SMS and WHATS_APP.
 */
package app.ui3

enum class ContactMethod {
    CALL, SMS, WHATS_APP
}
