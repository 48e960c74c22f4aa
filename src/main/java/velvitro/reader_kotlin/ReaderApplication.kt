package velvitro.reader_kotlin

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@ReaderApplication)
            modules(appModule)
        }
    }

    companion object {
        val appModule = module { }
    }
}
