/*
 * Drives a catalogue record's detail screen. It asks RecordService and helper services for the
 * record, its availability, rating, reviews, carousels and contributors, and turns each reply into
 * view calls, adapter contents and an action-button label. Most requests pass this presenter as
 * the RecordServiceListener, so replies come back through its on… callbacks. Those callbacks write
 * shared state (record, currentSection, onHold, favorite, holdSection and the has… tab flags) that
 * later calls read. A record must be bound by onRecordLoaded, openRecordAndHold or openRecord
 * before the methods that read its id run. Three constructors bind a RecordDetailView, a
 * RecordActionCallback fallback, or neither.
 */
package app.recorddetail;

import android.content.Context;
import android.util.Pair;
import android.widget.Toast;

import es.velvitro.bnpdigital.R;

import adapter.AdapterListener;
import adapter.CalendarAdapter;
import adapter.CalendarListener;
import adapter.CarouselAdapter;
import adapter.CarouselListener;
import adapter.CommentsAdapter;
import adapter.ContributorsAdapter;
import adapter.DescriptionAdapter;
import adapter.ExperienceAdapter;
import adapter.InfoAdapter;
import adapter.InfoItemListener;
import adapter.LinksAdapter;
import adapter.ReviewsAdapter;

import analytics.Analytics;

import authors.AuthorResponse;

import carousel.CarouselType;

import util.SessionManager;
import common.TextFormatter;

import contributors.Contributor;

import responses.RecordInfo;
import dto.CarouselItem;
import dto.InfoItem;
import dto.RecordResponse;
import dto.RequestResult;
import dto.ReviewResponse;
import dto.TitleLink;

import favorites.FavoritesService;

import favoritestore.FavoritesStore;

import reading.Hold;

import holds.HoldsCallback;
import holds.HoldsService;

import holdstate.HoldStatus;

import holdstore.HoldStore;

import items.CalendarDay;
import items.Carousel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import learning.ExperienceCallback;
import learning.ExperienceLoader;

import loans.LoanStore;

import network.RetrofitMapper;

import network.Network;

import velvitro.reader.domain.bookshelf.OpenRecordError;
import picture.UserPicture;
import velvitro.reader.library.model.dao.enums.BookInfoFormat;
import velvitro.reader.main.view.intents.OpenExternalBrowserIntent;
import velvitro.reader.record.model.dao.Record;
import velvitro.reader.record.model.network.response.RecordExperience;
import velvitro.reader.record.model.network.response.RecordRate;
import velvitro.reader.record.model.network.response.ReviewInfo;
import velvitro.reader.record.model.network.response.UserIdAndVoteList;
import velvitro.reader.utils.widgets.ButtonView;

import opener.ResourceOpener;

import pictures.PictureCallback;
import pictures.PictureService;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import recordservice.FollowCallback;
import recordservice.RecordService;
import recordservice.RecordServiceListener;
import recordservice.RequestType;
import recordservice.UnfollowCallback;

import recordview.RecordActionCallback;
import recordview.RecordDetailView;
import recordview.RecordHostView;

import resources.OpenedResource;
import resources.ResourceError;

import reviews.ReviewListener;

import datasource.UserSessionStore;

import utils.AppUtils;
import utils.DateUtils;

/**
 * Implements four listener interfaces so the adapters and services it creates can call straight
 * back into it. RecordService replies and adapter clicks both arrive here.
 */
public class RecordDetailPresenter implements InfoItemListener, CarouselListener, RecordServiceListener, ReviewListener {

    /**
     * Created in every constructor, unlike learningLoader and favoritesService, so record and hold
     * requests work whichever constructor was used.
     */
    private final RecordService recordService;
    private final HoldsService holdService;
    /**
     * Two separate InfoAdapter instances: detailsAdapter is filled with publication rows by
     * onRecordLoaded, and infoAdapter with copy rows by onAvailabilityLoaded.
     */
    private InfoAdapter detailsAdapter;
    private InfoAdapter infoAdapter;
    private CommentsAdapter commentsAdapter;
    private CarouselAdapter carouselAdapter;
    private CalendarAdapter calendarAdapter;
    private LinksAdapter linksAdapter;
    private DescriptionAdapter descriptionAdapter;
    /**
     * Stays null until onContributorsLoaded runs, and getContributorNames iterates it directly, so
     * that method needs the load to have finished.
     */
    private List<Contributor> contributors;
    /**
     * Assigned only by the first constructor. With the other constructors this is null, and
     * showButton then routes labels to fallbackView.
     */
    private RecordDetailView view;
    /**
     * Assigned only by the second constructor. It receives button types instead of labels and is
     * told to hide or refresh its action button after replies.
     */
    private RecordActionCallback fallbackView;
    /**
     * The record all actions work on. bindRecord and openRecord replace it, and
     * onAvailabilityLoaded writes fresh copy counts, formats and dates into it.
     */
    private Record record;
    /**
     * Default section for checkoutLoan, placeSectionHold, requestLink and the non-reserved branch
     * of buildCopyInfo. bindRecord sets it to the greatest section code, and openRecord sets it to
     * the caller's section.
     */
    private String currentSection;
    private final RecordHostView navigator;
    /**
     * Resolved from Koin when the presenter is created. The two session fields below also resolve
     * right away, because getValue is called on the injected Lazy.
     */
    private Analytics analytics = KoinJavaComponent.get(Analytics.class);
    private final UserSessionStore userSession = KoinJavaComponent.<UserSessionStore>inject(UserSessionStore.class).getValue();
    private final SessionManager settings = KoinJavaComponent.<SessionManager>inject(SessionManager.class).getValue();
    private ReviewsAdapter reviewsAdapter;
    /**
     * Tab flags passed to view.updateTabs. The publication and copy flags are only ever set to
     * true here. The description and experience flags are recomputed on each onRecordLoaded.
     */
    private boolean hasPublicationDetails;
    private boolean hasCopyDetails;
    private boolean hasDescriptions;
    private boolean hasExperiences;
    /**
     * Read by buildCopyInfo to decide whether the wait-time row appears. It is written by
     * showActionButton's hold branch and by checkHoldStatus when notify is false.
     */
    private boolean onHold = false;
    /**
     * Parses availability dates in buildMonthHeaders. Because the pattern runs from year to day,
     * sorting the raw strings also sorts them by date.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Formats the month label on the first day of each month in the calendar, using the pattern
     * DateUtils supplies.
     */
    final SimpleDateFormat displayDateFormat = new SimpleDateFormat(DateUtils.getMonthPattern());
    /**
     * Created only by the first constructor, so openLearningExperience needs a presenter built
     * that way.
     */
    private ExperienceLoader learningLoader;
    private CalendarListener calendarListener;
    private ExperienceAdapter experienceAdapter;
    private ContributorsAdapter contributorsAdapter;
    /**
     * Also created only by the first constructor. loadFavoriteState and the placeHold methods that
     * call it depend on it.
     */
    private FavoritesService favoritesService;
    private boolean favorite = false;
    /**
     * Lazy lookups: the HoldStore and ResourceOpener are resolved through Koin on the first
     * getValue call, not when the presenter is built.
     */
    private Lazy<HoldStore> holdStore = KoinJavaComponent.inject(HoldStore.class);
    private Lazy<ResourceOpener> resourceOpener = KoinJavaComponent.inject(ResourceOpener.class);
    /**
     * Set only inside buildCopyInfo when the library shows available copies. Otherwise it keeps
     * its earlier value, which starts as false, and it then gates the pending-holds and wait-time
     * rows.
     */
    private boolean hasAvailableCopies = false;
    private final Context context;
    /**
     * Section remembered by placeHold and placeHoldWithDetails. The Quietly variants pass this
     * value on in place of their own section argument.
     */
    private String holdSection;
    /**
     * Maps user id to picture. loadPictures replaces it with a new map for each batch of reviews,
     * and attachPictures reads it.
     */
    private HashMap<String, UserPicture> pictures;
    /**
     * Lets the calendar days be set only once. Later availability replies update the copy rows but
     * leave the calendar as it is.
     */
    private boolean calendarLoaded = false;
    /**
     * The current user's own vote, taken from the rate votes in applyRate. It stays 0 when the
     * user has not voted.
     */
    private float userRating=0;

