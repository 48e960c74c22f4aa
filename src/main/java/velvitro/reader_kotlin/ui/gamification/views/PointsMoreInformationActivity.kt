/*
 * Shows a points information screen, as a dialog on tablets and full screen otherwise. onCreate
 * inflates the layout, asks the view model to load the content, then registers one LiveData
 * observer per text field; each observer passes its value to a setter that writes it into the
 * bound view. The close button ends the activity.
 */
package velvitro.reader_kotlin.ui.gamification.views

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.DialogActivity
import databinding.PointsMoreInformationBinding
import es.velvitro.bnpdigital.R
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.gamification.viewmodels.PointsMoreInformationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.AppUtils.isTablet
import util.setUpToolbar

class PointsMoreInformationActivity : DialogActivity() {

    //
    // Private Properties
    //

    private lateinit var binding: PointsMoreInformationBinding

    /**
     * Resolved lazily through Koin, so the first access in onCreate creates or retrieves the view
     * model scoped to this activity.
     */
    private val viewModel: PointsMoreInformationViewModel by viewModel()

    //
    // Private Methods
    //

    /**
     * Bind click listeners
     */
    private fun bindClickListeners() {
        // The view passed to the listener is forwarded but onBackClick ignores it and only
        // finishes.
        binding.closeButton.setOnClickListener { onBackClick(it) }
    }

    /**
     * On back click
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Set the subtitle text
     */
    private fun setSubTitleText(text: String?) {
        // Unlike the other setters, a null subtitle is written through and clears the text.
        binding.subtitleText.text = text
    }

    /**
     * Set the title text
     */
    private fun setTitleText(text: String?) {
        // A null value leaves whatever text the layout already holds; the four setters below
        // follow the same rule.
        text?.let { binding.titleText.text = text }
    }

    /**
     * Set to borrow text
     */
    private fun setToBorrowText(text: String?) {
        text?.let { binding.toBorrowText.text = text }
    }

    /**
     * Set to consume text
     */
    private fun setToConsumeText(text: String?) {
        text?.let { binding.toConsumeText.text = text }
    }

    /**
     * Set to value text
     */
    private fun setToValueText(text: String?) {
        text?.let { binding.toValueText.text = text }
    }

    /**
     * Set to comment text
     */
    private fun setToCommentText(text: String?) {
        text?.let { binding.toCommentText.text = text }
    }

    //
    // Override Methods
    //

    /**
     * On Create
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Apply Theme
        if (isTablet(this)) {
            // Must run before super.onCreate so the dialog theme is in place before the window is
            // built; touches outside the dialog do not close it.
            setFinishOnTouchOutside(false)
            setTheme(R.style.AppTheme_Dialog)
        }

        super.onCreate(savedInstanceState)

        // Assigned before bindClickListeners and setupObservers, which both read the lateinit
        // binding and would throw if it were unset.
        binding = PointsMoreInformationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load information
        viewModel.loadMoreInformation()

        // Set up
        setUpToolbar(this, R.drawable.i_close_24_suggest)
        // Depends on binding already being inflated above.
        bindClickListeners()

        // Setup Observers using the helper
        setupObservers()
    }

    /**
     * Setup observers
     */
    private fun setupObservers() {
        // LiveData hands values only to observers whose owner is at least STARTED, and replays the
        // latest value when one becomes active. So text loaded before these observers are
        // registered still reaches the views.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.subTitle.observe(
                    this@PointsMoreInformationActivity
                ) { value ->
                    setSubTitleText(value)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.title.observe(
                    this@PointsMoreInformationActivity
                ) { value ->
                    setTitleText(value)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.toBorrow.observe(
                    this@PointsMoreInformationActivity
                ) { value ->
                    setToBorrowText(value)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.toConsume.observe(
                    this@PointsMoreInformationActivity
                ) { value ->
                    setToConsumeText(value)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.toValue.observe(
                    this@PointsMoreInformationActivity
                ) { value ->
                    setToValueText(value)
                }
            }
        }
        // The comment field follows the same null-skipping path as the other setters.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.toComment.observe(
                    this@PointsMoreInformationActivity
                ) { value ->
                    setToCommentText(value)
                }
            }
        }
    }
}
