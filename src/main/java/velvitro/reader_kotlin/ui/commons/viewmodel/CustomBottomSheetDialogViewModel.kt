package velvitro.reader_kotlin.ui.commons.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import datasource.UserSessionStore
import velvitro.reader_kotlin.ui.commons.Event
import velvitro.reader_kotlin.ui.commons.adapters.OptionsAdapter
import velvitro.reader_kotlin.ui.commons.models.Option

/**
 * State of an options sheet: its title, its rows and the option picked. accessibility is the
 * app's accessibility setting, which shows the sheet's close buttons.
 */
class CustomBottomSheetDialogViewModel(session: UserSessionStore) : ViewModel() {

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    val accessibility: LiveData<Boolean> = MutableLiveData(session.isAccessibilityEnabled())

    private val _clickOptionSelected = MutableLiveData<Event<Option>>()
    val clickOptionSelected: LiveData<Event<Option>> = _clickOptionSelected

    val adapter = OptionsAdapter { _clickOptionSelected.value = Event(it) }

    fun loadData(options: List<Option>, title: String) {
        _title.value = title
        adapter.submit(options)
    }
}
