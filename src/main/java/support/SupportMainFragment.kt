/*
 * Fills the help text from the repository and, when send is clicked, checks the form and posts a
 * SupportMessage. Both coroutines run in the view lifecycle scope, so they are cancelled when the
 * view is destroyed. The message text is checked before the e-mail, so a form with both fields
 * empty shows only the message toast.
 */
package support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.SupportRepository
import app.ui.HtmlUtils
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import life.com.by.tvplus.Support.SupportActivity
import life.com.by.tvplus.server.api.v3.model.support.SupportMessage
import org.koin.android.ext.android.inject

/**
 * The support screen's start page: the help page the server serves (html/help) and the form that
 * sends a message to support. A message with no text or no e-mail is not sent.
 */
class SupportMainFragment : Fragment() {

    private val repository: SupportRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_support_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SupportActivity)?.setActionBarTitle(getString(R.string.menu_title_help))
        val helpText = view.findViewById<TextView>(R.id.support_help_text)
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed fetch leaves the help text as the layout sets it; only success replaces it
            // with the HTML rendered by HtmlUtils.fromHtml.
            repository.fetchHtmlPage(HELP_PAGE).onSuccess { helpText.text = HtmlUtils.fromHtml(it) }
        }
        view.findViewById<Button>(R.id.support_send).setOnClickListener { send(view) }
    }

    private fun send(view: View) {
        val email = view.findViewById<EditText>(R.id.support_email)
        val message = view.findViewById<EditText>(R.id.support_message)
        if (message.text.isNullOrBlank()) {
            HtmlUtils.showToast(requireContext(), getString(R.string.enter_message_text_toast))
            return
        }
        if (email.text.isNullOrBlank()) {
            HtmlUtils.showToast(requireContext(), getString(R.string.enter_email_toast))
            return
        }
        // The checkbox is read when send runs, so the message carries its state at the click.
        val answerRequired = view.findViewById<CheckBox>(R.id.support_answer_required).isChecked
        val supportMessage = SupportMessage(email.text.toString(), message.text.toString(), answerRequired)
        viewLifecycleOwner.lifecycleScope.launch {
            repository.sendSupportMessage(supportMessage)
                .onSuccess {
                    // Only the message field is cleared, so the e-mail stays filled for the next
                    // message.
                    message.text = null
                    HtmlUtils.showToast(requireContext(), getString(R.string.message_sent_description))
                }
                .onFailure { HtmlUtils.showToast(requireContext(), getString(R.string.mark_error)) }
        }
    }

    companion object {
        /**
         * Page name passed to fetchHtmlPage for the help text.
         */
        private const val HELP_PAGE = "help"
    }
}
