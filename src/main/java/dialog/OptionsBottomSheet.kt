/*
 * Shows a list of options passed in through newInstance. On tablets it is a centered, titleless
 * AppCompatDialog whose width is set in onResume. Elsewhere it is a BottomSheetDialog that expands
 * when shown. The view model comes from a Koin scope tied to this fragment, and that scope is
 * closed in onDestroyView. In onViewCreated the arguments are handed to the view model and then
 * cleared. Callers react through the onOptionSelected and onDismissed callbacks.
 */
package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DialogCustomOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import extensions.setVisible
import es.velvitro.bnpdigital.R
import extensions.hide
import extensions.setAccessibilityText
import java.util.ArrayList
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import velvitro.reader_kotlin.ui.commons.models.Option
import velvitro.reader_kotlin.ui.commons.viewmodel.CustomBottomSheetDialogViewModel
import utils.AppUtils

open class OptionsBottomSheet : BottomSheetDialogFragment(), KoinScopeComponent {

    private lateinit var binding: DialogCustomOptionsBinding
    override val scope: Scope by lazy { this@OptionsBottomSheet.createScope() }
    private val viewModel: CustomBottomSheetDialogViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        scope.get(CustomBottomSheetDialogViewModel::class, null, null)
    }

    /**
     * Computed once, when the fragment is constructed, using the orientation at that moment.
     */
    private val maxWidth = AppUtils.dpToPx(if (AppUtils.isLandscape()) 260 else 320)
    private val margin = AppUtils.dpToPx(16)

    private fun getDialogWidth(): Int {
        val screenWidth = resources.displayMetrics.widthPixels
        // Returns the smaller of maxWidth and the screen width minus both margins. For example, if
        // maxWidth is 960 px, the screen is 1080 px and the margin is 48 px, the result is 960 px.
        return if (maxWidth  < (screenWidth - margin * 2)) maxWidth else screenWidth - margin * 2
    }

    var onDismissed: (() -> Unit)? = null
    var onOptionSelected: ((Option) -> Unit)? = null

    companion object {
        /**
         * A null position skips putInt. getInt then reads 0 for that key, and 0 is also the
         * default, so no positioning happens.
         */
        fun newInstance(options: ArrayList<Option>, title: String = "", positionX: Int? = 0, positionY: Int? = 0) = OptionsBottomSheet().apply {
            arguments?.clear()
            arguments = Bundle().apply {
                putParcelableArrayList("key_arg_options", options)
                putString("key_arg_title", title)
                positionX?.let { putInt("position_x", it) }
                positionY?.let { putInt("position_y", it) }
            }
        }
    }

    private fun setupListeners() {
        // The callback only runs for non-null event content. Nothing happens when onOptionSelected
        // is unset.
        viewModel.clickOptionSelected.observe(viewLifecycleOwner) { it.getContent()?.let { option -> onOptionSelected?.let { callback -> callback(option) } } }

        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.close.setOnClickListener { onCancelClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // onDismissed runs before dismiss(). dismiss() does not pass through onCancel, so this
        // path reports onDismissed once.
        onDismissed?.let { it() }
        dialog?.dismiss()
    }

    private fun onCancelClicked(view: View) {
        onDismissed?.let { it() }
        dialog?.dismiss()
    }

    private fun setupViews() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.closeButton.setAccessibilityText(requireContext().getString(R.string.ACCESSIBILITY_BUTTON_CLOSE))
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // This only runs for BottomSheetDialog, because the show listener is only set in that
        // branch of onCreateDialog. The !! throws if the sheet view is missing.
        val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // The sheet opens fully expanded instead of at its collapsed peek height.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Moves the dialog next to the position passed in the arguments, if any.
    private fun applyPosition() {
        // getInt returns 0 when the key is absent.
        val x = requireArguments().getInt("position_x")
        val y = requireArguments().getInt("position_y")
        if (x > 0 || y > 0) {
            // The view is measured unconstrained so its natural size is known before it is laid
            // out.
            binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val width = binding.root.measuredWidth + AppUtils.dpToPx(30)
            val height = binding.root.measuredHeight - AppUtils.dpToPx(100)
            dialog?.window?.attributes?.apply {
                gravity = Gravity.TOP or Gravity.START
                // For example, x = 1000 with a 290 px width gives 1000 − 580 = 420.
                this.x = x - width * 2
                // The dialog is placed half of the adjusted height above y. The adjusted height is
                // the measured height minus 100 dp.
                this.y = y - height / 2
                // The changed attributes are assigned back so the window applies them.
                dialog?.window?.attributes = this
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the chosen theme is already set when the dialog
        // is built.
        setStyle(STYLE_NORMAL, if (AppUtils.isTablet()) R.style.BaseAlertDialog else R.style.BottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        // The Koin scope that holds the view model is closed together with the view.
        closeScope()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCustomOptionsBinding.inflate(inflater, container, false)

        // The title is whatever the view model holds now. An empty title hides the title view and
        // the close view, and shows the spacer instead.
        val title = viewModel.title.value ?: ""
        binding.title.text = viewModel.title.value
        binding.title.setVisible(title.isNotEmpty())
        // Later accessibility changes update both close controls. The title check uses the value
        // captured above.
        viewModel.accessibility.observe(viewLifecycleOwner) { isAccessibilityOn ->
            binding.close.setVisible(title.isNotEmpty() && isAccessibilityOn)
            binding.closeButton.setVisible(isAccessibilityOn)
        }
        // Sets the close view's visibility now, before the observer delivers its first value.
        val initialAccessibilityState = viewModel.accessibility.value ?: false
        binding.close.setVisible(title.isNotEmpty() && initialAccessibilityState)
        binding.space.setVisible(title.isEmpty())
        binding.recyclerView.adapter = viewModel.adapter

        if (AppUtils.isTablet()) {
            binding.grip.hide()
            // The dialog already exists here, because onCreateDialog runs before onCreateView.
            dialog!!.window!!.setGravity(Gravity.CENTER)
        }
        binding.container.background = ContextCompat.getDrawable(requireActivity(), R.drawable.background_rounded)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()

        // Options are only loaded when present. A missing title becomes an empty string.
        requireArguments().getParcelableArrayList<Option>("key_arg_options")?.let { options ->
            viewModel.loadData(options, requireArguments().getString("key_arg_title") ?: "")
        }

        if (AppUtils.isChromebook()) applyPosition()

        // Once the arguments are cleared, a later read finds no options, and both positions read
        // as 0.
        requireArguments().clear()
    }

    override fun onResume() {
        super.onResume()

        if (AppUtils.isTablet()) {
            // The width is set here because the window is showing by this point. The height wraps
            // the content.
            dialog?.window?.setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (AppUtils.isTablet()) {
            val dialog = AppCompatDialog(
                requireContext(),
                if (AppUtils.isChromebook()) R.style.DialogChromebook else theme
            )
            // Tablets get a plain dialog with no title bar instead of a bottom sheet.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            return dialog
        } else {
            (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
                // Expands the sheet each time it is shown.
                setOnShowListener { expandBottomSheet(it) }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // A cancel by back press or an outside touch still reports onDismissed.
        onDismissed?.let { it() }
    }
}
