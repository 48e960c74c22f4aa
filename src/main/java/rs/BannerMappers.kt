/*
 * Turns a banner into UI banner data holding its items' titles, in order.
 */
package rs

import dto.Banner
import velvitro.reader_kotlin.ui.catalog.model.UiBannerData

fun Banner.toUiBannerData() = UiBannerData(items.map { it.title })
