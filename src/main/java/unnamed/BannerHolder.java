/*
 * Shown and hidden map to VISIBLE and GONE, so a hidden banner takes up no layout space.
 */
package unnamed;

import android.view.View;

/**
 * 一个横幅广告的视图
 */
public class BannerHolder {
    public View view;

    public BannerHolder(View view) {
        this.view = view;
    }

    public void onShown() {
        view.setVisibility(View.VISIBLE);
    }

    public void onHidden() {
        view.setVisibility(View.GONE);
    }
}
