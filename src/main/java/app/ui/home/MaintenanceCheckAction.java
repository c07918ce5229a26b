package app.ui.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.toast.ToastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class MaintenanceCheckAction implements Function0 {
    public final Context $context;
    public final CoroutineScope $scope;
    public final MutableState<Boolean> $maintenanceState;
    public final g.m $navigate;
    public final HomeViewModel $model;

    public MaintenanceCheckAction(Context $context, CoroutineScope $scope, MutableState<Boolean> $maintenanceState, g.m $navigate, HomeViewModel $model) {
        this.$context = $context;
        this.$scope = $scope;
        this.$maintenanceState = $maintenanceState;
        this.$navigate = $navigate;
        this.$model = $model;
    }

    @Override
    public Object invoke() {
        Object result;
        // While maintenance is flagged, the tap only shows a toast and never reaches the
        // permission check.
        if (this.$maintenanceState.getValue()) {
            ToastManager.show$default(this.$context, "Servers under maintenance", true, 1, 16);
            result = Unit.INSTANCE;
        } else {
            Y5.c_2 dispatcher = R5.Q_2.a;
            // This branch returns the result of R5.f_2.b, not Unit, so the two branches return
            // different values.
            result = R5.f_2.b(this.$scope, Y5.b_2.b, null, new CheckVpnPermission(this.$context, this.$navigate, this.$model, null), 2);
        }
        return result;
    }
}
