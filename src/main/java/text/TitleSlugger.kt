package text

import java.text.Normalizer

/** Turns a title into the slug the library's web pages use: "Café y té" gives "cafe-y-te". */
object TitleSlugger {
    fun slugify(title: String): String =
        Normalizer.normalize(title, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
            .lowercase()
            .replace(Regex("[^a-z0-9]+"), "-")
            .trim('-')
}
