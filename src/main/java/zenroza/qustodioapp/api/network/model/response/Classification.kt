/*
 * Holds a hostname's category ids as read from JSON: a combined list, one list from the engine and
 * one set manually, plus the manual_only flag. The fields are var, so they can be changed after
 * parsing.
 */
package zenroza.qustodioapp.api.network.model.response

import com.google.gson.annotations.SerializedName

data class Classification(@SerializedName("hostname")
                          var hostname: String,

                          @SerializedName("categories")
                          var categories: List<Int>,

                          @SerializedName("engine_categories")
                          var engineCategories: List<Int>,

                          @SerializedName("manual_categories")
                          var manualCategories: List<Int>,

                          @SerializedName("manual_only")
                          var manualOnly: Boolean = false)
