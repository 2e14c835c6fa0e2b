/*
 * Joins the app's repositories by hand for tests. A Retrofit client with the app's Gson adapters
 * talks to the local weather API server, and Room keeps data in an in-memory database. Kotlin runs
 * initialisers in declaration order, so the init block sets the endpoint property before retrofit
 * reads the endpoint. Each instance should be closed after its test to release the database.
 */
package de.elletec.wetter.data

import android.content.Context
import androidx.room.Room
import com.google.gson.GsonBuilder
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.data.helper.AnalyticsGsonDeserializer
import de.elletec.wetter.data.helper.ZoneIdGsonDeserializer
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource
import de.elletec.wetter.data.local.datasource.PermissionsDataSourceImp
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl
import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.datasource.LocationRoomDataSource
import de.elletec.wetter.data.local.room.datasource.WeatherRoomDataSource
import de.elletec.wetter.data.remote.model.news.ArticleApiModel
import de.elletec.wetter.data.repository.LocationRepository
import de.elletec.wetter.data.repository.WeatherRepository
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import weatherapi.WeatherApiServer

/**
 * The data layer joined as AppModule joins it (its Gson set-up and FlavorConstant's endpoint, here
 * pointed at the local weather-API stand-in), with the app's AppDatabase in memory.
 */
class DataLayer(val context: Context) {
    /**
     * One dispatcher shared by every repository and Room data source below.
     */
    val io = Dispatchers.IO

    init {
        // Must stay above retrofit: start() returns the server's base URL, which becomes the
        // endpoint property.
        System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
    }

    /**
     * Retrofit.Builder.baseUrl throws unless the endpoint is an HTTP URL ending in a slash.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(FlavorConstant.WETTER_API_ENDPOINT)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapter(ZoneId::class.java, ZoneIdGsonDeserializer)
                    .registerTypeAdapter(ArticleApiModel.ArticleData.Attributes.Analytics::class.java, AnalyticsGsonDeserializer)
                    .create()
            )
        )
        .client(OkHttpClient())
        .build()

    /**
     * In memory, so each DataLayer starts with an empty database, and close discards it.
     */
    val db: AppDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    /**
     * Creates the Retrofit service for interface T; T is inferred from the parameter type where
     * the result is passed, as in the repositories below.
     */
    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    /**
     * A named SharedPreferences file; close does not reset it.
     */
    val preferences = PreferencesDataSourceImpl(context.getSharedPreferences("wetter.de", Context.MODE_PRIVATE))

    /**
     * This repository shares db and io with weatherRepository, so rows either one writes are
     * visible to the other.
     */
    val locationRepository = LocationRepository(
        api(), LocationRoomDataSource(io, db),
        CurrentLocationDataSource(context, PermissionsDataSourceImp(context)), preferences, io
    )

    val weatherRepository = WeatherRepository(api(), WeatherRoomDataSource(db, io), io)

    fun close() = db.close()
}
