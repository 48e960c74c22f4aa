/*
 * Builds every request from two helpers: request runs an Rx observable from the record detail
 * service on an io thread and delivers on the main looper, and call wraps a suspending LibraryApi
 * function in runBlocking inside that pattern. Answers go to plain lambdas or to a subscriber
 * talking to a private ListenerView, which turns RecordView callbacks into RecordServiceListener
 * ones, or into host calls for a physical record. Checkouts and holds also update LoanStore and
 * HoldStore.
 */
package recordservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import authors.AuthorResponse;

import carousel.CarouselType;

import checkout.CheckoutResult;

import dto.CarouselItem;
import dto.RecordResponse;
import dto.RequestResult;
import dto.ReviewResponse;

import datasource.LibraryApi;

import es.velvitro.bnpdigital.R;

import favorites.Favorite;
import favoritesapi.FavoriteResponse;

import follow.FollowedAuthor;

import holds.CancelHoldsResult;

import holdstore.HoldStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import loans.LoanStore;

import network.ServiceFactory;

import org.koin.java.KoinJavaComponent;

import reading.Annotation;
import reading.Hold;
import reading.Loan;

import record.RecordView;

import recordmodel.RecordDetails;

import recordview.RecordDetailView;
import recordview.RecordHostView;

import responses.RecordDetail;
import responses.RecordInfo;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import subscribers.AddFavoriteSubscriber;
import subscribers.CancelHoldSubscriber;
import subscribers.CheckoutHoldSubscriber;
import subscribers.CoverLoadSubscriber;
import subscribers.DetailSubscriber;
import subscribers.FavoritesSubscriber;
import subscribers.PhysicalSubscriber;
import subscribers.PreviewSubscriber;
import subscribers.RateSubscriber;
import subscribers.RecordInfoSubscriber;
import subscribers.ReviewsSubscriber;

import util.SessionManager;

import velvitro.reader.data.services.RecordDetailService;
import velvitro.reader.data.services.responses.HoldResponse;
import velvitro.reader.record.model.dao.Record;
import velvitro.reader.record.model.network.response.RecordRate;

import wi.HoldResult;

/**
 * The record detail's requests to the library server, through LibraryApi and the record detail
 * service. Each runs off the main thread; its answer reaches the listener on the main thread
 * through a record subscriber.
 */
public class RecordService {

    /**
     * Shared by all instances: each action is posted to a Handler on the main looper, so anything
     * after observeOn(MAIN) runs on the main thread in posting order.
     */
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private final Context context;
    private final LibraryApi api = KoinJavaComponent.get(LibraryApi.class);
    private final SessionManager session = KoinJavaComponent.get(SessionManager.class);
    /**
     * Resolved from Koin when the RecordService is built; this service is made once and reused by
     * each request.
     */
    private final RecordDetailService records =
            KoinJavaComponent.<ServiceFactory>get(ServiceFactory.class).service(null, RecordDetailService.class);

    /**
     * The context is used only to read the HOLD_PLACED string when a hold succeeds.
     */
    public RecordService(Context context) {
        this.context = context;
    }

    /** Runs the request on a background thread and answers on the main thread. */
    public static <T> Observable<T> request(Observable<T> request) {
        // Nothing runs until subscription; subscribeOn moves the upstream work to an io thread and
        // observeOn hands each item, completion and error to MAIN.
        return request.subscribeOn(Schedulers.io()).observeOn(MAIN);
    }

