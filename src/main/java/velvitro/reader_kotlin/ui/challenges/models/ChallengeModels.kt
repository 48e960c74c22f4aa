/*
 * Turns the challenge domain objects into flat Parcelable values for the cards, each with a
 * constructor from its source and a hand-written Parcel codec. Fields are read back in the order
 * they were written. Adding or reordering a field therefore means changing writeToParcel and
 * createFromParcel together.
 */
package velvitro.reader_kotlin.ui.challenges.models

import android.os.Parcel
import android.os.Parcelable
import challenge.DailyChallenge
import challenges.AdminChallenge
import challenges.ChallengeType
import challenges.MonthChallenge

/** The patron's monthly challenge as its card shows it: titles to finish this month. */
data class MonthlyChallengeUI(val goal: Int, val progress: Int) : Parcelable {
    /**
     * Copies only goal and progress from the domain object.
     */
    constructor(challenge: MonthChallenge) : this(challenge.goal, challenge.progress)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goal)
        parcel.writeInt(progress)
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so the platform finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<MonthlyChallengeUI> {
        /**
         * Kotlin evaluates arguments left to right, so the first int read is goal and the second
         * is progress, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = MonthlyChallengeUI(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<MonthlyChallengeUI>(size)
    }
}

/** The patron's daily challenge as its card shows it: minutes to read today. */
data class DailyChallengeUI(val goal: Int, val progress: Int) : Parcelable {
    constructor(challenge: DailyChallenge) : this(challenge.goal, challenge.progress)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goal)
        parcel.writeInt(progress)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DailyChallengeUI> {
        override fun createFromParcel(parcel: Parcel) = DailyChallengeUI(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<DailyChallengeUI>(size)
    }
}

/** A challenge the library set, as its card shows it; endDate in ms. */
data class AdminChallengesUI(
    val title: String,
    val type: ChallengeType,
    val currentStatus: Int,
    val currentStepTotal: Int,
    val endDate: Long,
) : Parcelable {
    constructor(challenge: AdminChallenge) : this(
        challenge.title, ChallengeType.from(challenge.type), challenge.currentStatus, challenge.currentStepTotal, challenge.endDate
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The enum is written by its name and read back with valueOf, so renaming a constant
        // breaks restoring an older parcel; an unknown name throws IllegalArgumentException.
        parcel.writeString(type.name)
        parcel.writeInt(currentStatus)
        parcel.writeInt(currentStepTotal)
        parcel.writeLong(endDate)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdminChallengesUI> {
        override fun createFromParcel(parcel: Parcel) = AdminChallengesUI(
            parcel.readString()!!, ChallengeType.valueOf(parcel.readString()!!), parcel.readInt(), parcel.readInt(), parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<AdminChallengesUI>(size)
    }
}
