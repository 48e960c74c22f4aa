/*
 * Shows one catalogue record and lets the patron act on it: borrow, hold, cancel a hold, read or
 * play, favourite, rate, follow the author, share and open samples or links. onCreateView inflates
 * the layout, builds a RecordDetailPresenter with this fragment as both its view and its host,
 * wires every list and button, and only then starts loading the record by the id in its arguments.
 * The view methods fill the layout and keep the state that later taps read: the bound record, the
 * favourite flag, the action button's label and the sample link. After a loan, hold or checkout,
 * availability is reloaded through presenter.openRecord. Child screens are committed into
 * containers of this layout, and other screens open through MainActivity.open.
 */
package recordview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.recorddetail.RecordDetailPresenter;

import authors.AuthorResponse;

import books.Book;

import base.BaseFragment;

import dialog.WebViewFragment;

import datasource.DownloadStorage;

import dto.RecordResponse;
import dto.RequestResult;

import es.velvitro.bnpdigital.R;

import holdstore.HoldStore;

import org.koin.java.KoinJavaComponent;

import reading.Hold;

import recordmodel.RecordDetails;

import recordservice.RecordService;

import velvitro.reader.library.model.dao.enums.BookInfoFormat;
import velvitro.reader.reader.base.view.intent.ReaderIntent;
import velvitro.reader.record.model.dao.Record;
import velvitro.reader.record.model.network.response.RecordRate;
import velvitro.reader.record.model.network.response.ReviewInfo;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.widgets.ButtonView;
import velvitro.reader_kotlin.ui.catalog.views.ResultsFragment;
import velvitro.reader_kotlin.ui.main.MainActivity;
import velvitro.reader_kotlin.ui.mediaplayer.views.MediaPlayerActivity;

/**
 * The record detail screen: shows one record, picked by its id, inside MainActivity. It is the
 * presenter's view and the host of the record's child screens: a periodical's issues, a physical
 * record's items, lower levels and fascicles.
 */
public class RecordDetailFragment extends BaseFragment implements RecordDetailView, RecordHostView {

    /**
     * Argument key under which newInstance stores the record id and onCreateView reads it back.
     */
    public static final String ARG_RECORD_ID = "recordId";

    /**
     * Created in onCreateView, so no click handler or view method can run before it exists.
     */
    private RecordDetailPresenter presenter;
    /**
     * Null until setRecord runs; share, onAction, showContent, showChild and openHold dereference
     * it, so they rely on setRecord having come first.
     */
    private Record record;
    /**
     * Mirrors the last setFavorite call, so a tap on the favourite button knows whether to add or
     * remove.
     */
    private boolean favorite;
    /**
     * String resource id last passed to setActionButton, compared by onAction with the
     * ButtonView.State labels; it is 0 until setActionButton runs.
     */
    private int actionLabel;
    /**
     * Null until showSample stores a link; while null, showSampleButton keeps the sample button
     * hidden.
     */
    private String sampleUrl;
    /**
     * Inflated layout that find searches, so find works only after onCreateView.
     */
    private View root;

