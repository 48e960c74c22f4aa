package request

/** The fields of a form request. */
class FormParams : HashMap<String, String>()
