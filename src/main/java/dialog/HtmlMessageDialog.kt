/*
 * Shows a dialog with an image and a message given as HTML, which is rendered to plain text. Its
 * width is the screen width minus side margins, capped at a maximum. After the first layout pass,
 * a one-time listener limits the height when the content is taller than the root view. Both
 * buttons dismiss it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.text.HtmlCompat
import es.velvitro.bnpdigital.R
import app.binding.HtmlDialogBinding

open class HtmlMessageDialog(context: Context, private val htmlText: String, private val imageResource: Int) : Dialog(context) {

    private var binding: HtmlDialogBinding? = null

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun applyLayoutParams() {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val margin = context.resources.getDimension(R.dimen.support_dialog_margin)
        val width = screenWidth - margin * 2
        val params = window?.attributes
        params?.width = width.toInt().coerceAtMost(context.resources.getDimension(R.dimen.modal_max_width).toInt())
        params?.gravity = Gravity.CENTER
        window?.attributes = params
        // Once laid out, shrink the dialog when its content is taller than the root view.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the height check runs on the first layout only.
                binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (binding!!.content.height > binding!!.root.height) {
                    // The new height is the root height minus one margin, not two.
                    params?.height = binding!!.root.height - margin.toInt()
                    window?.attributes = params
                }
            }
        })
    }

    /**
     * Throws if called before onCreate has inflated the binding.
     */
    fun requireBinding(): HtmlDialogBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HtmlDialogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Calling toString() drops the spans that fromHtml builds, so only the plain text is
        // shown.
        binding!!.message.text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        binding!!.image.setImageResource(imageResource)
        binding!!.dismissButton.setOnClickListener { onDismissClick(it) }
        binding!!.closeButton.setOnClickListener { onCloseClick(it) }

        // This must run after setContentView, because it reads the binding and the window.
        applyLayoutParams()

        window?.setBackgroundDrawableResource(R.drawable.background_dialog_rounded)
    }
}
