/*
 * A no-argument callback with two branches chosen by id. Id 0 passes a new ToastOrCallbackLambda
 * built around the captured Context to the captured Function1 and returns Unit. Any other id
 * treats the first capture as an EnumSerializer and the second as a serial name. It then returns a
 * new EnumDescriptor that carries that name and the element names copied from the serializer's
 * descriptor.
 */
package app.ui.home;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ContextOrEnumFactory implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object $this_apply;
    public final /* synthetic */ Object $v;

    public /* synthetic */ ContextOrEnumFactory(Object obj, int i, Object obj2) {
        this.$r8$classId = i;
        this.$this_apply = obj;
        this.$v = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                ((Function1) this.$this_apply).invoke(new ToastOrCallbackLambda(0, (Context) this.$v));
                return Unit.INSTANCE;
            default:
                EnumSerializer enumHolder = (EnumSerializer) this.$this_apply;
                // getClass only dereferences the serializer, so a null capture throws
                // NullPointerException here, before any descriptor is read.
                enumHolder.getClass();
                // This one source descriptor supplies both the element count and the names.
                SerialDescriptor enumArr = enumHolder.getDescriptor();
                // The builder is sized to the constant count and filled in declaration order.
                // Three constants give three addElement calls, each with false; this branch returns the
                // builder.
                PluginGeneratedSerialDescriptor choiceListBuilder = new EnumDescriptor((String) this.$v, enumArr.getElementsCount());
                for (int i = 0; i < enumArr.getElementsCount(); i++) {
                    choiceListBuilder.addElement(enumArr.getElementName(i), false);
                }
                return choiceListBuilder;
        }
    }
}
