/*
 * Plugs into AssetLoader as a module that loads Spine animations as AnimationData. register
 * installs SpineAnimationLoader under two decoded suffixes. load parses a requested name, taking
 * an optional bracketed scale and the extension, builds the path to load, records a LoadInfo in
 * animations and queues the load with that info as parameters. SpineAnimationLoader reads a
 * texture atlas next to the file, parses the skeleton with the binary or JSON reader at the
 * requested scale, and keeps only the animations, keyed by name.
 */
package unnamed;

import com.bridedex.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;

/**
 * Loading module for Spine-based animator
 *
 */
public class SpineLoaderModule implements AssetLoader.Module {

    private AssetLoader loaderManager;
    ObjectMap<String,LoadInfo> parameters = new ObjectMap<>();
    /**
     * Keyed by LoadInfo.path; loading the same path again replaces the entry.
     */
    ObjectMap<String,LoadInfo> animations = new ObjectMap<>();

    @Override
    public String getName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void register(AssetLoader loader) {
        // load uses this field, so register must run before any load call.
        loaderManager = loader;
        loader.owner = this;
		loader.setLoader(AnimationData.class, StringDecryptor.decrypt(""), new SpineAnimationLoader(new InternalFileHandleResolver()));
        loader.setLoader(AnimationData.class, StringDecryptor.decrypt(""), new SpineAnimationLoader(new InternalFileHandleResolver()));
    }

    @Override
    public void load(String animationName) {
        LoadInfo info = new LoadInfo();
        info.scale = (float) 1;

        // Is animation scaled?
        int scaleLoc = animationName.lastIndexOf('[');

        if (scaleLoc != -1) {
            // The last character is dropped as the closing bracket: for "hero.json[0.5]" scaleLoc
            // is 9, the scale text is "0.5" and the name becomes "hero.json"; text that is not a
            // number makes parseFloat throw.
            String scaleStr = animationName.substring(scaleLoc + 1, animationName.length() - 1);
            animationName = animationName.substring(0, scaleLoc);
            info.scale = Float.parseFloat(scaleStr);
        }
        // Found after the scale suffix is removed, so a bracketed scale never hides the extension.
        int mark = animationName.lastIndexOf('.');

        // Get the extension of the animation
        if (mark != -1) {
            info.extension = animationName.substring(mark + 1);
        } else {
            info.extension = StringDecryptor.decrypt("");
        }

        info.path = animationName;
        String newPath = animationName;
        if(!animationName.startsWith(StringDecryptor.decrypt(""))) {
            String animName;
            if (mark != -1) {
                // For "anims/hero.json" the slash is at 5 and mark at 10, so animName is "hero"
                // and the base path becomes "anims/hero", which is also stored as info.path.
                animName = animationName.substring(animationName.lastIndexOf('/') + 1, mark);
                animationName = animationName.substring(0, mark);
            } else {
                animName = animationName.substring(animationName.lastIndexOf('/') + 1);
            }
            newPath = StringDecryptor.decrypt("") + animationName + StringDecryptor.decrypt("") + animName + StringDecryptor.decrypt("") + info.extension;
            info.path = animationName;
        } else {
            if (mark != -1) {
                // Here newPath stays the full given name, and info.path keeps the part from index
                // 10 up to the extension; without an extension info.path stays the full name.
                info.path = animationName.substring(10, mark);
                String animName = animationName.substring(animationName.lastIndexOf('/') + 1, mark);
            }
        }
        animations.put(info.path, info);
        // The LoadInfo travels in the parameters so SpineAnimationLoader sees the scale and
        // extension chosen here.
        loaderManager.load(newPath, AnimationData.class, new SpineAnimationLoader.AnimationParameters(info));
    }


    @Override
    public void dispose() {
    	
    }

    static class LoadInfo {
        float scale;
        String extension;
        String path;
    }

    static class AnimationData {
        ObjectMap<String,Animation> animationsByName;
    }

    static class SpineAnimationLoader extends SynchronousAssetLoader<AnimationData, SpineAnimationLoader.AnimationParameters> {

        public SpineAnimationLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public Array<AssetDescriptor> getDependencies(String fileName,
        		FileHandle file, AnimationParameters parameter) {
            // No dependencies are declared because the atlas is opened directly inside load rather
            // than through the asset manager.
            return null;
        }

        @Override
        public AnimationData load(AssetManager assetManager, String fileName,
                FileHandle file, AnimationParameters parameter) {
            AnimationData data = new AnimationData();

            // The atlas path is the file name with its extension swapped for a decoded suffix, or
            // that suffix appended when there is no dot.
            String pathName = fileName;
            int idx = pathName.lastIndexOf('.');
            if (idx != -1) {
                pathName = pathName.substring(0, idx) + StringDecryptor.decrypt("");
            } else {
                pathName += StringDecryptor.decrypt("");
            }
            TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(pathName));

            com.esotericsoftware.spine.SkeletonData skeletonData;

            // The extension chosen in load decides the reader: a match with the decoded constant
            // uses the binary reader, anything else the JSON reader.
            if(parameter.info.extension.equals(StringDecryptor.decrypt(""))) {
                com.esotericsoftware.spine.SkeletonBinary binary = new com.esotericsoftware.spine.SkeletonBinary(atlas);
                binary.setScale(parameter.info.scale);
                skeletonData = binary.readSkeletonData(file);
            } else {
                com.esotericsoftware.spine.SkeletonJson json = new com.esotericsoftware.spine.SkeletonJson(atlas);
                json.setScale(parameter.info.scale);
                skeletonData = json.readSkeletonData(file);
            }
            // only the animations are kept, so the atlas is not needed any more
            atlas.dispose();

            @SuppressWarnings("unused")
			float scale = parameter.info.scale;

            // Duplicate animation names keep the later entry.
            data.animationsByName = new ObjectMap<>();
            Array<Animation> animations = skeletonData.getAnimations();
            for (int i = 0; i < animations.size; i++) {
                Animation animation = animations.get(i);
                data.animationsByName.put(animation.getName(), animation);
            }

            return data;
        }

        public static class AnimationParameters extends AssetLoaderParameters<AnimationData> {
            SpineLoaderModule.LoadInfo info;

            AnimationParameters(SpineLoaderModule.LoadInfo info) {
                this.info = info;
            }
        }

    }
}
