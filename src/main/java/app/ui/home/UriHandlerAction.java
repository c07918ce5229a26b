/*
 * Handles a possibly null Uri with one of two coroutines on the IO dispatcher, chosen by
 * $r8$classId. Kind 0 calls importConfigFromUri with the context, the URI and the HomeViewModel
 * held in $model. Any other kind runs SaveFileCoroutine with the context, the URI and the string
 * held in $model.
 */
package app.ui.home;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

public final class UriHandlerAction implements Function1 {
    public final int $r8$classId;
    public final CoroutineScope $scope;
    public final Context $context;
    /**
     * This holds a HomeViewModel for kind 0 and a String for other kinds. The lambdas cast it only
     * when the coroutine runs.
     */
    public final Object $model;

    public UriHandlerAction(CoroutineScope scope, Context context, Object model, int kind) {
        this.$r8$classId = kind;
        this.$scope = scope;
        this.$context = context;
        this.$model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        switch (this.$r8$classId) {
            case 0: {
                // A null URI launches nothing and still returns Unit.
                if (uri != null) {
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    Function2 action = (s, c) -> ConfigImportCoroutine2Kt.importConfigFromUri(this.$context, uri, ((HomeViewModel) this.$model), (Continuation) c);
                    // The work runs on the IO dispatcher, not on the caller's thread, and invoke
                    // returns without waiting for it.
                    BuildersKt.launch(this.$scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, action);
                }
                return Unit.INSTANCE;
            }
            default: {
                // As in kind 0, a null URI skips the launch entirely.
                if (uri != null) {
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    Function2 action = (s, c) -> new SaveFileCoroutine(this.$context, uri, ((String) this.$model)).run((Continuation) c);
                    BuildersKt.launch(this.$scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, action);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
