package velvitro.reader_kotlin.ui.main

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
