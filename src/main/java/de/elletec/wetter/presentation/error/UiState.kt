package de.elletec.wetter.presentation.error

import androidx.annotation.StringRes
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.ResultError
import de.elletec.wetter.data.remote.model.RemoteDataError
import de.elletec.wetter.domain.model.error.DomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Success holds the loaded data; Loading and Error are typed Nothing and carry none.
 */
sealed class UiState<out T> {
    data class Success<T>(val data:T):UiState<T>()
    data object Loading:UiState<Nothing>()
    data class Error(val errorMessage:String):UiState<Nothing>()
}

/**
 * Extension function to convert a ResultError to a user-friendly error message
 *
 * Maps remote, local and domain errors to German messages shown in the UI.
 * Any other error type falls back to a generic message.
 *
 * @receiver The ResultError to convert
 * @return A user-friendly error message
 */
fun ResultError.toErrorMessage(): String {
    // Each inner when has no else, so a newly added error value will not compile until it gets a
    // message here.
    return when (this) {
        is RemoteDataError -> when (this) {
            // BAD_REQUEST is shown as a connection problem rather than joining the generic retry
            // group below.
            RemoteDataError.BAD_REQUEST ->
                "Es gibt ein Problem mit deiner Verbindung. Bitte überprüfe dein Internet."
            RemoteDataError.CLIENT_ERROR,
            RemoteDataError.NOT_FOUND,
            RemoteDataError.UNAUTHORIZED,
            RemoteDataError.FORBIDDEN,
            RemoteDataError.TIMEOUT,
            RemoteDataError.REDIRECTION_ERROR ->
                "Etwas hat nicht geklappt. Bitte probiere es erneut."
            // Parsing failures and ILLEGAL_STATE share the server-side message, so the user is not
            // asked to fix their connection for them.
            RemoteDataError.SERVER_ERROR,
            RemoteDataError.SERVICE_UNAVAILABLE,
            RemoteDataError.INTERNAL_SERVER_ERROR,
            RemoteDataError.BAD_GATEWAY,
            RemoteDataError.GATEWAY_TIMEOUT,
            RemoteDataError.NOT_IMPLEMENTED,
            RemoteDataError.JSON_SYNTAX_ERROR,
            RemoteDataError.JSON_IO_ERROR,
            RemoteDataError.MALFORMED_JSON_ERROR,
            RemoteDataError.ILLEGAL_STATE ->
                "Etwas ist auf unserer Seite schiefgelaufen. Wir kümmern uns darum."
            RemoteDataError.UNKNOWN_ERROR ->
                "Es ist ein unbekannter Fehler aufgetreten. Bitte versuche es später erneut."
        }
        is LocalDataError -> when (this) {
            // Every local error gets the same retry text. They are still listed one by one so that
            // a new value must be placed on purpose.
            LocalDataError.NO_ENTRY,
            LocalDataError.SQL_ERROR,
            LocalDataError.ILLEGAL_STATE,
            LocalDataError.CURSOR_ERROR,
            LocalDataError.UNKNOWN_ERROR ->
                "Etwas hat nicht geklappt. Bitte probiere es erneut."
        }
        is DomainError -> when (this) {
            // An empty article list and an empty daybox list read the same to the user.
            DomainError.EMPTY_ARTICLE_LIST,
            DomainError.EMPTY_DAYBOX_LIST ->
                "Keine Inhalte verfügbar."
            DomainError.EMPTY_LOCATION_LIST ->
                "Es konnten keine Orte gefunden werden."
            DomainError.NO_RADAR_MAP_MARKERS ->
                "Radar konnte nicht vollständig geladen werden. Bitte versuche es später erneut."
            DomainError.UNKNOWN ->
                "Ein Fehler ist aufgetreten. Bitte versuche es später noch einmal."
        }
        else -> "Etwas ist schiefgelaufen. Bitte versuche es später noch einmal."
    }
}

/**
 * The text a widget shows for a failed result. Widgets have one general error text, so every
 * error gets it.
 */
@StringRes
fun ResultError.toErrorStringRes(): Int = R.string.widget_global_text_error_message

/**
 * Extension function to convert a Result<T> to a UiState<T>
 *
 * Converts the result of a data operation to a corresponding UI state:
 * - Success -> Success with data
 * - Error -> Error with user-friendly message
 *
 * Usage Example:
 * ```
 * suspend fun loadData() {
 *     _uiState.value = UiState.Loading
 *     val result = repository.fetchData()
 *     _uiState.value = result.toUiState()
 * }
 * ```
 *
 * @receiver The Result to convert
 * @return A UiState representing the result
 */
fun <T> Result<T>.toUiState(): UiState<T> {
    // Loading never comes out of this conversion. The error message is fixed once, when the result
    // is converted.
    return when (this) {
        is Result.Success -> UiState.Success(data)
        is Result.Error -> UiState.Error(error.toErrorMessage())
    }
}

/**
 * Extension function to extract data from UiState or null
 *
 * Extracts the success data from a UiState, returning null for Error or Loading states.
 *
 * Usage Example:
 * ```
 * val data: Data? = uiState.dataOrNull()
 * ```
 *
 * @receiver The UiState to extract data from
 * @return The data if Success, null otherwise
 */
