/*
 * Builds a FreeTypeFont synchronously for an AssetManager from a LoaderParameter, then wraps it in
 * a FontRecord registered with the FuiAssets context. Both load and PathResolver drop the part of
 * the asset name up to a decrypted marker, so the registered name matches the internal path that
 * is read. Size, offset and scales are set on the font before generate runs, since generate reads
 * size, xScale and yScale. Fonts with zero border width are registered a second time under
 * alternateName.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

import unnamed.StringDecryptor;

class FreeTypeFontLoader extends SynchronousAssetLoader<FreeTypeFont, FreeTypeFontLoader.LoaderParameter> {
    public FreeTypeFontLoader() {
        super(new PathResolver());
    }

    @Override
    public FreeTypeFont load(AssetManager manager, String fileName, FileHandle file, LoaderParameter param) {
        // Keeps only the text after the marker's first occurrence; if the marker is absent, the
        // name is left whole.
        int pos = fileName.indexOf(StringDecryptor.decrypt(""));
        if (pos != -1) fileName = fileName.substring(pos + 1);
        FreeTypeFont font = new FreeTypeFont();
        font.loaded = true;
        // generate copies this into the generator's pixel size, so it must be set before generate
        // is called.
        font.size = param.size;
        font.valid = true;
        font.offsetY = param.offsetY;
        FreeTypeFontGenerator.FreeTypeFontParameter ftfp = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Default character set, replaced by the contents of the characters file when one is given
        ftfp.characters = StringDecryptor.decrypt("");
        // Without a charsFile, or when the file does not exist, the default character set is kept.
        if(param.charsFile != null) {
            FileHandle handle = Gdx.files.internal(param.charsFile);
            if (handle != null && handle.exists()) {
                ftfp.characters = handle.readString(StringDecryptor.decrypt(""));
            }
        }

        ftfp.borderWidth = param.borderWidth;
        // White glyphs with a black border; borderWidth 0 gives no border at all.
        ftfp.color = new Color(1, 1, 1, 1);
        ftfp.borderColor = new Color(0, 0, 0, 1);
        // These scale lineHeight and non-digit advances inside generate, so they must be set
        // first.
        font.xScale = param.xScale;
        font.yScale = param.yScale;
        font.generate(file, ftfp);

        String alias = param.alias;
        String path = fileName;

        FontRecord font_rec = new FontRecord();
        font_rec.valid = true;
        font_rec.type = PackageItemType.Font;
        font_rec.name = path;
        font_rec.alias = alias;
        font_rec.fileName = fileName;
        font_rec.packageName = StringDecryptor.decrypt("");
        font_rec.path = path;
        font_rec.index = 0;
        font_rec.count = 0;
        font_rec.font = font;

        // Registered under the alias in every case.
        param.context.registerComponent(param.alias, font_rec);


        // Only borderless fonts also answer to alternateName.
        if(param.borderWidth == 0) {
            param.context.registerComponent(param.alternateName, font_rec);
        }
        
        return font;
    }

    public static class LoaderParameter extends AssetLoaderParameters<FreeTypeFont> {
        public int size;
        public String charsFile;
        public float offsetY;
        public int borderWidth;
        public float xScale = 1;
        public float yScale = 1;

        public String alias;
        public String alternateName;

        /**
         * Registry that load adds the finished FontRecord to.
         */
        private final FuiAssets context;

        public LoaderParameter(FuiAssets context) {
            this.context = context;
        }
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, LoaderParameter parameter) {
        // No other assets need loading first.
        return null;
    }

    /**
     * Applies the same marker stripping as load, then reads the remaining path as an internal
     * file.
     */
    static class PathResolver implements FileHandleResolver {
        @Override
        public FileHandle resolve(String path) {
            int pos = path.indexOf(StringDecryptor.decrypt(""));
            if (pos != -1) path = path.substring(pos + 1);
            return Gdx.files.internal(path);
        }
    }
}
