package de.elletec.wetter.presentation.news

import android.app.Application
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.data.remote.datasource.NewsRemoteDataSource
import de.elletec.wetter.data.repository.NewsRepository
import de.elletec.wetter.di.module.AppModule
import de.elletec.wetter.presentation.ads.AdFreeUtils
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import weatherapi.WeatherApiServer

/** Collaborators that only report or show ads: they answer false/null and do nothing. */
inline fun <reified T> quiet(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    if (m.returnType == java.lang.Boolean.TYPE) false else null
} as T

class AdFree(adFree: Boolean) : AdFreeUtils {
    override val appAdFreeFlow = MutableStateFlow(adFree)
    override fun isAppAdFree() = appAdFreeFlow.value
    override fun setIsAppAdFree(isAppAdFree: Boolean) { appAdFreeFlow.value = isAppAdFree }
}

/** The app's news repository over its own Retrofit setup, pointed at the weather API stand-in. */
fun newsRepository(app: Application): NewsRepository {
    System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
    val module = AppModule(app)
    val api: NewsRemoteDataSource = module.newsRemoteDataSource(module.provideRetrofit(quiet(), quiet(), app))
    return NewsRepository(api, Dispatchers.IO)
}
