package app.courier2

/**
 * The leave-schedule submission (all leave forms in one "data" array) under the name the account
 * API and use case give it.
 */
typealias VerifyAccountRequest = com.quavivik.services.driver.data.account.entity.SubmitLeaveRequest
