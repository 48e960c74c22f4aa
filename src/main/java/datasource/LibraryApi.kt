package datasource

import authors.Author
import checkout.CheckoutResult
import cj.ChallengesHistory
import device.DeviceRegistration
import domain.FindAwayDataInfo
import domain.LastUses
import events.EventsCalendar
import jj.FollowedUser
import libraryconfig.Configuration
import reading.Annotation
import reading.Loan
import responses.RecordInfo
import userlists.UserList
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.UserInfo
import velvitro.reader.record.model.dao.Record

/**
 * Remote API contract in which every member suspends. Ids are mostly Strings, but listId,
 * suggestionId, invitationId and productId are Int. libraryId is an Int in getConfig and
 * getConfigDetail but a String in login, register, resetPassword and getLastReading. Callers must
 * convert between the two forms.
 */
interface LibraryApi {
    suspend fun getClientLibraries(query: String): List<ClientLibrary>

    suspend fun getChallengesHistory(offset: Int, limit: Int): ChallengesHistory

    suspend fun postAnnotation(
        annotation: Annotation,
        recordId: String,
        userId: String,
    ): Boolean

    suspend fun getRecord(recordId: String): Record

    /**
     * Four String parameters in a row (the last two nullable), so positional arguments can be
     * mixed up without a compile error.
     */
    suspend fun loginOTK(
        code: String,
        codeData: String,
        hostLibrary: String?,
        source: String?,
        autoLoginCode: Int?,
    ): UserInfo

    suspend fun getFollowedUserLists(
        idUser: String?,
        page: Int,
        size: Int,
    ): List<FollowedUser>

    suspend fun getConfigurationByUrl(source: String, customPropertiesVersion: String?, url: String): Configuration

    suspend fun getRecordInfo(recordId: String, issueDate: String?): RecordInfo

    suspend fun logout()

    suspend fun unFollowAllAuthors(userId: String): List<Author>

    suspend fun getExportHistory(email: String): Boolean

    suspend fun sendRecoverPassword(email: String?)

    suspend fun getEventsCalendar(fromDate: String, toDate: String): EventsCalendar

    suspend fun notifyValidateCode(code: String)

    suspend fun getSectionBookClubUrl(sectionId: String, locale: String): String

    suspend fun loginExternal(
        baseUrl: String,
        provider: String,
        kofVars: Map<String, String>,
        externalPasswordToken: String,
        externalPatronId: String,
        inputPass: String,
    ): UserInfo

    suspend fun getFindAwayDataInfo(id: String): FindAwayDataInfo?

    suspend fun getLoansRecords(userId: String): List<Loan>

    suspend fun postFollowUserList(
        userId: String,
        listId: Int,
    ): UserList

    suspend fun registerDevice(deviceRegister: DeviceRegistration)

    /**
     * libraryId is nullable and defaults to null but comes first. A call that omits it must pass
     * patronId and days by name.
     */
    suspend fun renewLoan(
        libraryId: String? = null,
        patronId: String,
        days: Int,
    ): Loan

    suspend fun postLastUses2(lastUses: LastUses)

    suspend fun putUserList(
        userId: String,
        listId: Int,
        listName: String,
        listDescription: String,
        selectedCoverIdx: Int,
        privateList: Boolean,
    ): UserList

    suspend fun getLoanById(libraryId: String, userId: String): Loan

    suspend fun returnCheckoutLoan(libraryId: Int, patronId: String): CheckoutResult

    suspend fun checkoutLoan(
        formats: String,
        issueDate: String,
        libId: String,
    ): CheckoutResult
}
