package velvitro.reader_kotlin.ui.commons.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import network.NetworkUtils
import kotlin.coroutines.CoroutineContext

/** A view model that is a coroutine scope on [uiDispatcher], cancelled when it is cleared. */
abstract class ScopedViewModel(private val uiDispatcher: CoroutineDispatcher) : ViewModel(), CoroutineScope {

    private var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = uiDispatcher + job

    /** Starts a new job for what is launched from now on. */
    protected fun initScope() {
        job = SupervisorJob()
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /** Whether the device has a connection to the internet. */
    protected fun isConnectionAvailable(): Boolean = NetworkUtils.isConnected()
}
