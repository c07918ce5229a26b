/*
 * Builds the app-wide object graph by hand: each field is a lazily created single instance, and
 * one SwitchingProvider class, picked by a numeric id, constructs every type. Calling get() on a
 * provider calls get() on the providers it depends on, so the network chain runs OkHttpClient,
 * then Retrofit, then ApiService, which both repositories use. The injection methods copy these
 * shared instances into the application and the broadcast receiver. The builder methods pass this
 * component to child component builders.
 */
package app.di

import app.api.ApiService
import app.builders.ActivityRetainedBuilder
import app.data.preferences.UserPreferencesManager
import app.data.servers.AuthRepositoryImpl
import app.data.servers.ServerRepositoryImpl
import app.logging.VpnReconnectionManager
import app.network.HeaderInterceptor
import app.network.ServiceUrl
import app.vpn.runnable.VpnNotifications
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import androidx.room.Room
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.data.local.database.AppDatabase
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager
import xyz.belrovia.app.tunnel.receiver.VpnActionReceiver

open class AppComponent(@JvmField val applicationContextModule: ApplicationContextModule) : IsvAppComponent() {

  val self: AppComponent = this

  /**
   * DoubleCheck builds the value on the first get() and returns that cached instance afterwards,
   * so each field yields one object for the component's lifetime. Some providers read fields
   * declared after them. This works because nothing calls get() while the fields are still being
   * set.
   */
  @JvmField val preferencesProvider: Provider<VpnNotifications> = DoubleCheck.provider(SwitchingProvider<VpnNotifications>(this, 0))

  @JvmField val vpnConfigProvider: Provider<UserPreferencesManager> = DoubleCheck.provider(SwitchingProvider<UserPreferencesManager>(this, 3))

  @JvmField val vpnConnectionManagerProvider: Provider<VpnConnectionManager> = DoubleCheck.provider(SwitchingProvider<VpnConnectionManager>(this, 2))

  @JvmField val vpnStateProvider: Provider<VpnReconnectionManager> = DoubleCheck.provider(SwitchingProvider<VpnReconnectionManager>(this, 1))

  @JvmField val appDatabaseProvider: Provider<AppDatabase> = DoubleCheck.provider(SwitchingProvider<AppDatabase>(this, 5))

