// Stand-in for the OpenVPN 3 client's SWIG data class of this name (net.openvpn.ovpn3, native,
// not served): only the getters and setters the app uses.
package net.openvpn.ovpn3;

public class ClientAPI_LogInfo {
    private String text = "";

    public String getText() { return text; }

    public void setText(String value) { text = value; }
}
