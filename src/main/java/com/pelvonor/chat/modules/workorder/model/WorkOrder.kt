/*
 * Holds one work order's text fields with lists of photo filenames and video entries, each entry
 * holding a url, a cover and a length.
 */
package com.pelvonor.chat.modules.workorder.model

data class WorkOrder(
    var id: String,
    var uid: String,
    var title: String,
    var content: String,
    var admin_id: String,
    var created_at_text: String,
    var state_text: String,
    var photo_list: List<PhotoListBean>,
    var video_list: List<VideoListBean>,
) {
    data class PhotoListBean(
        var filename: String
    )

    data class VideoListBean(
        var url: String,
        var cover: String,
        var length: String
    )
}
