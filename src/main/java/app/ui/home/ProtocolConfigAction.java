/*
 * Dispatches one of three actions by $r8$classId and reuses three Object fields whose types differ
 * by kind. Kind 0 looks up the protocol's config in a map, falls back to the protocol's default
 * config, and passes both to a two-argument callback. Kind 1 launches AutoServerSelector with a
 * sheet state and a callback. The default kind runs a callback and then launches
 * ResetOffsetCoroutine on an Animatable.
 */
package app.ui.home;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SheetState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import serverlist.ResetOffsetCoroutine;

import xyz.belrovia.app.domain.model.Protocol;
import xyz.belrovia.app.domain.model.ProtocolConfig;
import xyz.belrovia.app.domain.model.ProtocolConfigKt;

public final class ProtocolConfigAction implements Function0 {
    public final int $r8$classId;
    public final Object $configMap;
    public final Object $onConfig;
    public final Object $protocol;

    /**
     * The arguments do not keep one meaning across kinds. For kind 1 the first argument is the
     * scope, while for the default kind the second argument is the scope and the first is the
     * callback.
     */
    public ProtocolConfigAction(Object onConfig, Object protocol, Object configMap, int kind) {
        this.$r8$classId = kind;
        this.$onConfig = onConfig;
        this.$protocol = protocol;
        this.$configMap = configMap;
    }

    @Override
    public Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                Map $this$getOrElse$iv = (Map) this.$configMap;
                Protocol key$iv = (Protocol) this.$protocol;
                Object valueOrElse$iv = $this$getOrElse$iv.get(key$iv);
                // A key mapped to null is treated like a missing key, so both get defaultConfig
                // for that protocol.
                if (valueOrElse$iv == null) {
                    valueOrElse$iv = ProtocolConfigKt.defaultConfig(key$iv);
                }
                ((Function2) this.$onConfig).invoke(key$iv, ((ProtocolConfig) valueOrElse$iv));
                return Unit.INSTANCE;
            }
            case 1: {
                AutoServerSelector action = new AutoServerSelector((SheetState) this.$protocol, (Function1) this.$configMap);
                BuildersKt.launch((CoroutineScope) this.$onConfig, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                return Unit.INSTANCE;
            }
            default: {
                ((Function0) this.$onConfig).invoke();
                ResetOffsetCoroutine resetOffsetCoroutine = new ResetOffsetCoroutine((Animatable) this.$configMap);
                BuildersKt.launch((CoroutineScope) this.$protocol, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, resetOffsetCoroutine);
                return Unit.INSTANCE;
            }
        }
    }
}
