/*
 * Keeps the registries a UI context draws on: loaded packs, components found by path, widget
 * factories keyed by type name, decoded images and raw file bytes. loadPack reads a file through
 * readFileBytes and indexes the new AssetInfo under several keys; findComponent resolves a path
 * against those packs and caches each hit under the path as written. createWidget and
 * createWidgetFor build a SceneNode through the factory that matches the component's typeName and
 * bind it to the owning context. loadImage goes through the AssetLoader and then takes its texture
 * region from embedded data, a loaded texture or a pack component; removePack and dispose undo
 * these caches.
 */
package com.bridedex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import unnamed.StringDecryptor;

public class FuiAssets {

   /**
    * Each call must return a new node, since createByType and createWidgetFor call it once per
    * widget they build.
    */
   public static interface WidgetFactory {
      public SceneNode create();
   }
    
   /**
    * One AssetInfo is stored under its id, its shortId and the key it was loaded from, so this map
    * can hold more entries than packList.
    */
   public ObjectMap<String, AssetInfo> packs = new ObjectMap(8);
   /**
    * Holds each loaded pack once, in load order; loadImage scans it in this order when it looks
    * for a component image.
    */
   public Array<AssetInfo> packList = new Array(AssetInfo.class);
    
    // Key is complete path to the component.
    public ObjectMap<String, FontRecord> components = new ObjectMap(256);
   
    
    public ObjectMap<String, WidgetFactory> factories = new ObjectMap(64);
    public ObjectMap<String, ImageInfo> images = new ObjectMap();
    private FuiContext owner;
    /**
     * File contents cached by readFileBytes, keyed by internal path, until dispose clears them.
     */
    public ObjectMap<String, byte[]> rawBytes = new ObjectMap();
    
    public AssetLoader assetManager;
    
    /**
     * assetManager is copied from owner.assets only here, so the owner's loader must already be
     * set when this runs.
     */
    public FuiAssets(FuiContext owner) {
        this.owner = owner;
        factories.put(StringDecryptor.decrypt(""), () -> new SceneNode());
        factories.put(StringDecryptor.decrypt(""), () -> new WidgetA());
        factories.put(StringDecryptor.decrypt(""), () -> new Label());
        factories.put(StringDecryptor.decrypt(""), () -> new TypingLabel());
        factories.put(StringDecryptor.decrypt(""), () -> new ProgressBar());
        factories.put(StringDecryptor.decrypt(""), () -> new WidgetE());
        factories.put(StringDecryptor.decrypt(""), () -> new WidgetF());
        factories.put(StringDecryptor.decrypt(""), () -> new ListWidget());
        factories.put(StringDecryptor.decrypt(""), () -> new TextNode());
        factories.put(StringDecryptor.decrypt(""), () -> new WidgetI());
        factories.put(StringDecryptor.decrypt(""), () -> new WidgetJ());
        factories.put(StringDecryptor.decrypt(""), () -> new WidgetK());
        factories.put(PackageItemType.Image.name(), () -> new Image());
        factories.put(PackageItemType.MovieClip.name(), () -> new MovieClip());
        assetManager = owner.assets;
    }
    
