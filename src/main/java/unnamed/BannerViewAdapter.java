/*
 * Shows a loaded banner's view centred in a FrameLayout and tells its holder when it is shown or
 * hidden. show uses container when it is set and fallbackContainer otherwise, clearing the chosen
 * parent first. The holder's onShown runs only after the view has been added. hide calls onHidden
 * and then lets the base presenter do its own hiding.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.support.ads.StringDecoder;

public class BannerViewAdapter extends BasePresenter<BannerAdItem, BannerHolder> {

    @Override
    public void show() {

        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + item.network.getName());

        if (container != null) {
            // Removing the existing children first means the container holds only this banner's
            // view.
            container.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER;

            container.addView(holder.view, params);
        }

        else {
            // Only the fallback path is wrapped in a try block; on an exception the stack trace is
            // printed and show returns, so onShown is never called.
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                params.gravity = Gravity.CENTER;

                fallbackContainer.removeAllViews();
                fallbackContainer.addView(holder.view, params);
            }

            catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }


        if (holder !=null) {
            holder.onShown();
        }

    }

    @Override
    public void hide() {

        if (holder !=null) {
            holder.onHidden();
        }

        // onHidden runs before the base hide, so the holder is notified while the base class still
        // has its state.
        super.hide();

    }
}
