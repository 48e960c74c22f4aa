package velvitro.reader_kotlin.ui.signup.views

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SignupFieldBinding
import app.signup.SignupField
import callbacks.ResultCallback
import es.velvitro.bnpdigital.R
import fields.FieldType
import java.io.File
import models.SignupResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.SignupHost
import storage.SessionManager
import velvitro.reader_kotlin.domain.signup.SignupForm
import velvitro.reader_kotlin.ui.signup.viewmodels.SignupViewModel

/** The sign-up form the server lists, one SignupField per field; registering returns to sign-in. */
class SignupActivity : AppCompatActivity(), SignupHost, SessionManager.Listener {

    private val viewModel: SignupViewModel by viewModel()
    private lateinit var form: SignupForm
    private lateinit var state: SessionManager
    private lateinit var holders: Array<SignupField?>
    private lateinit var error: TextView
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::attach) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        setTitle(R.string.SIGNUP_TITLE)
        error = requireViewById(R.id.signup_error)
        val fields = requireViewById<RecyclerView>(R.id.signup_fields)
        fields.layoutManager = LinearLayoutManager(this)
        viewModel.form.observe(this) {
            form = it
            state = SessionManager(it.allowedDomains, it.blockedDomains, this)
            holders = arrayOfNulls(it.fields.size)
            fields.adapter = FieldsAdapter()
        }
        viewModel.error.observe(this, ::showError)
        viewModel.registered.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                Toast.makeText(this, R.string.SIGNUP_DONE, Toast.LENGTH_LONG).show()
                finish()
            }
        }
        requireViewById<View>(R.id.signup_submit).setOnClickListener { submit() }
    }

    /** Names the fields that are wrong or missing, or sends the values by field code. */
    private fun submit() {
        val wrong = form.fields.filterIndexed { index, _ -> holders[index]!!.hasValidationError() }
        if (wrong.isNotEmpty()) return showError(getString(R.string.SIGNUP_CHECK_FIELDS, wrong.joinToString { it.label }))
        error.isVisible = false
        // A file field's value is the picked file's path: the file itself goes with the form
        val (files, fields) = holders.indices.partition { form.fields[it].type == FieldType.ATTACH_FILES }
        viewModel.register(values(fields), values(files).mapValues { File(it.value) })
    }

    /** The values of the fields at [indices] that have one, by field code. */
    private fun values(indices: List<Int>) =
        indices.mapNotNull { index -> holders[index]!!.let { field -> field.fieldValue?.let { field.codeValue to it } } }.toMap()

    private fun showError(message: String) {
        error.text = message
        error.isVisible = true
    }

    override fun getSessionManager(): SessionManager = state

    override fun validatePostalCode(postalCode: String, callback: ResultCallback<SignupResult>) {
        viewModel.checkPostalCode(postalCode, callback)
    }

    override fun onPostalCodeError() = showError(getString(R.string.ERROR_SIGNUP_WRONG_POSTAL_CODE))

    override fun getDialogFragmentManager(): FragmentManager = supportFragmentManager

    override fun openFilePicker() = filePicker.launch("*/*")

    override fun onLoading(loading: Boolean) {
        requireViewById<View>(R.id.signup_progress).isVisible = loading
    }

    /** A postal code check filled in (or cleared) an address slot: its field shows the value. */
    override fun onFieldValue(slot: Int, value: String?) {
        val index = form.fields.indexOfFirst { it.type == SLOTS[slot] }
        if (index >= 0) holders[index]?.setPrefilledValue(value, false)
    }

    /** Copies the picked file into the cache, where the file field keeps it. */
    private fun attach(uri: Uri) {
        val file = File(cacheDir, uri.lastPathSegment ?: "attachment")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        holders[form.fields.indexOfFirst { it.type == FieldType.ATTACH_FILES }]?.setAttachedFile(file)
    }

    private inner class FieldsAdapter : RecyclerView.Adapter<SignupField>() {
        override fun getItemCount() = form.fields.size

        // One view type per field: a holder is never rebound to another field.
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SignupField(SignupFieldBinding.inflate(layoutInflater, parent, false), this@SignupActivity)

        override fun onBindViewHolder(holder: SignupField, position: Int) {
            val field = form.fields[position]
            holders[position] = holder
            holder.setOptions(field.values)
            holder.setSelectedIndex(state.getSelectedIndex(position + 1))
            if (field.required) holder.setSelectedValue(field.label) else holder.setHint(field.label)
            holder.configureField(field.type, field.options)
        }
    }

    private companion object {
        /** The fields a postal code check fills in, by the form state's slot. */
        val SLOTS = mapOf(22 to FieldType.PROVINCIA, 24 to FieldType.POBLACION, 20 to FieldType.DIRECCION)
    }
}