    /**
     * Full-screen constructor. It is the only one that also creates learningLoader and
     * favoritesService.
     */
    public RecordDetailPresenter(RecordDetailView view, RecordHostView navigator, Context context) {
        this.view = view;
        this.context = context;
        this.navigator = navigator;
        recordService = new RecordService(context);
        holdService = new HoldsService(context);
        learningLoader = new ExperienceLoader();
        favoritesService = new FavoritesService(context);
    }

    /**
     * For hosts that only show an action button: view stays null, so button updates and loading
     * states go through fallbackView.
     */
    public RecordDetailPresenter(RecordActionCallback fallbackView, RecordHostView navigator, Context context) {
        this.navigator = navigator;
        this.fallbackView = fallbackView;
        this.context = context;
        recordService = new RecordService(context);
        holdService = new HoldsService(context);
    }

    /**
     * Binds neither a view nor a fallback. Calls that use view without a null check need one of
     * the other constructors.
     */
    public RecordDetailPresenter(RecordHostView navigator, Context context) {
        this.context = context;
        this.navigator = navigator;
        recordService = new RecordService(context);
        holdService = new HoldsService(context);
    }

    /**
     * Reloads the user's holds and, once they arrive, looks the id up in the HoldStore rather than
     * in the returned list. Only when notify is false does it set onHold and show ALREADY_HOLD or
     * HOLD. With notify true the reply changes nothing in the view.
     */
    private void checkHoldStatus(final String recordId, final boolean notify) {
        holdService.loadHolds(18, 0, new HoldsCallback() {
            @Override
            public void onError(String error) {
                new Throwable(error);
            }

            @Override
            public void onSuccess(List<Hold> result) {
                if (!notify) {
                    if (holdStore.getValue().findHold(recordId) != null) {
                        onHold = true;
                        showButton(ButtonView.State.ALREADY_HOLD.getLabel());
                    } else {
                        onHold = false;
                        showButton(ButtonView.State.HOLD.getLabel());
                    }
                }
            }
        });
    }

    /**
     * Wraps each review with the picture stored for its user id, keeping the order of the reviews.
     * A user without an entry gets null from HashMap.get, and the wrapped list is then shown.
     */
    private void attachPictures(List<ReviewInfo> reviews) {
        List<ReviewInfo> reviewsWithImages = new ArrayList<>();
        for (ReviewInfo review : reviews) {
            reviewsWithImages.add(new ReviewInfo(review, pictures.get(review.getUserId())));
        }
        view.showReviews(reviewsWithImages);
    }

    /**
     * Sends a label to the full view when there is one. Otherwise it converts the label to a
     * ButtonType for the fallback. With neither bound, the call does nothing.
     */
    private void showButton(int label) {
        if (view != null) {
            view.setActionButton(label);
        } else if (fallbackView != null) {
            fallbackView.setActionButtonType(ButtonView.ButtonType.forLabel(label));
        }
    }

    /**
     * Picks the action button by trying conditions in a fixed order, and the first match wins. The
     * order is: on loan, image record, no copies, available, held, downloadable, then holdable. If
     * none match, the button is left as it was.
     */
    private void showActionButton(Record record, String section) {
        // The store key joins the id and section with an underscore. For example, id "42" with
        // section "B" gives "42_B", while a null or empty section gives just "42".
        String fullRecordIdString = record.getId() + ((section == null || section.isEmpty()) ? "" : "_" + section);
        if (new LoanStore().findLoan(fullRecordIdString) != null) {
            showButton(ButtonView.State.ON_LOAN.getLabel());
        } else if (isImageRecord(record)) {
            showButton(ButtonView.State.VISUALIZE.getLabel());
        } else if (record.getCopies().size() == 0) {
            showButton(ButtonView.State.LOAN.getLabel());
        } else if (record.isAvailable()) {
            showButton(ButtonView.State.LOAN.getLabel());
        } else if (holdStore.getValue().findHold(fullRecordIdString) != null) {
            Hold hold = holdStore.getValue().findHold(fullRecordIdString);
            onHold = true;
            // Only the INFORMED and WAITING statuses count as an active hold. A hold in any other
            // status is offered HOLD again, although onHold has already been set to true.
            if (hold != null && (Objects.equals(hold.getStatus(), HoldStatus.INFORMED.toString()) || hold.getStatus().equals(HoldStatus.WAITING.toString()))) {
                showButton(ButtonView.State.ALREADY_HOLD.getLabel());
            } else {
                showButton(ButtonView.State.HOLD.getLabel());
            }
        } else if (record.isDownloadable()) {
            // For downloadable records the label follows the current format: EPUB, then PDF, then
            // a generic download. A format that is not itself downloadable also gets the generic
            // label.
            if (record.getCurrentFormat().isDownloadable()) {
                if (record.getCurrentFormat().isEpub()) {
                    showButton(ButtonView.State.DOWNLOAD_EPUB.getLabel());
                } else if (record.getCurrentFormat().isPdf()) {
                    showButton(ButtonView.State.DOWNLOAD_PDF.getLabel());
                } else {
                    showButton(ButtonView.State.DOWNLOAD.getLabel());
                }
            } else {
                showButton(ButtonView.State.DOWNLOAD.getLabel());
            }
        } else if (record.isHoldable()) {
            // The last resort for holdable records. The label is decided asynchronously, after the
            // hold list reloads, by checkHoldStatus with notify false.
            checkHoldStatus(fullRecordIdString, false);
        }
    }

