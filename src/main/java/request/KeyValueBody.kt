package request

/** A JSON object of string properties sent as a request body. */
typealias KeyValueBody = com.google.gson.JsonObject
