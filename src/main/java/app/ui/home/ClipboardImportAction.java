package app.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import app.toast.ToastManager;

/**
 * Reads the clipboard's first item and fills the form states from a parsed share link. Unusable
 * input opens the dialog flagged by dialogState.
 */
public final class ClipboardImportAction implements w4.a_2 {
    public final Context context;
    public final Y.l0_2 protocolState;
    public final Y.l0_2 idState;
    public final Y.l0_2 portState;
    public final Y.l0_2 securityState;
    public final Y.l0_2 networkState;
    public final Y.l0_2 pathState;
    public final Y.l0_2 hostState;
    public final Y.l0_2 sniState;
    public final Y.l0_2 alterIdState;
    public final Y.l0_2 encryptionState;
    public final Y.l0_2 flowState;
    public final Y.l0_2 headerState;
    public final Y.l0_2 pathFieldState;
    public final Y.l0_2 portFieldState;
    public final Y.l0_2 passwordState;
    public final Y.l0_2 methodState;
    public final Y.l0_2 methodSelectState;
    public final Y.l0_2 enabledState;
    public final Y.l0_2 uuidState;
    public final Y.l0_2 portTextState;
    public final Y.l0_2 credentialState;
    public final Y.l0_2 errorState;
    public final Y.l0_2 dialogState;
    public ClipboardImportAction( Context context, Y.l0_2 mutableState, Y.l0_2 mutableState2, Y.l0_2 mutableState3, Y.l0_2 mutableState4, Y.l0_2 mutableState5, Y.l0_2 mutableState6, Y.l0_2 mutableState7, Y.l0_2 mutableState8, Y.l0_2 mutableState9, Y.l0_2 mutableState10, Y.l0_2 mutableState11, Y.l0_2 mutableState12, Y.l0_2 mutableState13, Y.l0_2 mutableState14, Y.l0_2 mutableState15, Y.l0_2 mutableState16, Y.l0_2 mutableState17, Y.l0_2 mutableState18, Y.l0_2 mutableState19, Y.l0_2 mutableState20, Y.l0_2 mutableState21, Y.l0_2 mutableState22, Y.l0_2 mutableState23) {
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

    public final Object invoke() {
        // A missing service, a null clip, zero items or null text all leave the text as "", and
        // the checks below still run.
        Context context = this.context;
        Object systemService = context.getSystemService("clipboard");
        ClipboardManager systemService2 = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
        ClipData cmpntClipData = systemService2 == null ? null : systemService2.getPrimaryClip();
        String charSequenceToString = "";
        if (cmpntClipData != null && cmpntClipData.getItemCount() > 0) {
            // Only the first item is read, and any further items are ignored.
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
        // Only text that passes e0 for one of these six schemes goes on to the parser. WireGuard
        // is accepted under two prefixes.
        if (!O5.q_2.e0(charSequenceToString, "vmess://", true)
                && !O5.q_2.e0(charSequenceToString, "vless://", true)
                && !O5.q_2.e0(charSequenceToString, "trojan://", true)
                && !O5.q_2.e0(charSequenceToString, "wireguard://", true)
                && !O5.q_2.e0(charSequenceToString, "wg://", true)
                && !O5.q_2.e0(charSequenceToString, "ss://", true)) {
            z2 = false;
        } else {
            z2 = true;
        }
        boolean z = z2;
        Y.l0_2 booleanState = this.dialogState;
        if (!z) {
            // Text outside these schemes leaves every form field as it was.
            FormControlsKt.setStateValue(booleanState, true);
        } else {
            // Passing the scheme check is not enough. A null result from parseShareLink stores the
            // raw text in errorState and opens the same dialog.
            V2RayParsedConfig v2RayParsedConfig = FormControlsKt.parseShareLink(charSequenceToString);
            if (v2RayParsedConfig != null) {
                // Each parsed value goes to a fixed state. Keep this mapping in step with the form
                // that reads these states.
                this.protocolState.setValue(v2RayParsedConfig.subProtocol);
                String address = v2RayParsedConfig.address;
                this.idState.setValue(address);
                int port = v2RayParsedConfig.port;
                // Numbers are stored as decimal text, so port 443 becomes "443".
                this.portState.setValue(String.valueOf(port));
                String uuid = v2RayParsedConfig.uuid;
                this.securityState.setValue(uuid);
                this.networkState.setValue(String.valueOf(v2RayParsedConfig.alterId));
                this.pathState.setValue(v2RayParsedConfig.network);
                this.hostState.setValue(v2RayParsedConfig.wsPath);
                this.sniState.setValue(v2RayParsedConfig.wsHost);
                this.alterIdState.setValue(v2RayParsedConfig.tlsEnabled);
                this.encryptionState.setValue(v2RayParsedConfig.sni);
                this.flowState.setValue(v2RayParsedConfig.wgPrivateKey);
                this.headerState.setValue(v2RayParsedConfig.wgPublicKey);
                this.pathFieldState.setValue(v2RayParsedConfig.wgPresharedKey);
                this.portFieldState.setValue(String.valueOf(v2RayParsedConfig.wgMtu));
                this.passwordState.setValue(v2RayParsedConfig.wgReserved);
                String ssPassword = v2RayParsedConfig.ssPassword;
                this.methodState.setValue(ssPassword);
                this.methodSelectState.setValue(v2RayParsedConfig.ssMethod);
                // enabledState is set true only on a successful parse.
                this.enabledState.setValue(Boolean.TRUE);
                // Address and port are written a second time, into uuidState and portTextState.
                this.uuidState.setValue(address);
                this.portTextState.setValue(String.valueOf(port));
                // credentialState takes ssPassword when r0 holds for the uuid, and otherwise takes
                // the uuid.
                this.credentialState.setValue(O5.t_2.r0(uuid) ? ssPassword : uuid);
                // The success toast is shown only after every state has been written.
                ToastManager.show(context, "Link imported", false, 0, 28);
            } else {
                this.errorState.setValue(charSequenceToString);
                FormControlsKt.setStateValue(booleanState, true);
            }
        }
        return j4.D_2.a;
    }
}