    /**
     * Stores the record and pushes its fields to the view. A non-empty custom title overrides the
     * title, and missing cover or description become empty strings. The rating is loaded
     * asynchronously and arrives in onRateLoaded only when the format has ratings.
     */
    private void bindRecord(final Record record) {
        this.record = record;
        String title = record.getTitle();
        if (record.getCustomTitle() != null && !record.getCustomTitle().isEmpty()) {
            title = record.getCustomTitle();
        }
        view.setRecord(record);
        view.setTitle(title);
        view.setCover(record.getCoverUrl() != null ? record.getCoverUrl() : "");
        view.setDescription(record.getDescription() != null ? record.getDescription() : "");
        view.showSampleButton(!record.isDownloadable() && record.hasSample());
        // Physical records hide the rating widget. Other records enable it only when the format is
        // not external, there is no image URL and the record is rateable. In every other case it
        // is shown disabled.
        if (record.isPhysical()) {
            view.hideRating();
        } else if (!record.getFormat().isExternal() && (record.getImageUrl() == null || record.getImageUrl().isEmpty()) && record.isRateable()) {
            view.showRating(true);
        } else {
            view.showRating(false);
        }
        view.showSections((record.getSections().size() > 0));

        if (record.getSections().size() > 0) {
            // Sorts the codes in reverse natural string order, so the first element is the
            // greatest. For example, "01", "03", "02" gives "03" as the current section.
            Collections.sort(record.getSections(), Collections.reverseOrder());
            String code = record.getSections().get(0);
            currentSection = code;
            view.selectSection(AppUtils.getSectionTab(code));
        } else {
            // The author is set only when there are no sections. With sections present, the
            // selected section tab decides what is shown.
            view.setAuthor((record.getAuthor() != null) ? record.getAuthor() : "");
        }
        // Format precedence: the loan format if present, then a valid preferred format, then the
        // record's own format.
        if (record.getLoanFormat() != null && !record.getLoanFormat().isEmpty()) {
            view.setFormat(new BookInfoFormat(record.getLoanFormat()));
        } else if (record.getPreferredFormat() != null && !record.getPreferredFormat().isEmpty() && new BookInfoFormat(record.getPreferredFormat()).isValid()) {
            view.setFormat(new BookInfoFormat(record.getPreferredFormat()));
        } else {
            view.setFormat(record.getFormat());
        }
        view.setSocialEnabled(settings.isSocialEnabled());
        if (record.getFormat().hasRating()) {
            recordService.loadRating(record.getId(), this);
        }
    }

    /**
     * Sorts the caller's list in place, then builds one CalendarDay per date. A day is marked as a
     * month start, with a formatted label, whenever its month differs from the previous day's. For
     * example, two dates in one month followed by one in the next give headers on the first and
     * third days.
     */
    private List<CalendarDay> buildMonthHeaders(List<String> dates) {
        Collections.sort(dates);
        List<CalendarDay> days = new ArrayList<>();
        Calendar newDate = Calendar.getInstance();
        // Starts outside the month range so the first date always gets a header
        int lastMonth = -1;
        CalendarDay day;

        for (String date : dates) {
            try {
                newDate.setTime(dateFormat.parse(date));
                day = new CalendarDay(date);
                if (newDate.get(Calendar.MONTH) != lastMonth) {
                    day.setMonthStart(true);
                    day.setMonthLabel(displayDateFormat.format(newDate.getTime()));
                }
            } catch (ParseException e) {
                // On an unparsable date, the days built so far are returned and the rest of the
                // list is dropped.
                return days;
            }
            lastMonth = newDate.get(Calendar.MONTH);
            days.add(day);
        }
        return days;
    }

    /**
     * Both note calls use the bound record's id, so a record must have been bound first.
     */
    public void addNote(String text) {
        recordService.addNote(record.getId(), text);
    }

    public void removeNote(String id) {
        recordService.removeNote(record.getId(), id);
    }

    /**
     * Does nothing when no user id is stored. The section is remembered in holdSection for the quiet
     * variants, and the result arrives through onSuccess or onError.
     */
    public void placeHold(final String recordId, final String section) {
        if (!userSession.getUserId().isEmpty()) {
            holdSection = section;
            // The plain variant sends empty strings for the replacement and document fields and
            // turns off notification. The reply arrives in onSuccess or onError.
            recordService.placeHold(recordId, "", "", "", "", "", section, false, this);
            // Refreshes the favorite flag as the hold is placed. This needs favoritesService,
            // which only the full-screen constructor creates.
            loadFavoriteState(recordId);
        }
    }

    /**
     * The same flow as placeHold, but every form field and the notify choice are passed on to the
     * service.
     */
    public void placeHoldWithDetails(final String recordId, final String replacementFrom, final String replacementTo, final String dniOrPassport, final String typeOfDocument, final String recordForList, final boolean notifyWhenHands, final String section) {
        if (!userSession.getUserId().isEmpty()) {
            holdSection = section;
            recordService.placeHold(recordId, replacementFrom, replacementTo, dniOrPassport, typeOfDocument, recordForList, section, notifyWhenHands, this);
            loadFavoriteState(recordId);
        }
    }

    /**
     * Turns the current format into a free variant before opening. A format string "X" becomes
     * "X_FREE", the format list becomes ["X", "FREE"] and alternative formats are cleared. With a
     * null or empty format, the record opens unchanged.
     */
    public void openFreeResource() {
        if (record.getCurrentFormat() != null && !record.getCurrentFormat().toString().isEmpty()) {
            String format = record.getCurrentFormat().toString();
            String newFormat = format + "_" + "FREE";
            record.setCurrentFormat(new BookInfoFormat(newFormat));
            record.setFormats(Arrays.asList(format, "FREE"));
            record.setAlternativeFormats(Collections.emptyList());
        }
        navigator.openResource(record);
    }

    public boolean canPlaceHold() {
        return recordService.isHoldEnabled();
    }

    /**
     * Shows the rate, then scans the votes for the signed-in user, comparing ids without case. The
     * first match sets the user's rate and userRating and stops. With no match, the user's rate
     * shows the average and userRating keeps its value.
     */
    public void applyRate(RecordRate rate) {
        if (rate != null) {
            view.setRate(rate);
            for (UserIdAndVoteList user : rate.getVotes()) {
                if (user.getUserId().equalsIgnoreCase(userSession.getUserId())) {
                    view.setUserRate(user.getVote());
                    userRating = user.getVote();
                    return;
                }
            }
            view.setUserRate(rate.getAverage());
        }
    }

    /**
     * True when the resource type contains "tipo_imagen" in any letter case, or when a non-empty
     * image URL exists. Either condition leads to the VISUALIZE button.
     */
    private boolean isImageRecord(Record record) {
        return (record.getResourceType() != null && record.getResourceType().toLowerCase().contains("tipo_imagen")) ||
                (record.getImageUrl() != null && !record.getImageUrl().isEmpty());
    }

    /**
     * Created once. A click on an experience opens that experience's detail screen through the
     * navigator.
     */
    public ExperienceAdapter getExperienceAdapter() {
        if (experienceAdapter == null) {
            experienceAdapter = new ExperienceAdapter();
            experienceAdapter.setOnExperienceClickListener(this::openExperience);
        }
        return experienceAdapter;
    }