    /**
     * The id goes into the arguments bundle rather than a field, so it is still there when the
     * fragment manager re-creates the fragment.
     */
    public static RecordDetailFragment newInstance(String recordId) {
        Bundle args = new Bundle();
        args.putString(ARG_RECORD_ID, recordId);
        RecordDetailFragment fragment = new RecordDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_record_detail, container, false);
        // The same object is passed twice, once as RecordDetailView and once as RecordHostView.
        presenter = new RecordDetailPresenter(this, this, requireContext());
        list(R.id.record_copies, presenter.getInfoAdapter());
        list(R.id.record_publication, presenter.getDetailsAdapter());
        list(R.id.record_descriptions, presenter.getDescriptionAdapter());
        list(R.id.record_contributors, presenter.getContributorsAdapter());
        list(R.id.record_experiences, presenter.getExperienceAdapter());
        list(R.id.record_reviews, presenter.getReviewsAdapter());
        list(R.id.record_related, presenter.getCarouselAdapter());
        // The label is read when the button is tapped, so whatever setActionButton stored last
        // decides the action.
        root.findViewById(R.id.record_action).setOnClickListener(view -> onAction());
        root.findViewById(R.id.record_favorite).setOnClickListener(view -> {
            if (favorite) {
                presenter.unfavoriteRecord();
            } else {
                presenter.favoriteRecord();
            }
        });
        root.findViewById(R.id.record_follow).setOnClickListener(view -> presenter.toggleFollowAuthor());
        root.findViewById(R.id.record_sample).setOnClickListener(view -> openLink(sampleUrl));
        root.findViewById(R.id.record_share).setOnClickListener(view -> share());
        // Only changes made by the user send a rating; setUserRate changes the bar with fromUser
        // false, so showing the saved rating does not send it back. The answer goes to the
        // presenter.
        this.<RatingBar>find(R.id.record_user_rate).setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser) {
                new RecordService(requireContext()).rate(record.getId(), rating, presenter);
            }
        });
        // Loading starts after every listener and adapter is in place. requireArguments throws if
        // the fragment was built without arguments, so it must come from newInstance or be given
        // ARG_RECORD_ID.
        presenter.loadRecordById(requireArguments().getString(ARG_RECORD_ID));
        return root;
    }

    /**
     * The result type is inferred from the caller, so asking for the wrong widget type fails with
     * a ClassCastException at the call site.
     */
    private <T extends View> T find(int id) {
        return root.findViewById(id);
    }

    /**
     * Each list gets its own layout manager, and nested scrolling is turned off so the lists move
     * with the page instead of scrolling on their own.
     */
    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = find(id);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    /**
     * GONE rather than INVISIBLE, so hidden parts take no space in the layout.
     */
    private void show(int id, boolean visible) {
        find(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Runs the action the button's label stands for. */
    private void onAction() {
        // The checks run in order, and ON_LOAN splits two ways: web or streaming formats first ask
        // the presenter for a link, while any other format on loan opens through openResource. Any
        // label that matches none of the states, including the initial 0, opens the reader. LOAN
        // and HOLD show the loading indicator before the request and pass null.
        if (actionLabel == ButtonView.State.LOAN.getLabel()) {
            showLoading();
            presenter.checkoutLoan(null);
        } else if (actionLabel == ButtonView.State.HOLD.getLabel()) {
            showLoading();
            presenter.placeHold(record.getId(), null);
        } else if (actionLabel == ButtonView.State.ALREADY_HOLD.getLabel()) {
            openHold();
        } else if (actionLabel == ButtonView.State.ON_LOAN.getLabel()
                && (record.getFormat().isWeb() || record.getFormat().isStreaming())) {
            presenter.requestLink();
        } else if (actionLabel == ButtonView.State.ON_LOAN.getLabel()) {
            openResource(record);
        } else {
            presenter.openReader();
        }
    }

    /** The copies (and so the button) again, after a loan or a hold changed them. */
    private void refreshAvailability() {
        // Only records without issue dates are reloaded; a periodical shows the issue calendar
        // from showContent instead. A null or empty issue list counts as none, so such a record
        // goes through openRecord again.
        if (record != null && (record.getIssueDates() == null || record.getIssueDates().isEmpty())) {
            presenter.openRecord(record, null);
        }
    }

    private void share() {
        // Only the title is shared, as plain text, and the system chooser lets the user pick the
        // app.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, record.getTitle());
        startActivity(Intent.createChooser(send, getString(R.string.RECORD_SHARE)));
    }

    /** Shows a child screen in its container of the detail, keeping the detail's title. */
    private void showChild(int containerId, Fragment child) {
        // The container is shown and the transaction committed with commitNow, so the child is
        // attached by the time the caller binds data to it.
        find(containerId).setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(containerId, child).commitNow();
        // Set after the commit, so the toolbar shows the record's title rather than any title the
        // child may set.
        setToolbarTitle(record.getTitle());
    }

    // RecordDetailView

    @Override
    public void showLoading() {
        show(R.id.record_loading, true);
    }

    @Override
    public void hideLoading() {
        show(R.id.record_loading, false);
    }

    @Override
    public void setRecord(Record record) {
        this.record = record;
    }

    @Override
    public void setTitle(String title) {
        this.<TextView>find(R.id.record_title).setText(title);
        // Sets both the heading in the page and the toolbar title.
        setToolbarTitle(title);
    }

    @Override
    public void setAuthor(String authorName) {
        this.<TextView>find(R.id.record_author).setText(authorName);
    }

    @Override
    public void setFormat(BookInfoFormat bookFormat) {
        this.<TextView>find(R.id.record_format).setText(bookFormat.toString());
    }

    @Override
    public void setCover(String coverUrl) {
        GlideHelper.getInstance().load(coverUrl, this.<ImageView>find(R.id.record_cover));
    }

    @Override
    public void setDescription(String summaryText) {
        this.<TextView>find(R.id.record_description).setText(summaryText);
    }

    @Override
    public void showSections(boolean visible) {
        show(R.id.record_section, visible);
    }

    @Override
    public void selectSection(String section) {
        // Writes into the same view that showSections shows or hides.
        this.<TextView>find(R.id.record_section).setText(section);
    }

    /** Once the record is bound: its issues or its copies, its physical details, favourite and related records. */
    @Override
    public void showContent() {
        // Favourite state and related records are requested every time content is shown. A record
        // with issue dates gets the calendar child; any other record goes to presenter.openRecord
        // for its copies.
        find(R.id.record_content).setVisibility(View.VISIBLE);
        presenter.loadFavoriteState(record.getId());
        presenter.loadRelatedRecords(record.getId());
        if (record.getIssueDates() != null && !record.getIssueDates().isEmpty()) {
            showChild(R.id.record_issues, RecordCalendarFragment.newInstance());
        } else {
            presenter.openRecord(record, null);
        }
        if (record.isPhysical()) {
            // A physical record also loads its physical details, with this fragment passed as both
            // the listener and the view.
            new RecordService(requireContext()).loadPhysical(record.getId(), this, this);
        }
    }

    @Override
    public void updateTabs(boolean showPublication, boolean showCopies, boolean showDescriptions, boolean showExperiences) {
        show(R.id.record_publication_section, showPublication);
        show(R.id.record_copies_section, showCopies);
        show(R.id.record_descriptions, showDescriptions);
        show(R.id.record_experiences, showExperiences);
    }

    @Override
    public void setActionButton(int label) {
        // Storing the label is what makes onAction pick the matching action; updateActionButton
        // goes through this same path.
        actionLabel = label;
        ButtonView action = find(R.id.record_action);
        action.setText(label);
        action.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateActionButton(int label) {
        setActionButton(label);
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        // The button's text names the action a tap will take, opposite to the current state.
        this.<Button>find(R.id.record_favorite).setText(favorite ? R.string.RECORD_FAVORITE_REMOVE : R.string.RECORD_FAVORITE_ADD);
    }

    /** The favourite state as the server now has it. */
    @Override
    public void refreshLists() {
        // Only the favourite state is reloaded.
        presenter.loadFavoriteState(record.getId());
    }

    @Override
    public void setFollowingAuthor(boolean following) {
        this.<Button>find(R.id.record_follow).setText(following ? R.string.RECORD_UNFOLLOW_AUTHOR : R.string.RECORD_FOLLOW_AUTHOR);
    }

    @Override
    public void onAuthorFollowed(AuthorResponse author) {
        Toast.makeText(requireContext(), getString(R.string.RECORD_FOLLOWED, author.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthorUnfollowed(AuthorResponse author) {
        Toast.makeText(requireContext(), getString(R.string.RECORD_UNFOLLOWED, author.getName()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFollowError() {
        showError(getString(R.string.RECORD_FOLLOW_ERROR));
    }

    @Override
    public void showRating(boolean visible) {
        show(R.id.record_rating_row, visible);
    }

    @Override
    public void hideRating() {
        showRating(false);
    }

    @Override
    public void setRate(RecordRate recordRate) {
        // Formats the average together with the number of votes, for example an average of 4.5
        // from a list of 12 votes.
        this.<TextView>find(R.id.record_rate).setText(getString(R.string.RECORD_RATING, recordRate.getAverage(), recordRate.getVotes().size()));
    }

    @Override
    public void setUserRate(float rating) {
        this.<RatingBar>find(R.id.record_user_rate).setRating(rating);
    }

    @Override
    public void setSocialEnabled(boolean enabled) {
        show(R.id.record_share, enabled);
    }

    @Override
    public void showReviews(List<ReviewInfo> userReviews) {
        // The reviews heading is hidden when the list is empty, but the adapter still gets the
        // list. The list must not be null.
        show(R.id.record_reviews_title, !userReviews.isEmpty());
        presenter.getReviewsAdapter().setItems(userReviews);
    }

    @Override
    public void openAllComments() {
        // Scrolls the page so that the reviews heading comes to the top.
        this.<NestedScrollView>find(R.id.record_scroll).smoothScrollTo(0, find(R.id.record_reviews_title).getTop());
    }

    @Override
    public void showContributors() {
        show(R.id.record_contributors, true);
    }

    @Override
    public void hideCarouselLoading() {
        // Hides the same loading indicator that showLoading shows.
        hideLoading();
    }

    @Override
    public void showSampleButton(boolean visible) {
        // The button needs both the flag and a stored sample link, so showSample must have run
        // before this for the button to appear.
        show(R.id.record_sample, visible && sampleUrl != null);
    }

    @Override
    public void showSample(RecordResponse.Sample sample, String url) {
        sampleUrl = url;
        // An empty sample title leaves the button's current text in place.
        if (!sample.getTitle().isEmpty()) {
            this.<Button>find(R.id.record_sample).setText(sample.getTitle());
        }
    }

    @Override
    public void showSampleInfo(String info) {
        TextView sampleInfo = find(R.id.record_sample_info);
        sampleInfo.setText(info);
        sampleInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSampleError(String message) {
        showError(message);
    }

    /** A free record offers its free version. */
    @Override
    public void showOpenOptions() {
        // The positive button opens the free version through the presenter; the negative one has
        // no listener and only closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle(record.getTitle())
                .setMessage(R.string.RECORD_OPEN_FREE)
                .setPositiveButton(R.string.BUTTON_OPEN, (dialog, which) -> presenter.openFreeResource())
                .setNegativeButton(R.string.REUSABLE_KEY_CANCEL, null)
                .show();
    }

    @Override
    public void showUnavailable() {
        showError(getString(R.string.STRING_WIDGENT_RESOURCE_NO_AVAILABLE));
    }

    @Override
    public void showRequestResult(RequestResult result) {
        Toast.makeText(requireContext(), result.getMessage(), Toast.LENGTH_LONG).show();
        // After a hold request, the copies and the action button are reloaded.
        refreshAvailability();
    }

    @Override
    public void openTitleLink(String titleId, String linkId) {
        // Only linkId is used; the linked record opens as a new detail screen.
        openDetail(linkId);
    }

    /** Web content and links open in the app's web view. */
    @Override
    public void openLink(String link) {
        // The parent manager's pending transactions are run before loadUrl, so the web screen is
        // in place before it is given the link.
        WebViewFragment web = new WebViewFragment();
        ((MainActivity) requireActivity()).open(web);
        getParentFragmentManager().executePendingTransactions();
        web.loadUrl(link);
    }

    /** The detail is a screen of its own, never a dialog. */
    @Override
    public boolean isModal() {
        return false;
    }

    // RecordHostView

    @Override
    public Record getRecord() {
        return record;
    }

    @Override
    public void openDetail(String recordId) {
        ((MainActivity) requireActivity()).open(newInstance(recordId));
    }

    @Override
    public void openUrl(String recordUrl) {
        openLink(recordUrl);
    }

    @Override
    public void openExperience(String experienceId, String location, String coverUrl, boolean hiddenExperience) {
        // Only the location is used; it opens like any other link.
        openLink(location);
    }

    @Override
    public void showExperienceError() {
        showError(getString(R.string.REUSABLE_KEY_GENERIC_ERROR));
    }

    /** The record could not be loaded: back to where it was picked. */
    @Override
    public void closeRecord() {
        // The message is shown before popping, because the toast outlives this fragment.
        Toast.makeText(requireContext(), R.string.STRING_WIDGENT_RESOURCE_NO_AVAILABLE, Toast.LENGTH_LONG).show();
        getParentFragmentManager().popBackStack();
    }

    /** The patron's hold on the record, offered for cancelling. */
    @Override
    public void openHold() {
        // The hold is looked up in the HoldStore from Koin; if there is none, the tap does
        // nothing. Confirming shows the loading indicator and cancels by the hold's own id, with
        // the presenter receiving the answer.
        Hold hold = KoinJavaComponent.<HoldStore>get(HoldStore.class).findHold(record.getId());
        if (hold != null) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.RECORD_CANCEL_HOLD)
                    .setPositiveButton(R.string.BUTTON_OK, (dialog, which) -> {
                        showLoading();
                        new RecordService(requireContext()).cancelHold(hold.getId(), presenter);
                    })
                    .setNegativeButton(R.string.REUSABLE_KEY_CANCEL, null)
                    .show();
        }
    }

    /** Searching from a detail row opens the catalogue's results screen for the term. */
    @Override
    public void launchSearch(String term, String analytic) {
        // The term goes to the results screen under ResultsFragment.ARG_QUERY.
        ResultsFragment results = new ResultsFragment();
        Bundle args = new Bundle();
        args.putString(ResultsFragment.ARG_QUERY, term);
        results.setArguments(args);
        ((MainActivity) requireActivity()).open(results);
    }

    @Override
    public void onHoldCheckout() {
        // A checked-out hold changes the copies, so availability is reloaded.
        refreshAvailability();
    }

    @Override
    public void onCheckout() {
        refreshAvailability();
    }

    @Override
    public void openResource(Record record) {
        // Uses the record's current format, not getFormat, to decide how it opens.
        openResource((AppCompatActivity) requireActivity(), record.getId(), record.getCurrentFormat());
    }

    /** Audiobooks and videos play in the player; e-books open in the reader from their copy on the device. */
    public static void openResource(AppCompatActivity activity, String recordId, BookInfoFormat format) {
        // Playable formats are checked first; a format that is neither playable nor downloadable
        // opens nothing. The player is told it is audio when the format's name starts with AUDIO.
        if (format.isPlayable()) {
            activity.startActivity(MediaPlayerActivity.newIntent(activity, recordId, format.toString().startsWith("AUDIO")));
        } else if (format.isDownloadable()) {
            // The file is looked for in the download folder, named by the record id followed by
            // the format's file extension.
            String path = new File(KoinJavaComponent.<DownloadStorage>get(DownloadStorage.class).getDownloadsPath(),
                    recordId + format.fileExtension()).getPath();
            // A format whose name ends in _FREE marks the book as free.
            new ReaderIntent(activity, new Book(recordId, new Book.Details(format.toString().endsWith("_FREE"))), path, false).launch();
        }
    }

    @Override
    public void showError(String message, boolean modal) {
        // A modal error goes to showError; any other error is a long toast.
        if (modal) {
            showError(message);
        } else {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showPhysicalFrame(List<RecordDetails.PhysicalItem> physicalItems, RecordDetailView recordDetailView) {
        // A null or empty list adds no child, and the container keeps its current visibility.
        if (physicalItems != null && !physicalItems.isEmpty()) {
            PhysicalFrameFragment frame = PhysicalFrameFragment.newInstance();
            showChild(R.id.record_physical_items, frame);
            // Bound after showChild, whose commitNow has already attached the child.
            frame.bindPhysicalItems(physicalItems, recordDetailView);
        }
    }

    @Override
    public void showLowerLevels(List<RecordDetails.LowerLevel> lowerLevels) {
        // A null or empty list adds no child; otherwise the child is attached first and then given
        // the lower levels.
        if (lowerLevels != null && !lowerLevels.isEmpty()) {
            PhysicalFragment links = PhysicalFragment.newInstance();
            showChild(R.id.record_physical_links, links);
            links.showLowerLevels(lowerLevels);
        }
    }

    @Override
    public void showFascicles(List<RecordDetails.FascicleInfo> fascicles) {
        // A null or empty list adds no child; otherwise the child is attached first and then given
        // the fascicle rows.
        if (fascicles != null && !fascicles.isEmpty()) {
            PhysicalFasciclesFragment table = PhysicalFasciclesFragment.newInstance();
            showChild(R.id.record_physical_fascicles, table);
            table.showFascicleRows(fascicles);
        }
    }
}
