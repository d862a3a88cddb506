package pin.ball;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device GL under Robolectric: the host has no EGL, so AndroidGraphics' check for
 * OpenGL ES 2.0 answers yes and AndroidApplication.initialize goes on. No surface is ever created,
 * so the render thread never starts and PinBallGame.create() does not run here (the desktop start
 * runs the game).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
