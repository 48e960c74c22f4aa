package resources;

import affiliation.AffiliatedLibrary;

/**
 * A resource ready to open: its URL; or the library the patron must join first; or a warning
 * that it streams over mobile data.
 */
public class OpenedResource {

    private final String url;
    private final AffiliatedLibrary affiliatedLibrary;
    private final boolean mobileData;

    public OpenedResource(String url, AffiliatedLibrary affiliatedLibrary, boolean mobileData) {
        this.url = url;
        this.affiliatedLibrary = affiliatedLibrary;
        this.mobileData = mobileData;
    }

    public String getUrl() {
        return url;
    }

    public AffiliatedLibrary getAffiliatedLibrary() {
        return affiliatedLibrary;
    }

    public boolean isMobileData() {
        return mobileData;
    }
}
