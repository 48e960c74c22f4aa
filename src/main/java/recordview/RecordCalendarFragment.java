/*
 * Shows the issues of a record by date and acts on the chosen issue. The record comes from the
 * host in onAttach or from the "bundle_record" argument in onCreateView, and setRecord sorts its
 * yyyyMMdd issue dates newest first. Periodical records list their issues in a magazine grid whose
 * adapter reports picks through onIssueSelected; other records get a month calendar with the issue
 * days marked, which reports through onDateSelected. Either path stores selectedDate, asks the
 * presenter to open that issue and shows the progress bar. The presenter answers through
 * setActionButtonType, hideActionButton and refreshOnResume, and the action button's type then
 * decides which presenter or host call onActionClick makes.
 */
package recordview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;

import affiliation.AffiliatedLibrary;

import analytics.Analytics;

import base.BaseFragment;

import calendar.DefaultDayDecorator;
import calendar.EventDecorator;
import calendar.SelectedDayDecorator;
import calendar.SundayDecorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import app.binding.IssueDateBinding;

import org.koin.java.KoinJavaComponent;

import dialogs.AffiliatedLibraryDialog;

import es.velvitro.bnpdigital.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import layoutmanager.MagazineLayoutManager;

import velvitro.reader.record.model.dao.Record;
import velvitro.reader.utils.widgets.ButtonView;

import adapter.CalendarListener;

import app.recorddetail.RecordDetailPresenter;
import recordpresenter.StreamingCallback;

import utils.AppUtils;

public class RecordCalendarFragment extends BaseFragment implements OnDateSelectedListener, RecordActionCallback, CalendarListener {

    private Record record;
    private RecordHostView host;
    /**
     * Issue dates as yyyyMMdd strings, sorted newest first by setRecord, so index 0 is the latest
     * issue and the last index is the earliest; stays null until a record is set.
     */
    private List<String> recordDates;
    private IssueDateBinding binding;
    private AppCompatTextView titleView;
    /**
     * Day the calendar currently shows as picked; onDateSelected clears its selection before
     * selecting the tapped day.
     */
    CalendarDay selectedDay;
    private AffiliatedLibraryDialog dialog;
    private final Analytics analytics = KoinJavaComponent.get(Analytics.class);
    /**
     * yyyyMMdd of the issue the user picked, from either the calendar or the magazine list; stays
     * null until the first pick.
     */
    private String selectedDate;
    /**
     * True only until the first refreshOnResume that finds the magazine list visible, which
     * redraws and scrolls it; later calls only refresh the selection and label.
     */
    private boolean firstLoad = true;
    /**
     * Marks the picked day; select() moves the mark, and invalidateDecorators repaints it.
     */
    SelectedDayDecorator decorator;
    SundayDecorator sundayDecorator;
    /**
     * Created in onCreateView with this fragment as RecordActionCallback; the adapters it hands
     * out and every open, loan and hold request go through this one instance.
     */
    private RecordDetailPresenter presenter;

