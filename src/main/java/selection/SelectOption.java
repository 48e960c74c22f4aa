package selection;

/**
 * One option of a sign-up list field: the name shown and its id.
 */
public class SelectOption {

    private final String name;
    private final int id;

    public SelectOption(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
