package mediaplayer.exoplayer;

import androidx.media3.common.Player;

import java.util.List;

/** A player of a record's chapters: what the player screens ask of it and what it tells them. */
public interface MediaPlayer {

    Player getPlayer();

    void startPlayback(String recordId, String bookTitle, String author, String coverUri, int chapterIndex,
                       int startIndex, long startPosition, boolean isAudio);

    void play();

    void pause();

    void stop();

    /** Prepares the player again after an error, keeping the current item and position. */
    void prepare();

    void next();

    void previous();

    void seekTo(long position);

    void seekToChapter(int index, long position);

    boolean isPlaying();

    /** The position in the current chapter, ms. */
    long getProgress();

    long getDuration();

    long getBufferedPosition();

    float getPlaybackSpeed();

    void setPlaybackSpeed(float speed);

    /** The index of the chapter playing. */
    int getCurrentWindowIndex();

    /** What was started: the chapter index given to startPlayback, 0 after stopPlayback. */
    int getChapterIndex();

    /** Stops and clears the chapters. */
    void stopPlayback();

    void prepareAndRestart();

    void prepareAndPlay();

    void release();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** One chapter: its media URI and what the screens show of it. */
    final class MediaChapter {
        public final String uri;
        public final String title;
        public final int number;
        public final String recordId;
        public final String loanId;
        public final String nubePlayerId;
        /** Seconds. */
        public final long duration;
        public final int order;

        public MediaChapter(String uri, String title, int number, String recordId, String loanId,
                            String nubePlayerId, long duration, int order) {
            this.uri = uri;
            this.title = title;
            this.number = number;
            this.recordId = recordId;
            this.loanId = loanId;
            this.nubePlayerId = nubePlayerId;
            this.duration = duration;
            this.order = order;
        }
    }

    interface Listener {
        void onReady();

        void onError(int errorCode);

        void onChaptersLoaded(List<MediaChapter> chapters);

        void onChapterChanged(int chapterNo);

        void onPositionChanged(long position);

        void onPlayingChanged(boolean playing);

        void onMediaChanged(String mediaId);

        void onLoadingChanged(boolean isLoading);
    }
}