    /**
     * Returns a cached ImageInfo when there is one; otherwise the key gets its prefix and suffix
     * added and is loaded synchronously.
     */
    public ImageInfo loadImage(String key) {
        ImageInfo loadResult = images.get(key);
        if (loadResult != null) {
            return loadResult;
        }
        String stripKey = key.replace(StringDecryptor.decrypt(""), "");
        
        if (!key.startsWith(StringDecryptor.decrypt(""))) {
            key = StringDecryptor.decrypt("") + key;
        }
        if (!key.endsWith(StringDecryptor.decrypt(""))) {
            key += StringDecryptor.decrypt("");
        }
        // finishLoading blocks until the queue drains, so the get below sees the result; after a
        // failure it is called once more to drain the queue, and both errors are printed rather
        // than thrown.
        if (!assetManager.isLoaded(key, ImageInfo.class)) {
            try {
                assetManager.load(key, ImageInfo.class);
                assetManager.finishLoading();
            } catch (Exception ex) {
                try {
                   assetManager.finishLoading();
                } catch (Exception ex2) {
                   ex2.printStackTrace();
                }
                ex.printStackTrace();
            }
        }
        
        loadResult = assetManager.get(key, ImageInfo.class);
        // An info that already has a region is returned at once, without being added to images
        // again.
        if (loadResult == null || loadResult.region != null) {
            return loadResult;
        }
        // The same info is cached under the stripped key, a further stripped form and the
        // normalized key, so a later call with any of these spellings returns at the first lookup.
        images.put(stripKey, loadResult);
        images.put(stripKey.replace(StringDecryptor.decrypt(""), ""), loadResult);
        
        images.put(key, loadResult);
        
        String simple = loadResult.fileName;
        String simplePath;
        
        // simplePath names the texture file beside the info file: the key's directory up to and
        // including the last slash, plus fileName.
        int slash = key.lastIndexOf('/');
        if (slash != -1) {
            simplePath = key.substring(0, slash + 1) + loadResult.fileName;
        } else {
            simplePath = StringDecryptor.decrypt("") + loadResult.fileName;
        }
        
        // Embedded data is used before any separate texture file.
        if ((loadResult.encodedData != null && !loadResult.encodedData.isEmpty())) {
            String data = loadResult.encodedData;
            Pixmap pix;
            if (data.startsWith(StringDecryptor.decrypt(""))) {
                byte[] dec = gunzip(Base64Coder.decode(data));
                pix = new Pixmap(dec, 0, dec.length);
            } else if (!data.startsWith(StringDecryptor.decrypt(""))) {
                if (data.startsWith(StringDecryptor.decrypt(""))) {
                    char[] chars = data.toCharArray();
                    // The first 22 characters are skipped before decoding; the branch below skips
                    // 20.
                    byte[] bytes = Base64Coder.decode(chars, 22, chars.length - 22, Base64Coder.regularMap);
                    pix = new Pixmap(bytes, 0, bytes.length);
                } else {
                    char[] chars = data.toCharArray();
                    byte[] bytes = Base64Coder.decode(chars, 20, chars.length - 20, Base64Coder.regularMap);
                    pix = new Pixmap(bytes, 0, bytes.length);
                }
            } else {
                byte[] bytes = Base64Coder.decode(data);
                pix = new Pixmap(bytes, 0, bytes.length);
            }
            Texture texture = new Texture(pix);
            // The Pixmap is only needed to upload pixels, so it is disposed once the Texture
            // exists.
            pix.dispose();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            loadResult.region = new GlyphRegion(texture, 0, 0,
                     texture.getWidth(), texture.getHeight(), false);
        } else {
            // With no loaded texture, the first pack in packList that has a component named sub
            // supplies the region; if none has one, the info comes back with a null region.
            if (!assetManager.isLoaded(simplePath, Texture.class)) {
               String sub = key;
               if (slash != -1) {
                  sub = key.substring(0, slash+1) + loadResult.fileName;
               } else {
                  sub = loadResult.fileName;
               }
               sub = sub.replace(StringDecryptor.decrypt(""), "");
               sub = sub.replace(StringDecryptor.decrypt(""), "").replace(StringDecryptor.decrypt(""), "");
               
                for (AssetInfo pinfo : packList) {
                    if (pinfo.hasComponent(sub)) {
                        FontRecord comp = pinfo.getComponent(sub);
                        loadResult.region = comp.region;
                        return loadResult;
                    }
               }
               return loadResult;
            }
            Texture texture = assetManager.get(simplePath);
            loadResult.region = new GlyphRegion(texture, 0, 0,
                     texture.getWidth(), texture.getHeight(), false);
                
        }
        return loadResult;
    }
    
    /**
     * Throws FuiException with the key when no component resolves.
     */
    public SceneNode createWidget(String key) {
        FontRecord fi = findComponent(key);
        if (fi == null) {
            throw new FuiException(key);
        }
        return createWidgetFor(fi);
    }
    
    public byte[] readFileBytes(String key) {
        byte[] data = rawBytes.get(key);
        if (data != null) {
            return data;
        }
        // The first read comes from the internal files; every later call for the same key returns
        // the cached array.
        data = Gdx.files.internal(key).readBytes();
        rawBytes.put(key, data);
        return data;
    }
    
    /**
     * Looks in the cache first, then splits the key into a pack key and a part key. With no
     * marker, "ui/button" gives pack "ui" and part "button". With the marker, the pack key starts
     * two characters after it and runs to the next slash; with no slash and more than 13
     * characters, characters 5 to 12 are the pack key and the rest is looked up by component name,
     * so a 20-character key gives an 8-character pack key and a 7-character name.
     */
    FontRecord findComponent(String key) {
        FontRecord fi = components.get(key);
        if (fi != null) {
            return fi;
        }
        int slash = key.indexOf(StringDecryptor.decrypt(""));
        if (slash == -1) {
            slash = key.indexOf('/');
            if (slash == -1) {
                return null;
            }
            String packKey = key.substring(0, slash);
            AssetInfo pinfo = packs.get(packKey);
            if (pinfo == null) {
                return null;
            }
            String partKey = key.substring(slash + 1);
            if (partKey != null) {
                fi = pinfo.getComponent(partKey);
            }
            if (fi != null) {
                fi.key = packKey + StringDecryptor.decrypt("") + partKey;
            }
        } else {
            int packStart = slash + 2;
            slash = key.indexOf('/', packStart);
            if (slash == -1) {
               if (key.length() > 13) {
                  String packKey = key.substring(5, 13);
                  AssetInfo pinfo = packs.get(packKey);
                  if (pinfo != null) {
                     String partKey = key.substring(13);
                     fi = pinfo.getComponentByName(partKey);
                     if (fi != null) {
                        fi.key = pinfo.id + fi.separator + fi.name;
                     }
                  }
               }
            } else {
               String packKey = key.substring(packStart, slash);
               AssetInfo pinfo = packs.get(packKey);
               if (pinfo != null) {
                   String partKey = key.substring(slash + 1);
                   if (partKey != null) {
                       fi = pinfo.getComponent(partKey);
                   }
                   if (fi != null) {
                      fi.key = pinfo.id + StringDecryptor.decrypt("") + partKey;
                   }
               }
            }
        }
        // Each hit is cached under the exact key given and added to aliases, so removePack can
        // evict every spelling.
        if (fi != null) {
            components.put(key, fi);
            fi.aliases.add(key);
        } else if (!key.startsWith(StringDecryptor.decrypt(""))) {
           Debug.log(StringDecryptor.decrypt(""), new Object[]{StringDecryptor.decrypt("") + key});
        }
        return fi;
    }
    
