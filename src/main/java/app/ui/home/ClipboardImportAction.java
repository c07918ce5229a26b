/*
 * Reads the first clipboard item as text and checks it against the supported share-link schemes. A
 * link that parses fills a long row of Compose form states from the parsed config and shows a
 * toast. Text that is not a link only raises the dialog flag. A link that fails to parse also
 * copies the raw text into errorState before raising the same flag. Every state is handed in by
 * the constructor and only written here, so the caller owns them and reads them back through
 * recomposition.
 */
package app.ui.home;

import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import app.toast.ToastManager;

public final class ClipboardImportAction implements Function0<Unit> {
    public final Context context;
    public final MutableState protocolState;
    public final MutableState idState;
    public final MutableState portState;
    public final MutableState securityState;
    public final MutableState networkState;
    public final MutableState pathState;
    public final MutableState hostState;
    public final MutableState sniState;
    public final MutableState alterIdState;
    public final MutableState encryptionState;
    public final MutableState flowState;
    public final MutableState headerState;
    public final MutableState pathFieldState;
    public final MutableState portFieldState;
    public final MutableState passwordState;
    public final MutableState methodState;
    public final MutableState methodSelectState;
    public final MutableState enabledState;
    public final MutableState uuidState;
    public final MutableState portTextState;
    public final MutableState credentialState;
    public final MutableState errorState;
    public final MutableState dialogState;
    /**
     * Arguments are stored in declaration order, and invoke writes each state by its position, so
     * callers must pass all 23 states in exactly this sequence.
     */
    public ClipboardImportAction( Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14, MutableState mutableState15, MutableState mutableState16, MutableState mutableState17, MutableState mutableState18, MutableState mutableState19, MutableState mutableState20, MutableState mutableState21, MutableState mutableState22, MutableState mutableState23) {
        this.context = context;
        this.protocolState = mutableState;
        this.idState = mutableState2;
        this.portState = mutableState3;
        this.securityState = mutableState4;
        this.networkState = mutableState5;
        this.pathState = mutableState6;
        this.hostState = mutableState7;
        this.sniState = mutableState8;
        this.alterIdState = mutableState9;
        this.encryptionState = mutableState10;
        this.flowState = mutableState11;
        this.headerState = mutableState12;
        this.pathFieldState = mutableState13;
        this.portFieldState = mutableState14;
        this.passwordState = mutableState15;
        this.methodState = mutableState16;
        this.methodSelectState = mutableState17;
        this.enabledState = mutableState18;
        this.uuidState = mutableState19;
        this.portTextState = mutableState20;
        this.credentialState = mutableState21;
        this.errorState = mutableState22;
        this.dialogState = mutableState23;
    }

    public final Unit invoke() {
        Context context = this.context;
        // A missing service, or one that is not a ClipboardManager, leaves the clip null, so the
        // text stays at its empty default.
        Object systemService = context.getSystemService("clipboard");
        ClipboardManager systemService2 = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
        ClipData cmpntClipData = systemService2 == null ? null : systemService2.getPrimaryClip();
        // With this empty default, an empty, missing or non-text clipboard reaches the scheme
        // check as "", fails every prefix and opens the dialog with no error text set.
        String charSequenceToString = "";
        if (cmpntClipData != null && cmpntClipData.getItemCount() > 0) {
            // Only the first item is read; any further items in a multi-item clip are ignored.
            ClipData.Item item = cmpntClipData.getItemAt(0);
            CharSequence charSequence1 = item.getText();
            if (charSequence1 != null) {
                String s = charSequence1.toString();
                if (s != null) {
                    charSequenceToString = s;
                }
            }
        }
        boolean z2;
        // Only text that starts with one of these six schemes goes on to the parser. WireGuard
        // is accepted under two prefixes.
        if (!StringsKt.startsWith(charSequenceToString, "vmess://", true)
                && !StringsKt.startsWith(charSequenceToString, "vless://", true)
                && !StringsKt.startsWith(charSequenceToString, "trojan://", true)
                && !StringsKt.startsWith(charSequenceToString, "wireguard://", true)
                && !StringsKt.startsWith(charSequenceToString, "wg://", true)
                && !StringsKt.startsWith(charSequenceToString, "ss://", true)) {
            z2 = false;
        } else {
            z2 = true;
        }
        boolean z = z2;
        MutableState booleanState = this.dialogState;
        // Non-link text only sets the dialog flag; errorState keeps whatever it held before.
        if (!z) {
            FormControlsKt.setStateValue(booleanState, true);
        } else {
            // A null result means the parser rejected text that had a valid prefix, and that case
            // takes the else branch.
            V2RayParsedConfig v2RayParsedConfig = FormControlsKt.parseShareLink(charSequenceToString);
            if (v2RayParsedConfig != null) {
                // Go by the getter on each line when changing this mapping: idState receives the
                // address, securityState the uuid, networkState the alter id as text and pathState
                // the network.
                this.protocolState.setValue(v2RayParsedConfig.getSubProtocol());
                String address = v2RayParsedConfig.getAddress();
                this.idState.setValue(address);
                int port = v2RayParsedConfig.getPort();
                // Numeric values are stored as strings: a port of 443 becomes "443", and the alter
                // id and MTU below are converted the same way.
                this.portState.setValue(String.valueOf(port));
                String uuid = v2RayParsedConfig.getUuid();
                this.securityState.setValue(uuid);
                this.networkState.setValue(String.valueOf(v2RayParsedConfig.getAlterId()));
                this.pathState.setValue(v2RayParsedConfig.getNetwork());
                this.hostState.setValue(v2RayParsedConfig.getWsPath());
                this.sniState.setValue(v2RayParsedConfig.getWsHost());
                this.alterIdState.setValue(v2RayParsedConfig.getTlsEnabled());
                this.encryptionState.setValue(v2RayParsedConfig.getSni());
                this.flowState.setValue(v2RayParsedConfig.getWgPrivateKey());
                this.headerState.setValue(v2RayParsedConfig.getWgPublicKey());
                this.pathFieldState.setValue(v2RayParsedConfig.getWgPresharedKey());
                this.portFieldState.setValue(String.valueOf(v2RayParsedConfig.getWgMtu()));
                this.passwordState.setValue(v2RayParsedConfig.getWgReserved());
                String ssPassword = v2RayParsedConfig.getSsPassword();
                this.methodState.setValue(ssPassword);
                this.methodSelectState.setValue(v2RayParsedConfig.getSsMethod());
                // enabledState is set to TRUE on every successful import, whatever it held before.
                this.enabledState.setValue(Boolean.TRUE);
                // The address and port are written a second time into uuidState and portTextState,
                // so both pairs start out equal after an import.
                this.uuidState.setValue(address);
                this.portTextState.setValue(String.valueOf(port));
                // credentialState takes ssPassword when the uuid is blank, and otherwise takes
                // the uuid.
                this.credentialState.setValue(StringsKt.isBlank(uuid) ? ssPassword : uuid);
                // The toast is shown only after every state has been written, and only on this
                // success path.
                ToastManager.INSTANCE.show(context, "Link imported", false, 0);
            } else {
                // Unlike the non-link branch, this branch stores the raw clipboard text in
                // errorState before raising the same dialog flag.
                this.errorState.setValue(charSequenceToString);
                FormControlsKt.setStateValue(booleanState, true);
            }
        }
        return Unit.INSTANCE;
    }
}
