/*
 * Gson model with mid and userUid; userUid holds "1" unless it is set.
 */
package zenroza.qustodioapp.api.network.model;

import com.google.gson.annotations.SerializedName;

public class AccountProfileDevicesPost {
    @SerializedName("mid")
    public String mid;
    @SerializedName("user_uid")
    public String userUid = "1";
}
