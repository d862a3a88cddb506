package unnamed;

import com.android.WDFKy.WDFKy.WDFKy;

public interface RequestFactory {
    WDFKy create(AdRequest2 request);
}
