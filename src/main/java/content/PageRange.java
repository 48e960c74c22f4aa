package content;

/** The part of a scrolled chapter on screen, in pixels: start, end and the chapter's offset. */
public class PageRange {

    private final float start;
    private final float end;
    private final float offset;

    public PageRange(float start, float end, float offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public float getOffset() {
        return offset;
    }
}
