/*
 * Adapts a non-null Drawable to Glide's Resource and Initializable interfaces. initialize warms
 * the bitmap of a BitmapDrawable, or the first frame of a GifDrawable, before it is drawn. get
 * hands each caller a new Drawable built from the held drawable's constant state, and falls back
 * to the held instance when there is no constant state.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>,
        Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        // A null drawable fails here, at construction, rather than later inside get or initialize.
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override
    public void initialize() {
        // Prepare the bitmap behind the drawable ahead of its first draw.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public final T get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // newDrawable returns a separate Drawable that shares the constant state. The cast is
        // unchecked because newDrawable is typed as plain Drawable.
        return (T) (constantState == null ? drawable : constantState.newDrawable());
    }
}
