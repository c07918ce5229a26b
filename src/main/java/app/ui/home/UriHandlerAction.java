package app.ui.home;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import xyz.belrovia.app.ui.screens.home.HomeViewModel;

/**
 * Kind 0 imports a config from the picked Uri. Other kinds save the String held in $model to it.
 */
public final class UriHandlerAction implements Function1 {
    public final int $r8$classId;
    public final CoroutineScope $scope;
    public final Context $context;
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
                // A null Uri launches nothing, and the call still returns Unit.
                if (uri != null) {
                    Y5.c_2 dispatcher = R5.Q_2.a;
                    ConfigImportCoroutine action = new ConfigImportCoroutine(this.$context, uri, ((HomeViewModel) this.$model), null);
                    R5.f_2.b(this.$scope, Y5.b_2.b, null, action, 2);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Here $model must be a String, or the cast below throws ClassCastException.
                if (uri != null) {
                    Y5.c_2 dispatcher = R5.Q_2.a;
                    SaveFileCoroutine action = new SaveFileCoroutine(this.$context, uri, ((String) this.$model), null);
                    R5.f_2.b(this.$scope, Y5.b_2.b, null, action, 2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