fun <T> UiState<T>.dataOrNull(): T? {
    // If T is nullable, a Success holding null also returns null and cannot be told apart from
    // Error or Loading.
    return when (this) {
        is UiState.Success -> data
        is UiState.Error -> null
        is UiState.Loading -> null
    }
}

/**
 * Extension function to map UiState data to another type
 *
 * Transforms the data within a Success state while preserving Error and Loading states.
 *
 * Usage Example:
 * ```
 * val articlePreviewState: UiState<List<ArticlePreview>> =
 *     articleListState.mapUiStateData { articles ->
 *         articles.map { article ->
 *             ArticlePreview(
 *                 id = article.id,
 *                 title = article.title.stripHtml().truncate(100)
 *             )
 *         }
 *     }
 * ```
 *
 * @receiver The UiState to map
 * @param transform The transformation function to apply to the data
 * @return A new UiState with transformed data or the same error/loading state
 */
fun <T, R> UiState<T>.mapUiStateData(transform: (T) -> R): UiState<R> {
    // Error is rebuilt with the same message because its type parameter changes from T to R.
    // Loading is passed through unchanged.
    return when (this) {
        is UiState.Success -> UiState.Success(transform(data))
        is UiState.Error -> UiState.Error(errorMessage)
        is UiState.Loading -> UiState.Loading
    }
}

/**
 * Extension function to map UiState to another UiState
 *
 * Transforms the entire UiState while preserving Error and Loading states.
 * The transform function returns a new UiState, allowing for complex transformations.
 *
 * Usage Example:
 * ```
 * val contentState: UiState<HomeScreenContent> =
 *     articlesState.mapUiState { articles ->
 *         UiState.Success(
 *             HomeScreenContent(articles = articles)
 *         )
 *     }
 * ```
 *
 * @receiver The UiState to map
 * @param transform The transformation function that returns a new UiState
 * @return A new UiState produced by the transform function or the same error/loading state
 */
fun <T, R> UiState<T>.mapUiState(transform: (T) -> UiState<R>): UiState<R> {
    // The transform may itself return Error or Loading, so a Success on the input can become a
    // failure on the output.
    return when (this) {
        is UiState.Success -> transform(data)
        is UiState.Error -> UiState.Error(errorMessage)
        is UiState.Loading -> UiState.Loading
    }
}

/**
 * Extension function to check if UiState is Success
 *
 * @receiver The UiState to check
 * @return true if the state is Success, false otherwise
 */
fun <T> UiState<T>.isSuccess(): Boolean {
    return this is UiState.Success
}

/**
 * Extension function to check if UiState is Error
 *
 * @receiver The UiState to check
 * @return true if the state is Error, false otherwise
 */
fun <T> UiState<T>.isError(): Boolean {
    return this is UiState.Error
}

/**
 * Extension function to check if UiState is Loading
 *
 * @receiver The UiState to check
 * @return true if the state is Loading, false otherwise
 */
fun <T> UiState<T>.isLoading(): Boolean {
    return this is UiState.Loading
}

/**
 * Extension function to transform a Flow<UiState<T>> by mapping its data
 *
 * Transforms the data within Success states of a UiState flow while preserving
 * Error and Loading states. This is useful for reactive data streams from repositories.
 *
 * Usage Example:
 * ```
 * val contentState: StateFlow<UiState<List<ArticlePreview>>> = repository.getArticles()
 *     .mapUiStateData { domainArticles ->
 *         domainArticles.map { article ->
 *             ArticlePreview(
 *                 id = article.id,
 *                 title = article.title.stripHtml().truncate(100)
 *             )
 *         }
 *     }
 *     .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState.Loading)
 * ```
 *
 * @receiver The Flow of UiState to map
 * @param transform The transformation function to apply to the data
 * @return A new Flow with transformed data or the same error/loading states
 */
fun <T, R> Flow<UiState<T>>.mapUiStateData(transform: (T) -> R): Flow<UiState<R>> {
    // The transform runs again for every Success emitted, in upstream order. An exception it
    // throws ends the flow rather than becoming an Error state.
    return map { state ->
        when (state) {
            is UiState.Success -> UiState.Success(transform(state.data))
            is UiState.Error -> UiState.Error(state.errorMessage)
            is UiState.Loading -> UiState.Loading
        }
    }
}

/**
 * Extension function to transform a Flow<UiState<T>> by mapping its entire state
 *
 * Transforms the entire UiState within a Flow while preserving Error and Loading states.
 * The transform function returns a new UiState, allowing for complex transformations.
 *
 * Usage Example:
 * ```
 * val contentState: Flow<UiState<HomeScreenContent>> = repository.getArticles()
 *     .mapUiState { articles ->
 *         UiState.Success(HomeScreenContent(articles = articles))
 *     }
 * ```
 *
 * @receiver The Flow of UiState to map
 * @param transform The transformation function that returns a new UiState
 * @return A new Flow with transformed UiState or the same error/loading states
 */
fun <T, R> Flow<UiState<T>>.mapUiState(transform: (T) -> UiState<R>): Flow<UiState<R>> {
    // As in the non-flow version, the transform's own Error or Loading replaces a Success in the
    // emitted stream.
    return map { state ->
        when (state) {
            is UiState.Success -> transform(state.data)
            is UiState.Error -> UiState.Error(state.errorMessage)
            is UiState.Loading -> UiState.Loading
        }
    }
}
