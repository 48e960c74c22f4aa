package model;

/** What the reader screen is doing: loading the book, reading, editing (bars shown) or annotating. */
public enum ReaderViewMode {
    VIEW_MODE_LOADING, VIEW_MODE_READING, VIEW_MODE_EDIT, VIEW_MODE_ANNOTATION
}
