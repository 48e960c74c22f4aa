/*
 * Builds the app's Koin dependency graph when the process starts, then turns on night mode if high
 * contrast was stored as enabled. onCreate starts Koin with the application context and the one
 * module in the companion object, so every injection elsewhere resolves through appModule. The
 * high-contrast check has to follow startKoin because it fetches HighContrastChecker from that
 * graph. The module mixes single (one shared instance), factory (a new instance per lookup),
 * scoped (one per OptionsBottomSheet scope) and viewModel bindings, and each get() fills a
 * constructor argument by its type.
 */
package velvitro.reader_kotlin

import analytics.Analytics
import app.datasource.RetrofitDataSource
import android.app.Application
import app.session.SessionPreferences
import datasource.LibraryApi
import datasource.DownloadStorage
import datasource.LocalDownloadStorage
import velvitro.reader_kotlin.ui.bookshelf.viewmodels.BookshelfViewModel
import datasource.UserSessionStore
import dialog.OptionsBottomSheet
import kotlinx.coroutines.Dispatchers
import network.NetworkUtils
import network.ServiceFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import util.SessionManager
import velvitro.reader_kotlin.ui.commons.viewmodel.CustomBottomSheetDialogViewModel
import velvitro.reader_kotlin.domain.login.SignIn
import velvitro.reader_kotlin.ui.login.viewmodels.LoginViewModel
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import contrast.HighContrastChecker
import kr.AccessibilityChecker
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import favoritestore.FavoritesStore
import holdstore.HoldStore
import opener.ResourceOpener
import usecases.GetLocalUserId
import usecases.GetNotificationPermissionAlreadyRequested
import usecases.GetPatronsShowRecommendation
import usecases.PostPatronsShowRecommendations
import usecases.SetNotificationPermissionRequested
import velvitro.reader_kotlin.domain.settings.GetBooleanByKey
import velvitro.reader_kotlin.domain.settings.GetIntByKey
import velvitro.reader_kotlin.domain.settings.PostPatronsConfigLocale
import velvitro.reader_kotlin.domain.settings.SetPendingSettings
import velvitro.reader_kotlin.domain.settings.StoreIntByKey
import velvitro.reader_kotlin.domain.settings.StoreSettingsDownloadEnableOnlyWifi
import velvitro.reader_kotlin.domain.settings.StoreSettingsLanguage
import velvitro.reader_kotlin.ui.accessibility.AccessibilityViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.LanguageViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsAccessibilityViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsBookshelvesViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsNotificationsViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsRecommendationsViewModel
import velvitro.reader_kotlin.ui.settings.viewmodels.SettingsHoldsViewModel
import gamification.GamificationServiceFactory
import velvitro.reader_kotlin.domain.challenges.DeletePersonalChallenge
import velvitro.reader_kotlin.domain.challenges.GetActiveChallenges
import velvitro.reader_kotlin.domain.challenges.GetChallengesHistory
import velvitro.reader_kotlin.domain.challenges.SavePersonalChallenge
import velvitro.reader_kotlin.ui.challenges.viewmodels.ActiveChallengesViewModel
import velvitro.reader_kotlin.ui.gamification.viewmodels.PointsMoreInformationViewModel
import nq.GetCarrouselCatalogUseCase
import nq.GetLinkFooterUseCase
import nq.LoadBannerUseCase
import velvitro.reader_kotlin.ui.catalog.viewmodels.CatalogViewModel
import velvitro.reader_kotlin.ui.catalog.viewmodels.ResultsViewModel
import mediaplayer.exoplayer.PlayerStrategyHelper
import statistics.SendPendingStatisticsUseCase
import usecases.CheckLastUsedUseCase
import usecases.DeleteBookmarkUseCase
import usecases.GetBookmarksUseCase
import usecases.GetChaptersUseCase
import usecases.GetLocalCoverUseCase
import usecases.GetPendingMediaPlayerAlertUseCase
import usecases.PostBookmarksUseCase
import usecases.SetPendingMediaPlayerAlertUseCase
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel
import velvitro.reader_kotlin.ui.signup.viewmodels.SignupViewModel
import velvitro.reader_kotlin.ui.user.viewmodels.UserAccountViewModel

class ReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Koin can be started once per process, and it must be started before any lookup,
        // including the get() just below and every by viewModel() in the screens.
        startKoin {
            // Registers the Application as the Context that androidContext() returns inside the
            // module, which SessionManager, LocalDownloadStorage and
            // NotificationManagerCompat.from use.
            androidContext(this@ReaderApplication)
            modules(appModule)
        }
        // High contrast is the app in night mode, kept between runs.
        if (get<HighContrastChecker>().isEnabled()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    companion object {
        /**
         * The definitions are lambdas, so nothing is built while the module is declared; a single
         * is created on its first lookup and reused after that.
         */
        val appModule = module {
            single { SessionManager(androidContext()) }
            // The same SessionPreferences instance also answers lookups for UserSessionStore, so
            // SignIn and the settings use cases that ask for UserSessionStore share it.
            single { SessionPreferences(get()) } bind UserSessionStore::class
            single { Analytics() }
            // Registers the NetworkUtils object itself, so no new instance is created.
            single { NetworkUtils }
            // This view model can be resolved only inside an OptionsBottomSheet scope, and it
            // lives as long as that scope.
            scope<OptionsBottomSheet> { scoped { CustomBottomSheetDialogViewModel(get()) } }
            single { ServiceFactory(get()) }
            // It is bound under LibraryApi alone, so every class that asks for LibraryApi gets
            // this one RetrofitDataSource, but a lookup by RetrofitDataSource finds nothing.
            single<LibraryApi> { RetrofitDataSource(get(), get()) }
            // A new SignIn is built on each lookup, and its three get() calls resolve LibraryApi,
            // UserSessionStore and SessionManager from its constructor types.
            factory { SignIn(get(), get(), get()) }
            // The dispatcher is passed directly because no CoroutineDispatcher is bound in this
            // module.
            viewModel { LoginViewModel(Dispatchers.Main, get()) }
            // Settings
            singleOf(::HighContrastChecker)
            // singleOf and factoryOf take a constructor reference and resolve each parameter with
            // get(), so a new constructor parameter needs a matching binding here or the lookup
            // fails when it runs.
            singleOf(::AccessibilityChecker)
            factoryOf(::GetBooleanByKey)
            factoryOf(::GetIntByKey)
            factoryOf(::StoreIntByKey)
            factoryOf(::StoreSettingsDownloadEnableOnlyWifi)
            factoryOf(::PostPatronsConfigLocale)
            factoryOf(::SetPendingSettings)
            factoryOf(::StoreSettingsLanguage)
            factoryOf(::GetLocalUserId)
            factoryOf(::GetNotificationPermissionAlreadyRequested)
            factoryOf(::SetNotificationPermissionRequested)
            factoryOf(::GetPatronsShowRecommendation)
            factoryOf(::PostPatronsShowRecommendations)
            viewModelOf(::AccessibilityViewModel)
            viewModelOf(::SettingsAccessibilityViewModel)
            viewModel { LanguageViewModel(Dispatchers.Main, get(), get(), get(), get()) }
            // NotificationManagerCompat is not bound in the graph, so one is built from the
            // application context each time this view model is created.
            viewModel { SettingsNotificationsViewModel(NotificationManagerCompat.from(androidContext()), get(), get(), get(), Dispatchers.Main) }
            viewModel { SettingsBookshelvesViewModel(Dispatchers.Main, get(), get(), get(), get()) }
            viewModel { SettingsRecommendationsViewModel(Dispatchers.Main, get(), get(), get()) }
            viewModelOf(::SettingsHoldsViewModel)
            // Challenges and points
            factoryOf(::GetActiveChallenges)
            factoryOf(::SavePersonalChallenge)
            factoryOf(::DeletePersonalChallenge)
            factoryOf(::GetChallengesHistory)
            viewModel { ActiveChallengesViewModel(Dispatchers.Main, get(), get(), get()) }
            single { GamificationServiceFactory() }
            viewModel { PointsMoreInformationViewModel(Dispatchers.Main, get()) }
            // Record detail
            single { HoldStore() }
            single { FavoritesStore() }
            single { ResourceOpener() }
            // Catalogue
            factoryOf(::GetCarrouselCatalogUseCase)
            factoryOf(::LoadBannerUseCase)
            factoryOf(::GetLinkFooterUseCase)
            viewModel { CatalogViewModel(Dispatchers.Main, get(), get(), get()) }
            // Bookshelf
            single<DownloadStorage> { LocalDownloadStorage(androidContext()) }
            // Its constructor needs LibraryApi, SessionManager and DownloadStorage, and all three
            // are bound above.
            viewModelOf(::BookshelfViewModel)
            viewModelOf(::ResultsViewModel)
            // Both types are written fully qualified rather than imported, and the interface type
            // is what lookups must ask for.
            single<datasource.ReaderLocalDataSource> { datasource.SessionReaderLocalDataSource(get()) }
            // Audio and video player
            factoryOf(::GetChaptersUseCase)
            factoryOf(::GetBookmarksUseCase)
            factoryOf(::PostBookmarksUseCase)
            factoryOf(::DeleteBookmarkUseCase)
            factoryOf(::CheckLastUsedUseCase)
            factoryOf(::GetPendingMediaPlayerAlertUseCase)
            factoryOf(::SetPendingMediaPlayerAlertUseCase)
            factoryOf(::GetLocalCoverUseCase)
            factoryOf(::SendPendingStatisticsUseCase)
            singleOf(::PlayerStrategyHelper)
            // Dispatchers.Main and NetworkUtils sit at fixed positions, first and tenth, while
            // each get() takes its type from the parameter it fills.
            viewModel {
                MediaPlayerViewModel(
                    Dispatchers.Main, get(), get(), get(), get(), get(), get(), get(), get(), NetworkUtils, get(), get(), get()
                )
            }
            // Account and sign-up
            viewModel { UserAccountViewModel(Dispatchers.Main, get(), get()) }
            // The dispatcher is passed directly here, as for the other view models above.
            viewModel { SignupViewModel(Dispatchers.Main, get()) }
        }
    }
}
