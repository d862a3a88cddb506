/*
 * Declares a frame-by-frame GIF decoder: callers advance through frames, fetch each one as a
 * Bitmap, and can reset, clear or change the bitmap config. Bitmaps and the byte and int work
 * arrays come from a BitmapProvider, so an implementation can hand them back for reuse instead of
 * allocating each time.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * 解码类
 */
public interface GifDecoder {
    int getStatus();

    void advance();

    int getBlockSize();

    @Nullable
    Bitmap getNextFrame();
    
    /**
     * 位图提供者
     */
    interface BitmapProvider {
        /**
         * 获取一个新的Bitmap
         */
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        /**
         * 释放Bitmap
         */
        void releaseBitmap(@NonNull Bitmap bitmap);

        /**
         * 获取新的字节数组
         */
        @NonNull
        byte[] obtainByteArray(int size);

        /**
         * 释放字节数组
         */
        void releaseByteArray(@NonNull byte[] bytes);

        /**
         * 获取int数组
         */
        @NonNull
        int[] obtainIntArray(int size);

        /**
         * 释放int数组
         */
        void releaseIntArray(@NonNull int[] array);
    }

    int getFrameCount();

    int getCurrentFrameIndex();

    void clear();

    void setBitmapConfig(@NonNull Bitmap.Config config);

    int getLoopCount();

    @NonNull
    ByteBuffer getData();

    void resetFrame();
}
