/*
 * Builds two film card holders under Robolectric, one for a plain Fragment and one for a bare
 * FragmentActivity. It binds each holder to a film and checks that the card root or poster gets a
 * width above zero. A width above zero rules out MATCH_PARENT (-1) and WRAP_CONTENT (-2), so the
 * holder set a pixel width itself.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v2.model.ModuleFilms.RatingResponse
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner

/** Film cards on a screen that does not listen for content: they take their width from the screen. */
@RunWith(AppTestRunner::class)
class MovieViewHolderTest {
    @Test
    fun cardsOfAScreenWithoutAContentListenerAreSizedByTheScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it already has its activity when the holder
        // is built from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "plain").commitNow()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        // Gson fills ContentResponse from the JSON by field name.
        val film = Gson().fromJson("""{"id":"1001","name":"Северный ветер","type":"film","year":2019,"rating":{"kinopoisk":7.4}}""",
            ContentResponse::class.java)
        val card = MovieViewHolder(inflater, parent, fragment, 2.0).apply { bind(film, 0) }
        assertTrue(card.itemView.findViewById<View>(R.id.movieRoot).layoutParams.width > 0)
        // The grid's cell, in an activity that does not listen either.
        val cell = app.ui.movies.MovieViewHolder(inflater, parent, activity, 3.0)
        // This holder binds the v2 ContentResponse, built directly with an empty RatingResponse,
        // with an empty string and position 1 as its other bind arguments.
        cell.bind(life.com.by.tvplus.server.api.v2.model.ModuleFilms.ContentResponse(
            newId = "1001", name = "Северный ветер", type = "film", year = 2019, rating = RatingResponse()), "", 1)
        assertTrue(cell.itemView.findViewById<View>(R.id.moviePoster).layoutParams.width > 0)
    }
}
