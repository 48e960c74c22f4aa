/*
 * Binds the active challenges layout by looking up seven children in order: the assigned, daily,
 * global and monthly cards, the empty daily and monthly placeholders, and the view_empty text.
 * bind either returns a binding holding all seven, with the root cast to LinearLayoutCompat, or
 * throws naming the first missing id. inflate always routes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Active challenges: the four challenge cards and the empty cards that stand in for the
 * monthly and daily ones.
 */
public final class FragmentActiveChallengesBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final CardView cardAssignedChallenge;

  public final CardView cardDailyChallenge;

  public final CardView cardGlobalChallenge;

  public final CardView cardMonthlyChallenge;

  public final LinearLayoutCompat emptyDaily;

  public final LinearLayoutCompat emptyMonth;

  public final AppCompatTextView viewEmpty;

  private FragmentActiveChallengesBinding(LinearLayoutCompat rootView,
      CardView cardAssignedChallenge, CardView cardDailyChallenge, CardView cardGlobalChallenge,
      CardView cardMonthlyChallenge, LinearLayoutCompat emptyDaily, LinearLayoutCompat emptyMonth,
      AppCompatTextView viewEmpty) {
    this.rootView = rootView;
    this.cardAssignedChallenge = cardAssignedChallenge;
    this.cardDailyChallenge = cardDailyChallenge;
    this.cardGlobalChallenge = cardGlobalChallenge;
    this.cardMonthlyChallenge = cardMonthlyChallenge;
    this.emptyDaily = emptyDaily;
    this.emptyMonth = emptyMonth;
    this.viewEmpty = viewEmpty;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentActiveChallengesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. The root is added to it before bind,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_active_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentActiveChallengesBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id naming it, which skips the return below.
    missingId: {
      id = R.id.card_assigned_challenge;
      CardView cardAssignedChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cardAssignedChallenge == null) {
        break missingId;
      }

      id = R.id.card_daily_challenge;
      CardView cardDailyChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cardDailyChallenge == null) {
        break missingId;
      }

      id = R.id.card_global_challenge;
      CardView cardGlobalChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cardGlobalChallenge == null) {
        break missingId;
      }

      id = R.id.card_monthly_challenge;
      CardView cardMonthlyChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cardMonthlyChallenge == null) {
        break missingId;
      }

      // The two placeholders are required just like the cards; removing either from the layout
      // makes bind throw.
      id = R.id.empty_daily;
      LinearLayoutCompat emptyDaily = ViewBindings.findChildViewById(rootView, id);
      if (emptyDaily == null) {
        break missingId;
      }

      id = R.id.empty_month;
      LinearLayoutCompat emptyMonth = ViewBindings.findChildViewById(rootView, id);
      if (emptyMonth == null) {
        break missingId;
      }

      // This is the last lookup, so reaching it means the six before were all found.
      id = R.id.view_empty;
      AppCompatTextView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // All seven views are non-null here. The root cast throws if the layout's root is some other
      // type.
      return new FragmentActiveChallengesBinding((LinearLayoutCompat) rootView,
          cardAssignedChallenge, cardDailyChallenge, cardGlobalChallenge, cardMonthlyChallenge,
          emptyDaily, emptyMonth, viewEmpty);
    }
    // Turns the failed id into its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
