/*
 * Creates the gamification network service by asking the Retrofit instance held by the
 * RetrofitClient, fetched when the factory is built, to implement the GamificationService
 * interface.
 */
package gamification;

import network.RetrofitClient;

import velvitro.reader.gamification.model.network.GamificationService;

public class GamificationServiceFactory {

    final RetrofitClient retrofitProvider = RetrofitClient.getInstance();

    public GamificationService createGamificationService() {
        return retrofitProvider.getRetrofit().create(GamificationService.class);
    }
}
