package di

import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * The singleton component that Hilt_IsvApplication builds; its bindings are AppComponent's.
 */
class DaggerIsvApplication_HiltComponents_SingletonC(applicationContextModule: ApplicationContextModule) :
    AppComponent(applicationContextModule)
