package velvitro.reader.record.model.network.response

/** A learning experience built on the record: another record, shown by its title. */
class RecordExperience(val id: String = "", val title: String = "")
