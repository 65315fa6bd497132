/*
 * Fills a film or series detail card: original name, year or season count, duration, country,
 * ratings, age limit, favorite state, and either watch/subscription controls or a sign-in prompt.
 * The hosting activity is cast to EpisodeActions, and every button forwards to it; without it the
 * user counts as logged out. bind estimates how many lines the description needs by greedily
 * wrapping words with a Paint (wrapText, appendWord, breakLongWord). That count, kept in the
 * fields, drives the expand/collapse click handlers, so bind must run before any click.
 */
package tv.film.view

import adapter.InflatedViewHolder
import android.app.Activity
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.details.EpisodeActions
import app.utils.DimensUtils
import app.ui.HtmlUtils
import app.utils.Plurals
import life.com.by.tvplus.App
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.content.Film
import life.com.by.tvplus.server.api.v3.model.content.MediaContent
import life.com.by.tvplus.server.api.v3.model.content.Serial
import java.util.Locale

class FilmViewHolder(
  inflater: LayoutInflater?,
  parent: ViewGroup?,
  private val activity: Activity
) : InflatedViewHolder(inflater, R.layout.view_holder_film, parent) {

  /**
   * Set only when the activity supplies callbacks; otherwise it keeps 0 or the width from an
   * earlier bind.
   */
  private var availableWidth: Int = 0
  /**
   * Wrapped line count of the description from the last bind; used as maxLines when the text is
   * expanded.
   */
  private var descriptionLineCount: Int = 0
  private var descriptionCollapsed: Boolean = false
  /**
   * True only when bind measured more than 5 lines; without it, description clicks do nothing.
   */
  private var canCollapseDescription: Boolean = false

  private val originalNameText: TextView = itemView.findViewById(R.id.film_original_name)
  private val yearText: TextView = itemView.findViewById(R.id.film_year)
  private val countryText: TextView = itemView.findViewById(R.id.film_country)
  private val durationText: TextView = itemView.findViewById(R.id.film_duration)
  private val descriptionText: TextView = itemView.findViewById(R.id.film_description)
  private val moreButton: View = itemView.findViewById(R.id.moreBtn)
  private val collapseButton: TextView = itemView.findViewById(R.id.collapseBtn)
  private val kinopoiskRatingText: TextView = itemView.findViewById(R.id.film_rating_kinopoisk)
  private val imdbRatingText: TextView = itemView.findViewById(R.id.film_rating_imdb)
  private val ageText: TextView = itemView.findViewById(R.id.film_age)
  private val addToFavContainer: View = itemView.findViewById(R.id.film_add_to_fav)
  private val rentButtonsContainer: View = itemView.findViewById(R.id.play_rent_btns_container)
  private val watchContainer: View = itemView.findViewById(R.id.watch_btn_container)
  private val watchMovieButton: View = itemView.findViewById(R.id.watch_movie_btn)
  private val progressBar: ProgressBar = itemView.findViewById(R.id.movie_progress)
  private val rentViewContainer: View = itemView.findViewById(R.id.rent_view_container)
  private val signInContainer: View = itemView.findViewById(R.id.sign_in_container)
  private val signInButton: View = itemView.findViewById(R.id.sign_in_container_button)
  private val ratingContainer: View = itemView.findViewById(R.id.rating_container)
  private val likeContainer: View = itemView.findViewById(R.id.like_container)
  private val bookmarkIndicator: ImageView = itemView.findViewById(R.id.bookmark_indicator)
  private val favText: TextView = itemView.findViewById(R.id.fav_text)
  private val clockIcon: ImageView = itemView.findViewById(R.id.clock_icon)
  private val subscriptionsContainer: View = itemView.findViewById(R.id.subscriptions_container)
  private val subscriptionsHint: TextView = itemView.findViewById(R.id.subscriptions_hint)
  private val subscriptionsButton: View = itemView.findViewById(R.id.subscriptions_button)

  init {
    // Tint the progress track background
    val progressDrawable = progressBar.progressDrawable as LayerDrawable
    // Swaps the background layer of the progress drawable for a solid color. The cast throws
    // ClassCastException if the layout's drawable is not a LayerDrawable.
    progressDrawable.setDrawableByLayerId(
      android.R.id.background,
      ColorDrawable(ContextCompat.getColor(activity, R.color.progress_bar_bg))
    )
    // Reassigned so the ProgressBar picks up the modified drawable.
    progressBar.progressDrawable = progressDrawable
  }

  /**
   * Toggles between a 3-line preview and the full measured line count. The more button becomes
   * INVISIBLE rather than GONE when expanded, so it keeps its space.
   */
  private fun onDescriptionClick(v: View) {
    if (canCollapseDescription) {
      if (!descriptionCollapsed) {
        collapseButton.visibility = View.GONE
        moreButton.visibility = View.VISIBLE
        descriptionText.maxLines = 3
        descriptionCollapsed = true
      } else {
        collapseButton.visibility = View.VISIBLE
        moreButton.visibility = View.INVISIBLE
        descriptionText.maxLines = descriptionLineCount
        descriptionCollapsed = false
      }
    }
  }

  private fun onCollapseClick(v: View) {
    // Only acts while expanded, which is the only state in which the collapse button is shown.
    if (collapseButton.visibility == View.VISIBLE) {
      collapseButton.visibility = View.GONE
      moreButton.visibility = View.VISIBLE
      descriptionText.maxLines = 3
      descriptionCollapsed = true
    }
  }

  private fun onBookmarkClick(callbacks: EpisodeActions?, content: MediaContent, v: View) {
    // Passes the bookmarked flag captured at bind time; the flag is not flipped here.
    callbacks?.onFavoriteChanged(content.bookmarked)
  }

  private fun onWatchMovieClick(callbacks: EpisodeActions, content: MediaContent, v: View) {
    // The cast throws for non-Film content; bind attaches this handler only for a Film.
    content as Film
    callbacks.onPlayClicked(null, content.media.progress.toFloat(), content.media.duration, content.id)
  }

  private fun onSubscribeClick(callbacks: EpisodeActions, v: View) {
    callbacks.onProfileClick()
  }

  private fun onSignInClick(callbacks: EpisodeActions?, v: View) {
    callbacks?.onSignInClick()
  }

  private fun getCallbacks(): EpisodeActions? {
    // Safe cast: yields null when the activity does not implement EpisodeActions.
    return activity as? EpisodeActions
  }

  // Adds a word to the current line; when the line overflows, the line without it is flushed
  private fun appendWord(
    width: Float,
    paint: Paint,
    wrappedWords: ArrayList<String>,
    currentLineWords: ArrayList<String>,
    word: String
  ) {
    currentLineWords.add(word)
    // Example: width 100, line ["ab"] at 60 px, adding "cd" measures 110 ≥ 100, so "ab" is flushed
    // and "cd" starts the next line.
    if (paint.measureText(TextUtils.join(" ", currentLineWords)) >= width) {
      currentLineWords.removeAt(currentLineWords.size - 1)
      wrappedWords.add(TextUtils.join(" ", currentLineWords))
      currentLineWords.clear()
      currentLineWords.add(word)
    }
  }

  /**
   * Duration is in seconds, and leftover seconds are dropped: 5400 gives hours 1 and minutes
   * (1800/60) = 30, padded to "30".
   */
  private fun formatDuration(duration: Long): String {
    return String.format(
      Locale.getDefault(),
      "%d${activity.resources.getString(R.string.hour_short)} %02d " +
        activity.resources.getString(R.string.minute_short),
      duration / 3600L,
      (duration % 3600) / 60
    )
  }

  // Splits a word that does not fit into the width into pieces that do
  private fun breakLongWord(word: String, width: Float, paint: Paint): List<String> {
    // Words that are empty or fit (width ≤ limit) come back unchanged as a single piece.
    if (!TextUtils.isEmpty(word) && !(paint.measureText(word) <= width)) {
      val wrappedWord = ArrayList<String>()
      val n = word.length
      var start = 0
      var i = 1
      // Grows a prefix one character at a time. When the prefix reaches the width, the prefix
      // without its last character is emitted and the next piece starts at that character.
      // Example: if 4 characters reach the width, "abcdefg" yields abc, def, g.
      while (i <= n) {
        var newLine = word.substring(start, i)
        if (paint.measureText(newLine) >= width) {
          newLine = word.substring(start, i - 1)
          wrappedWord.add(newLine)
          start = i - 1
        }
        // The remainder is emitted once the end of the word is reached.
        if (i == word.length) {
          newLine = word.substring(start, i)
          wrappedWord.add(newLine)
        }
        i++
      }
      return wrappedWord
    } else {
      return listOf(word)
    }
  }

  fun bind(mediaContent: MediaContent) {
    val callbacks = getCallbacks()
    // False when the activity provides no callbacks.
    val isAuthorized = callbacks?.isLogined() ?: false
    originalNameText.text = mediaContent.originalName
    // Content that is neither Film nor Serial leaves the year and duration texts as they were. A
    // Serial does not set the year either.
    if (mediaContent is Film) {
      yearText.text = String.format(Locale.getDefault(), "%d", mediaContent.year)
      clockIcon.visibility = View.VISIBLE
      durationText.text = formatDuration(mediaContent.media.duration.toLong())
    } else if (mediaContent is Serial) {
      clockIcon.visibility = View.GONE
      // Three word forms handed to Plurals.select, which chooses one for the season count.
      val seasonWordForms = arrayOf(
        activity.applicationContext.resources.getString(R.string.seasons_title_1),
        activity.applicationContext.resources.getString(R.string.seasons_title_2),
        activity.applicationContext.resources.getString(R.string.seasons_title_5)
      )
      durationText.text = String.format(
        Locale.getDefault(),
        "%d",
        mediaContent.seasons.size
      ) + " " + Plurals.select(mediaContent.seasons.size, seasonWordForms)
    }

    // Only the first country is shown; an empty list leaves the previous text.
    if (mediaContent.countries.isNotEmpty()) {
      countryText.text = mediaContent.countries[0].name
    }
    // Only the text size is copied from the TextView, so the line count is an estimate.
    val paint = Paint()
    paint.textSize = descriptionText.textSize
    if (callbacks != null) {
      availableWidth = callbacks.viewportWidth
    }
    val margin = DimensUtils.dpToPx(32, activity.applicationContext)
    // Width is the viewport minus 32 dp. wrapText's !! throws if fromHtml yields null.
    descriptionLineCount = wrapText(HtmlUtils.fromHtml(mediaContent.description), (availableWidth - margin).toFloat(), paint).size
    // More than 5 lines collapses to 3 with the more button, e.g. 6 lines shows 3. Otherwise the
    // full text is shown and collapsing is disabled.
    if (descriptionLineCount > 5) {
      descriptionText.maxLines = 3
      collapseButton.visibility = View.GONE
      moreButton.visibility = View.VISIBLE
      descriptionCollapsed = true
      canCollapseDescription = true
    } else {
      descriptionText.maxLines = Int.MAX_VALUE
      collapseButton.visibility = View.GONE
      moreButton.visibility = View.INVISIBLE
      canCollapseDescription = false
    }
    descriptionText.text = HtmlUtils.fromHtml(mediaContent.description)
    callbacks?.hideLoading()
    descriptionText.setOnClickListener { onDescriptionClick(it) }
    collapseButton.setOnClickListener { onCollapseClick(it) }
    // let returns Unit, so run is reached only when the rating or a part of it is null. Values
    // show one decimal, e.g. 7.25 becomes "7.3" in a dot-decimal locale.
    mediaContent.rating?.kinopoisk?.toFloat()?.let {
      kinopoiskRatingText.visibility = View.VISIBLE
      kinopoiskRatingText.text = String.format(Locale.getDefault(), "%.1f", it)
    } ?: kotlin.run {
      kinopoiskRatingText.visibility = View.GONE
    }
    mediaContent.rating?.imdb?.toFloat()?.let {
      imdbRatingText.visibility = View.VISIBLE
      imdbRatingText.text = String.format(Locale.getDefault(), "%.1f", it)
    } ?: kotlin.run {
      imdbRatingText.visibility = View.GONE
    }
    // E.g. ageRating 16 gives "16+".
    ageText.text = String.format(Locale.getDefault(), "%d", mediaContent.ageRating) + "+"
    ratingContainer.visibility = View.VISIBLE

    if (isAuthorized) {
      likeContainer.visibility = View.VISIBLE
    } else {
      likeContainer.visibility = View.GONE
    }

    if (mediaContent.bookmarked) {
      bookmarkIndicator.setImageResource(R.drawable.ic_heart_full)
      favText.text = activity.resources.getString(R.string.already_in_fav)
      favText.setTextColor(activity.resources.getColor(R.color.add_to_fav_active_text))
    } else {
      bookmarkIndicator.setImageResource(R.drawable.ic_heart_empty)
      favText.text = activity.resources.getString(R.string.add_to_fav)
      favText.setTextColor(activity.resources.getColor(R.color.progress_bar_bg))
    }
    // Captures this bind's callbacks and content; rebinding replaces the listener.
    addToFavContainer.setOnClickListener { onBookmarkClick(callbacks, mediaContent, it) }

    rentViewContainer.visibility = View.GONE
    // Same condition as isAuthorized, and it also lets the compiler treat callbacks as non-null
    // inside the branch.
    if (callbacks != null && callbacks.isLogined()) {
      signInContainer.visibility = View.GONE
      rentButtonsContainer.visibility = View.VISIBLE
      val prices = mediaContent.pricesList
      // Counts as rented when any price entry is purchased. A rented Film gets the watch button;
      // any other rented content hides the watch container.
      val isRented = prices.any { it.purchased }
      if (isRented) {
        if (mediaContent is Film) {
          watchMovieButton.visibility = View.VISIBLE
          watchMovieButton.setOnClickListener { onWatchMovieClick(callbacks, mediaContent, it) }
        } else {
          watchContainer.visibility = View.GONE
        }
      } else {
        // The hint depends on content type and price count. For example, a Film with two prices
        // uses the plural film hint. Any other content type throws IllegalStateException.
        val resId = when (mediaContent) {
          is Film -> if (mediaContent.pricesList.size > 1) R.string.subscribe_hint_film_plural else R.string.subscribe_hint_film
          is Serial -> if (mediaContent.pricesList.size > 1) R.string.subscribe_hint_series_plural else R.string.subscribe_hint_series
          else -> throw IllegalStateException()
        }
        // The price titles are joined with ", " and passed as the format argument. The !! throws
        // if the application context is null.
        subscriptionsHint.text = App.getAppContext()!!.getString(
          resId, mediaContent.pricesList.joinToString { it.title }
        )
        subscriptionsContainer.visibility = View.VISIBLE
        watchContainer.visibility = View.GONE
        subscriptionsButton.setOnClickListener { onSubscribeClick(callbacks, it) }
      }

    } else {
      rentButtonsContainer.visibility = View.GONE
      signInContainer.visibility = View.VISIBLE
      signInButton.setOnClickListener { onSignInClick(callbacks, it) }
      // Logged out, or no callbacks: the sign-in prompt replaces rent controls, and the play
      // button is hidden through the callback when one exists.
      callbacks?.setPlayButtonVisible(false)
    }
  }

  // Splits the text into lines that fit into the given width when drawn with the paint
  fun wrapText(text: String?, width: Float, paint: Paint): List<String> {
    val wrappedWords = ArrayList<String>()
    val currentLineWords = ArrayList<String>()
    // Splits on single whitespace characters, so repeated whitespace yields empty strings. Only
    // trailing ones are dropped; empty strings inside the text are appended like words.
    text!!.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
      // Words narrower than the width go straight in; others are first split by breakLongWord.
      if (paint.measureText(it) < width) {
        appendWord(width, paint, wrappedWords, currentLineWords, it)
      } else {
        breakLongWord(it, width, paint).forEach { word ->
          appendWord(width, paint, wrappedWords, currentLineWords, word)
        }
      }
    }
    // Flushes the last partial line. Empty text produces no lines, so the count is 0.
    if (currentLineWords.isNotEmpty()) {
      wrappedWords.add(TextUtils.join(" ", currentLineWords))
    }
    return wrappedWords
  }
}
