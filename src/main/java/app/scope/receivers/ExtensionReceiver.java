/*
 * Pairs a receiver type, which is passed to the Y_2 superclass along with recV, with a stored
 * value, and renders as the type followed by the value.
 */
package app.scope.receivers;

import A.Y_2;

import C5.E_2;

import M4.a_2;

import P4.o_2;

public final class ExtensionReceiver extends Y_2 {
   public final o_2 value;

   @Override
   public final String toString() {
      return this.getType() + ": Ext {" + this.value + '}';
   }

   public ExtensionReceiver(a_2 value, E_2 receiverType, TypedValue recV) {
      // A null receiverType fails here with an IllegalArgumentException that names the parameter,
      // before the superclass is ever called.
      if (receiverType == null) {
         String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "receiverType",
                 "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>");
         throw new IllegalArgumentException(message);
      }

      super(receiverType, recV);
      // A non-null value of any type other than o_2 throws ClassCastException here.
      this.value = (o_2)value;
   }
}
