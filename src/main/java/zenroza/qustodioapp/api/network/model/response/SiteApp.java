/*
 * Holds one app entry that Gson reads from JSON, pairing the "app_identifier" string with a raw
 * integer "platform" code; equals and hashCode both cover the two fields.
 */
package zenroza.qustodioapp.api.network.model.response;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class SiteApp {

    @SerializedName("app_identifier")
    private String appIdentifier;

    /**
     * This is a primitive int, so a JSON object without a "platform" key leaves it at 0.
     */
    @SerializedName("platform")
    private int platform;

    public final String getAppIdentifier() {
        return appIdentifier;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SiteApp)) {
            return false;
        }
        SiteApp siteApp = (SiteApp) object;
        if (!Intrinsics.areEqual(appIdentifier, siteApp.appIdentifier)) {
            return false;
        }
        return platform == siteApp.platform;
    }

    @Override
    public int hashCode() {
        // The hash is the identifier's hash times 31 plus the platform. For an identifier hashing
        // to 10 and platform 2, that gives 312.
        return (appIdentifier.hashCode() * 31) + Integer.hashCode(platform);
    }

    @Override
    public String toString() {
        return "SiteApp(appIdentifier=" + appIdentifier + ", platform=" + platform + ")";
    }
}
