package velvitro.reader_kotlin.ui.catalog.model

import java.io.Serializable

/** The banner as the catalogue shows it: the titles of its items. */
data class UiBannerData(val titles: List<String>) : Serializable
