// Stand-in for the OpenVPN 3 client's SWIG data class of this name (net.openvpn.ovpn3, native,
// not served): only the getters and setters the app uses.
package net.openvpn.ovpn3;

public class ClientAPI_Event {
    private String name = "";
    private String info = "";
    private boolean error;
    private boolean fatal;

    public String getName() { return name; }

    public void setName(String value) { name = value; }

    public String getInfo() { return info; }

    public void setInfo(String value) { info = value; }

    public boolean getError() { return error; }

    public void setError(boolean value) { error = value; }

    public boolean getFatal() { return fatal; }

    public void setFatal(boolean value) { fatal = value; }
}
