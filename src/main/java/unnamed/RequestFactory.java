/*
 * Builds a WDFKy value from a StatEvent through one create method.
 */
package unnamed;

import com.android.WDFKy.WDFKy.WDFKy;

public interface RequestFactory {
    WDFKy create(StatEvent request);
}
