/*
 * Describes an image asset read from JSON and supplies a synchronous AssetManager loader that
 * parses the file straight into the public fields.
 */
package com.bridedex;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

// Image descriptor (JSON): either fileName (a texture beside it, or an image item of a package)
// or encodedData (base64 image data); FuiAssets.loadImage fills region.
public class ImageInfo {
    public String fileName;
    public String encodedData;
    public transient GlyphRegion region;

    public static class Loader extends SynchronousAssetLoader<ImageInfo, AssetLoaderParameters<ImageInfo>> {
        public Loader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public ImageInfo load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ImageInfo> param) {
            Json json = new Json();
            // Extra keys in the file are skipped instead of failing the parse; region, being
            // transient, is never read from it.
            json.setIgnoreUnknownFields(true);
            return json.fromJson(ImageInfo.class, file);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ImageInfo> param) {
            // Returning null tells the AssetManager that nothing has to be loaded first.
            return null;
        }
    }
}
