package contributors;

/** A person who took part in a record (translator, illustrator...), as the server sends it. */
public class Contributor {

    private String name;

    public String getName() {
        return name;
    }
}
