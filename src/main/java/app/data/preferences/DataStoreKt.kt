package app.data.preferences

import android.content.Context

import R5.Q_2

import B.B0_2

import J0.F0_2

val dataStoreDelegate: G1.c_2 = run {
    Q_2.a
    val scope = R5.C_2.a(Y5.b_2.b.plus(A2.g_2.a()))
    G1.c_2(G1.a_2.a, scope)
}

// Builds the preferences store once per process, guarded by the delegate's lock.
val Context.dataStore: D1.i_2
    get() {
        val delegate = dataStoreDelegate
        // This first read takes no lock, so calls after setup skip synchronization.
        var instance: H1.b_2? = delegate.d
        if (instance == null) {
            synchronized(delegate.c) {
                // Checked again under the lock so only one thread builds the store.
                if (delegate.d == null) {
                    val applicationContext = this.applicationContext
                    // The application context is used, so the store never holds an activity
                    // context.
                    val migrations = delegate.a.invoke(applicationContext)
                    val scope = delegate.b
                    val produceFile = G1.b_2(applicationContext, 0, delegate)
                    val storage = F1.f_2(m6.m.SYSTEM, H1.c_2(produceFile))
                    val corruptionHandler = B0_2()
                    val initTasks = F0_2.y(D1.e_2(migrations, null))
                    val store = D1.m<H1.d_2>(storage, initTasks, corruptionHandler, scope)
                    val preferencesStore = H1.b_2(store)
                    // d is assigned only after the store is fully built, so readers never see a
                    // half-built instance.
                    delegate.d = H1.b_2(preferencesStore)
                }
                instance = delegate.d!!
            }
        }
        return instance!!
    }
