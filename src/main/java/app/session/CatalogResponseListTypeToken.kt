/*
 * Gives Gson the full generic type for reading lists of CatalogResponse.
 */
package app.session

import com.google.gson.reflect.TypeToken

import records.CatalogResponse

internal class CatalogResponseListTypeToken : TypeToken<List<CatalogResponse>>()
