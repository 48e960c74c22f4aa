package host;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the video output device, which Robolectric lacks: a screen surface behind every
 * SurfaceView (Robolectric's has none) and, with {@link #installDecoder()}, a VP8 decoder in the
 * device's codec list (Robolectric's MediaCodec passes the frames through), so the player's own
 * video renderer runs. Tests use it with {@code @Config(shadows = VideoScreen.class)}.
 */
@Implements(SurfaceView.class)
public class VideoScreen extends ShadowSurfaceView {

    /** Robolectric's surface has no buffer behind it; the decoder draws nowhere, so it counts as valid. */
    private final Surface surface = new Surface(new SurfaceTexture(0)) {
        @Override
        public boolean isValid() {
            return true;
        }
    };
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 640, 360);
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static void installDecoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("vp8.decoder").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_VP8, 64, 48))
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build()).build());
    }
}
