package velvitro.reader_kotlin.ui.commons

/** A value sent once through LiveData: getContentIfNotHandled gives it to the first reader only. */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun getContent(): T = content
}
