/*
 * Runs one of six no-argument actions chosen by kind, treating argument and target as whatever
 * types that kind expects. Kinds 0 and 3 and the default write to a MutableState; kind 1 opens a
 * FallbackAppUpdate's URL with an ACTION_VIEW intent; kind 2 hands a ToastLogger built on the
 * target Context to a callback; kind 4 launches a coroutine that works on an Animatable.
 */
package app.ui.screens;

import app.ads.FallbackAppUpdate;
import app.ui.home.ToastLogger;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import serverlist.ResetOffsetOnReleaseCoroutine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ActionRunnable implements Function0 {

    public final int kind;
    public final Object argument;
    public final Object target;

    public ActionRunnable(Object argument, int kind, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((MutableState) this.target).setValue((AppCategory) this.argument);
                return Unit.INSTANCE;
            case 1:
                FallbackAppUpdate fallbackAppUpdate = (FallbackAppUpdate) this.argument;
                Context context = (Context) this.target;
                // Any exception from parsing the URL or starting the activity, such as no app
                // handling it, is swallowed, so the action still returns Unit.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fallbackAppUpdate.getUpdateUrl()));
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // failures to open the link are ignored
                }
                return Unit.INSTANCE;
            case 2:
                ToastLogger toastLogger = new ToastLogger((Context) this.target);
                ((Function1) this.argument).invoke(toastLogger);
                return Unit.INSTANCE;
            // The flag is set to TRUE before the callback runs, so the callback already sees it
            // set.
            case 3:
                ((MutableState) this.target).setValue(Boolean.TRUE);
                ((Function0) this.argument).invoke();
                return Unit.INSTANCE;
            case 4:
                // Starts at once in the given scope with an empty extra context; the returned Job
                // is not stored.
                BuildersKt.launch((CoroutineScope) this.argument, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetOffsetOnReleaseCoroutine((Animatable) this.target));
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 lands here and needs a String argument, or the cast throws
            // ClassCastException.
            default:
                ((MutableState) this.target).setValue((String) this.argument);
                return Unit.INSTANCE;
        }
    }
}
