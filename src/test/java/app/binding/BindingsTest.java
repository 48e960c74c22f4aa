/*
 * Checks generated view bindings under Robolectric. A sweep inflates every compiled binding class
 * and requires its root and its public view fields to be set. Three focused tests cover optional
 * views, the error for a missing required view, and a button's state label. All inflation uses one
 * inflater themed with AppTheme, so themed attributes in the layouts resolve.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.velvitro.bnpdigital.R;
import velvitro.reader.utils.widgets.ButtonView;

/**
 * Every binding in app.binding and databinding inflates its layout and finds all its views.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /** SettingsBinding's optional views, which the phone layout does not have. */
    private static final List<String> OPTIONAL = Arrays.asList("appBarLargeBinding", "panelLeft",
            "settingContainer");

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @After
    public void stopKoin() {
        // Stops the global Koin context after each test so none is left running when the next test
        // starts.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void everyBindingInflatesAndBindsItsViews() throws Exception {
        int count = 0;
        for (String pkg : new String[] {"app/binding", "databinding"}) {
            // The path is relative to the working directory, so the test needs the compiled
            // classes under target/classes; a missing directory makes list() return null.
            for (String file : new File("target/classes/" + pkg).list()) {
                if (!file.endsWith("Binding.class")) {
                    continue;
                }
                // The folder name becomes the package and the file name the class, so app/binding
                // plus FooBinding.class loads app.binding.FooBinding.
                Class<?> type = Class.forName(pkg.replace('/', '.') + "." + file.replace(".class", ""));
                ViewBinding binding = inflate(type);
                assertNotNull(type.getSimpleName(), binding.getRoot());
                for (Field field : type.getFields()) {
                    // These names are skipped in whichever binding declares them.
                    if (!OPTIONAL.contains(field.getName())) {
                        assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
                count++;
            }
        }
        // Each binding class found counts once, so adding or removing a layout binding needs this
        // total changed.
        assertEquals(42, count);
    }

    @Test
    public void optionalViewsAbsentFromTheLayoutStayNull() {
        SettingsBinding binding = SettingsBinding.inflate(inflater, null, false);
        assertNotNull(binding.appBarBinding.toolbar);
        assertNull(binding.appBarLargeBinding);
        assertNull(binding.panelLeft);
    }

    @Test
    public void aMissingRequiredViewIsReportedByItsIdName() {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_issue_date, null, false);
        // removeView only takes out a direct child, so btnPreview must sit directly under the
        // layout's root for bind to miss it.
        root.removeView(root.findViewById(R.id.btnPreview));
        try {
            IssueDateBinding.bind(root);
            fail("bind accepted a layout without btnPreview");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: es.velvitro.bnpdigital:id/btnPreview",
                    e.getMessage());
        }
    }

    @Test
    public void aButtonTypeShowsItsStateLabel() {
        IssueDateBinding binding = IssueDateBinding.inflate(inflater, null, false);
        binding.btnLoan.setTypeButton(ButtonView.ButtonType.ALREADY_HOLD.getValue());
        assertEquals(ButtonView.ButtonType.ALREADY_HOLD.getValue(), binding.btnLoan.getTypeButton());
        assertEquals(inflater.getContext().getString(ButtonView.State.ALREADY_HOLD.getLabel()),
                binding.btnLoan.getText().toString());
    }

    /** Calls the binding's inflate, or for a nested binding inflates its layout and calls bind. */
    private ViewBinding inflate(Class<?> type) throws Exception {
        try {
            // Top-level bindings have a static inflate(LayoutInflater, ViewGroup, boolean) and are
            // inflated without a parent.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (ViewBinding) inflate.invoke(null, inflater, null, false);
        } catch (NoSuchMethodException nested) {
            // Without inflate, the layout name comes from the class name: Binding is removed, each
            // inner capital gets an underscore before it, and the result is lowercased, so
            // AbCdBinding gives ab_cd.
            String layout = type.getSimpleName().replace("Binding", "")
                    .replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
            int id = R.layout.class.getField(layout).getInt(null);
            View root = inflater.inflate(id, null, false);
            return (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
        }
    }
}
