package app.datasource

import cj.ChallengesHistory
import libraryconfig.Configuration
import network.ServiceFactory
import mapper.DataMapper
import hi.AnnotationRequest
import jj.FollowedUser
import velvitro.reader.data.services.ChallengesService
import velvitro.reader.data.services.FollowService
import velvitro.reader.data.services.HistoryService
import velvitro.reader.data.services.PartnerLibraryService
import velvitro.reader.data.services.RetrofitService
import velvitro.reader.domain.ClientLibrary
import velvitro.reader.domain.login.UserInfo
import velvitro.reader.utils.network.exceptions.ResponseException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import network.RetrofitMapper
import datasource.LibraryApi
import util.SessionManager
import authors.Author
import reading.Annotation
import velvitro.reader.record.model.dao.Record
import responses.RecordInfo
import zs.ChallengesMapper
import java.net.URLEncoder
import checkout.CheckoutResult
import device.DeviceRegistration
import domain.FindAwayDataInfo
import domain.LastUses
import reading.Loan
import events.EventsCalendar
import request.KeyValueBody
import userlists.UserList

// Remote calls to the library server through the Retrofit services.
class RetrofitDataSource constructor(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    override suspend fun getClientLibraries(query: String): List<ClientLibrary> {
        // Uses the default service instead of the session's server, so this call does not depend
        // on session.baseUrl().
        val service: RetrofitService = serviceFactory.defaultRetrofitService()
        return service.getClientLibrariesFilter(query).map { DataMapper.toClientLibrary(it) }
    }

    override suspend fun getChallengesHistory(offset: Int, limit: Int): ChallengesHistory {
        val challengesApi: ChallengesService = serviceFactory.challengesService(session.baseUrl())
        val result = challengesApi.getHistoryChallenges(offset, limit)
        return ChallengesMapper.toChallengesHistory(result)
    }

    override suspend fun postAnnotation(annotation: Annotation, recordId: String, userId: String): Boolean {
        val service: PartnerLibraryService = serviceFactory.partnerLibraryService()
        val request: AnnotationRequest = RetrofitMapper.toAnnotationRequest(annotation, recordId, userId)
        // A non-2xx response yields false rather than an exception.
        return service.postAnnotation(request).isSuccessful
    }

    override suspend fun getRecord(recordId: String): Record {
        val retrofitService = serviceFactory.retrofitService(session.baseUrl())
        return RetrofitMapper.toRecord(
            retrofitService.getRecordBook(recordId)
        )
    }

    override suspend fun loginOTK(code: String, codeData: String, hostLibrary: String?, source: String?, autoLoginCode: Int?): UserInfo {
        // An empty or missing url falls back to the session's server
        val retrofitService: RetrofitService = if (source.isNullOrEmpty()) {
            serviceFactory.retrofitService(session.baseUrl())
        } else {
            serviceFactory.retrofitService(source)
        }
        // Values are form-encoded so an '&' or '=' inside a code cannot split the fields; for
        // example "a b&c" is sent as "a+b%26c".
        var fields = "userId=${URLEncoder.encode(code, "UTF-8")}&password=${URLEncoder.encode(codeData, "UTF-8")}"
        // An auto-login code takes precedence: when it is set, hostLibrary is never sent, even if
        // it is non-empty.
        autoLoginCode?.let {
            fields += "&userType=$it"
        } ?: run {
            if (!hostLibrary.isNullOrEmpty()) {
                fields += "&library=${URLEncoder.encode(hostLibrary, "UTF-8")}"
            }
        }

        val requestBody: RequestBody = fields.toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
        return DataMapper.toUserInfo(retrofitService.loginOtkWithLibrary(requestBody))
    }

    override suspend fun getFollowedUserLists(idUser: String?, page: Int, size: Int): List<FollowedUser> {
        val service: velvitro.reader.data.services.FollowService = serviceFactory.followService(session.baseUrl())
        // Only the user of each followed item is mapped; any other fields on the item are dropped.
        val itemList = service.getFollowedUserList(idUser, page, size).items
        return itemList.map { RetrofitMapper.toFollowedUser(it.user) }
    }

    // Without a custom properties version the plain configuration is requested
    override suspend fun getConfigurationByUrl(source: String, customPropertiesVersion: String?, url: String): Configuration {
        if (customPropertiesVersion.isNullOrEmpty()) {
            // Both branches target the given url rather than the session's server.
            val service = serviceFactory.retrofitService(url)
            return DataMapper.toConfiguration(
                service.getConfiguration(source)
            )
        }
        val service = serviceFactory.retrofitService(url)
        return DataMapper.toConfiguration(
            service.getConfigurationWithSessions(source, customPropertiesVersion)
        )
    }

    override suspend fun getRecordInfo(recordId: String, issueDate: String?): RecordInfo {
        val params = HashMap<String, String>()
        // The issueDate parameter is sent only when non-empty; otherwise the request carries no
        // extra query parameters.
        if (!issueDate.isNullOrEmpty())
            params["issueDate"] = issueDate

        val service: RetrofitService = serviceFactory.retrofitService(session.baseUrl())
        val result = service.getRecordInfo(recordId, params)
        return RetrofitMapper.toRecordInfo(result, recordId)
    }

    override suspend fun logout() {
        serviceFactory.retrofitService(session.baseUrl()).logout()
    }

    override suspend fun unFollowAllAuthors(userId: String): List<Author> {
        val service: FollowService = serviceFactory.followService(session.baseUrl())
        return service.postUnFollowAllAuthors(userId).map { RetrofitMapper.toAuthor(it) }
    }

    override suspend fun getExportHistory(email: String): Boolean {
        val service: HistoryService = serviceFactory.historyService(session.baseUrl())
        val userId = session.userId()
        // The user id comes from the current session, not from the caller, so only the logged-in
        // user's history is exported.
        return service.exportHistory(userId, email).isSuccessful
    }

    override suspend fun sendRecoverPassword(email: String?) {
        val retrofitService = serviceFactory.retrofitService(session.baseUrl())
        val voidResponse = retrofitService.sendRecoverPass(email)
        // Any non-2xx status becomes a ResponseException built from the error body; a successful
        // response returns nothing.
        if (!voidResponse.isSuccessful) {
            throw ResponseException(
                voidResponse.errorBody()?.string(),
                voidResponse.errorBody()?.string()
            )
        }
    }

    /*
     * Services are built per call from session.baseUrl(), so a changed base URL takes effect on the
     * next call.
     */
    override suspend fun getEventsCalendar(
        fromDate: String,
        toDate: String
    ): EventsCalendar =
        serviceFactory.eventsService(session.baseUrl())
            .getCalendar(fromDate, toDate)
            .let { RetrofitMapper.toEventsCalendar(it) }

    override suspend fun notifyValidateCode(code: String) {
        serviceFactory.retrofitService(session.baseUrl())
            .notifyValidateCode(code)
    }

    override suspend fun getSectionBookClubUrl(
        sectionId: String,
        locale: String
    ): String =
        serviceFactory.bookClubService(session.baseUrl())
            .getSectionUrl(sectionId, locale)
            .body()?.string().orEmpty()

    /**
     * Uses the given baseUrl, not the session's.
     */
    override suspend fun loginExternal(
        baseUrl: String,
        provider: String,
        kofVars: Map<String, String>,
        externalPasswordToken: String,
        externalPatronId: String,
        inputPass: String
    ): UserInfo {
        // Each kofVars entry becomes one property; an empty map sends an empty body.
        val kof = KeyValueBody().apply {
            kofVars.forEach { (key, value) ->
                addProperty(key, value)
            }
        }
        return serviceFactory.retrofitService(baseUrl)
            .postExternalLogin(
                externalPatronId,
                inputPass,
                provider,
                externalPasswordToken,
                kof
            )
            .run { DataMapper.toUserInfo(this) }
    }

    /**
     * A null response yields null without calling the mapper.
     */
    override suspend fun getFindAwayDataInfo(id: String): FindAwayDataInfo? =
        serviceFactory.findAwayService()
            .getFindAwayResources(id)
            ?.let { RetrofitMapper.toFindAwayDataInfo(it) }

    override suspend fun getLoansRecords(userId: String): List<Loan> {
        val userInfo = session.userInfo()
        val response = when {
            // Library loans are fetched only when the session user exists and hasLibraryLoans() is
            // explicitly true; a null user, false or null all fall back to checkout loans.
            userInfo == null || userInfo.hasLibraryLoans() != true ->
                serviceFactory.retrofitService(session.baseUrl())
                    .getCheckoutLoans(userId)

            else -> serviceFactory.retrofitService(session.baseUrl())
                .getLibraryLoans(userId)
        }
        return response.map { RetrofitMapper.toLoan(it) }
    }

    override suspend fun postFollowUserList(userId: String, listId: Int): UserList =
        serviceFactory.followService(session.baseUrl())
            .postFollowUserList(userId, listId)
            .let { RetrofitMapper.toUserList(it.userList()) }

    override suspend fun registerDevice(deviceRegister: DeviceRegistration) {
        serviceFactory.defaultRetrofitService()
            .postRegistrationDevice(RetrofitMapper.toRegistrationDeviceRequest(deviceRegister))
    }

    override suspend fun renewLoan(
        libraryId: String?,
        patronId: String,
        days: Int
    ): Loan {
        return when {
            // A null or empty libraryId picks the overload without a library id.
            libraryId?.isNotEmpty() == true -> {
                serviceFactory.retrofitService(session.baseUrl())
                    .postCheckOutRenew(
                        libraryId,
                        patronId,
                        days
                    )
            }

            else -> {
                serviceFactory.retrofitService(session.baseUrl())
                    .postCheckOutRenew(
                        patronId,
                        days
                    )
            }
        }.run {
            RetrofitMapper.toLoan(this)
        }
    }

    override suspend fun postLastUses2(lastUses: LastUses) {
        // An empty identifier sends no request at all, and the call returns normally.
        if (lastUses.identifier().isNotEmpty()) {
            serviceFactory.defaultRetrofitService()
                .postLastUses(
                    RetrofitMapper.toLastUsesRequest(
                        lastUses
                    )
                )
        }
    }

    override suspend fun putUserList(
        userId: String,
        listId: Int,
        listName: String,
        listDescription: String,
        selectedCoverIdx: Int,
        privateList: Boolean
    ): UserList {
        return serviceFactory.userListsService(session.baseUrl())
            .putUserList(
                userId,
                listId,
                HashMap<String, Any>().apply {
                    // Keys go out exactly as written, so renaming one changes the request.
                    put("listName", listName)
                    put("listDescription", listDescription)
                    put("privateList", privateList)
                    put("selectedCoverIdx", selectedCoverIdx)
                }
            )
            .run { RetrofitMapper.toUserList(this) }
    }

    /**
     * The service takes userId before libraryId, the reverse of this method's parameters.
     */
    override suspend fun getLoanById(
        libraryId: String,
        userId: String
    ): Loan =
        serviceFactory.retrofitService(session.baseUrl())
            .getCheckoutById(userId, libraryId)
            .let { RetrofitMapper.toLoan(it) }

    override suspend fun returnCheckoutLoan(
        libraryId: Int,
        patronId: String
    ): CheckoutResult =
        serviceFactory.retrofitService(session.baseUrl())
            .postReturnCheckout(libraryId, patronId)
            .let { RetrofitMapper.toCheckoutResult(it) }

    override suspend fun checkoutLoan(
        formats: String,
        issueDate: String,
        libId: String
    ): CheckoutResult {
        val library = session.currentLibrary()
        val body = HashMap<String, String>().apply {
            // An empty issueDate is left out of the body, while patronId and from are always sent.
            if (!issueDate.isNullOrEmpty())
                put("issueDate", issueDate)
            put("patronId", session.patronId())
            put("from", libId)
        }
        // With no current library the request goes to the variant without a library id; the body
        // is the same either way.
        if (library != null) {
            return serviceFactory.retrofitService(session.baseUrl())
                .postCheckoutLoan(
                    library.id,
                    formats,
                    body
                )
                .let { RetrofitMapper.toCheckoutResult(it) }
        }
        return serviceFactory.retrofitService(session.baseUrl())
            .postCheckoutLoan(
                formats,
                body
            )
            .let { RetrofitMapper.toCheckoutResult(it) }
    }
}
