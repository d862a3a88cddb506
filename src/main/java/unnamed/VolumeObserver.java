/*
 * Tracks the music stream volume and passes it to a VolumeListener. RatioCalculator turns the
 * current and maximum levels into one value, and the listener hears only changes to that value.
 * start registers for every system setting and runs one check at once, so the listener gets the
 * present value first; stop unregisters. onChange runs on the Handler given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * 监听系统设置变化，媒体音量比例变化时通知 VolumeListener
 */
public class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final RatioCalculator ratioCalculator;
    private final VolumeListener listener;
    /**
     * Starting at -1 makes the first check report, unless the computed value is itself -1.
     */
    private float lastVolume = -1f;

    public VolumeObserver(Handler handler, Context context, RatioCalculator ratioCalculator, VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ratioCalculator = ratioCalculator;
        this.listener = listener;
    }

    public void start() {
        // true also matches descendant URIs, so a change to any system setting calls onChange, not
        // only changes to the volume.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        onChange(true);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float volume = ratioCalculator.ratio(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // An exact float comparison drops setting changes that leave the value as it was.
        if (volume != lastVolume) {
            lastVolume = volume;
            listener.setVolume(volume);
        }
    }
}
