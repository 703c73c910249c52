/*
 * Static injectors that assign the shipment-search and search-query use cases directly to fields
 * of HistorySearchViewModelFactory; each call writes exactly one field.
 */
package history.search;

import usecase.SearchQueryUseCase;
import usecase.ShipmentSearchUseCase;

public final class TargetInjector {
  public static void injectSelriRoListUseCase(HistorySearchViewModelFactory instance,
      ShipmentSearchUseCase selriRoListUseCase) {
    instance.getSelriRoListUseCase = selriRoListUseCase;
  }

  public static void injectHistoryListBySearchUseCase(HistorySearchViewModelFactory instance,
      SearchQueryUseCase historyListBySearchUseCase) {
    instance.getHistoryListBySearchUseCase = historyListBySearchUseCase;
  }
}
