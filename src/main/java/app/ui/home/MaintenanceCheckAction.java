/*
 * Guards the start of the connect path with a maintenance flag. When $maintenanceState is true, it
 * shows a toast and stops. Otherwise it launches CheckVpnPermission on the IO dispatcher in $scope
 * with the context, the launcher and the view model.
 */
package app.ui.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import androidx.activity.compose.ManagedActivityResultLauncher;

import androidx.compose.runtime.MutableState;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class MaintenanceCheckAction implements Function0 {
    public final Context $context;
    public final CoroutineScope $scope;
    /**
     * The flag is read on each call, so changing the state between clicks changes the outcome
     * without rebuilding this object.
     */
    public final MutableState<Boolean> $maintenanceState;
    /**
     * The launcher is only handed to CheckVpnPermission, and this class never launches it itself.
     */
    public final ManagedActivityResultLauncher $navigate;
    public final HomeViewModel $model;

    public MaintenanceCheckAction(Context $context, CoroutineScope $scope, MutableState<Boolean> $maintenanceState, ManagedActivityResultLauncher $navigate, HomeViewModel $model) {
        this.$context = $context;
        this.$scope = $scope;
        this.$maintenanceState = $maintenanceState;
        this.$navigate = $navigate;
        this.$model = $model;
    }

    @Override
    public Object invoke() {
        Object result;
        if (this.$maintenanceState.getValue()) {
            // Nothing is launched in this branch, so CheckVpnPermission does not run while the
            // flag is true.
            ToastManager.show(this.$context, "Servers under maintenance", true, 1);
            result = Unit.INSTANCE;
        } else {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // This branch returns the launched Job, not Unit, so the two branches return
            // different values.
            result = BuildersKt.launch(this.$scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CheckVpnPermission(this.$context, this.$navigate, this.$model));
        }
        return result;
    }
}
