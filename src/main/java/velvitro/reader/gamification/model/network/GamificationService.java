package velvitro.reader.gamification.model.network;

/**
 * Retrofit service for points and badges. The pending code calls none of its endpoints yet, so it
 * declares none.
 */
public interface GamificationService {
}
