package velvitro.reader_kotlin

import analytics.Analytics
import app.datasource.RetrofitDataSource
import android.app.Application
import app.session.SessionPreferences
import datasource.LibraryApi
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

class ReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ReaderApplication)
            modules(appModule)
        }
    }

    companion object {
        val appModule = module {
            single { SessionManager(androidContext()) }
            single { SessionPreferences(get()) } bind UserSessionStore::class
            single { Analytics() }
            single { NetworkUtils }
            scope<OptionsBottomSheet> { scoped { CustomBottomSheetDialogViewModel(get()) } }
            single { ServiceFactory(get()) }
            single<LibraryApi> { RetrofitDataSource(get(), get()) }
            factory { SignIn(get(), get(), get()) }
            viewModel { LoginViewModel(Dispatchers.Main, get()) }
        }
    }
}
