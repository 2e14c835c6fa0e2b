/*
 * Builds the app-wide Dagger object graph from the Application instance: platform services,
 * Firebase clients, preferences, a coroutine scope, the Room database and one shared Retrofit
 * instance from which the seven remote data source interfaces are created. Every provider except
 * the preferences, Context and AppWidgetManager ones is @Singleton, so the graph hands out one
 * instance of each; those three unscoped providers run again on each injection. The Retrofit
 * provider assembles an OkHttp client whose interceptors add device headers, log traffic and,
 * behind a feature flag, inject simulated connectivity failures, while tryProceed turns other
 * failed calls into synthetic 400 responses.
 */
package de.elletec.wetter.di.module

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.messaging
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import de.cyletra.vp2gen.util.DeviceDetection
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.data.helper.AnalyticsGsonDeserializer
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.ZoneIdGsonDeserializer
import de.elletec.wetter.data.local.datasource.CurrentLocationDataSource
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.room.AppDatabase
import de.elletec.wetter.data.local.room.MigratePreferencesToRoomHelper
import de.elletec.wetter.data.remote.datasource.NewsRemoteDataSource
import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource
import de.elletec.wetter.data.remote.datasource.ProfileRemoteDataSource
import de.elletec.wetter.data.remote.datasource.PushRemoteDataSource
import de.elletec.wetter.data.remote.datasource.TrackingDataSource
import de.elletec.wetter.data.remote.datasource.WeatherRemoteDataSource
import de.elletec.wetter.data.remote.datasource.WidgetsRemoteDataSource
import de.elletec.wetter.data.remote.model.news.ArticleApiModel
import de.elletec.wetter.presentation.activities.AppStartActions
import de.elletec.wetter.presentation.netId.NetId
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagProvider
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtilsImpl
import de.elletec.wetter.presentation.shared.featureflag.FirebaseFeatureFlagProvider
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.util.ResourceProvider
import java.net.UnknownHostException
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * The constructor takes the Application, so Dagger cannot create this module itself; an instance
 * has to be handed to the component builder, and every provider needing a Context uses this one
 * Application.
 */
@Module
class AppModule(private val weatherApplication: Application) {

    @Provides
    @Singleton
    fun providesWeatherApplication(): Application = weatherApplication

    @Provides
    @Singleton
    fun providesCurrentLocationDataSource(permissionsDataSource: PermissionsDataSource) =
        CurrentLocationDataSource(weatherApplication, permissionsDataSource)

    @Provides
    @Singleton
    fun providesFirebaseAnalytics(): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(weatherApplication)

    @Provides
    @Singleton
    fun providesFirebase(): FirebaseMessaging =
        Firebase.messaging

    /**
     * Unscoped, so each injection calls getSharedPreferences again; Android returns the same
     * process-wide instance for the same name, so all consumers share one preferences store.
     */
    @Provides
    fun providesAppPreferences(): SharedPreferences =
        weatherApplication.getSharedPreferences("wetter.de", Context.MODE_PRIVATE)

    /**
     * The helper wraps the same SharedPreferences and is handed to migrations 17_18 and 22_23 in
     * provideDatabase.
     */
    @Provides
    @Singleton
    fun legacyPreferencesHelper(preferences: SharedPreferences) =
        MigratePreferencesToRoomHelper(preferences)

    @Provides
    @Singleton
    fun resourceProvider() = ResourceProvider(weatherApplication)

    @Provides
    fun provideContext(): Context = weatherApplication

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope;
     * nothing here cancels the scope, so it lives as long as the singleton graph.
     */
    @Provides
    @Singleton
    fun applicationCoroutineScope(dispatcher: CoroutineDispatcher) =
        CoroutineScope(SupervisorJob() + dispatcher)

