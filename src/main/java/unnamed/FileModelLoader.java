/*
 * A Glide decoder that accepts every File and returns it wrapped in a SimpleResource, ignoring the
 * requested width, height and options.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * 把 File 直接包装为资源返回的解码器
 */
public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(@NonNull File model, int width, int height, @NonNull Options options) {
        return new SimpleResource<>(model);
    }

    @Override
    public boolean handles(@NonNull File model, @NonNull Options options) {
        return true;
    }
}
