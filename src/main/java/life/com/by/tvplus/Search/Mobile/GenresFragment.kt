/*
 * Shows a list of genres, taken from the hosting SearchActivity, in a vertical RecyclerView, and
 * when a filter finishes it saves the checked items as JSON under "genres" in the "filter_prefs"
 * preferences. onCreate fills the shared genres list in a coroutine. onViewCreated opens the
 * preferences and builds the adapter over that same list. onFinished then reads the adapter's
 * selection back.
 */
package life.com.by.tvplus.Search.Mobile

import adapters.CountriesAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import life.com.by.tvplus.R

class GenresFragment : Fragment(), FilterFinishedListener {
    private lateinit var genresRV: RecyclerView
    private val genres = ArrayList<life.com.by.tvplus.server.api.v3.model.search.TypesResponse>()
    private var preferences: SharedPreferences? = null
    private lateinit var genresAdapter: CountriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before the coroutine starts; if the host is not a SearchActivity, no genres are
        // loaded and the list stays empty.
        val activity = this.activity

        lifecycleScope.launch {
            if (activity is SearchActivity) {
                val existingGenres = activity.loadGenres()

                if (existingGenres.isNotEmpty()) {
                    // Clearing first means a repeated load replaces the list instead of appending
                    // duplicates.
                    genres.clear()
                    genres.addAll(existingGenres)
                    genresAdapter.submitList(genres)
                } else {
                    SentryLogcatAdapter.d("MainActivity", "Genres list is empty.")
                }

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.filter_genres_fragment, container, false)
    }

    override fun onFinished() {
        val checked = genresAdapter.getSelectedItems()
        if (checked.isNotEmpty()) {

            val json = Gson().toJson(checked)

            preferences!!.edit().putString("genres", json).apply()
        } else {
            // An empty selection is written as an empty string, so the key is present but blank
            // rather than removed.
            preferences!!.edit().putString("genres", "").apply()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        preferences = activity?.getSharedPreferences("filter_prefs", Context.MODE_PRIVATE)

        genresRV = view.findViewById(R.id.genres_list)

        genresAdapter = CountriesAdapter()

        genresRV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        genresRV.adapter = genresAdapter

        genresRV.setItemViewCacheSize(genres.size)

        // Submits the same list instance that the coroutine in onCreate fills.
        genresAdapter.submitList(genres)
    }
}
