/*
 * Holds the article chosen for display so that screens sharing this ViewModel can collect it as a
 * StateFlow. updateArticle publishes each new value from viewModelScope.
 */
package de.elletec.wetter.presentation.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SharedNewsViewModel : ViewModel() {
    /**
     * Starts as an all-empty Article, for which isEmpty is true.
     */
    private val _currentArticle = MutableStateFlow(Article())
    val currentArticle: StateFlow<Article> = _currentArticle

    fun updateArticle(article: Article) {
        // StateFlow skips a value equal to the current one, so posting the same article again does
        // not notify collectors.
        viewModelScope.launch { _currentArticle.emit(article) }
    }

    data class Article(
        val articleId: String = "",
        val appLinkId: String = "",
        val pushDeeplink: String = "",
    ) {
        fun isEmpty(): Boolean {
            return articleId.isEmpty() && appLinkId.isEmpty() && pushDeeplink.isEmpty()
        }
    }

    class Factory @Inject constructor() : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a new SharedNewsViewModel whatever modelClass is requested.
            return SharedNewsViewModel() as T
        }
    }
}
