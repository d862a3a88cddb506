/*
 * Deprecated hook through which a module adds components to a Glide Registry during
 * initialization, with a second method that receives the GlideBuilder.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/** 实现此接口以在初始化过程中向 Glide 注册组件 */
@Deprecated
public interface GlideComponentRegistrar {
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);

  void registerLegacyComponents(@NonNull Context context, @NonNull GlideBuilder builder);
}
