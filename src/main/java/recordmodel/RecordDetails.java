package recordmodel;

import java.util.List;

/** A physical record's details, as the server sends them: its items, lower levels and fascicles. */
public class RecordDetails {

    private List<PhysicalItem> items;
    private List<LowerLevel> lowerLevels;
    private List<FascicleInfo> fascicles;

    public List<PhysicalItem> getItems() {
        return items;
    }

    public List<LowerLevel> getLowerLevels() {
        return lowerLevels;
    }

    public List<FascicleInfo> getFascicles() {
        return fascicles;
    }

    /** A copy on the shelves: where it is, its call number and whether it can be borrowed. */
    public static class PhysicalItem {
        private String location;
        private String callNumber;
        private String status;

        public String getLocation() {
            return location;
        }

        public String getCallNumber() {
            return callNumber;
        }

        public String getStatus() {
            return status;
        }
    }

    /** A record below this one (a volume, an issue), opened by its link. */
    public static class LowerLevel {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    /** One cell of the fascicles table; consecutive cells of a group make a row. */
    public static class FascicleInfo {
        private String group;
        private String cellTitle;
        private String cellValue;

        public String getGroup() {
            return group;
        }

        public String getCellTitle() {
            return cellTitle;
        }

        public String getCellValue() {
            return cellValue;
        }
    }
}
