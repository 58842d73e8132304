/*
 * Holds the entered kid profile fields, each defaulting to empty, with birth year defaulting to
 * -1.
 */
package app.account.data

data class KidProfileFormData(
    var kidName: String = "",
    var kidBirthYear: Int = -1,
    var kidGender: String = "",
    var kidAvatarId: String = ""
)
