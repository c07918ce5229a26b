/*
 * Offers an app update dialog by putting a FallbackAppUpdate into the view model's
 * updateDialogState. The target URL is $packageUrl unless it is blank, and the title and show flag
 * are passed through unchanged.
 */
package app.ui.home;

import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.app.Activity;

import app.ads.FallbackAppUpdate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class RateAppAction implements Function0 {
    public final String $packageUrl;
    public final Activity $activity;
    public final HomeViewModel $model;
    public final String $title;
    public final boolean $showDialog;

    public RateAppAction(String packageUrl, Activity $activity, HomeViewModel $model, String $title, boolean $showDialog) {
        this.$packageUrl = packageUrl;
        this.$activity = $activity;
        this.$model = $model;
        this.$title = $title;
        this.$showDialog = $showDialog;
    }

    @Override
    public Object invoke() {
        String packageUrl = this.$packageUrl;
        // Fall back to the store page of this app when no URL was given.
        String update = StringsKt.isBlank(packageUrl) ? "https://play.google.com/store/apps/details?id=" + this.$activity.getPackageName() : packageUrl;
        MutableStateFlow updateDialogState = this.$model.updateDialogState;
        FallbackAppUpdate appUpdate = new FallbackAppUpdate(this.$title, update, this.$showDialog);
        // compareAndSet(null, appUpdate) succeeds only while the state is null. A second call
        // while a value is pending leaves the first value in place and drops the new one.
        updateDialogState.compareAndSet(null, appUpdate);
        return Unit.INSTANCE;
    }
}
