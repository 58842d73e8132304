/*
 * Request body for consuming an onboarding token, serialized by Gson under the snake_case names in
 * the SerializedName annotations. The fields are final and set only through the constructors. The
 * second constructor swaps in a default platform when the mask asks for it and then delegates to
 * the first. equals, hashCode and toString treat all four fields as the value.
 */
package zenroza.qustodioapp.api.network.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumeTokenRequest {
    /**
     * The JSON keys come from these annotations, so renaming a Java field leaves the wire format
     * unchanged, while editing an annotation string changes it.
     */
    @SerializedName("onboarding_token")
    private final String onBoardingToken;
    @SerializedName("platform")
    private final String platform;
    @SerializedName("details")
    private final String details;
    @SerializedName("client_id")
    private final String clientId;


    public ConsumeTokenRequest(String onBoardingToken, String platform, String details, String clientId) {
        this.onBoardingToken = onBoardingToken;
        this.platform = platform;
        this.details = details;
        this.clientId = clientId;
    }

    // Uses "android" as platform when bit 2 of the mask is set.
    public ConsumeTokenRequest(String onBoardingToken, String platform, String details, String clientId, int mask, DefaultConstructorMarker marker) {
        // Only platform has a default here: mask 2 or 3 gives "android", mask 0 keeps the given
        // platform. The other arguments pass through unchanged, and the marker is not read.
        this(onBoardingToken, (mask & 2) != 0 ? "android" : platform, details, clientId);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConsumeTokenRequest) {
                ConsumeTokenRequest request = (ConsumeTokenRequest) other;
                // All four fields must match, and a null matches only a null.
                return Intrinsics.areEqual(this.onBoardingToken, request.onBoardingToken) && Intrinsics.areEqual(this.platform, request.platform) && Intrinsics.areEqual(this.details, request.details) && Intrinsics.areEqual(this.clientId, request.clientId);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier fold as the other models, so requests that are equal get
        // equal hashes.
        int fieldHash = onBoardingToken != null ? onBoardingToken.hashCode() : 0;
        int result = fieldHash * 31;
        fieldHash = platform != null ? platform.hashCode() : 0;
        int combined = (result + fieldHash) * 31;
        fieldHash = details != null ? details.hashCode() : 0;
        combined = (combined + fieldHash) * 31;
        fieldHash = clientId != null ? clientId.hashCode() : 0;
        return combined + fieldHash;
    }

    @Override
    public String toString() {
        return "ConsumeTokenRequest(onBoardingToken=" + onBoardingToken + ", platform=" + platform + ", details=" + details + ", clientId=" + clientId + ")";
    }
}