  @JvmField val okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 8))

  @JvmField val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 7))

  @JvmField val apiServiceProvider: Provider<ApiService> = DoubleCheck.provider(SwitchingProvider<ApiService>(this, 6))

  @JvmField val serverRepositoryProvider: Provider<ServerRepositoryImpl> = DoubleCheck.provider(SwitchingProvider<ServerRepositoryImpl>(this, 4))

  @JvmField val connectionRepositoryProvider: Provider<AuthRepositoryImpl> = DoubleCheck.provider(SwitchingProvider<AuthRepositoryImpl>(this, 9))

  /**
   * Reading the reconnection manager first creates the connection manager, which reuses the
   * notifications and preferences instances, so all three fields set here share one graph.
   */
  override fun injectIsvApplication(isvApplication: IsvApplication) {
    isvApplication.notificationManager = preferencesProvider.get()
    isvApplication.reconnectionManager = vpnStateProvider.get()
    isvApplication.userPreferencesManager = vpnConfigProvider.get()
  }

  override fun injectVpnActionReceiver(vpnActionReceiver: VpnActionReceiver) {
    // Gets the same connection manager instance that the reconnection manager holds.
    vpnActionReceiver.connectionManager = vpnConnectionManagerProvider.get()
  }

  @Suppress("UNCHECKED_CAST")
  override fun getDisableFragmentGetContextFix(): Set<Boolean> {
    // Always returns an empty immutable set.
    return ImmutableSet.of<Boolean>()
  }

  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
    // Each call returns a new builder, tied to this component and its cached instances.
    return ActivityRetainedBuilder(self)
  }

  override fun serviceComponentBuilder(): ServiceComponentBuilder {
    return ServiceComponentBuilderImpl(self)
  }

  /**
   * Dispatches on providerId. The ids must match the numbers used where the fields are created,
   * and an id with no case throws AssertionError.
   */
  class SwitchingProvider<T>(val appComponent: AppComponent, val providerId: Int) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      return when (providerId) {
        // app.vpn.runnable.VpnNotifications
        0 -> VpnNotifications(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)) as T

        // app.logging.VpnReconnectionManager
        1 -> VpnReconnectionManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.vpnConnectionManagerProvider.get(), appComponent.preferencesProvider.get()) as T

        // xyz.belrovia.app.tunnel.manager.VpnConnectionManager
        2 -> VpnConnectionManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule), appComponent.preferencesProvider.get(), appComponent.vpnConfigProvider.get()) as T

        // app.data.preferences.UserPreferencesManager
        3 -> UserPreferencesManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)) as T

        // app.data.servers.ServerRepositoryImpl
        4 -> {
          // On first use this opens the database (case 5) and then builds the API (case 6), which
          // also pulls in Retrofit and OkHttpClient.
          val database = appComponent.appDatabaseProvider.get()
          val serverDao = database.connectionDao()
          // Throws if the DAO accessor returned null, rather than passing null on to the
          // repository.
          Preconditions.checkNotNullFromProvides(serverDao)
          ServerRepositoryImpl(serverDao, appComponent.apiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)) as T
        }

        // xyz.belrovia.app.data.local.database.AppDatabase
        5 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule)
          // The name fixes the database file Room opens, so changing it starts from an empty
          // database.
          val builder = Room.databaseBuilder(context, AppDatabase::class.java, "belrovia_database")
          // When the stored schema version has no migration path, Room drops and recreates the
          // tables. Saved rows are lost, and the app does not crash.
          builder.fallbackToDestructiveMigration()
          builder.build() as T
        }

        // app.api.ApiService
        6 -> {
          val retrofit = appComponent.retrofitProvider.get()
          // Retrofit can only build proxies for interfaces, so a class fails here before any
          // request is made.
          if (!ApiService::class.java.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
          }
          // Walk the service interface and everything it extends; none may be generic.
          val deque = ArrayDeque<Class<*>>(1)
          deque.add(ApiService::class.java)
          while (!deque.isEmpty()) {
            // This is a breadth-first walk. For example, if ApiService extended Base<T>, the
            // message would name Base's qualified name "which is an interface of
            // app.api.ApiService".
            val candidate = deque.removeFirst()
            if (candidate.typeParameters.size != 0) {
              val builder = StringBuilder("Type parameters are unsupported on ")
              builder.append(candidate.name)
              if (candidate != ApiService::class.java) {
                builder.append(" which is an interface of ")
                builder.append(ApiService::class.java.name)
              }
              throw IllegalArgumentException(builder.toString())
            }
            Collections.addAll(deque, *candidate.interfaces)
          }
          // Returns a dynamic proxy whose methods become HTTP calls on the shared client.
          retrofit.create(ApiService::class.java) as T
        }

        // retrofit2.Retrofit
        7 -> {
          val client = appComponent.okHttpClientProvider.get()
          val baseUrl = ServiceUrl.of("https://backend.example/").toHttpUrl()
          Objects.requireNonNull(baseUrl, "baseUrl == null")
          val pathSegments = baseUrl.pathSegments
          // OkHttp reports an empty last path segment when the URL ends in a slash. A path of "/"
          // gives [""] and passes, while a base ending in "/v1" gives ["v1"] and throws.
          if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
          }
          // A default Gson, with no custom adapters or naming policy, decodes the JSON.
          val gson = Gson()
          // Retrofit puts its built-in converters first, then the Gson factory, then the platform
          // defaults.
          Retrofit.Builder().client(client).baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).build() as T
        }

        // okhttp3.OkHttpClient
        8 -> {
          val interceptor = HttpLoggingInterceptor()
          // With level NONE, the logging interceptor passes every call through without writing
          // anything.
          interceptor.level = HttpLoggingInterceptor.Level.NONE
          val headerInterceptor = HeaderInterceptor()
          // Interceptors run in the order they are added, so the headers from HeaderInterceptor
          // are already on the request when the logger sees it.
          val builder = OkHttpClient.Builder().addInterceptor(headerInterceptor).addInterceptor(interceptor)
          val unit = TimeUnit.SECONDS
          // Connect, read and write each wait up to 30 seconds before the call fails with a
          // timeout.
          val client = builder.connectTimeout(30L, unit).readTimeout(30L, unit).writeTimeout(30L, unit).build()
          Preconditions.checkNotNullFromProvides(client)
          client as T
        }

        // app.data.servers.AuthRepositoryImpl
        9 -> AuthRepositoryImpl(appComponent.apiServiceProvider.get(), appComponent.vpnConfigProvider.get(), appComponent.okHttpClientProvider.get()) as T

        else -> throw AssertionError(providerId)
      }
    }
  }
}
