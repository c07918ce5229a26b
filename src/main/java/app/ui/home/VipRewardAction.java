/*
 * Handles a request for a VIP reward. It stops with a toast when restricted, does nothing while an
 * ad is showing or loading, and otherwise builds a ShowVipExtendedAction that holds the grant.
 * With an activity and rewarded ads enabled it shows a ready ad with the grant as its reward
 * callback, or starts loading one and waits in a coroutine. With an activity and ads disabled it
 * sets the loading flag and grants after a delay in a coroutine; with no activity it stops once
 * the grant is built.
 */
package app.ui.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.ads.AdManager;
import app.toast.ToastManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class VipRewardAction implements Function0 {
    public final boolean restricted;
    public final Context context;
    public final int rewardHours;
    public final MutableState adShowing;
    public final MutableState adLoading;
    public final Function1 onHoursChange;
    public final Function1 onClaimCountChange;
    public final int claimCount;
    public final Function1 onTierChange;
    public final Activity activity;
    public final CoroutineScope scope;
    public final Function1 onDurationChange;

    public VipRewardAction(boolean restricted, Context context, int rewardHours, Activity activity, CoroutineScope scope, MutableState adShowing, MutableState adLoading, Function1 onHoursChange, Function1 onClaimCountChange, int claimCount, Function1 onTierChange, Function1 onDurationChange) {
        this.restricted = restricted;
        this.context = context;
        this.rewardHours = rewardHours;
        this.activity = activity;
        this.scope = scope;
        this.adShowing = adShowing;
        this.adLoading = adLoading;
        this.onHoursChange = onHoursChange;
        this.onClaimCountChange = onClaimCountChange;
        this.claimCount = claimCount;
        this.onTierChange = onTierChange;
        this.onDurationChange = onDurationChange;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        if (this.restricted) {
            // The restricted check comes before the flags, so a restricted device gets the toast
            // even while an ad is loading.
            ToastManager.show(this.context, "Device restricted by administrator. VIP rewards are unavailable.", true, 0);
            return unit;
        }
        MutableState mutableState = this.adShowing;
        // A repeated tap while either flag is true returns without starting another ad or wait.
        if (((Boolean) mutableState.getValue()).booleanValue() || VipScreens.isStateTrue(this.adLoading)) {
            return unit;
        }
        Function1 tierChange = this.onTierChange;
        Function1 durationChange = this.onDurationChange;
        Function1 hoursChange = this.onHoursChange;
        int i = this.rewardHours;
        Function1 claimCountChange = this.onClaimCountChange;
        int i2 = this.claimCount;
        Context context = this.context;
        // One grant object is shared by the ad path, the wait coroutine and the delayed path, with
        // the hours and claim count captured at this point.
        ShowVipExtendedAction showVipExtendedAction = new ShowVipExtendedAction(hoursChange, i, claimCountChange, i2, tierChange, durationChange, context);
                boolean rewardedAdsEnabled = false;
        // Either rewarded ad type being enabled counts as ads enabled.
        if (AdManager.isRewardedEnabled() || AdManager.isRewardedInterstitialEnabled()) {
            rewardedAdsEnabled = true;
        }
        Activity activity = this.activity;
        CoroutineScope coroutineScope = this.scope;
        if (activity != null && rewardedAdsEnabled) {
            if (AdManager.isRewardedReady() || AdManager.isRewardedInterstitialReady()) {
                // adShowing is set before showRewardedAd so that a repeat tap stops at the guard
                // above; the same state is handed to ToggleAction with variant 1.
                mutableState.setValue(Boolean.TRUE);
                ToggleAction toggleAction = new ToggleAction(1, mutableState);
                // The grant is wrapped in ActionInvokeAdapter to serve as the reward callback.
                AdManager.showRewardedAd(activity, new ActionInvokeAdapter(showVipExtendedAction), toggleAction);
            } else {
                // No ad ready yet: start loading and wait for it in the background.
                MutableState mutableState2 = this.adLoading;
                // adLoading is set before the load starts; while it stays true, further taps
                // return at the guard.
                mutableState2.setValue(Boolean.TRUE);
                AdManager.loadRewardedAd(context, true);
                // VipAdWaitCoroutine gets the activity, context, both flags and the grant; the
                // lambda ignores its scope argument and passes only the continuation.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, c) -> new VipAdWaitCoroutine(activity, context, mutableState2, mutableState, showVipExtendedAction).run((Continuation) c));
            }
            return unit;
        }
        // A null activity ends here whether or not ads are enabled, so no reward is granted
        // without an activity.
        if (activity == null || rewardedAdsEnabled) {
            return unit;
        }
        // Ads are disabled: grant the reward after a delay instead.
        MutableState mutableState3 = this.adLoading;
        // The loading flag blocks further taps while the delayed grant is pending.
        mutableState3.setValue(Boolean.TRUE);
        // DelayedDismissCoroutine gets the grant and the loading flag it just set.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (s, c) -> new DelayedDismissCoroutine(showVipExtendedAction, mutableState3).run((Continuation) c));
        return unit;
    }
}
