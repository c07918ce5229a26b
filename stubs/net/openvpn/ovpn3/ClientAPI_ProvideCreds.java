// Stand-in for the OpenVPN 3 client's SWIG data class of this name (net.openvpn.ovpn3, native,
// not served): only the getters and setters the app uses.
package net.openvpn.ovpn3;

public class ClientAPI_ProvideCreds {
    private String username = "";
    private String password = "";

    public String getUsername() { return username; }

    public void setUsername(String value) { username = value; }

    public String getPassword() { return password; }

    public void setPassword(String value) { password = value; }
}
