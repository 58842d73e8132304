/*
 * Contract for monitoring checks and state; methods taking a Continuation are Kotlin suspend
 * functions, returning either their result or a suspension marker as Object.
 */
package app.monitoring;

import com.zenroza.vpn.report.event.UserAgent;

import kotlin.coroutines.Continuation;

public interface MonitoringGateway {

    boolean isMonitoringEnabled();

    Object fetchTitle(String url, UserAgent userAgent, Continuation<? super String> continuation);

    Object isAllowedByUrl(String url, Continuation<? super Boolean> continuation);

    void onError(Throwable throwable);

    void setMonitoringEnabled(boolean enabled);

    Object isAllowedByPackage(String packageName, Continuation<? super Boolean> continuation);

    Object loadState(Continuation<? super VpnConfig> continuation);
}
