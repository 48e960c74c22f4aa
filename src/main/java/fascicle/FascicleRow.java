package fascicle;

import java.util.List;

/** A row of the fascicles table: a group and its cells. */
public class FascicleRow {

    private String group;
    private List<Cell> cells;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<Cell> getCells() {
        return cells;
    }

    public void setCells(List<Cell> cells) {
        this.cells = cells;
    }

    /** A cell: its title and value. */
    public static class Cell {
        private final String title;
        private final String value;

        public Cell(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
