/*
 * Lists experiences by title with the value line hidden, and passes the tapped experience to the
 * consumer given to the click setter.
 */
package adapter;

import java.util.List;
import java.util.function.Consumer;

import velvitro.reader.record.model.network.response.RecordExperience;

/** The learning experiences built on a record; a tap opens one. */
public class ExperienceAdapter extends RowsAdapter<RecordExperience> {

    private Consumer<RecordExperience> listener;

    public void setOnExperienceClickListener(Consumer<RecordExperience> listener) {
        this.listener = listener;
    }

    public void setExperiences(List<RecordExperience> experiences) {
        setItems(experiences);
    }

    @Override
    protected void bind(RecordExperience item, Row row) {
        row.show(item.getTitle(), null);
        // The consumer is read at tap time, not bind time, so setting it after rows are shown
        // still reaches them.
        row.onClick(() -> listener.accept(item));
    }
}
