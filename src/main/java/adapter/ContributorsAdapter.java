/*
 * Shows each contributor's name as a row title with the value line hidden, and sets no tap action
 * on any row.
 */
package adapter;

import java.util.List;

import contributors.Contributor;

/** A record's contributors, by name. */
public class ContributorsAdapter extends RowsAdapter<Contributor> {

    public void setContributors(List<Contributor> contributors) {
        setItems(contributors);
    }

    @Override
    protected void bind(Contributor item, Row row) {
        row.show(item.getName(), null);
    }
}
