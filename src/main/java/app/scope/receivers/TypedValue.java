/*
 * A single-method contract for anything that reports an E_2 type.
 */
package app.scope.receivers;

import C5.E_2;

public interface TypedValue {

    E_2 getType();

}
