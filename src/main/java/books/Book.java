package books;

/** A book the reader opens: its record id and its details. */
public class Book {

    private final String id;
    private final Details details;

    public Book(String id, Details details) {
        this.id = id;
        this.details = details;
    }

    public String getId() {
        return id;
    }

    public Details getDetails() {
        return details;
    }

    /** What the reader needs to know about the book beyond its id. */
    public static class Details {

        private final boolean free;

        public Details(boolean free) {
            this.free = free;
        }

        /** A free book may be read without a loan. */
        public boolean isFree() {
            return free;
        }
    }
}
