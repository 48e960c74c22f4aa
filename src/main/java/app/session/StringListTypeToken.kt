/*
 * Gives Gson the full generic type for reading lists of String.
 */
package app.session

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
