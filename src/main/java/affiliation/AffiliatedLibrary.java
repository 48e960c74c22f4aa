package affiliation;

/** A partner library that holds a resource: the patron joins it to open the resource. */
public class AffiliatedLibrary {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