    /**
     * Goes through findComponent, so a successful check also caches the component.
     */
    public boolean hasComponent(String key) {
        FontRecord co = findComponent(key);
        if (co == null) {
            return false;
        }
        return true;
    }
    
    public AssetInfo getPack(String key) {
        AssetInfo pi = packs.get(key);
        return pi;
    }
    public SceneNode createByType(String type) {
        WidgetFactory fi = factories.get(type);
        if (fi == null) {
            throw new FuiException(StringDecryptor.decrypt("") + type);
        }
        return fi.create();
    }
    
    public void registerFactory(String name, WidgetFactory factory) {
        factories.put(name, factory);
    }

   /**
    * Evicts every alias of each component of the pack, then each key the pack may be indexed
    * under; removeValue with true matches by identity.
    */
   public void removePack(String key) {
      AssetInfo pack = packs.get(key);
      if (pack == null) {
         return;
      }
      for (int i = 0; i < pack.components.size; i++) {
         FontRecord comp = pack.components.get(i);
         for (int j = 0; j < comp.aliases.size; j++) {
            components.remove(comp.aliases.get(j));
         }
      }
      packs.remove(pack.id);
      packs.remove(pack.shortId);
      packs.remove(pack.packMap);
      packs.remove(pack.nameKey);
      packs.remove(key);
      packList.removeValue(pack, true);
   }
    
    public void dispose() {
       if (images != null) {
          // Each cached image that has a region has that region's texture disposed.
          for (Iterator<ObjectMap.Entry<String, ImageInfo>> iter = images.iterator(); iter.hasNext();) {
             ObjectMap.Entry<String, ImageInfo> entry = iter.next();
             if (entry.value.region != null) entry.value.region.texture.dispose();
          }
       }
       owner = null;
       assetManager = null;
       images = null;
       rawBytes.clear();
    }

   /**
    * A second call with the same key returns the cached pack without reading the file again.
    */
   public AssetInfo loadPack(String key) {
      AssetInfo pinfo = packs.get(key);
      if (pinfo != null) {
            return pinfo;
        }
        byte[] data = readFileBytes(key);
        // The new pack receives the shared packs map; its loader is assigned only after it is
        // registered under id, shortId and key.
        pinfo = new AssetInfo(key, data, packs);
        packs.put(pinfo.id, pinfo);
        packs.put(pinfo.shortId, pinfo);
        packs.put(key, pinfo);
        packList.add(pinfo);
        pinfo.loader = assetManager;
        return pinfo;
   }
    
    /**
     * Throws FuiException naming the type and component when no factory matches typeName.
     */
    public SceneNode createWidgetFor(FontRecord fi) {
        WidgetFactory factory = factories.get(fi.typeName);
        if (factory == null) {
            throw new FuiException(StringDecryptor.decrypt("") + fi.typeName +
            StringDecryptor.decrypt("") + fi.name);
        }
        SceneNode widget = factory.create();
        // stage is set before setupBehavior runs, so that method already sees the owning context.
        widget.stage = owner;
        widget.setupBehavior(fi);
        return widget;
    }
    
    /**
     * Returns null for null or empty input; otherwise reads in 256-byte chunks until read gives a
     * negative count, so 600 bytes of output arrive as 256, 256 and 88. On an exception the trace
     * is printed and the bytes read so far are returned.
     */
    public static byte[] gunzip(byte[] data) {
       if (data == null || data.length == 0) {
          return null;
       }
       ByteArrayOutputStream out = new ByteArrayOutputStream();
       ByteArrayInputStream in = new ByteArrayInputStream(data);
       try {
          GZIPInputStream gi = new GZIPInputStream(in);
          byte[] buf = new byte[256];
          int b = -1;
          do {
             b = gi.read(buf);
             if (b < 0) {
                break;
             }
             out.write(buf, 0, b);
          } while (true);
       } catch (Exception ex) {
          ex.printStackTrace();
       }
       return out.toByteArray();
    }
    
    /**
     * Adding the key to aliases lets removePack evict this entry when the record belongs to a
     * removed pack's components.
     */
    public void registerComponent(String key, FontRecord fi) {
        fi.aliases.add(key);
        components.put(key, fi);
    }
}
