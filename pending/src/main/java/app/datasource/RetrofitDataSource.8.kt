package app.datasource

import util.SessionManager
import auth.UserInfoMapper
import checkout.CheckoutResult
import device.DeviceRegistration
import domain.FindAwayDataInfo
import domain.LastUses
import domain.Loan
import events.EventsCalendar
import mapper.RetrofitMapper
import network.ServiceFactory
import velvitro.reader.domain.login.UserInfo
import datasource.LibraryApi
import request.KeyValueBody
import userlists.UserList

/**
 * Services are built per call from session.baseUrl(), so a changed base URL takes effect on the
 * next call.
 */
class RetrofitDataSource(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {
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
            .run { UserInfoMapper.toUserInfo(this) }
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
        serviceFactory.defaultService()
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
            serviceFactory.defaultService()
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
                    library.id(),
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
