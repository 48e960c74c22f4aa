/*
 * Fetches the points rules with a Retrofit call and publishes each text field in its own LiveData
 * for the screen to observe. loadMoreInformation runs in the view model's scope, so it is
 * cancelled when the model is cleared.
 */
package velvitro.reader_kotlin.ui.gamification.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import gamification.GamificationServiceFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await
import velvitro.reader.gamification.model.network.response.PointsRulesResponse
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/** The points rules from the server; when they can't be had, nothing is published. */
class PointsMoreInformationViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val serviceFactory: GamificationServiceFactory,
) : ScopedViewModel(uiDispatcher) {

    /**
     * Each field starts with no value, so observers receive nothing until a load succeeds.
     */
    private val _title = MutableLiveData<String?>()
    val title: LiveData<String?> get() = _title
    private val _subTitle = MutableLiveData<String?>()
    val subTitle: LiveData<String?> get() = _subTitle
    private val _toBorrow = MutableLiveData<String?>()
    val toBorrow: LiveData<String?> get() = _toBorrow
    private val _toConsume = MutableLiveData<String?>()
    val toConsume: LiveData<String?> get() = _toConsume
    private val _toValue = MutableLiveData<String?>()
    val toValue: LiveData<String?> get() = _toValue
    private val _toComment = MutableLiveData<String?>()
    val toComment: LiveData<String?> get() = _toComment

    init {
        initScope()
    }

    fun loadMoreInformation(): Job = launch {
        // Any exception from the call, such as a network error or an HTTP error status, leaves all
        // six values as they were.
        val rules = runCatching { rules() }.getOrNull() ?: return@launch
        // A field the response leaves null is published as null.
        _title.value = rules.title
        _subTitle.value = rules.subtitle
        _toBorrow.value = rules.toBorrow
        _toConsume.value = rules.toConsume
        _toValue.value = rules.toValue
        _toComment.value = rules.toComment
    }

    private suspend fun rules(): PointsRulesResponse {
        val call: Call<PointsRulesResponse> = serviceFactory.createGamificationService().getPointsRules()
        // await suspends until the call completes, throws on a non-2xx response and cancels the
        // call if the coroutine is cancelled.
        return call.await()
    }
}