    private void openExperience(RecordExperience experience) {
        navigator.openDetail(experience.getId());
    }

    /**
     * Ignored when no user id is stored. Otherwise it binds the record and section without
     * refreshing the view, and asks for availability, whose reply in onAvailabilityLoaded fills
     * the copy rows and sets the button.
     */
    public void openRecord(final Record record, final String section) {
        if (!userSession.getUserId().isEmpty()){
            this.record = record;
            currentSection = section;
            recordService.loadAvailability(record.getId(), section, this);
        }
    }

    /**
     * Adapters are created on first request and then reused. InfoAdapter, CarouselAdapter,
     * ReviewsAdapter and DescriptionAdapter get this presenter as their listener.
     */
    public InfoAdapter getInfoAdapter() {
        if (infoAdapter == null) {
            infoAdapter = new InfoAdapter(this);
        }
        return infoAdapter;
    }

    public CarouselAdapter getCarouselAdapter() {
        if (carouselAdapter == null) {
            carouselAdapter = new CarouselAdapter(this);
        }
        return carouselAdapter;
    }

    public ReviewsAdapter getReviewsAdapter() {
        if (reviewsAdapter == null) {
            reviewsAdapter = new ReviewsAdapter(this);
        }
        return reviewsAdapter;
    }

    public InfoAdapter getDetailsAdapter() {
        if (detailsAdapter == null) {
            detailsAdapter = new InfoAdapter(this);
        }
        return detailsAdapter;
    }

    /**
     * Shows loading only when a view is bound. The reply comes back to this presenter's record
     * callbacks and uses the bound record's id.
     */
    public void reloadRecord() {
        if (view != null) {
            view.showLoading();
        }
        recordService.reload(record.getId(), this);
    }

    public ContributorsAdapter getContributorsAdapter() {
        if (contributorsAdapter == null) {
            contributorsAdapter = new ContributorsAdapter();
        }
        return contributorsAdapter;
    }

    /**
     * Returns names in the order the contributors arrived.
     */
    public List<String> getContributorNames() {
        List<String> contributorsStrings = new ArrayList<>();
        for (Contributor contributor : contributors) {
            contributorsStrings.add(contributor.getName());
        }
        return contributorsStrings;
    }

    /**
     * Asks the service whether the record is a favorite and shows the answer. If the service
     * fails, it falls back to a lookup in the local FavoritesStore. The callback's parameter hides
     * the field, which is why RecordDetailPresenter.this.favorite is used to store the result.
     */
    public void loadFavoriteState(final String recordId) {
        final Lazy<FavoritesStore> favoriteStore = KoinJavaComponent.inject(FavoritesStore.class);
        favoritesService.checkFavorite(recordId, new FavoritesService.Callback() {
            @Override
            public void onError(String message) {
                favorite = favoriteStore.getValue().find(recordId) != null;
                view.setFavorite(favorite);
            }

            @Override
            public void onResult(boolean favorite) {
                RecordDetailPresenter.this.favorite = favorite;
                view.setFavorite(favorite);
            }
        });
    }

    /**
     * Sets the action button as a side effect, then builds the copy rows. Each row appears only
     * when its value is present and the library setting allows it. The checkout and visit rows
     * also need afterReturn. If any row is added, hasCopyDetails becomes true.
     */
    public List<InfoItem> buildCopyInfo(final Record record, boolean afterReturn) {
        List<InfoItem> info = new ArrayList<>();
        InfoItem totalCopies = new InfoItem();
        if (!record.isReserved()) {
            // For a non-reserved record, the record's own section id wins. currentSection is used
            // when the section id is null or empty.
            String section = record.getSectionId() != null && !record.getSectionId().isEmpty() ? record.getSectionId() : currentSection;
            showActionButton(record, section);
        } else if (isImageRecord(record)) {
            showButton(ButtonView.State.VISUALIZE.getLabel());
        } else {
            // For a reserved record that is not an image, the hold list is refreshed with notify
            // true, which leaves the button unchanged.
            checkHoldStatus(record.getId(), true);
        }
        if (record.getTotalCopies() != null && userSession.getLibrary().isTotalCopiesVisible()) {
            totalCopies.setTitle(context.getString(R.string.STRING_CATALOGUE_TOTAL_COPY));
            totalCopies.setValue(TextFormatter.formatNumber(record.getTotalCopies().toString()));
            info.add(totalCopies);
        }
        if (record.getAvailableCopies() != null && userSession.getLibrary().isAvailableCopiesVisible()) {
            // For example, 0 available copies leaves this false, so the pending-holds row and,
            // when on hold, the wait-time row can appear below.
            hasAvailableCopies = record.getAvailableCopies() > 0;
            InfoItem availableCopy = new InfoItem();
            availableCopy.setTitle(context.getString(R.string.STRING_CATALOGUE_COPY_AVAILABLE));
            availableCopy.setValue(TextFormatter.formatNumber(record.getAvailableCopies().toString()));
            info.add(availableCopy);
        }
        if (record.getHoldsCount() != null && record.getHoldsCount() > 0 && !hasAvailableCopies) {
            InfoItem pendingHolds = new InfoItem();
            pendingHolds.setTitle(context.getString(R.string.HOLDS));
            pendingHolds.setValue(TextFormatter.formatNumber(record.getHoldsCount().toString()));
            info.add(pendingHolds);
        }
        // This runs after showActionButton above, so an onHold value set by that synchronous pass
        // is already seen here.
        if (record.getWaitDays() != null && record.getWaitDays() > 0 && onHold && !hasAvailableCopies) {
            InfoItem holdTime = new InfoItem();
            holdTime.setTitle(context.getString(R.string.STRING_CATALOGUE_WAIT_TIME));
            // The plural resource picks its form from waitDays and also formats the number into
            // the text. For example, 3 gives the form for three days.
            holdTime.setValue(context.getResources().getQuantityString(R.plurals.STRING_RECORD_NUMBER_DAY, record.getWaitDays(), record.getWaitDays()));
            info.add(holdTime);
        }
        if (record.getCheckouts() != null && userSession.getLibrary().isCheckoutsVisible() && afterReturn) {
            InfoItem checkouts = new InfoItem();
            checkouts.setTitle(context.getString(R.string.METADATA_NUM_CHECKOUTS));
            checkouts.setValue(TextFormatter.formatNumber(record.getCheckouts().toString()));
            info.add(checkouts);
        }
        if (record.getVisits() != null && userSession.getLibrary().isVisitsVisible() && afterReturn) {
            InfoItem visits = new InfoItem();
            visits.setTitle(context.getString(R.string.STRING_CATALOGUE_TOTAL_VISIT));
            visits.setValue(TextFormatter.formatNumber(record.getVisits().toString()));
            info.add(visits);
        }
        if (info.size() > 0) {
            hasCopyDetails = true;
        }
        return info;
    }

