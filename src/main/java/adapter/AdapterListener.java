package adapter;

/** Told when a physical record's row (an item or a link) is tapped. */
public interface AdapterListener {

    void onItemClick(String title);

    void onLinkClick(String url);
}
