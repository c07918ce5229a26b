// Stand-in for the OpenVPN 3 client's SWIG data class of this name (net.openvpn.ovpn3, native,
// not served): only the getters and setters the app uses.
package net.openvpn.ovpn3;

public class ClientAPI_ExternalPKISignRequest {
    private boolean error;
    private String errorText = "";

    public boolean getError() { return error; }

    public void setError(boolean value) { error = value; }

    public String getErrorText() { return errorText; }

    public void setErrorText(String value) { errorText = value; }
}