    @Provides
    @Singleton
    fun provideRetrofit(
        deviceStateHelper: DeviceStateHelper,
        featureFlagUtils: FeatureFlagUtils,
        context: Context
    ): Retrofit {
        // Reports API error responses (non-2xx) to Crashlytics along with the connectivity state.
        class CrashlyticsApiErrorLogger(private val deviceStateHelper: DeviceStateHelper) :
            HttpLoggingInterceptor.Logger {
            /**
             * Every message goes to the platform log first; HttpLoggingInterceptor starts response
             * lines with "<--", and any status beginning with 2 gives "<-- 2", so "<-- 404 ..." is
             * recorded with the current online state while "<-- 200 ..." is not.
             */
            override fun log(message: String) {
                Platform.get().log(message)
                if (message.contains("<--") && !message.contains("<-- 2")) {
                    Firebase.crashlytics.recordException(
                        Throwable("API error while network isOnline: ${deviceStateHelper.isOnline()}: $message")
                    )
                }
            }
        }

        val loggingInterceptor =
            HttpLoggingInterceptor(CrashlyticsApiErrorLogger(deviceStateHelper)).apply {
                // At level NONE the interceptor emits no messages, so the logger above only
                // receives output if this level is raised.
                level = HttpLoggingInterceptor.Level.NONE
            }

        val headerCaptureInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder()
                .header(X_DEVICE_TYPE, "phone")
                .header(X_DEVICE_OS, "android")
                .header(X_APP_VERSION, "11.21.2")
                .build()
            val modifiedResponse = chain.proceed(request).newBuilder()
            modifiedResponse.removeHeader("Pragma")
            modifiedResponse.build()
        }
        // Random.nextDouble() is in [0, 1), so about one call in ten passes; while
        // FLAKY_CONNECTION is enabled the other nine throw UnknownHostException before reaching
        // the network, and this exception bypasses tryProceed and reaches the caller.
        val syntheticExceptionInterceptor =
            Interceptor { chain ->
                val shouldLetPass = Random.nextDouble() < 0.1

                if (featureFlagUtils.isFeatureEnabled(FeatureFlag.FLAKY_CONNECTION) && !shouldLetPass) {
                    throw UnknownHostException("Synthetic exception simulating bad connectivity")
                } else {
                    tryProceed(chain)
                }
            }
        // Application interceptors run in the order added (Chucker, logging, then the synthetic
        // one), so the first two see the simulated failures and tryProceed's 400 responses; the
        // header interceptor runs only once a request actually goes to the network, and
        // callTimeout bounds the whole call to 15 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .callTimeout(OK_HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(ChuckerInterceptor(context))
            .addInterceptor(
                loggingInterceptor
            )
            .addNetworkInterceptor(
                headerCaptureInterceptor
            )
            .addInterceptor(syntheticExceptionInterceptor)
            .build()

        // The registered deserializers parse ZoneId and the article Analytics attributes in place
        // of Gson's default reflection-based mapping.
        val gsonBuilder = GsonBuilder()
            .registerTypeAdapter(ZoneId::class.java, ZoneIdGsonDeserializer)
            .registerTypeAdapter(
                ArticleApiModel.ArticleData.Attributes.Analytics::class.java,
                AnalyticsGsonDeserializer
            )

