package app.navigation;

import Y.i0_2;

import androidx.navigation.G_2;

import f6.U_2;

import j4.D_2;

import java.util.List;

/**
 * The kind selects the action. The payload must have the type that kind casts to.
 */
public final class IteratorAction implements w4.a_2 {
    public final int kind;
    public final Object payload;

    public IteratorAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((G_2) this.payload).p();
                return D_2.a;
            case 1:
                ((i0_2) this.payload).h(1);
                return D_2.a;
            case 2:
                {
                    U_2 holder = (U_2) this.payload;
                    // Uses the current value of the holder's j field as the descriptor array.
                    return B0.e_2.w(holder, (d6.e_2[]) ((j4.j_2) holder.j).getValue());
                }
            default:
                // Any kind above 2 expects a List and returns a new iterator on every call.
                return ((List) this.payload).iterator();
        }
    }
}
