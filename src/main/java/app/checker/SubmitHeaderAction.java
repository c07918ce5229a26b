/*
 * Click handler that adds the typed key/value pair to a map state and empties both input fields.
 * It does nothing when the key is blank.
 */
package app.checker;

import java.util.Map;

import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class SubmitHeaderAction implements Function0 {
    public final MutableState keyState;
    public final MutableState mapState;
    public final MutableState valueState;

    public SubmitHeaderAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.keyState = mutableState;
        this.mapState = mutableState2;
        this.valueState = mutableState3;
    }

    @Override
    public final Object invoke() {
        if (!StringsKt.isBlank((String) this.keyState.getValue())) {
            // MapsKt.plus builds a new map, so the state receives a new instance. A key that is
            // already present is overwritten; for example, adding Accept=json to {Accept=xml}
            // gives {Accept=json}.
            this.mapState.setValue(MapsKt.plus((Map) this.mapState.getValue(), new Pair((String) this.keyState.getValue(), (String) this.valueState.getValue())));
            this.keyState.setValue("");
            this.valueState.setValue("");
        }
        return Unit.INSTANCE;
    }
}