        // Every service created from this instance shares the OkHttp client and Gson configuration
        // above.
        return Retrofit.Builder()
            .baseUrl(FlavorConstant.WETTER_API_ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Retrofit generates an implementation of the interface at runtime; being scoped, each data
     * source is created once, and all of them share one client.
     */
    @Provides
    @Singleton
    fun newsRemoteDataSource(retrofit: Retrofit) =
        retrofit.create(NewsRemoteDataSource::class.java)

    @Provides
    @Singleton
    fun profileRemoteDataSource(retrofit: Retrofit) =
        retrofit.create(ProfileRemoteDataSource::class.java)

    @Provides
    @Singleton
    fun pushRemoteDataSource(retrofit: Retrofit) =
        retrofit.create(PushRemoteDataSource::class.java)

    @Provides
    @Singleton
    fun trackingDataSource(retrofit: Retrofit) =
        retrofit.create(TrackingDataSource::class.java)

    @Provides
    @Singleton
    fun weatherRemoteDataSource(retrofit: Retrofit) =
        retrofit.create(WeatherRemoteDataSource::class.java)

    @Provides
    @Singleton
    fun widgetsRemoteDataSource(retrofit: Retrofit) =
        retrofit.create(WidgetsRemoteDataSource::class.java)

    @Provides
    @Singleton
    fun placesRemoteDataSource(retrofit: Retrofit) =
        retrofit.create(PlacesRemoteDataSource::class.java)

    @Provides
    @Singleton
    fun provideDeviceDetection(context: Context): DeviceDetection = DeviceDetection(context)

    /**
     * Unscoped; getInstance looks up the widget manager for the given context on every injection.
     */
    @Provides
    fun provideAppWidgetManager(context: Context): AppWidgetManager {
        return AppWidgetManager.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideAppStartInvocationQueue(preferencesDataSource: PreferencesDataSource) =
        AppStartActions(preferencesDataSource)

    /**
     * Returns the concrete FeatureFlagUtilsImpl backed by FirebaseFeatureFlagProvider;
     * InterfaceModule binds it to FeatureFlagUtils, the type provideRetrofit asks for.
     */
    @Provides
    @Singleton
    fun provideFeatureFlagUtils(
        preferences: SharedPreferences,
        preferencesDataSource: PreferencesDataSource
    ): FeatureFlagUtilsImpl {
        val featureFlagProvider: FeatureFlagProvider = FirebaseFeatureFlagProvider()
        return FeatureFlagUtilsImpl(featureFlagProvider)
    }

    @Provides
    @Singleton
    fun provideNetId(
        context: Context,
        preferencesDataSource: PreferencesDataSource,
        analyticsReporting: AnalyticsReporting,
        userPropertiesReporting: UserPropertiesReporting
    ): NetId = NetId(context, preferencesDataSource, analyticsReporting, userPropertiesReporting)

    // Turns a failed call into a synthetic 400 response instead of propagating the exception.
    private fun tryProceed(chain: Interceptor.Chain) =
        try {
            chain.proceed(chain.request())
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to proceed with request.")

            // Catching Throwable means any failure, such as a timeout, becomes a response carrying
            // the original request, HTTP/1.1, the exception message (empty when it has none) and
            // an empty body, so callers see an ordinary 400 error instead of an exception.
            Response.Builder()
                .request(chain.request())
                .code(400)
                .protocol(Protocol.HTTP_1_1)
                .message(throwable.message ?: "")
                .body(ByteArray(0).toResponseBody())
                .build()
        }

    /**
     * The migrations form a chain from version 1 up to 27, and Room applies consecutive steps to
     * upgrade an older file; with no fallback configured, a database whose version no chain of
     * steps reaches fails to open. Steps 17_18 and 22_23 are built per call with the preferences
     * helper.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        context: Context,
        migratePreferencesToRoomHelper: MigratePreferencesToRoomHelper
    ): AppDatabase {
        return Room
            .databaseBuilder(context, AppDatabase::class.java, "weather.db")
            .addMigrations(
                AppDatabase.MIGRATION_1_2,
                AppDatabase.MIGRATION_2_3,
                AppDatabase.MIGRATION_3_4,
                AppDatabase.MIGRATION_4_5,
                AppDatabase.MIGRATION_5_6,
                AppDatabase.MIGRATION_6_7,
                AppDatabase.MIGRATION_7_8,
                AppDatabase.MIGRATION_8_9,
                AppDatabase.MIGRATION_9_10,
                AppDatabase.MIGRATION_10_11,
                AppDatabase.MIGRATION_11_12,
                AppDatabase.MIGRATION_12_13,
                AppDatabase.MIGRATION_13_14,
                AppDatabase.MIGRATION_14_15,
                AppDatabase.MIGRATION_15_16,
                AppDatabase.MIGRATION_16_17,
                AppDatabase.Companion.MIGRATION_17_18(migratePreferencesToRoomHelper),
                AppDatabase.MIGRATION_18_19,
                AppDatabase.MIGRATION_19_20,
                AppDatabase.MIGRATION_20_21,
                AppDatabase.MIGRATION_21_22,
                AppDatabase.Companion.MIGRATION_22_23(migratePreferencesToRoomHelper),
                AppDatabase.Companion.MIGRATION_23_24,
                AppDatabase.Companion.MIGRATION_24_25,
                AppDatabase.Companion.MIGRATION_25_26,
                AppDatabase.Companion.MIGRATION_26_27,
            ).build()
    }

    /**
     * Header names that headerCaptureInterceptor sets on every network request, and the whole-call
     * timeout in seconds used by the OkHttp client.
     */
    companion object {
        const val X_DEVICE_TYPE = "X-Device-Type"
        const val X_DEVICE_OS = "X-Device-OS"
        const val X_APP_VERSION = "X-App-Version"

        const val OK_HTTP_TIMEOUT_SECONDS = 15L
    }
}
