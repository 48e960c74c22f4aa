package host;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Stand-in for the audio output device. Robolectric's AudioTrack counts every byte written as
 * played at once, so a player would race to the end of its media; this one plays in the looper's
 * time: from play() its head moves on at the track's sample rate, never past what was written, and
 * it holds still while paused. Tests use it with {@code @Config(shadows = PlayingAudioTrack.class)}.
 */
@Implements(AudioTrack.class)
public class PlayingAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    /** Frames played before the current run. */
    private long played;
    /** Uptime (ms) the current run started at, or -1 while paused. */
    private long since = -1;

    @Implementation
    @Override
    protected void play() {
        super.play();
        since = SystemClock.uptimeMillis();
    }

    @Implementation
    protected void pause() {
        played = head();
        since = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
        if (since >= 0) {
            since = SystemClock.uptimeMillis();
        }
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        return (int) head();
    }

    private long head() {
        long run = since < 0 ? 0 : (SystemClock.uptimeMillis() - since) * track.getSampleRate() / 1000;
        return Math.min(played + run, super.getPlaybackHeadPosition());
    }
}
