/*
 * Checks LibraryType's button labels for every type against the English strings, using an
 * audiobook format, an EPUB format and no format, and checks its label parsing. getButtonRes is
 * held to the same strings as getButtonText, so the two lookups cannot drift apart.
 */
package library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import es.velvitro.bnpdigital.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import velvitro.reader.library.model.dao.enums.BookInfoFormat;

@RunWith(RobolectricTestRunner.class)
public class LibraryTypeTest {

    private final BookInfoFormat audiobook = new BookInfoFormat("AUDIOBOOK");
    private final BookInfoFormat epub = new BookInfoFormat("EPUB");

    @After
    public void stopKoin() {
        // GlobalContext is a Kotlin object, reached from Java through INSTANCE.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void buttonTextsFollowTypeAndFormat() {
        Context context = RuntimeEnvironment.getApplication();
        for (LibraryType type : LibraryType.values()) {
            boolean corporate = type == LibraryType.CORPORATE;
            // The type's name is the assertion message, so a failure names the type; only
            // CORPORATE says Open for both formats.
            assertEquals(type.name(), corporate ? "Open" : "Play", type.getButtonText(context, audiobook));
            assertEquals(type.name(), corporate ? "Open" : "Read", type.getButtonText(context, epub));
            // A null format gives Already on loan for every type.
            assertEquals(type.name(), "Already on loan", type.getButtonText(context, null));
            boolean access = corporate || type == LibraryType.ACADEMIC;
            // The access button reads Access for CORPORATE and ACADEMIC and Borrow for the rest.
            assertEquals(type.name(), access ? "Access" : "Borrow", type.getAccessButtonText(context));
        }
    }

    @Test
    public void buttonResourcesMatchTheTexts() {
        Context context = RuntimeEnvironment.getApplication();
        for (LibraryType type : LibraryType.values()) {
            for (BookInfoFormat format : new BookInfoFormat[] {audiobook, epub, null}) {
                assertEquals(type.getButtonText(context, format), context.getString(type.getButtonRes(format)));
            }
        }
        assertEquals(R.string.BUTTON_ALREADY_ON_LOAN, LibraryType.LIBRARY.getButtonRes(null));
    }

    @Test
    public void fromLabelIgnoresCaseAndDefaults() {
        assertEquals(LibraryType.SCHOOL, LibraryType.fromLabel("school"));
        // Case is ignored, while an unknown label, null and the empty string all fall back to
        // DEFAULT.
        assertEquals(LibraryType.DEFAULT, LibraryType.fromLabel("SCHOOL_X"));
        assertEquals(LibraryType.DEFAULT, LibraryType.fromLabel(null));
        assertEquals(LibraryType.DEFAULT, LibraryType.fromLabel(""));
    }
}
