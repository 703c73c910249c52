/*
 * Builds TaskSearchViewModel with a SearchTasksByKeywordUseCase. The use case is injected from the
 * base class's component when the factory is constructed, so the field is set before create runs.
 */
package app.task.search

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.SearchTasksByKeywordUseCase
import javax.inject.Inject

class TaskSearchViewModelFactory : BaseViewModelFactory() {
    @Inject
    lateinit var searchUseCase: SearchTasksByKeywordUseCase

    init {
        component.inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(TaskSearchViewModel(searchUseCase = searchUseCase)) as T
    }
}
