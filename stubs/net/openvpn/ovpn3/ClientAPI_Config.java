// Stand-in for the OpenVPN 3 client's SWIG data class of this name (net.openvpn.ovpn3, native,
// not served): only the getters and setters the app uses.
package net.openvpn.ovpn3;

public class ClientAPI_Config {
    private String content = "";
    private boolean tunPersist;
    private boolean googleDnsFallback;
    private boolean disableClientCert;
    private String compressionMode = "";

    public String getContent() { return content; }

    public void setContent(String value) { content = value; }

    public boolean getTunPersist() { return tunPersist; }

    public void setTunPersist(boolean value) { tunPersist = value; }

    public boolean getGoogleDnsFallback() { return googleDnsFallback; }

    public void setGoogleDnsFallback(boolean value) { googleDnsFallback = value; }

    public boolean getDisableClientCert() { return disableClientCert; }

    public void setDisableClientCert(boolean value) { disableClientCert = value; }

    public String getCompressionMode() { return compressionMode; }

    public void setCompressionMode(String value) { compressionMode = value; }
}
