/*
 * Assigns a TaskTimestampUseCase to the configFreezeTimeUseCase field of a
 * FreezeTaskViewModelFactory.
 */
package app.task.confirm;

import app.driver.task.TaskTimestampUseCase;

public final class ConnectorFieldSetter {
  public static void setConnector(FreezeTaskViewModelFactory instance,
      TaskTimestampUseCase configFreezeTimeUseCase) {
    instance.configFreezeTimeUseCase = configFreezeTimeUseCase;
  }
}
