/*
 * Response to consuming an onboarding token, filled by Gson from the snake_case keys in the
 * annotations and read only through getters. With no setters or custom constructor, the values
 * come only from deserialization. A missing profile_id leaves 0 and a missing string leaves null.
 */
package zenroza.qustodioapp.api.network.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ConsumeTokenResponse {

    @SerializedName("token_uid")
    private String tokenUid;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("profile_id")
    private int profileId;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final int getProfileId() {
        return this.profileId;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getTokenUid() {
        return this.tokenUid;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConsumeTokenResponse) {
                ConsumeTokenResponse response = (ConsumeTokenResponse) other;
                // profileId is a primitive and is compared with ==, while the strings use
                // null-tolerant equality.
                return Intrinsics.areEqual(this.tokenUid, response.tokenUid) && Intrinsics.areEqual(this.accessToken, response.accessToken) && Intrinsics.areEqual(this.refreshToken, response.refreshToken) && this.profileId == response.profileId;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // profileId is added as is in the last step. For example, all strings null and profileId 5
        // give ((0*31+0)*31+0)*31+5 = 5.
        int fieldHash = tokenUid != null ? tokenUid.hashCode() : 0;
        int result = fieldHash * 31;
        fieldHash = accessToken != null ? accessToken.hashCode() : 0;
        int combined = (result + fieldHash) * 31;
        fieldHash = refreshToken != null ? refreshToken.hashCode() : 0;
        return (combined + fieldHash) * 31 + profileId;
    }

    @Override
    public String toString() {
        return "ConsumeTokenResponse(tokenUid=" + tokenUid + ", accessToken=" + accessToken + ", refreshToken=" + refreshToken + ", profileId=" + profileId + ")";
    }
}
