// Stand-in for the OpenVPN 3 client's SWIG data class of this name (net.openvpn.ovpn3, native,
// not served): only the getters and setters the app uses.
package net.openvpn.ovpn3;

public class ClientAPI_Status {
    private boolean error;
    private String status = "";
    private String message = "";

    public boolean getError() { return error; }

    public void setError(boolean value) { error = value; }

    public String getStatus() { return status; }

    public void setStatus(String value) { status = value; }

    public String getMessage() { return message; }

    public void setMessage(String value) { message = value; }
}
