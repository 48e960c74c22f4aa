package app.datasource

import velvitro.reader.utils.network.exceptions.ResponseException
import datasource.LibraryApi
import network.ServiceFactory
import util.SessionManager
import mappers.RetrofitMapper
import java.util.HashMap
import authors.Author
import blink.BlinkMapper
import careerplan.CareerPlan
import careerplan.CareerPlanItem
import carousel.CarouselMapper
import com.google.gson.Gson
import discovery.DiscoveryCarousel
import favorites.Favorites
import invitations.Invitation
import loans.Loan
import se.r_2
import userlists.UserList

// RetrofitDataSource implements LibraryApi on top of the Retrofit services.
class RetrofitDataSource constructor(
    private val serviceFactory: ServiceFactory,
    private val session: SessionManager
) : LibraryApi {

    override suspend fun getCareerPlanHistory(): List<CareerPlanItem> {
        // Each call looks up the service for the session's base URL at that moment, so a changed
        // base URL applies from the next call.
        val serviceAPIV1_2 = serviceFactory.getCareerPlanService(session.getBaseUrl())
        return RetrofitMapper.toCareerPlanHistory(serviceAPIV1_2.getCareerPlanHistory())
    }

    override suspend fun getCurrentCareerPlan(): CareerPlan? {
        return try {
            val serviceAPIV1_2 = serviceFactory.getCareerPlanService(session.getBaseUrl())
            RetrofitMapper.toCareerPlan(serviceAPIV1_2.getCurrentCareerPlan())
        } catch (e: Exception) {
            // A user without a current career plan gets a 404
            if (e is ResponseException && e.getCode() == 404) {
                return null
            }
            // Any other failure, including other HTTP codes, is rethrown unchanged.
            throw e
        }
    }


    override suspend fun getCertificateSigned(cpId: String): String {
        val serviceAPIV1_1 = serviceFactory.getHistoryService(session.getBaseUrl())
        val response = serviceAPIV1_1.getCertificateSigned(cpId)
        // A missing body becomes a ResponseException built from the raw response, while an empty
        // body is returned as an empty string.
        return response.body()?.string()
            ?: throw ResponseException(response.raw())
    }

    override suspend fun getCarrousel(parentProfileCode: String, profileCode: String): List<DiscoveryCarousel> {
        val serviceAPI = serviceFactory.getRetrofitService(session.getBaseUrl())
        val responseCarrousel = serviceAPI.getCarrousel(parentProfileCode, profileCode)
        val responseCatalogString = Gson().toJson(responseCarrousel)
        // The raw response is stored as JSON before mapping, so the saved "CatalogResponse" is
        // replaced even if mapping a carousel later throws.
        session.saveString("CatalogResponse", responseCatalogString)
        return responseCarrousel.map { CarouselMapper.toCarousel(it) }
    }

    override suspend fun getProgress(cpId: Int, edId: Int): HashMap<String, Float> {
        val progressMap = HashMap<String, Float>()
        val serviceRestAPIV1_1= serviceFactory.getHistoryService(session.getBaseUrl())

        val progressResponse = serviceRestAPIV1_1.getProgress(cpId, edId)
        // An id that appears twice keeps the progress of its last entry, and an empty response
        // gives an empty map.
        progressResponse.map {
            progressMap.put(it.getId(), it.getProgress())
        }
        return  progressMap
    }


    override suspend fun getFavorites(profileReferred: String, type: Int, size: Int): Favorites {
        val serviceAPI = serviceFactory.getRetrofitService(session.getBaseUrl())
        val resultFavorites = serviceAPI.getFavorites(profileReferred, type, size)
        return RetrofitMapper.toFavorites(resultFavorites)
    }
    override suspend fun getFollowedAuthors(include: String): List<Author> {
        val serviceRestApiV1 = serviceFactory.getFollowService(session.getBaseUrl())
        val followedAuthorsResponse = serviceRestApiV1.getFollowedAuthors(include)
        return followedAuthorsResponse.map { RetrofitMapper.toAuthor(it) }
    }

    override suspend fun getInvitations(): List<Invitation> {
        val serviceAPI = serviceFactory.getRetrofitService(session.getBaseUrl())
        val resultInvitations = serviceAPI.getInvitations()
        return resultInvitations.map { BlinkMapper.toInvitation(it) }
    }

    override suspend fun getList(listCode: Int): UserList {
        val serviceRestRestAPIV1 = serviceFactory.getUserListsService(session.getBaseUrl())
        return RetrofitMapper.toUserList(serviceRestRestAPIV1.getList(listCode))
    }

    override suspend fun getLastReading(
        include: String,
        fields: String,
        expand: List<String>
    ): List<Loan> {
        // Unlike the other calls, this service is obtained without the session base URL.
        val serviceRestAPIV1_1 = serviceFactory.getPartnerLibraryService()
        val lastReadingResponse = serviceRestAPIV1_1.getLastReading(include, fields, expand)
        return r_2.b0(lastReadingResponse).map { RetrofitMapper.toLastReadingLoan(it) }
    }

    override suspend fun getLastListening(include: String, fields: String): Loan {
        // With no library info the digital code is null and is still passed to the service lookup.
        val digitalCode = session.getLibraryInfo()?.getDigitalCode()

        val serviceRestAPIV2 = serviceFactory.getNubePlayerService(digitalCode)
        return RetrofitMapper.toLastListeningLoan(serviceRestAPIV2.getLastListening(fields, include))
    }

}