    public static RecordCalendarFragment newInstance() {
        Bundle bundle = new Bundle();
        RecordCalendarFragment fragment = new RecordCalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes the record from the host when one is available; onCreateView may still replace it with the one
     * in the arguments.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof RecordHostView) {
            host = (RecordHostView) getParentFragment();
            if(host.getRecord() != null) {
                setRecord(host.getRecord());
            }
        }
    }

    private void setRecord(Record record) {
        this.record = record;
        // A record without issue dates gets an empty list, so the size checks in onCreateView and
        // setupCalendar skip it.
        recordDates = record.getIssueDates() != null ? record.getIssueDates() : new ArrayList<>();
        setToolbarTitle(record.getTitle());

        // titleView is assigned only in onCreateView, so calls made before that only set the toolbar title.
        if(AppUtils.hasCustomTitle()) {
            if (titleView != null) {
                titleView.setText(record.getTitle());
            }
        }

        // A yyyyMMdd string compares digit by digit in the same order as the date, so reverse
        // string order puts the latest issue first.
        Collections.sort(recordDates, Collections.reverseOrder());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (menu != null) {
            menu.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IssueDateBinding.inflate(inflater, container, false);

        setHasOptionsMenu(true);

        if(AppUtils.hasCustomTitle()) {
            titleView = binding.getRoot().findViewById(R.id.title);
        }

        // An argument record, when present, replaces any record taken from the host in onAttach,
        // and runs setRecord again now that titleView exists.
        if (getArguments() != null && getArguments().containsKey("bundle_record")) {
            setRecord(getArguments().getParcelable("bundle_record"));
        }

        // The presenter must be built after the record is settled, because the steps below read
        // record and recordDates and pass them to it.
        presenter = new RecordDetailPresenter(this,host, getContext());
        // Two-column grid for the record's info items, filled by the presenter's info adapter.
        binding.copiesRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.copiesRecycleView.setAdapter(presenter.getInfoAdapter());
        binding.copiesRecycleView.setNestedScrollingEnabled(false);

        // Periodicals get the magazine list; any other record, including a null one or one without
        // record info, falls to the calendar.
        if (record != null && record.getRecordInfo() != null && record.getRecordInfo().isPeriodical()) {
            binding.recycleMagazine.setVisibility(View.VISIBLE);
            binding.recycleMagazine.setLayoutManager(new MagazineLayoutManager(requireContext()));
            binding.recycleMagazine.setAdapter(presenter.getCalendarAdapter(this));
            binding.recycleMagazine.setNestedScrollingEnabled(false);
        } else {
            setupCalendar();
        }

        // Opens the latest issue right away and shows the progress bar until the presenter calls
        // back; the label shows that latest date.
        if (recordDates != null && recordDates.size() > 0) {
            presenter.openRecord(record, recordDates.get(0));
            postIndicatorVisible(true);
            binding.dateSelected.setText(AppUtils.formatIssueDate(recordDates.get(0)));
        }

        // The loan button's meaning depends on its current type, resolved in onActionClick.
        binding.btnLoan.setOnClickListener(this::onOpenClick);

        binding.btnPreview.setOnClickListener(this::onOptionClick);

        return binding.getRoot();
    }

    private void onOpenClick(View view) {
        onActionClick();
    }

    @Override
    public void refreshOnResume() {
        // Hides the progress bar first; a following setActionButtonType call shows the action
        // button again.
        hideActionButton();

        if (binding.copiesRecycleView != null) {
            // Posted so the refresh runs through the view's message queue instead of inside this
            // callback.
            binding.copiesRecycleView.post(this::refreshCopies);
        }

        if (binding.recycleMagazine != null && binding.recycleMagazine.getVisibility() == View.VISIBLE) {
            if (firstLoad) {
                binding.recycleMagazine.post(this::refreshIssues);
                // Posted 200 ms later than the refresh queued just before it, then scrolls to the
                // last issue in the list.
                binding.recycleMagazine.postDelayed(this::scrollToLast, 200);
                firstLoad = false;
            } else {
                // Until an issue is picked the label keeps the latest issue shown at creation.
                if (selectedDate != null) binding.dateSelected.setText(AppUtils.formatIssueDate(selectedDate));
                // After the first load only the label and the adapter's selection are refreshed,
                // with no scroll.
                presenter.getCalendarAdapter(this).refreshSelection();
            }
        }
    }

    private void refreshCopies() {
        binding.copiesRecycleView.getAdapter().notifyDataSetChanged();
    }

    private void refreshIssues() {
        binding.recycleMagazine.getAdapter().notifyDataSetChanged();
    }

    /**
     * Position is the item count minus one, the last entry of the magazine list.
     */
    private void scrollToLast() {
        binding.recycleMagazine.scrollToPosition(binding.recycleMagazine.getAdapter().getItemCount() - 1);
    }

    @Override
    public void hideActionButton() {
        postIndicatorVisible(false);
    }

    /**
     * Marks every issue day, picks the latest issue, scrolls to its month and limits navigation to
     * the months from the earliest to the latest issue.
     */
    private void setupCalendar() {
        binding.calendarView.setVisibility(View.VISIBLE);
        decorator = new SelectedDayDecorator(requireContext());
        sundayDecorator = new SundayDecorator(requireContext());
        EventDecorator eventsDecorator = new EventDecorator(requireContext());
        binding.calendarView.setOnDateChangedListener(this);
        // Decorators are added in this order: default days, Sundays, the selected day, then the
        // issue days.
        binding.calendarView.addDecorators(new DefaultDayDecorator(requireContext()), sundayDecorator, decorator, eventsDecorator);
        if (recordDates != null && recordDates.size() > 0) {

            for (String date : recordDates) {
                eventsDecorator.addDate(toCalendarDay(date));
            }

            String lastDate = recordDates.get(0);
            // Compares ISO date strings; when the latest issue is not today it is selected in the
            // widget and kept in selectedDay, otherwise only the decorator marks it.
            if (!toCalendarDay(lastDate).getDate().toString().equals(CalendarDay.today().getDate().toString())) {
                binding.calendarView.setDateSelected(toCalendarDay(lastDate), true);
                decorator.select(toCalendarDay(lastDate));
                selectedDay = toCalendarDay(lastDate);
            } else {
                decorator.select(toCalendarDay(lastDate));
            }

            // When the latest issue falls in the current month, today is selected in the widget as
            // well.
            if (isCurrentMonth(lastDate)) {
                binding.calendarView.setDateSelected(CalendarDay.today(), true);
            }
            scrollToMonth(lastDate);

            // The earliest issue is the last entry because the list is sorted newest first.
            String firstDate = recordDates.get(recordDates.size() - 1);
            // The range runs from the first day of the earliest issue's month to the last day of
            // the latest issue's month, so issues on the 5th of one month and the 20th of a later
            // one allow the 1st through that later month's final day.
            binding.calendarView.state().edit().setMaximumDate(toMonthEnd(lastDate)).setMinimumDate(toMonthStart(firstDate)).commit();
        }
    }

    /**
     * Reads the year from characters 0 to 3 and the month from 4 to 5, and compares them with
     * today as a 1-based month, the same way toCalendarDay builds days.
     */
    private boolean isCurrentMonth(String date) {
        CalendarDay calendarDay = CalendarDay.today();
        int year = Integer.valueOf(date.substring(0, 4));
        // The pattern strips leading zeros but keeps the last digit, so "07" becomes "7" and "00"
        // stays "0".
        int month = Integer.valueOf(date.substring(4, 6).replaceFirst("^0+(?!$)", ""));
        return calendarDay.getYear() == year && calendarDay.getMonth() == month;
    }


    /**
     * Moves the calendar month by month from the current month to the month
     * of the `date` passed by parameter.
     */
    private void scrollToMonth(String date) {
        // If the date cannot be parsed, calRecord keeps the current time, the month difference is
        // zero and the calendar does not move.
        final Calendar calRecord = Calendar.getInstance();

        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");
        try {
            calRecord.setTime(formato.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar mCalendar = Calendar.getInstance();
        int diffYear = mCalendar.get(Calendar.YEAR) - calRecord.get(Calendar.YEAR);
        // Month difference across years, e.g. current month index 2 and record month index 10 of
        // the previous year give 1 * 12 + 2 - 10 = 8, so the loop calls goToPrevious eight times.
        int diffMonth = diffYear * 12 + mCalendar.get(Calendar.MONTH) - calRecord.get(Calendar.MONTH);

        int cantidad = Math.abs(diffMonth);

        for (int i = 0; i < cantidad; i++) {
            // A negative difference means the record's month is ahead of now, so the calendar
            // steps forward instead.
            if (diffMonth < 0) {
                binding.calendarView.goToNext();
            } else if (diffMonth > 0) {
                binding.calendarView.goToPrevious();
            }
        }

        binding.calendarView.requestLayout();
    }

    /**
     * Builds the yyyyMMdd form used in recordDates by padding month and day to two digits, e.g.
     * month 3 and day 5 become "03" and "05".
     */
    private String formatDate(CalendarDay date) {
        String year = String.valueOf(date.getYear());
        String month = String.valueOf(date.getMonth());
        String day = String.valueOf(date.getDay());

        return year + (month.length() == 1 ? "0" + month : month)
                + (day.length() == 1 ? "0" + day : day);
    }

    /**
     *  Función para convertir Cadena de fecha a Objeto fecha
     * @param date Date in string format
     * @return CalendarDay generated
     */
    private CalendarDay toCalendarDay(String date) {

        // Expects at least eight characters; positions 0 to 3, 4 to 5 and 6 to 7 give year, month
        // and day, with month passed 1-based.
        return CalendarDay.from(Integer.valueOf(date.substring(0,4)),
        /* Remove start zero */  Integer.valueOf(date.substring(4,6).replaceFirst("^0+(?!$)", "")),
        /* Remove start zero */  Integer.valueOf(date.substring(6,8).replaceFirst("^0+(?!$)","")));
    }

    /**
     * Same parse as toCalendarDay with the day fixed at 1, used as the calendar's minimum date.
     */
    private CalendarDay toMonthStart(String date) {

        return CalendarDay.from(Integer.valueOf(date.substring(0,4)),
        /* Remove start zero */  Integer.valueOf(date.substring(4,6).replaceFirst("^0+(?!$)", "")), 1);
    }

    /**
     * Last day of the month of the given date, or today when the date can't be parsed.
     */
    private CalendarDay toMonthEnd(String date) {

        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd");
        try {
            mCalendar.setTime(formato.parse(date));
            // Calendar.MONTH is 0-based, so one is added for CalendarDay; getActualMaximum gives
            // 28 to 31, e.g. 29 for February of a leap year.
            return CalendarDay.from(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1, mCalendar.getActualMaximum(Calendar.DATE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return CalendarDay.today();
    }

    /**
     * Called by the magazine adapter; the label is updated later by refreshOnResume from
     * selectedDate.
     */
    @Override
    public void onIssueSelected(String date) {
        selectedDate = date;
        presenter.openRecord(record, date);
        postIndicatorVisible(true);
    }

    @Override
    public void onIssuesCleared() {
        throw null;
    }

    public void startStreaming(final String streamingUrl, final Boolean forcePlay) {
        // Created once and reused; the cast requires requireActivity() to return an AppCompatActivity.
        if (dialog == null) {
            dialog = new AffiliatedLibraryDialog((AppCompatActivity) requireActivity(), analytics);
        }
        // The callback either has the host open the resolved url, asks for confirmation before
        // using mobile data, or shows the affiliated library dialog.
        presenter.resolveResource(streamingUrl, forcePlay, new StreamingCallback() {

            @Override
            public void onUrlResolved(String streamingUrl) {
                host.openUrl(streamingUrl);
            }

            @Override
            public void onMobileDataWarning() {
                // Accepting calls startStreaming again with forcePlay false; cancelling closes the
                // dialog without any other action.
                showConfirmDialog(R.string.ALERT_TITLE_ATTENTION,
                        R.string.BOOKSHELF_CONFIRM_STREAMING_USING_DATA_BUNDLE,
                        R.string.BUTTON_ACCESS,
                        () -> startStreamingWithoutPrompt(streamingUrl),
                        R.string.REUSABLE_KEY_CANCEL,
                        () -> doNothing());
            }

            private void startStreamingWithoutPrompt(String url) {
                startStreaming(url, Boolean.FALSE);
            }

            private void doNothing() {
            }

            @Override
            public void onAffiliationRequired(AffiliatedLibrary affiliatedLibrary) {
                // The progress bar is hidden before the affiliation dialog appears.
                hideActionButton();
                dialog.show(affiliatedLibrary, false);
            }
        });
    }

    /**
     * Method to set visibility of indicator progress
     *
     * @param visible if visible or not item progress indicator
     */
    private void setIndicatorVisible(boolean visible) {
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Every progress change is posted to the bar's message queue, so presenter callbacks change it
     * through that queue rather than directly.
     */
    private void postIndicatorVisible(final boolean visible) {
        binding.progressBar.post(() -> setIndicatorVisible(visible));
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The tapped day becomes the picked issue in yyyyMMdd form, the same form the presenter
        // gets from onCreateView and onIssueSelected.
        selectedDate = formatDate(date);

        if (selectedDay != null && selectedDay != date) {
            binding.calendarView.setDateSelected(selectedDay, false);
        }

        binding.dateSelected.setText(AppUtils.formatIssueDate(selectedDate));

        presenter.openRecord(record, selectedDate);
        postIndicatorVisible(true);

        // The tapped day is selected even when the widget reported a deselection, so tapping the
        // picked day keeps it picked.
        binding.calendarView.setDateSelected(date, true);

        decorator.select(date);

        widget.invalidateDecorators();

        // selectedDay changes only when the tap selected the day, which keeps the previously
        // picked day as the one to clear next time.
        if (selected) selectedDay = date;
    }

    @Override
    public  void setActionButtonType(int typeButton) {

        // The two posts run in order, so the button is made visible before its type is applied.
        binding.btnLoan.post(this::showActionButton);
        binding.btnLoan.post(() -> setButtonType(typeButton));
    }

    public void showProgress() {
        postIndicatorVisible(true);
    }

    private void setButtonType(int type) {
        binding.btnLoan.setTypeButton(type);
    }


    private void showActionButton() {
        binding.btnLoan.setVisibility(View.VISIBLE);
    }

    /***
     * Runs the action that matches the current type of the action button.
     */
    private void onActionClick() {

        // Tests the button's type against each ButtonView.ButtonType value in turn; the first
        // match acts, and a type matching none does nothing.
        if (binding.btnLoan.getTypeButton() == ButtonView.ButtonType.LOAN.getValue()) {
            showProgress();
            presenter.checkoutLoan(selectedDate);

        } else if (binding.btnLoan.getTypeButton() == ButtonView.ButtonType.HOLD.getValue()) {
            showProgress();
            presenter.placeSectionHold(selectedDate);

        } else if (binding.btnLoan.getTypeButton() == ButtonView.ButtonType.ON_LOAN.getValue()) {
            // The resource id is the record id, an underscore and a yyyyMMdd date; with no picked
            // date it uses index 0, the latest issue opened at creation.
            showProgress();
            // Resource id is recordId + "_" + yyyyMMdd; without a picked date it uses the issue
            // opened first, the latest (index 0 of the dates sorted newest first).
            startStreaming(selectedDate == null
                            ? record.getId() + "_" + recordDates.get(0)
                            : record.getId() + "_" + selectedDate,
                    true);

        } else if (host != null && binding.btnLoan.getTypeButton() == ButtonView.ButtonType.ALREADY_HOLD.getValue()) {
            // ALREADY_HOLD acts only when a host is attached; otherwise the check falls through to
            // the download types.
            host.openHold();

        } else if (binding.btnLoan.getTypeButton() == ButtonView.ButtonType.DOWNLOAD_EPUB.getValue()) {
            // Both download types open the reader through the presenter.
            presenter.openReader();

        } else if (binding.btnLoan.getTypeButton() == ButtonView.ButtonType.DOWNLOAD_PDF.getValue()) {
            presenter.openReader();
        }
    }

    private void onOptionClick(View view) {
        // The preview button asks the presenter for a link.
        presenter.requestLink();
    }
}
