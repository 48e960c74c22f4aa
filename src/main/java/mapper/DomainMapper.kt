/*
 * Stores configurations and patron info as Gson JSON inside session records and reads them back.
 * Configuration records also keep the id beside the payload, while patron records hold only the
 * payload.
 */
package mapper

import json.JsonCodec
import libraryconfig.BookClubConfiguration
import libraryconfig.Configuration
import storage.ConfigurationRecord
import storage.PatronRecord
import velvitro.reader.domain.login.UserInfo

/** Between the session's stored records and the domain objects. */
object DomainMapper {
    private val codec = JsonCodec()

    fun toStoredConfiguration(configuration: Configuration) =
        ConfigurationRecord(configuration.id, codec.toJson(configuration))

    /**
     * copy(id = record.id) lets the record's stored id win over whatever id the payload holds;
     * book club configurations are read back the same way.
     */
    fun toConfiguration(record: ConfigurationRecord): Configuration =
        codec.fromJson(record.payload, Configuration::class.java).copy(id = record.id)

    fun toConfigurationRecord(configuration: BookClubConfiguration) =
        ConfigurationRecord(configuration.id, codec.toJson(configuration))

    fun toBookClubConfiguration(record: ConfigurationRecord): BookClubConfiguration =
        codec.fromJson(record.payload, BookClubConfiguration::class.java).copy(id = record.id)

    fun toPatronRecord(userInfo: UserInfo) = PatronRecord(codec.toJson(userInfo))

    fun toUserInfo(record: PatronRecord): UserInfo = codec.fromJson(record.payload, UserInfo::class.java)
}
