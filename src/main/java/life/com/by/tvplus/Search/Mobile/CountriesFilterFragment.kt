/*
 * Country page of the search filter sheet. It fetches the countries from the hosting
 * SearchActivity with the stored choices already ticked, lists them, and on finish saves the
 * ticked ones to filter_prefs as JSON. onCreate starts the fetch, and onViewCreated builds the
 * adapter and the preferences handle. Both steps feed the same countries list into that adapter.
 * onFinished uses the adapter and filterPrefs, so onViewCreated must have run first.
 */
package life.com.by.tvplus.Search.Mobile

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CountriesAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch
import life.com.by.tvplus.R
import life.com.by.tvplus.server.api.v3.model.search.TypesResponse

class CountriesFilterFragment : Fragment(),
    FilterFinishedListener {

    private var filterPrefs: SharedPreferences? = null
    private lateinit var countriesRecyclerView: RecyclerView
    private lateinit var countriesAdapter: CountriesAdapter
    private val countries = mutableListOf<TypesResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val hostActivity = activity
        lifecycleScope.launch {
            // If the host is not a SearchActivity, the coroutine ends with nothing loaded; an
            // empty result keeps the current list and only logs.
            val loadedCountries = (hostActivity as? SearchActivity)?.loadCountries() ?: return@launch
            if (loadedCountries.isNotEmpty()) {
                // Clearing first keeps a second load from adding duplicate entries.
                countries.clear()
                countries.addAll(loadedCountries)
                countriesAdapter.submitList(countries)
            } else {
                Log.d("MainActivity", "Countries list is empty.")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_countries, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filterPrefs = this.activity?.getSharedPreferences("filter_prefs", Context.MODE_PRIVATE)

        countriesRecyclerView = view.findViewById(R.id.countries_list)
        countriesAdapter = CountriesAdapter()

        // Set up the RecyclerView
        countriesRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        countriesRecyclerView.adapter = countriesAdapter
        // The cache size is read from the list as it stands now, for example 0 if the fetch has
        // not returned yet.
        countriesRecyclerView.setItemViewCacheSize(countries.size)

        countriesAdapter.submitList(countries)

        if (countries.isEmpty()) {
            Log.d("ERROR", "Countries list is empty")
        } else {
            Log.d("Good work", "Countries list is not empty")
        }
    }

    override fun onFinished() {
        val selected = countriesAdapter.getSelectedItems()
        // An empty selection is stored as "", which SearchActivity's stored() reads back as no
        // stored countries.
        val countriesJSON = if (selected.isNotEmpty()) {
            Gson().toJson(selected)
        } else {
            ""
        }
        // "countries" is the key SearchActivity reads for the description line, for the ticks on
        // the next open and for the search.
        filterPrefs!!.edit().putString("countries", countriesJSON).apply()
    }
}
