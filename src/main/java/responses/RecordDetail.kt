package responses

import dto.RecordResponse

/** The answer to a record's detail request. */
class RecordDetail(val record: RecordResponse)