    /**
     * Builds the publication rows in a fixed order. Searchable rows carry a search-field prefix
     * along with their value. If any row is added, hasPublicationDetails becomes true.
     */
    public List<InfoItem> buildPublicationInfo(final Record record) {
        List<InfoItem> publicationDetails = new ArrayList<>();
        InfoItem publication;
        if (record.getPublisher() != null && !record.getPublisher().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_PUBLISHER));
            publication.setValue(record.getPublisher());
            publication.setSearchable(true);
            publication.setSearchField("publisher:");
            publicationDetails.add(publication);
        }
        // Series and collection need more than one character, so one-character values are left
        // out.
        if (record.getSeries() != null && record.getSeries().length() > 1) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_SERIES));
            publication.setValue(record.getSeries());
            publication.setSearchable(true);
            publication.setSearchField("490$a_txt:");
            publicationDetails.add(publication);
        }
        if (record.getCollection() != null && record.getCollection().length() > 1) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_COLLECTION));
            publication.setValueId(record.getCollectionId());
            publication.setValue(record.getCollection());
            publication.setSearchable(true);
            publication.setSearchField("656$a_txt:");
            publicationDetails.add(publication);
        }
        if (record.getAudience() != null && !record.getAudience().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_AUDIENCE));
            publication.setValue(record.getAudience());
            publication.setSearchable(true);
            publication.setSearchField("521$a_txt:");
            publicationDetails.add(publication);
        }
        if (record.getPublicationDate() != null && !record.getPublicationDate().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_PUBLISHING_YEAR));
            // Takes the first four characters as the year, so the date string needs at least four
            // characters or substring throws.
            publication.setValue(TextFormatter.formatYear(record.getPublicationDate().substring(0, 4)));
            publicationDetails.add(publication);
        }
        // A language value made of a single space is treated the same as a missing one.
        if (record.getLanguage() != null && !record.getLanguage().isEmpty() && !record.getLanguage().equals(" ")) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_LANGUAGE));
            publication.setValue(AppUtils.getLanguageName(record.getLanguage(), context));
            publicationDetails.add(publication);
        }
        if (record.getIsbn() != null && !record.getIsbn().isEmpty()) {
            // The ISBN row also needs a non-null format that does not hide the ISBN.
            if (record.getFormat() != null && !record.getFormat().hidesIsbn()) {
                publication = new InfoItem();
                publication.setTitle(context.getString(R.string.REUSABLE_KEY_ISBN));
                publication.setValue(record.getIsbn());
                publicationDetails.add(publication);
            }
        }
        if (record.getType() != null && !record.getType().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_TYPE));
            publication.setValue(record.getType());
            publicationDetails.add(publication);
        }
        if (record.getSize() != null && !record.getSize().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_SIZE));
            publication.setValue(record.getSize());
            publicationDetails.add(publication);
        }
        // Narrators and categories fill a list of values and carry a search field, but they are
        // not flagged searchable the way the single-value rows are.
        if (record.getNarrators() != null && !record.getNarrators().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.REUSABLE_KEY_NARRATOR));
            publication.setValues(record.getNarrators());
            publication.setSearchField("allfields_txt:");
            publicationDetails.add(publication);
        }
        if (record.getCategories() != null && !record.getCategories().isEmpty()) {
            publication = new InfoItem();
            publication.setTitle(context.getString(R.string.FILTERS_CATEGORY));
            publication.setValues(record.getCategories());
            publication.setSearchField("thema_facet_ss:");
            publicationDetails.add(publication);
        }
        if (publicationDetails.size() > 0) {
            hasPublicationDetails = true;
        }
        return publicationDetails;
    }

    /**
     * The listener is stored only when the adapter is first created, and later arguments are
     * ignored. onAvailabilityLoaded passes the stored listener, which is null if this was never
     * called before.
     */
    public CalendarAdapter getCalendarAdapter(final CalendarListener listener) {
        if (calendarAdapter == null) {
            calendarListener = listener;
            calendarAdapter = new CalendarAdapter(listener);
        }
        return calendarAdapter;
    }

    public LinksAdapter getLinksAdapter(final AdapterListener callback) {
        if (linksAdapter == null) {
            linksAdapter = new LinksAdapter(callback);
        }
        return linksAdapter;
    }

    public CommentsAdapter getCommentsAdapter(final AdapterListener callback) {
        if (commentsAdapter == null) {
            commentsAdapter = new CommentsAdapter(callback);
        }
        return commentsAdapter;
    }

    /**
     * Collects the reviewers' ids without duplicates; for example, reviews by u1, u2 and u1
     * request u1 and u2 once each. HashSet order replaces the review order here. A new map is
     * filled from the reply, and then the reviews are shown with their pictures.
     */
    public void loadPictures(final List<ReviewInfo> reviews) {
        List<String> users = new ArrayList<>();
        for (ReviewInfo review : reviews) {
            users.add(review.getUserId());
        }
        Set<String> usersSet = new HashSet<>(users);
        users.clear();
        users.addAll(usersSet);
        pictures = new HashMap<>();
        final PictureService service = new PictureService();
        service.loadPictures(users, new PictureCallback() {
            @Override
            public void onLoaded(List<Pair<String, UserPicture>> newPictures) {
                for (Pair<String, UserPicture> pair : newPictures) {
                    pictures.put(pair.first, pair.second);
                }
                attachPictures(reviews);
            }
        });
    }

    /**
     * Hides loading and shows a non-null result on the full view. The fallback is always switched
     * to the ALREADY_HOLD type.
     */
    @Override
    public void onRequestCompleted(RequestResult result) {
        if (view != null) {
            view.hideLoading();
            if (result != null) {
                view.showRequestResult(result);
            }
        }
        if (fallbackView != null) {
            fallbackView.hideActionButton();
            fallbackView.setActionButtonType(ButtonView.ButtonType.ALREADY_HOLD.getValue());
        }
    }

    @Override
    public void onReviewClicked(ReviewInfo review) {
        // empty
    }

    /**
     * Places the hold with the section remembered by the last placeHold call, which is holdSection.
     */
    public void placeHoldQuietly(final String recordId, final String section) {
        view.showLoading();
        placeHold(recordId, holdSection);
    }

    /**
     * Closes the screen only when no record was ever bound. Once a record is bound, an unavailable
     * reply is ignored here.
     */
    @Override
    public void onRecordUnavailable() {
        if (record == null && navigator != null) {
            view.hideLoading();
            navigator.closeRecord();
        }

    }

    /**
     * The section argument is not forwarded; holdSection from the previous placeHold call is
     * passed in its place.
     */
    public void placeHoldWithDetailsQuietly(final String recordId, final String replacementFrom, final String replacementTo, final String dniOrPassport, final String typeOfDocument, final String recordForList, final boolean notifyWhenHands, final String section) {
        view.showLoading();
        placeHoldWithDetails(recordId, replacementFrom, replacementTo, dniOrPassport, typeOfDocument, recordForList, notifyWhenHands, holdSection);
    }

    public void loadReviewsFor(final String recordId) {
        recordService.loadReviews(recordId, this);
    }

    /**
     * The message is always the fixed cancel-hold text. Offline shows the no-connection text, a
     * text containing "Unable to resolve host" shows the generic error, and otherwise the title is
     * shown. The second argument is true when the view is modal or the title contains the
     * no-available text.
     */
    @Override
    public void onCancelHoldError() {
        String title = context.getString(R.string.ERROR_CANCEL_HOLD);
        if (view != null) {
            view.hideLoading();
        }
        if (fallbackView != null) {
            fallbackView.hideActionButton();
        }
        if (!Network.isConnected()) {
            navigator.showError(context.getString(R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY), false);
        } else if ( title.contains("Unable to resolve host")) {
            navigator.showError(context.getString(R.string.REUSABLE_KEY_GENERIC_ERROR), false);
        } else {
            navigator.showError(title, (view != null && view.isModal()) || title.contains(context.getString(R.string.STRING_WIDGENT_RESOURCE_NO_AVAILABLE)));
        }
        updateTabs();
    }

    public DescriptionAdapter getDescriptionAdapter() {
        if (descriptionAdapter == null) {
            descriptionAdapter = new DescriptionAdapter(this);
        }
        return descriptionAdapter;
    }

    /**
     * Dispatches on the request type. Favorite replies toast and show the favorite flag that was
     * set before the request. A cancel-hold reply checks out the hold when the record is reserved,
     * and shows HOLD otherwise. A checkout-hold reply runs checkoutHold. Other types only clear
     * the loading states.
     */
    @Override
    public void onSuccess(RequestType caller) {
        if (view != null){
            view.hideLoading();
        }
        if (fallbackView != null) {
            fallbackView.hideActionButton();
        }
        if (caller == RequestType.FAVORITE) {
            if (view != null) {
                if (context != null) {
                    // Reads the favorite field as set by favoriteRecord or unfavoriteRecord before
                    // the request, so the toast matches the action that was taken.
                    Toast.makeText(context, favorite ? R.string.LISTS_TOAST_ADD_TO_LIST : R.string.LISTS_TOAST_REMOVE_FROM_LIST, Toast.LENGTH_LONG).show();
                }
                view.setFavorite(favorite);
                view.refreshLists();
            }
        } else if ( caller == RequestType.CANCEL_HOLD) {
            if (record.isReserved()) {
                if (view != null) {
                    view.showLoading();
                }
                recordService.checkoutHold(record.getId(), this);
            } else {
                showButton(ButtonView.State.HOLD.getLabel());
            }
        } else if ( caller == RequestType.CHECKOUT_HOLD) {
            checkoutHold();
        }
    }

    /**
     * Marks the button as on loan on whichever target is bound, then tells the navigator a
     * checkout happened.
     */
    @Override
    public void onCheckoutSuccess() {
        if (view != null) {
            view.hideLoading();
            view.updateActionButton(ButtonView.State.ON_LOAN.getLabel());
        }
        if (fallbackView != null) {
            fallbackView.hideActionButton();
            fallbackView.setActionButtonType(ButtonView.ButtonType.ON_LOAN.getValue());
        }
        navigator.onCheckout();
    }

    /**
     * A null title becomes the generic error. Preview failures with a view show a sample error and
     * return early, skipping updateTabs. Carousel failures raise no dialog unless the device is
     * offline or the host could not be resolved, and they always clear the carousel spinner.
     */
    @Override
    public void onError(String title, RequestType caller) {
        if (title == null) {
            title = context.getString(R.string.REUSABLE_KEY_GENERIC_ERROR);
        }
        if (view != null) {
            view.hideLoading();
        }
        if (fallbackView !=null) {
            fallbackView.hideActionButton();
        }
        if (view != null && caller == RequestType.PREVIEW) {
            view.showSampleError(title);
            return;
        } else {
            if (!Network.isConnected()) {
                navigator.showError(context.getString(R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY), false);
            } else if ( title.contains("Unable to resolve host")) {
                navigator.showError(context.getString(R.string.REUSABLE_KEY_GENERIC_ERROR), false);
            } else {
                if (caller != RequestType.CAROUSEL) {
                    navigator.showError(title, (view != null && view.isModal()) || title.contains(context.getString(R.string.STRING_WIDGENT_RESOURCE_NO_AVAILABLE)));
                }
            }
        }
        if (caller == RequestType.CAROUSEL) {
            hideLoading();
        }
        updateTabs();
    }

    /**
     * Ignores a null rating after hiding loading. Otherwise applyRate shows both the aggregate and
     * the user's own vote.
     */
    @Override
    public void onRateLoaded(RecordRate rating) {
        if (view != null) {
            view.hideLoading();
        }
        if (rating != null) {
            applyRate(rating);
        }
    }

    /**
     * Calls the view without a null check, so this reply needs the full-screen constructor.
     */
    @Override
    public void onExternalLinkError() {
        view.hideLoading();
        view.showError(context.getString(R.string.ERROR_EXTERNAL_LINK));
    }

    /**
     * Goes through the quiet path, so the hold reuses holdSection rather than the section given
     * here.
     */
    public void placeHoldAgain(final String recordToHoldId, final String section) {
        placeHoldQuietly(recordToHoldId, section);
    }

    /**
     * Adds a carousel only when there are results, but clears the carousel spinner either way.
     * RELATED_ITEMS is added with vertical 1 and the similar-titles heading, RECOMMENDATIONS with
     * 0 and its heading. Other sources get an empty heading and 0.
     */
    @Override
    public void onCarouselLoaded(List<CarouselItem> results, CarouselType source) {
        if (results.size() > 0) {
            String text = "";
            int vertical = 0;
            switch (source) {
                case RELATED_ITEMS:
                    vertical = 1;
                    text = context.getString(R.string.CAROUSEL_SIMILAR_TITLES);
                    break;
                case RECOMMENDATIONS:
                    text = context.getString(R.string.STRING_RECOMMENDATIONS_FOR_USER);
                    break;
            }
            getCarouselAdapter().addCarousel(new Carousel(results, text, source), vertical);
        }
        hideLoading();
    }

    /**
     * Maps placeId to the section argument and holdRequest to notifyWhenHands. The quiet variant
     * then sends holdSection as the section.
     */
    public void placeHoldRedirect(final String recordToHoldId, final String placeId, final String replacementFrom, final String replacementTo, final String dniOrPassport, final String typeOfDocument, final boolean holdRequest, final String recordForList) {
        placeHoldWithDetailsQuietly(recordToHoldId, replacementFrom, replacementTo, dniOrPassport, typeOfDocument, recordForList, holdRequest, placeId);
    }

    /**
     * Ignored when availability or its record id is null. Otherwise the counts, formats and dates
     * are copied onto the bound record before the copy rows are rebuilt, so buildCopyInfo sees the
     * fresh values.
     */
    @Override
    public void onAvailabilityLoaded(RecordInfo availability, boolean afterReturn) {
        if (availability != null && availability.getRecordId() != null) {
            record.setTotalCopies(availability.getTotalCopies());
            record.setAvailableCopies(availability.getAvailableCopies());
            record.setHoldsCount(availability.getHoldsCount());
            record.setWaitDays(availability.getWaitDays());
            record.setFormats(availability.getFormats());
            record.setDates(availability.getDates());
            record.setCheckouts(availability.getCheckouts());
            record.setVisits(availability.getVisits());
            if (getInfoAdapter() != null) {
                getInfoAdapter().setItems(buildCopyInfo(record, afterReturn));
            }
            if (getCalendarAdapter(calendarListener) != null) {
                // The calendar is filled only once, from the first reply that carries dates.
                // buildMonthHeaders sorts that date list in place.
                if (!calendarLoaded) {
                    if (availability.getDates() != null) {
                        getCalendarAdapter(calendarListener).setDays(buildMonthHeaders(availability.getDates()));
                        calendarLoaded = true;
                    }
                }
            }
            if (fallbackView != null) {
                fallbackView.refreshOnResume();
            }
            updateTabs();
        }
    }

    /**
     * Binds the record to the view first, so placeHold and later replies see this record.
     */
    public void openRecordAndHold(final Record record, final String section) {
        bindRecord(record);
        placeHold(record.getId(), section);
    }

    @Override
    public void onReviewVoted(ReviewInfo review, boolean isLast) {
        // empty
    }

    /**
     * Sets favorite before the request so onSuccess can pick the toast text. Without a bound
     * record, no request is sent.
     */
    public void favoriteRecord() {
        view.showLoading();
        favorite = true;
        if (record != null) {
            recordService.addFavorite(record.getId(), this);
        }
    }

    /**
     * Stores the list for getContributorNames, fills the adapter and reveals the contributors
     * section.
     */
    @Override
    public void onContributorsLoaded(List<Contributor> results) {
        contributors = results;
        getContributorsAdapter().setContributors(contributors);
        view.showContributors();
    }

    /**
     * The carousels arrive through onCarouselLoaded, which adds them and clears the carousel
     * spinner.
     */
    public void loadRelatedRecords(String recordId) {
        if (this.view != null) {
            this.view.showLoading();
        }
        recordService.loadRelated(recordId, this);
    }

    /**
     * Web and streaming formats open inside the view unless their format asks for the browser.
     * Every other format opens the external browser. A null or empty link only clears loading.
     */
    @Override
    public void onExternalLinkLoaded(String link) {
        if (view != null) {
            view.hideLoading();
        }
        if (link != null && !link.isEmpty()) {
            if (record.getFormat() != null && (record.getFormat().isWeb() || record.getFormat().isStreaming())) {
                if (record.getFormat().opensInBrowser()) {
                    new OpenExternalBrowserIntent(link).open();
                } else {
                    view.openLink(link);
                }
            } else {
                new OpenExternalBrowserIntent(link).open();
            }
        }
    }

    /**
     * Like favoriteRecord, but it also needs a non-null record id before sending the request.
     */
    public void unfavoriteRecord() {
        view.showLoading();
        favorite = false;
        if (record != null && record.getId() != null) {
            recordService.removeFavorite(record.getId(), this);
        }
    }

    /**
     * Handles a loaded record in order: sample, binding, content, reviews request, publication
     * rows, descriptions and experiences, tabs, then the follow state. A null reply is ignored.
     */
    @Override
    public void onRecordLoaded(RecordResponse record) {
        if (record != null) {
            view.hideLoading();
            // A sample with a URL is shown as a sample item. A record flagged with a sample but
            // carrying no sample object gets only sample info.
            if (record.hasSample() && record.getSample() != null) {
                view.showSample(RetrofitMapper.toSampleItem(record), record.getSample().getUrl());
            } else if (record.hasSample()) {
                view.showSampleInfo(RetrofitMapper.toSampleInfo(record));
            }
            bindRecord(new Record(record));
            view.showContent();
            loadReviewsFor(this.record.getId());
            getDetailsAdapter().setItems(buildPublicationInfo(this.record));
            // Copies the descriptions into a new list, so appending the simultaneous-use text
            // below leaves the record's own list unchanged.
            ArrayList<String> descriptions = new ArrayList(this.record.getDescriptions());
            List<RecordExperience> experiences;
            if (this.record.getExperiences() != null) {
                experiences = this.record.getExperiences();
            } else {
                experiences = new ArrayList<>();
            }

            // Appends the simultaneous-use note when either flag is set, unless the
            // hiddenSimultaneousUse boolean resource hides it.
            if ((record.isSimultaneousUse() || (record.getSimultaneousAccess() != null && record.getSimultaneousAccess())) && !this.context.getResources().getBoolean(R.bool.hiddenSimultaneousUse)) {
                descriptions.add(this.context.getString(R.string.REUSABLE_KEY_SIMULTANEOUS_USE));
            }

            hasDescriptions = descriptions.size() > 0;
            hasExperiences = experiences.size() > 0;
            getDescriptionAdapter().setItems(descriptions);
            getExperienceAdapter().setExperiences(experiences);
            updateTabs();

            if (fallbackView !=null) {
                fallbackView.hideActionButton();
            }

            view.setFollowingAuthor(record.isFollowingAuthor());

        }
    }

    /**
     * Open-access records show the open options when connected, and open the free version directly
     * when offline. Other records show the unavailable message. Without a bound record, nothing
     * happens.
     */
    public void openReader() {
        if (record != null) {
            if (record.isOpenAccess()) {
                if (Network.hasConnection(context)) {
                    view.showOpenOptions();
                } else {
                    openFreeResource();
                }
            } else {
                view.showUnavailable();
            }
        }
    }

    /**
     * A null section falls back to currentSection.
     */
    public void placeSectionHold(String section) {
        if (view != null) view.showLoading();
        // Unlike placeHold, this does not check the user id, record holdSection or reload the
        // favorite state.
        recordService.placeHold(record.getId(), "", "", "", "", "", section == null ? currentSection : section, false, this);
    }

    /**
     * Logs the search event before handing the term and its analytic tag to the navigator.
     */
    @Override
    public void onSearch(String term, String analytic) {
        analytics.logEvent("EVENT_TITLE_PROFILE_LAUNCH_SEARCH");
        navigator.launchSearch(term, analytic);
    }

    /**
     * Uses the record's follow flag to choose between unfollow and follow. On success the view and
     * the record flag are updated together, so the next toggle goes the other way. On error the
     * flag stays as it was.
     */
    public void toggleFollowAuthor() {
        if (record.isFollowingAuthor()) {
            analytics.logEvent("EVENT_UNFOLLOW_AUTHOR");
            recordService.unfollowAuthor(userSession.getUserId(), record.getAuthor(), new UnfollowCallback() {
                @Override
                public void onSuccess(AuthorResponse result) {
                    view.setFollowingAuthor(false);
                    view.onAuthorUnfollowed(result);
                    record.setFollowingAuthor(false);
                }

                @Override
                public void onError(Throwable t) {
                    view.showFollowError();
                }
            });
        } else {
            analytics.logEvent("EVENT_FOLLOW_AUTHOR");
            recordService.followAuthor(userSession.getUserId(), record.getAuthor(), new FollowCallback() {
                @Override
                public void onSuccess(AuthorResponse result) {
                    view.setFollowingAuthor(true);
                    view.onAuthorFollowed(result);
                    record.setFollowingAuthor(true);
                }

                @Override
                public void onError(Throwable t) {
                    view.showFollowError();
                }
            });
        }

    }

    /**
     * Clears loading and opens the linked title from the current title. Nothing happens without a
     * view.
     */
    @Override
    public void onTitleLinkClicked(final String titleId, final TitleLink item) {
        if (view != null) {
            view.hideLoading();
            view.openTitleLink(titleId, item.getId());
        }
    }

    /**
     * Only related-item clicks are logged, but every click opens the item's detail.
     */
    @Override
    public void onCarouselItemClicked(final CarouselItem item, final CarouselType source) {
        if (source == CarouselType.RELATED_ITEMS) {
            analytics.logEvent("EVENT_GO_TO_TITLE_FROM_SIMILAR_TITLES");
        }
        navigator.openDetail(item.getId());
    }

    /**
     * Sends no extra arguments beyond the id. The reply arrives in onRecordLoaded, or in
     * onRecordUnavailable.
     */
    public void loadRecordById(final String recordId) {
        if (view != null) {
            view.showLoading();
        }
        recordService.loadRecord(recordId, null, null, this);
    }

    /**
     * Wraps each response with the current record's id, then loads the reviewers' pictures before
     * the reviews are shown.
     */
    @Override
    public void onReviewsLoaded(List<ReviewResponse> responses) {
        List<ReviewInfo> reviews = new ArrayList<>();
        for (ReviewResponse dto : responses) {
            reviews.add(new ReviewInfo(dto, record.getId()));
        }
        loadPictures(reviews);
    }

    /**
     * A physical record with a section id checks out that section. One without a section id only
     * clears loading. A digital record checks out with currentSection.
     */
    public void requestLink() {
        if (view != null) {
            view.showLoading();
        }
        if (record.isPhysical()) {
            if (record.getSectionId() != null) {
                recordService.checkoutSection(record.getId(), record.getSectionId(), this);
            } else {
                view.hideLoading();
            }
        } else {
            recordService.checkout(record.getId(), currentSection, this);
        }
    }

    /**
     * A null section falls back to currentSection, the same as in placeSectionHold.
     */
    public void checkoutLoan(String section) {
        if (view != null) {
            view.showLoading();
        }
        recordService.checkoutLoan(record, section == null ? currentSection : section, this);
    }

    /**
     * With a view and a non-reserved record, the button is only relabeled ALREADY_HOLD. A reserved
     * record sends a hold checkout request. The navigator is told about the hold checkout in every
     * case.
     */
    public void checkoutHold() {
        if (view != null && !record.isReserved()) {
            view.updateActionButton(ButtonView.State.ALREADY_HOLD.getLabel());
        } else {
            if (record.isReserved()) {
                recordService.checkoutHold(record.getId(), this);
            }
        }
        navigator.onHoldCheckout();
    }

    public void openAllComments() {
        analytics.logEvent("EVENT_SEE_ALL_COMMENTS_CAROUSEL");
        view.openAllComments();
    }

    /**
     * Loads the experience's location and then opens it with the cover and a hidden flag. The flag
     * is true when the record's format hides the ISBN. A load failure shows the navigator's
     * experience error.
     */
    public void openLearningExperience(final String experienceId) {
        analytics.logEvent("EVENT_OPEN_LEARNING_EXPERIENCE");
        learningLoader.load(experienceId, new ExperienceCallback() {
            @Override
            public void onLoaded(final String location) {
                view.hideLoading();
                boolean hiddenDigitalExperience = record.getFormat() != null && record.getFormat().hidesIsbn();
                navigator.openExperience(experienceId, location, record.getCoverUrl(), hiddenDigitalExperience);
            }

            @Override
            public void onError() {
                navigator.showExperienceError();
            }
        });
    }

    /**
     * Clears only the carousel spinner, which is separate from the view's main loading state.
     */
    private void hideLoading() {
        if (view != null) view.hideCarouselLoading();
    }

    /**
     * Sends the four tab flags as they are now. Callers run this after changing any of them.
     */
    private void updateTabs() {
        if (view != null) {
            view.updateTabs(hasPublicationDetails, hasCopyDetails, hasDescriptions, hasExperiences);
        }
    }

    /**
     * Opens the resource through the injected ResourceOpener. Its two Kotlin callbacks are adapted
     * to the methods below, which return Unit.
     */
    public void resolveResource(String recordId, Boolean isCurrentVersion, ResourceCallback callback) {
        resourceOpener.getValue().open(recordId, isCurrentVersion,
                resource -> onResourceOpened(callback, resource),
                resourceError -> onResourceError(callback, resourceError));
    }

    /**
     * Hides loading, then passes a non-null resource to the callback. A null resource becomes an
     * error whose text depends on whether the device is connected.
     */
    private Unit onResourceOpened(ResourceCallback callback, OpenedResource resource) {
        if (this.view != null)
            this.view.hideLoading();
        if (resource != null) {
            callback.onOpened(resource);
        } else {
            callback.onError(Network.isConnected() ? context.getString(R.string.STRING_INTENT_ERROR_OPEN_RESOURCE) : context.getString(R.string.ERROR_NO_INTERNET_NO_STREAMING));
        }

        return Unit.INSTANCE;
    }
    /**
     * Cancellation goes to onCancelled and a missing connection gives the no-streaming text. Any
     * other error gives the generic open-resource text. A null error falls back to a message
     * chosen by connectivity.
     */
    private Unit onResourceError(ResourceCallback callback, OpenRecordError resourceError) {
        if (this.view != null)
            this.view.hideLoading();
        if (resourceError != null) {
            if (resourceError.getError() instanceof ResourceError.Cancelled) {
                callback.onCancelled();
            } else if (resourceError.getError() instanceof ResourceError.NoConnection) {
                callback.onError(context.getString(R.string.ERROR_NO_INTERNET_NO_STREAMING));
            } else {
                callback.onError(context.getString(R.string.STRING_INTENT_ERROR_OPEN_RESOURCE));
            }

        } else {
            if(Network.isConnected()){
                callback.onError(context.getString(R.string.STRING_INTENT_ERROR_OPEN_RESOURCE));
            }else{
                callback.onError(context.getString(R.string.ERROR_NO_INTERNET_NO_STREAMING));
            }
        }
        return Unit.INSTANCE;
    }
}
