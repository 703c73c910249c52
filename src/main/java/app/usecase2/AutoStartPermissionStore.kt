/*
 * Reads and writes an autostart permission flag. It delegates straight to the repository and keeps
 * no copy of its own.
 */
package app.usecase2

import app.repository.ShipmentRepositoryImpl

class AutoStartPermissionStore(otherDataRepository: ShipmentRepositoryImpl) {

  private val dataRepository = otherDataRepository

  fun getIsEnabled(): Boolean = dataRepository.readAutostartPermission()

  fun setIsEnabled(isEnabled: Boolean) {
    dataRepository.writeAutostartPermission(isEnabled)
  }
}
