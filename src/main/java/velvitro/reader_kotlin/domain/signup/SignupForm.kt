package velvitro.reader_kotlin.domain.signup

import fields.FieldType
import selection.SelectOption

/** The server's sign-up form: its fields in order and the e-mail domains it allows and blocks. */
data class SignupForm(
    val fields: List<SignupFormField> = emptyList(),
    val allowedDomains: List<String> = emptyList(),
    val blockedDomains: List<String> = emptyList(),
)

/**
 * One field: its kind, its label, whether it must be filled, the identifier types it takes ("1;3")
 * and the options of a list.
 */
data class SignupFormField(
    val type: FieldType = FieldType.NOMBRE,
    val label: String = "",
    val required: Boolean = false,
    val options: String = "",
    val values: List<SelectOption> = emptyList(),
)
