package app.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the text in the shape of [mask]: each '#' takes one typed character, every other mask
 * character is put in by the watcher. While typing, a separator that comes next is added at once;
 * while deleting, a trailing separator is left out, so it can be deleted.
 */
class MaskTextWatcher(private val mask: String) : TextWatcher {

    private val separators = mask.filter { it != '#' }.toSet()
    private var formatting = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!formatting) deleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val typed = s.filter { it !in separators }
        val masked = StringBuilder()
        var next = 0
        for (m in mask) {
            if (next >= typed.length && (m == '#' || deleting)) break
            masked.append(if (m == '#') typed[next++] else m)
        }
        if (masked.toString() != s.toString()) {
            formatting = true
            s.replace(0, s.length, masked)
            formatting = false
        }
    }
}
