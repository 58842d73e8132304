package com.zenroza.qustodioapp.model

import com.google.gson.annotations.SerializedName

/**
 * Data class used to keep information about
 * new version of Kids
 * @param versionName A string representation of app's version  (X.Y.Z)
 * @param isRequired Whether the update is required or not
 * @param landingUrl Url of update page
 */
class UpdateInfoModel(
    @SerializedName("version")
    override val versionName: String = "000.00.00",
    val isRequired: Boolean = false,
    val landingUrl: String = "https://company.example"
) : AppInfoModel(versionName)
