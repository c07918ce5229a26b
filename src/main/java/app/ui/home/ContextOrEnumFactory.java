package app.ui.home;

import android.content.Context;

public final class ContextOrEnumFactory implements w4.a_2 {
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
                ((w4.l_2) this.$this_apply).invoke(new ToastOrCallbackLambda(0, (Context) this.$v));
                return j4.D_2.a;
            default:
                f6.w_2 enumHolder = (f6.w_2) this.$this_apply;
                // getClass() throws NullPointerException for a null holder before any builder is
                // created.
                enumHolder.getClass();
                Enum[] enumArr = enumHolder.a;
                // The builder is sized to the constant count and filled in declaration order.
                // Three constants give three k calls, each with false; this branch returns the
                // builder.
                f6.U_2 choiceListBuilder = new f6.v_2((String) this.$v, enumArr.length);
                for (Enum entry : enumArr) {
                    choiceListBuilder.k(entry.name(), false);
                }
                return choiceListBuilder;
        }
    }
}
