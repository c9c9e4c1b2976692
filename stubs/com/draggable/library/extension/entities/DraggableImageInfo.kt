// Stand-in for DraggableImageViewer's (com.draggable.library) DraggableImageInfo, written from its
// callers: one image of the viewer, its original and thumbnail addresses and byte size.
package com.draggable.library.extension.entities

data class DraggableImageInfo(
    val originUrl: String = "",
    val thumbnailUrl: String = originUrl,
    val size: Long = 0,
    val needLoadOrigin: Boolean = true
)