    /** A LibraryApi call (a suspending function) as a request. */
    public static <T> Observable<T> call(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
        // fromCallable defers runBlocking until subscription, so the suspending call blocks an io
        // thread, not the caller; its result is the single item and anything it throws becomes
        // onError. Callers give T as an explicit type argument.
        return request(Observable.fromCallable(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call)));
    }

    /** The patron's loans and holds first, so the record's button knows them, then the record. */
    public void loadRecord(String recordId, String section, String sectionId, RecordServiceListener listener) {
        // Each nested call observes on MAIN, so the store updates run on the main thread.
        // onErrorReturn sits before the record fetch: if getLoansRecords fails, getHolds is
        // skipped, the stores stay as they were, and a null item still triggers getRecord; a
        // failing getRecord is past onErrorReturn and reaches DetailSubscriber as an error.
        RecordService.<List<Loan>>call((scope, c) -> api.getLoansRecords(session.getUserId(), c))
                .doOnNext(loans -> new LoanStore().setLoans(loans))
                .flatMap(loans -> RecordService.<List<Hold>>call((scope, c) -> api.getHolds(null, null, c)))
                .doOnNext(holds -> KoinJavaComponent.<HoldStore>get(HoldStore.class).setHolds(holds))
                .onErrorReturn(error -> null)
                .flatMap(holds -> request(records.getRecord(recordId)))
                .map(RecordDetail::new)
                .subscribe(new DetailSubscriber(new ListenerView(listener)));
    }

    public void reload(String recordId, RecordServiceListener listener) {
        // No section ids: the whole record is loaded again, with loans and holds fetched first.
        loadRecord(recordId, null, null, listener);
    }

    /** The copies of the record, or of one issue (section) of a periodical. */
    public void loadAvailability(String recordId, String section, RecordServiceListener listener) {
        RecordService.<RecordInfo>call((scope, c) -> api.getRecordInfo(recordId, section, c))
                .subscribe(new RecordInfoSubscriber(new ListenerView(listener)));
    }

    public void loadRating(String recordId, RecordServiceListener listener) {
        request(records.getRate(recordId)).subscribe(new RateSubscriber(new ListenerView(listener)));
    }

    /** Sets the patron's vote; the record's new rating reaches the listener. */
    public void rate(String recordId, float vote, RecordServiceListener listener) {
        // Same RateSubscriber as loadRating, so the new rating reaches the listener like a loaded
        // one.
        request(records.postRate(recordId, session.getUserId(), vote)).subscribe(new RateSubscriber(new ListenerView(listener)));
    }

    public void loadReviews(String recordId, RecordServiceListener listener) {
        request(records.getReviews(recordId)).subscribe(new ReviewsSubscriber(new ListenerView(listener)));
    }

    /** Similar records; their covers are preloaded. */
    public void loadRelated(String recordId, RecordServiceListener listener) {
        // If CoverLoadSubscriber hands the covers to showCovers, the listener gets them as the
        // RELATED_ITEMS carousel.
        request(records.getRelated(recordId)).subscribe(new CoverLoadSubscriber(session.getLanguage(), new ListenerView(listener)));
    }

    /** The link where the record, or one issue (section) of it, opens. */
    public void checkout(String recordId, String section, RecordServiceListener listener) {
        // Fetches the record's link; through showPreview it reaches listener.onExternalLinkLoaded.
        request(records.getLink(recordId, section)).subscribe(new PreviewSubscriber(new ListenerView(listener)));
    }

    public void checkoutSection(String recordId, String sectionId, RecordServiceListener listener) {
        checkout(recordId, sectionId, listener);
    }

    /**
     * Checks the record (one issue of it, the section, for a periodical) out in its current
     * format: the patron's loan gives access to its content.
     */
    public void checkoutLoan(Record record, String section, RecordServiceListener listener) {
        // A null section becomes an empty string, so the same value goes to the API and into the
        // LoanStore key.
        String issue = section == null ? "" : section;
        // Lambdas replace a subscriber: on success a Loan holding only the record id is added
        // under the record-and-issue key before onCheckoutSuccess; an error goes to onError tagged
        // CHECKOUT.
        RecordService.<CheckoutResult>call((scope, c) -> api.checkoutLoan(record.getCurrentFormat().toString(), issue, record.getId(), c))
                .subscribe(result -> {
                    Loan loan = new Loan();
                    loan.setRecordId(record.getId());
                    new LoanStore().addLoan(LoanStore.key(record.getId(), issue), loan);
                    listener.onCheckoutSuccess();
                }, error -> listener.onError(error.getMessage(), RequestType.CHECKOUT));
    }

    /** A hold kept for the patron becomes a loan, in the record's format. */
    public void checkoutHold(String recordId, RecordServiceListener listener) {
        // Two calls in sequence: the record is fetched for its format, then checked out with no
        // issue; the result becomes a HoldResponse of loan id and record id, and a failure in
        // either call reaches the subscriber as an error.
        RecordService.<Record>call((scope, c) -> api.getRecord(recordId, c))
                .flatMap(record -> RecordService.<CheckoutResult>call((scope, c) -> api.checkoutLoan(record.getFormat().toString(), "", recordId, c)))
                .map(result -> new HoldResponse(result.getLoanId(), result.getRecordId()))
                .subscribe(new CheckoutHoldSubscriber(new ListenerView(listener)));
    }

    /**
     * Places a hold on the record, or on one issue (section) of it; the hold joins the hold store
     * and the listener is told the server's answer.
     */
    public void placeHold(String recordId, String replacementFrom, String replacementTo, String dniOrPassport,
            String typeOfDocument, String recordForList, String section, boolean notifyWhenHands,
            RecordServiceListener listener) {
        // On success a Hold with the answer's id, record id and status joins the HoldStore before
        // the listener gets the HOLD_PLACED text; an error goes to onError tagged HOLD.
        RecordService.<HoldResult>call((scope, c) -> api.requestHold(recordId, section, session.getUserId(), c))
                .subscribe(result -> {
                    Hold hold = new Hold();
                    hold.setId(result.getId());
                    hold.setRecordId(result.getRecordId());
                    hold.setStatus(result.getStatus());
                    KoinJavaComponent.<HoldStore>get(HoldStore.class).addHold(hold);
                    listener.onRequestCompleted(new RequestResult(context.getString(R.string.HOLD_PLACED)));
                }, error -> listener.onError(error.getMessage(), RequestType.HOLD));
    }

    public void cancelHold(String holdId, RecordServiceListener listener) {
        // An error that reaches ListenerView.showError tagged CANCEL_HOLD becomes
        // listener.onCancelHoldError, without the message.
        RecordService.<CancelHoldsResult>call((scope, c) -> api.cancelHolds(holdId, c))
                .map(result -> new HoldResponse(result.getId(), result.getRecordId()))
                .subscribe(new CancelHoldSubscriber(new ListenerView(listener)));
    }

    public void addFavorite(String recordId, RecordServiceListener listener) {
        request(records.addFavorite(new FavoriteResponse(recordId, "", "record")))
                .subscribe(new AddFavoriteSubscriber(new ListenerView(listener)));
    }

    /** The answer lists the favourites left; the subscriber is handed the favourite removed. */
    public void removeFavorite(String recordId, RecordServiceListener listener) {
        // The server's list of remaining favourites is dropped; the subscriber gets a one-item
        // list rebuilt locally for the removed record.
        RecordService.<List<Favorite>>call((scope, c) -> api.deleteFavorite(recordId, "record", c))
                .map(left -> Collections.singletonList(new FavoriteResponse(recordId, "", "record")))
                .subscribe(new FavoritesSubscriber(new ListenerView(listener)));
    }

    public void followAuthor(String userId, String author, FollowCallback callback) {
        // The author string serves as both id and name.
        AuthorResponse followed = new AuthorResponse();
        followed.setId(author);
        followed.setName(author);
        request(records.followAuthor(userId, followed)).subscribe(callback::onSuccess, callback::onError);
    }

    public void unfollowAuthor(String userId, String author, UnfollowCallback callback) {
        AuthorResponse unfollowed = new AuthorResponse();
        unfollowed.setId(author);
        unfollowed.setName(author);
        // On success the callback gets this locally built author, not the server's list of those
        // still followed.
        RecordService.<List<FollowedAuthor>>call((scope, c) -> api.unFollowAuthor(userId, Collections.singletonList(author), c))
                .subscribe(left -> callback.onSuccess(unfollowed), callback::onError);
    }

    /** A physical record's items go to the detail's frame, its lower levels and fascicles to their lists. */
    public void loadPhysical(String recordId, RecordHostView host, RecordDetailView detailView) {
        // The host constructor leaves the listener null, so errors here go to host.showError.
        request(records.getPhysical(recordId)).subscribe(new PhysicalSubscriber(new ListenerView(host, detailView)));
    }

    /** Keeps a note on the record, for the patron. */
    public void addNote(String recordId, String text) {
        Annotation note = new Annotation();
        note.setText(text);
        // The note carries only its text; the answer and any error are both ignored, so the caller
        // never hears the outcome.
        RecordService.<Boolean>call((scope, c) -> api.postAnnotation(note, recordId, session.getUserId(), c))
                .subscribe(saved -> { }, error -> { });
    }

    public void removeNote(String recordId, String noteId) {
        Annotation note = new Annotation();
        note.setId(noteId);
        RecordService.<Unit>call((scope, c) -> api.deleteAnnotation(note, c)).subscribe(done -> { }, error -> { });
    }

    /** Holds are placed for a signed-in patron. */
    public boolean isHoldEnabled() {
        // An empty user id counts as signed out; getUserId must not return null, or isEmpty
        // throws.
        return !session.getUserId().isEmpty();
    }

    /** Hands the subscribers' answers to the record service's listener, or a physical record's to the host. */
    private static final class ListenerView implements RecordView {

        /**
         * One mode per instance: the first constructor sets only listener, the second only host
         * and detailView. Callbacks other than showError and showPhysicalInfo use the listener, so
         * they need the first constructor.
         */
        private final RecordServiceListener listener;
        private final RecordHostView host;
        private final RecordDetailView detailView;

        ListenerView(RecordServiceListener listener) {
            this.listener = listener;
            this.host = null;
            this.detailView = null;
        }

        ListenerView(RecordHostView host, RecordDetailView detailView) {
            this.listener = null;
            this.host = host;
            this.detailView = detailView;
        }

        @Override
        public void showError(String message, RequestType type) {
            if (listener == null) {
                host.showError(message, false);
            } else if (type == RequestType.CANCEL_HOLD) {
                // Cancel-hold errors get a callback of their own, without the message.
                listener.onCancelHoldError();
            } else {
                listener.onError(message, type);
            }
        }

        @Override
        public void onRequestSuccess(RequestType type) {
            listener.onSuccess(type);
        }

        @Override
        public void showCarousel(List<CarouselItem> records, CarouselType carousel) {
            listener.onCarouselLoaded(records, carousel);
        }

        @Override
        public void showCovers(List<CarouselItem> covers) {
            listener.onCarouselLoaded(covers, CarouselType.RELATED_ITEMS);
        }

        @Override
        public void onDetailError() {
            listener.onRecordUnavailable();
        }

        @Override
        public void showDetail(RecordResponse record, RecordDetail detail) {
            listener.onRecordLoaded(record);
        }

        @Override
        public void showPhysicalInfo(RecordDetails physicalInfo) {
            // Only the items are shown with detailView; lower levels and fascicles go to the host
            // as they are.
            host.showPhysicalFrame(physicalInfo.getItems(), detailView);
            host.showLowerLevels(physicalInfo.getLowerLevels());
            host.showFascicles(physicalInfo.getFascicles());
        }

        @Override
        public void showPreview(String content) {
            listener.onExternalLinkLoaded(content);
        }

        @Override
        public void showRate(RecordRate rate) {
            listener.onRateLoaded(rate);
        }

        @Override
        public void showRecordInfo(RecordInfo info, boolean afterReturn) {
            listener.onAvailabilityLoaded(info, afterReturn);
        }

        @Override
        public void showReviews(List<ReviewResponse> reviews) {
            listener.onReviewsLoaded(reviews);
        }
    }
}
