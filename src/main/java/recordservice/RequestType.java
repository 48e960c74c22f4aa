package recordservice;

/** The request a record service answer belongs to. */
public enum RequestType {
    FAVORITE, CANCEL_HOLD, CHECKOUT_HOLD, CAROUSEL, PREVIEW, PHYSICAL, RECORD_INFO, REVIEW, HOLD, CHECKOUT
}
