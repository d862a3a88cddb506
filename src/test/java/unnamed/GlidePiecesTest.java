/*
 * Runs Glide model loaders, data fetchers, keys, resources and caches under Robolectric, so the
 * asset manager, content resolver and ParcelFileDescriptor come from the Android test runtime.
 * Fetchers report through Result, which only stores the delivered data or error. The assertions
 * read Result right after loadData returns, so they rely on these fetchers calling back before
 * returning. tempFile writes given bytes to a new temporary file, which serves as a file model or
 * as the content provider's backing file.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;


import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlidePiecesTest {

    /**
     * Keeps only the last data or error delivered; each load in the tests gets its own Result.
     */
    static class Result<T> implements DataFetcher.DataCallback<T> {
        T data;
        Exception error;
        public void onDataReady(T data) { this.data = data; }
        public void onLoadFailed(Exception e) { error = e; }
    }

    static File tempFile(byte... bytes) throws Exception {
        File f = File.createTempFile("lib", ".bin");
        // try-with-resources closes the stream, so the bytes are on disk before any loader opens
        // the file.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(bytes); }
        return f;
    }

    @Test
    public void assetUriServedAsStream() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // The factory's build gets null as its multi-loader factory argument.
        ModelLoader<Uri, InputStream> loader = new AssetUriLoader.AssetStreamFactory(ctx.getAssets()).build(null);
        Uri uri = Uri.parse("file:///android_asset/geoid_map/README.md");
        assertTrue(loader.handles(uri));
        assertFalse(loader.handles(Uri.parse("https://x/y.png")));
        ModelLoader.LoadData<InputStream> data = loader.buildLoadData(uri, 0, 0, new Options());
        // The source key wraps the URI itself, so two equal URIs give equal keys.
        assertEquals(new ObjectKey(uri), data.sourceKey);
        assertTrue(data.fetcher instanceof AssetStreamLoader);
        assertEquals(DataSource.LOCAL, data.fetcher.getDataSource());
        Result<InputStream> r = new Result<>();
        data.fetcher.loadData(Priority.NORMAL, r);
        assertNull(r.error);
        byte[] expected;
        // The expected bytes come straight from the asset manager using the path after the
        // android_asset prefix; the fetched stream must match them byte for byte.
        try (InputStream in = ctx.getAssets().open("geoid_map/README.md")) { expected = readAll(in); }
        assertArrayEquals(expected, readAll(r.data));
        data.fetcher.cleanup();

        Result<InputStream> missing = new Result<>();
        // A missing asset is reported through onLoadFailed, not thrown, so the error field is set.
        new AssetStreamLoader(ctx.getAssets(), "no/such/asset").loadData(Priority.NORMAL, missing);
        assertNotNull(missing.error);
    }

    @Test
    public void fileLoadedAsStreamAndDescriptor() throws Exception {
        File f = tempFile((byte) 5, (byte) 6, (byte) 7);
        ModelLoader<File, InputStream> streams = new FileLoader.FileInputStreamFactory().build(null);
        assertTrue(streams.handles(f));
        Result<InputStream> r = new Result<>();
        DataFetcher<InputStream> fetcher = streams.buildLoadData(f, 0, 0, new Options()).fetcher;
        fetcher.loadData(Priority.NORMAL, r);
        assertEquals(InputStream.class, fetcher.getDataClass());
        assertArrayEquals(new byte[] {5, 6, 7}, readAll(r.data));
        fetcher.cleanup();

        // The descriptor factory opens the same three-byte file, so its stat size is 3.
        ModelLoader<File, ParcelFileDescriptor> fds = new FileLoader.ParcelFileDescriptorFactory().build(null);
        Result<ParcelFileDescriptor> pr = new Result<>();
        fds.buildLoadData(f, 0, 0, new Options()).fetcher.loadData(Priority.NORMAL, pr);
        assertEquals(3, pr.data.getStatSize());

        Result<InputStream> missing = new Result<>();
        // Appending ".gone" names a file that does not exist, and the stream fetcher delivers a
        // FileNotFoundException through the callback.
        streams.buildLoadData(new File(f.getPath() + ".gone"), 0, 0, new Options()).fetcher.loadData(Priority.NORMAL, missing);
        assertTrue(missing.error instanceof FileNotFoundException);
    }

    /**
     * A content provider whose only working call is openFile, which opens the static file
     * read-only whatever URI or mode is asked for. The file is static so the test can set it
     * before Robolectric creates the provider.
     */
    public static class FileProvider extends ContentProvider {
        static File file;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void contentUriOpened() throws Exception {
        FileProvider.file = tempFile((byte) 1, (byte) 2);
        Robolectric.buildContentProvider(FileProvider.class).create("lib.test");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        ParcelFileDescriptorFetcher fetcher = new ParcelFileDescriptorFetcher(ctx.getContentResolver(), Uri.parse("content://lib.test/a"));
        Result<ParcelFileDescriptor> r = new Result<>();
        fetcher.loadData(Priority.NORMAL, r);
        assertNull(r.error);
        assertEquals(2, r.data.getStatSize());
        assertEquals(ParcelFileDescriptor.class, fetcher.getDataClass());
        // no cleanup(): closing a ParcelFileDescriptor on a host JVM needs --add-opens java.base/java.io
    }

    @Test
    public void resourcesKeysAndCaches() throws Exception {
        File f = tempFile();
        FileModelLoader decoder = new FileModelLoader();
        // FileModelLoader is used here as a decoder: it accepts the file and decodes it to a
        // resource holding that same File object.
        assertTrue(decoder.handles(f, new Options()));
        assertSame(f, decoder.decode(f, 0, 0, new Options()).get());

        // After two get() calls the buffer position is 2; rewindAndGet must hand back the same
        // buffer with its position set to 0.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, 3});
        buffer.get();
        buffer.get();
        ByteBufferRewinder.Factory rewinders = new ByteBufferRewinder.Factory();
        assertEquals(ByteBuffer.class, rewinders.getDataClass());
        assertSame(buffer, rewinders.build(buffer).rewindAndGet());
        assertEquals(0, buffer.position());

        // ObjectKey equality follows the wrapped object, so keys on "a" match and "a" against "b"
        // do not.
        assertEquals(new ObjectKey("a"), new ObjectKey("a"));
        assertNotEquals(new ObjectKey("a"), new ObjectKey("b"));
        assertSame(EmptySignature.get(), EmptySignature.get());
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Feeding the empty signature to a SHA-256 digest leaves it equal to the digest of no
        // input, so the signature adds no bytes to a disk cache key.
        EmptySignature.get().updateDiskCacheKey(md);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), md.digest());

        SimpleResource<String> res = new SimpleResource<>("x");
        assertEquals("x", res.get());
        assertEquals(String.class, res.getResourceClass());
        assertEquals(1, res.getSize());
        // The identity transcoder returns the very resource it was given.
        Resource<String> same = IdentityTransform.<String>get().transcode(res, new Options());
        assertSame(res, same);

        MultiClassKeyCache cache = new MultiClassKeyCache();
        assertNull(cache.get(String.class, Integer.class, Long.class));
        List<Class<?>> registered = Arrays.<Class<?>>asList(Object.class);
        cache.put(String.class, Integer.class, Long.class, registered);
        assertEquals(registered, cache.get(String.class, Integer.class, Long.class));
        // The cache keys on the ordered triple of classes, so swapping the first two classes finds
        // nothing.
        assertNull(cache.get(Integer.class, String.class, Long.class));

        NoOpDiskCache disk = new NoOpDiskCache();
        final boolean[] written = {false};
        // The no-op cache never invokes the writer and get returns null for the key just put.
        disk.put(new ObjectKey("k"), new DiskCache.Writer() {
            public boolean write(File file) { written[0] = true; return true; }
        });
        assertFalse(written[0]);
        assertNull(disk.get(new ObjectKey("k")));
    }

    static byte[] readAll(InputStream in) throws Exception {
        // readAllBytes reads to the end but leaves the stream open; closing is left to the caller.
        return in.readAllBytes();
    }
}
