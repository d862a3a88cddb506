/*
 * Supplies the app version, install and usage day counts, update status and event parameters.
 */
package unnamed;

public interface SessionInfoProvider {
    boolean isAppUpdated();

    int getInstallDays();

    ParamBag buildEventParams();

    String getVersionName();

    int getVersionCode();

    int getUsageDays();
}
