/*
 * Getter-only contract for device details, request parameters and a session token.
 */
package unnamed;

public interface DeviceSession {
    boolean isLimitAdTracking();

    String getUserAgent();

    String getPlatformId();

    int getDensityDpi();

    int getOrientation();

    ParamBag getParams();

    String getToken();
}
