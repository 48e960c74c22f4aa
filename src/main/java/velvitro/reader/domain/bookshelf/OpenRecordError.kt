package velvitro.reader.domain.bookshelf

import resources.ResourceError

/** Why a record's resource could not be opened. */
class OpenRecordError(val error: ResourceError)
