package de.elletec.wetter.presentation.news.article
