/*
 * Groups pick-up details under one group ID; Gson fills both from the group_id and bundle_list
 * JSON keys.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class TaskBundleResponse(

    @SerializedName("group_id")
    val groupId: String,

    @SerializedName("bundle_list")
    val bundleList: List<TaskPickUpDetailResponse>
)
