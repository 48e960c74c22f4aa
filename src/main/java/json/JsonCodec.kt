package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** JSON on Gson for what the app keeps as text. */
class JsonCodec {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
