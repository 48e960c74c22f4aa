package storage

/** A configuration as stored: its id apart, the rest as the JSON of the domain object. */
data class ConfigurationRecord(var id: String? = null, var payload: String = "")
