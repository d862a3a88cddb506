package com.bridedex;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import unnamed.StringDecryptor;

/** The engine's AssetManager: textures, music, sounds, text files, FreeType fonts, image descriptors and module assets. */
public class AssetLoader extends AssetManager {

    /** A loading module (e.g. Spine animations) that registers its own loaders. */
    public interface Module {
        String getName();

        void register(AssetLoader loader);

        void load(String name);

        void dispose();
    }

    public interface LoaderFactory {
        Module create();
    }

    public Module owner;

    public AssetLoader() {
        setLoader(FreeTypeFont.class, new FreeTypeFontLoader());
        setLoader(ImageInfo.class, new ImageInfo.Loader(getFileHandleResolver()));
        setLoader(String.class, new TextLoader(getFileHandleResolver()));
    }

    public void addLoader(Module module) {
        module.register(this);
    }

    public void loadTexture(String path) {
        load(path, Texture.class);
    }

    public void loadMusic(String path) {
        load(path, Music.class);
    }

    /** Folder of the sounds; SoundSystem plays a sound by its path within it. */
    public String soundFolder = "";

    // category: the folder the sound lives in
    public void loadSound(String category, String path) {
        load((soundFolder = category) + path, Sound.class);
    }

    public void loadFile(String path) {
        load(path, String.class);
    }

    /** A group font, registered under its path at the size of the game's font specs. */
    public void loadFont(String path) {
        FreeTypeFontLoader.LoaderParameter param = new FreeTypeFontLoader.LoaderParameter(FuiContext.instance.resources);
        param.size = 60;
        param.alias = param.alternateName = path;
        load(path, FreeTypeFont.class, param);
    }

    /** Generates one size/border variant of a font; the key prefix keeps each variant a separate asset. */
    public void loadActor(FuiContext.ActorSpec spec, FuiAssets resources) {
        FreeTypeFontLoader.LoaderParameter param = new FreeTypeFontLoader.LoaderParameter(resources);
        param.size = spec.frameRate;
        param.borderWidth = spec.id;
        param.xScale = spec.scaleX;
        param.yScale = spec.alpha;
        param.alias = spec.key;
        param.alternateName = spec.shortName;
        load(spec.key + StringDecryptor.decrypt("") + spec.path, FreeTypeFont.class, param);
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        if (owner != null) owner.dispose();
    }

    static class TextLoader extends SynchronousAssetLoader<String, AssetLoaderParameters<String>> {
        TextLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public String load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<String> param) {
            return file.readString();
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<String> param) {
            return null;
        }
    }
}
