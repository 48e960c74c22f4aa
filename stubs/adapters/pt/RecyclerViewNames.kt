package pt

import androidx.recyclerview.widget.RecyclerView

// Adapter: the obfuscated RecyclerView names the bookshelf adapter calls, handed on to AndroidX's.

/** findViewHolderForAdapterPosition. */
internal fun RecyclerView.f0(position: Int) = findViewHolderForAdapterPosition(position)

/** The holder's bindingAdapterPosition. */
internal fun RecyclerView.ViewHolder.n() = bindingAdapterPosition
