/*
 * Forwards both constructor arguments to Y_2 and prints as a transient marker followed by its
 * type.
 */
package app.scope.receivers;

import A.Y_2;

import C5.E_2;

public final class TransientReceiver extends Y_2 {
    @Override
    public final String toString() {
        return "{Transient} : " + this.getType();
    }

    public TransientReceiver(E_2 recV, TypedValue type) {
        super(recV, type);
    }
}
