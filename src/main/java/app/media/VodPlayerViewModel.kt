/*
 * Loads either a film or a series' episode list for a player, publishes the result as a
 * PlaybackState flow plus one-off PlayerEvents, and saves watch progress. fetchMediaContent stores
 * the ids, starts the network call on the IO scope and arms an hourly timer through
 * startProgressReporting. That timer calls fetchMediaContent again with the same ids, so the
 * reload repeats every hour until it is cancelled or onCleared runs. Result handlers switch to
 * viewModelScope before emitting and set playbackPosition from the loaded progress.
 * savePlaybackProgress only works after fetchMediaContent has set contentId.
 */
package app.media

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content2.ContentRepository
import app.core.RootScope
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.com.by.tvplus.server.api.v3.model.progress.WatchProgress
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

class VodPlayerViewModel(
    private val repository: ContentRepository
) : ViewModel(), KoinComponent {
    /**
     * Holds the contentType string passed to fetchMediaContent, and the hourly reload reads it
     * back as its content type.
     */
    private val mutableTitle = MutableLiveData<String?>()
    val title: LiveData<String?> = mutableTitle
    val messages: LiveData<String> = MutableLiveData()

    private val mutableEvents = MutableSharedFlow<PlayerEvent>()
    val events: SharedFlow<PlayerEvent> = mutableEvents.asSharedFlow()

    /**
     * Starts as Empty and moves to SingleContentLoaded, LoadedState or ContentError after each
     * fetch; a 403 response leaves it unchanged.
     */
    private val playbackState = MutableStateFlow<PlaybackState>(Empty.INSTANCE)
    val playbackStateFlow: StateFlow<PlaybackState> = playbackState.asStateFlow()

    /**
     * Network fetches and the hourly timer run in this IO scope, and results are emitted through
     * viewModelScope. onCleared cancels it.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val saveIntervalMillis = 1.hours.inWholeMilliseconds  // Повторная загрузка контента каждый час
    private var progressJob: Job? = null
    private var fetchJob: Job? = null

    /**
     * In milliseconds. It is set from the loaded MediaObject's progressMs or from the last value
     * passed to savePlaybackProgress.
     */
    private var playbackPosition: Long = 0L

    private val appContext: RootScope by inject()

    fun getPlaybackPosition(): Long {
        return playbackPosition
    }

    /**
     * Set to the requested episode number when a series fetch runs, and stays 1 when no number was
     * given.
     */
    var episodeIndex = 1
    private val episodes = mutableListOf<MediaObject>()

    private var contentId: String? = null
    private var episodeId: String? = null
    private var episodeNumber: String? = null

    /**
     * Compares the string form of each episode id with id, and returns an empty string when
     * nothing matches or the match has no title.
     */
    fun getEpisodeTitle(id: String): String {

        for (i in episodes) {
            if (i.id.toString() == id) {
                return i.title ?: ""
            }
        }

        return ""
    }

    fun setEpisodeId(episodeId: String) {
        this.episodeId = episodeId
    }

    /**
     * The position arrives in milliseconds and is sent in whole seconds, so 90500 becomes 90.
     * Without a contentId the call returns before saving or recording the position.
     */
    fun savePlaybackProgress(playbackPosition: Long) {
        val fid = contentId ?: return
        viewModelScope.launch {
            // Once started, the save runs to completion even if viewModelScope is cancelled
            // meanwhile.
            withContext(NonCancellable) {
                val contentId = fid
                // A film has no episode, so both episode fields fall back to the content id.
                val episodeNumber = episodeNumber ?: contentId
                val episodeId = episodeId ?: contentId
                repository.updateProgress(WatchProgress(contentId, episodeId, episodeNumber, (playbackPosition / 1000).toInt()))
            }
        }
        this.playbackPosition = playbackPosition
    }

    /**
     * Cancels any pending timer first, so only one hourly reload is armed at a time.
     */
    fun startProgressReporting() {
        cancelProgressJob()
        progressJob = ioScope.launch {
            delay(saveIntervalMillis)
            // Reuses the stored type and ids, and passes an empty contentId when none has been
            // set. fetchMediaContent arms this timer again, which is what makes the reload repeat.
            fetchMediaContent(
                contentType = title.value ?: "",
                contentId = contentId ?: "",
                episodeId = episodeId,
                episodeNumber = episodeNumber?.toIntOrNull()
            )
        }
    }

    fun cancelProgressJob() {
        progressJob?.cancel()
    }

    fun cancelFetchJob() {
        fetchJob?.cancel()
    }

    fun fetchMediaContent(
        contentType: String,
        contentId: String,
        episodeId: String?,
        episodeNumber: Int?,
    ) {
        // These are stored before the launch, so saves and the hourly reload see the new ids at
        // once.
        this.contentId = contentId
        this.episodeId = episodeId
        this.episodeNumber = episodeNumber?.toString()

        fetchJob = ioScope.launch() {
            // postValue is needed because this code runs on an IO thread, not the main thread.
            mutableTitle.postValue(contentType)
            when (contentType) {
                "film" -> {
                    Log.d("VodPlayerViewModel", "fetchMediaContent: fetch as: $contentType")
                    fetchVodStream(contentId = contentId)
                }
                "serial" -> {
                    Log.d("VodPlayerViewModel", "fetchMediaContent: fetch as: $contentType")
                    // The episode number is also the page requested, so episode 3 asks for page 3;
                    // with no number, page 1 is requested.
                    fetchSeriesEpisodes(contentId = contentId, page = episodeNumber ?: 1)
                    episodeNumber?.let { episodeIndex = it }
                }
                else -> {
                    Log.d(
                        "VodPlayerViewModel",
                        "fetchMediaContent: unexpected content type: $contentType"
                    )
                }
            }
        }
        startProgressReporting()
    }

    private suspend fun fetchVodStream(contentId: String) {
        repository.getMediaObject(contentId)
            .onSuccess { onGetStreamUrlVodV3Success(it) }
            .onFailure { onGetStreamUrlVodV3Failure(it) }
    }

    private suspend fun fetchSeriesEpisodes(contentId: String, page: Int) {
        repository.fetchMediaObjects(contentId, page)
            .onSuccess { onTvSeriesLoadSuccess(it) }
            .onFailure { onTvSeriesLoadFailure(it) }
    }

    private fun onGetStreamUrlVodV3Failure(error: Throwable) {
        viewModelScope.launch {
            when (error) {
                is HttpException -> when (error.code()) {
                    // A 403 is sent as a one-off event; every other failure only moves playback to
                    // ContentError.
                    403 -> mutableEvents.emit(InvalidCredentials.INSTANCE)
                    else -> playbackState.emit(ContentError)
                }
                else -> playbackState.emit(ContentError)
            }
        }
    }

    private fun onGetStreamUrlVodV3Success(mediaObject: MediaObject) {
        viewModelScope.launch() {
            playbackPosition = mediaObject.progressMs
            playbackState.emit(SingleContentLoaded(mediaObject))
        }
    }

    /**
     * Handles errors in the same way as the film path: a 403 becomes an InvalidCredentials event
     * and any other failure becomes ContentError.
     */
    private fun onTvSeriesLoadFailure(error: Throwable) {
        viewModelScope.launch() {
            when (error) {
                is HttpException -> when (error.code()) {
                    403 -> mutableEvents.emit(InvalidCredentials.INSTANCE)
                    else -> playbackState.emit(ContentError)
                }
                else -> playbackState.emit(ContentError)
            }
        }
    }

    private fun onTvSeriesLoadSuccess(list: List<MediaObject>) {
        viewModelScope.launch {
            // Replaces the whole list, so getEpisodeTitle only sees the most recently loaded page.
            episodes.clear()
            episodes.addAll(list)

            Log.d("VodPlayerViewModel", episodes.toString())

            // Resumes the episode whose id equals episodeId; if none matches, playback starts at
            // 0.
            playbackPosition = episodes.find { it.id == episodeId }?.progressMs ?: 0L
            Log.d("VodPlayerViewModel", "currentProgress: $playbackPosition")

            playbackState.emit(LoadedState(list))
        }
    }

    override fun onCleared() {
        // Stops any running fetch and the pending hourly timer. Saves run in viewModelScope and
        // are not cancelled here.
        ioScope.cancel()
        super.onCleared()
    }

    companion object
}
