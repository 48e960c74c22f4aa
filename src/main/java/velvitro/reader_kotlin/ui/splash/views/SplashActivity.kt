package velvitro.reader_kotlin.ui.splash.views

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import velvitro.reader_kotlin.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
