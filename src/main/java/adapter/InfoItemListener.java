package adapter;

import dto.TitleLink;

/** Told when a detail row asks for a search or another title. */
public interface InfoItemListener {

    void onSearch(String term, String analytic);

    void onTitleLinkClicked(String titleId, TitleLink item);
}
