/*
 * Builds Retrofit instances on one base OkHttp client, each with its own interceptor that adds the
 * bearer token and turns unsuccessful answers into ResponseException. The server and token come
 * either from the Koin SessionManager or from the caller. To decide whether a failure passes
 * through, the interceptor reads Retrofit's Invocation tag and checks the service method's return
 * type.
 */
package network;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import kotlin.coroutines.Continuation;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.koin.java.KoinJavaComponent;

import util.SessionManager;
import velvitro.reader.utils.network.exceptions.ResponseException;

/**
 * Retrofit on one OkHttp client. Requests carry the token as a bearer header. A failed answer
 * raises ResponseException with the server's message, unless the service method asks for the
 * whole retrofit2.Response, whose code then reads isSuccessful itself.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    /**
     * Each Retrofit gets a newBuilder derivative of this client, which shares its connection pool.
     * The token is captured in that derivative's interceptor when it is built, so a changed token
     * needs a new getRetrofit call.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Creates the shared instance lazily; synchronized stops concurrent first calls from creating
     * two.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /** Retrofit on the session's server with the session's token. */
    public Retrofit getRetrofit() {
        // Reads the server and token from the session on every call, so each call builds a new
        // Retrofit.
        SessionManager session = KoinJavaComponent.get(SessionManager.class);
        return getRetrofit(session.baseUrl(), session.getToken());
    }

    public Retrofit getRetrofit(String baseUrl, String token) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.newBuilder().addInterceptor(chain -> answer(chain, token)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static Response answer(Interceptor.Chain chain, String token) throws IOException {
        Request request = chain.request();
        // With a null or empty token, the request goes out without an Authorization header.
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        Response response = chain.proceed(request);
        // Successful answers, and answers to methods that return retrofit2.Response, go back
        // unchanged for the caller to inspect.
        if (response.isSuccessful() || wantsResponse(request)) {
            return response;
        }
        // Example: a 404 whose body is {"message":"Not found"} throws with message "Not found". A
        // body that is not JSON, or JSON without "message", keeps the HTTP reason phrase.
        String body = response.body() != null ? response.body().string() : "";
        String message = response.message();
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() && json.getAsJsonObject().has("message")) {
                message = json.getAsJsonObject().get("message").getAsString();
            }
        } catch (RuntimeException notJson) {
            // the reason phrase stays
        }
        throw new ResponseException(response.newBuilder().message(message).build());
    }

    /** True when the service method returns retrofit2.Response (directly or as a suspend result). */
    private static boolean wantsResponse(Request request) {
        // Retrofit tags each request it builds with the Invocation of the service method. A
        // request without that tag is treated as not wanting the Response.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return false;
        }
        Type result = invocation.method().getGenericReturnType();
        Type[] params = invocation.method().getGenericParameterTypes();
        // Seen through Java reflection, a Kotlin suspend function returns Object and takes a last
        // parameter Continuation<? super T>. The real result type is therefore read from that
        // parameter, unwrapping the wildcard to its lower bound.
        if (params.length > 0 && params[params.length - 1] instanceof ParameterizedType
                && ((ParameterizedType) params[params.length - 1]).getRawType() == Continuation.class) {
            result = ((ParameterizedType) params[params.length - 1]).getActualTypeArguments()[0];
            if (result instanceof WildcardType) {
                result = ((WildcardType) result).getLowerBounds()[0];
            }
        }
        // Example: suspend fun f(): Response<User> gives Continuation<? super Response<User>>,
        // whose lower bound is Response<User>, so the result is true. A method returning
        // Call<User> gives false.
        return result instanceof ParameterizedType
                && ((ParameterizedType) result).getRawType() == retrofit2.Response.class;
    }
}
