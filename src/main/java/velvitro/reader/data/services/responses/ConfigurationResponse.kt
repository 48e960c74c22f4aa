package velvitro.reader.data.services.responses

import libraryconfig.Configuration

/** The configuration answer: the library's configuration and the session it runs in. */
data class ConfigurationResponse(val configuration: Configuration? = null, val session: LibrarySession? = null)

/** A library session: its id and its server. */
data class LibrarySession(val id: String = "", val baseUrl: String? = null)
