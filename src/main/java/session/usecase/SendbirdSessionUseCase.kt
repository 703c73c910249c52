/*
 * Saves a Sendbird session through the config repository as a Single-based use case.
 */
package session.usecase

import app.session.ConfigRepository
import core.usecase.SingleUseCase
import session.SendbirdSession

import io.reactivex.Single

class SendbirdSessionUseCase(private val sessionRepository: ConfigRepository) : SingleUseCase<Unit>() {
    /**
     * Must be set via setSendbirdSession before buildSingle, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sendbirdSession: SendbirdSession

    fun setSendbirdSession(sendbirdSession: SendbirdSession) {
        this.sendbirdSession = sendbirdSession
    }

    override fun buildSingle(): Single<Unit> {
        return sessionRepository.saveSendbirdSession(this.sendbirdSession)
    }
}
