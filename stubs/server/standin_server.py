#!/usr/bin/env python3
"""STAND-IN for the app's own servers (config service, backend API, PRO sign-in, leaderboard,
cloud-code sharing, IP info, DNS over HTTPS, flag images). Not the real services: one small
server doing their work from what the app's callers need.

    python3 stubs/server/standin_server.py PORT DATA_DIR      (PORT 0 picks a free one)

It listens on 127.0.0.1 and prints "listening on http://127.0.0.1:PORT". The app reaches it when
started with the setting isv.server=http://127.0.0.1:PORT (app.network.ServiceUrl): an address
https://HOST/PATH becomes http://127.0.0.1:PORT/HOST/PATH, so requests are routed by HOST.

DATA_DIR holds what the server is given (each file optional):
  versions.json, app.json, announcement.json   the config service's root document (/api/app)
  servers.json, tweaks.json, settings.json     its files (/api/app?...&file=NAME)
  accounts.json   PRO accounts {"user": {"password": "..", "expiry": "yyyy-MM-dd HH:mm:ss"}}
  redeem.json     redeem codes {"CODE": {"tier": "VIP", "days": 7}} (each usable once)
  networks.json   IP info [{"network": "CIDR", "country": .., "country_code": .., "region": ..,
                  "city": .., "isp": .., "org": .., "asn": .., "timezone": .., "latitude": ..,
                  "longitude": ..}]
  codes.json      flag codes {"gb": "United Kingdom", ...}
What the app sends (devices, nicknames, credits, shared configs, server credentials, device
bindings) is kept in memory while the server runs.
"""
import datetime, hashlib, ipaddress, json, os, re, secrets, socket, struct, sys, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = sys.argv[2] if len(sys.argv) > 2 else "."
LOCK = threading.Lock()
DEVICES, SHARES, SERVERS, BINDINGS, USED_CODES = {}, {}, {}, {}, set()


def given(name, default=None):
    path = os.path.join(DATA, name + ".json")
    if not re.fullmatch(r"[a-z_]+", name) or not os.path.isfile(path):
        return default
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def now_ms():
    return int(time.time() * 1000)


def device_view(d):
    remaining = max(0, (d["vip_expiry_timestamp"] - now_ms()) // 1000)
    view = dict(d, remaining_seconds=remaining, is_vip=1 if remaining > 0 else 0)
    return dict(view, success=True, message="", device=view, tier="VIP" if remaining > 0 else "FREE")


def device(body):
    key = (body.get("device_id", ""), body.get("app_id", "default"))
    return DEVICES.setdefault(key, {"device_id": key[0], "app_id": key[1], "credit_seconds": 0,
                                    "total_credit_seconds": 0, "vip_expiry_timestamp": 0,
                                    "rewards_today": 0, "last_reward_date": "", "nickname": None,
                                    "total_rewards": 0, "user": None, "country": None, "is_restricted": 0})


def ip_lookup(ip):
    addr = ipaddress.ip_address(ip)
    for net in given("networks", []):
        if addr in ipaddress.ip_network(net["network"], strict=False):
            return net
    return None if (addr.is_private or addr.is_reserved or addr.is_loopback) else {}


def flag_png(code):
    """A 160x80 PNG of three bands coloured from the code."""
    rgb = hashlib.md5(code.encode()).digest()
    rows = b"".join(b"\0" + bytes(rgb[3 * (y * 3 // 80):3 * (y * 3 // 80) + 3]) * 160 for y in range(80))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 160, 80, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def resolve(name, qtype):
    """DNS JSON API answer from the system resolver (it gives no TTL: 0 is sent)."""
    code = {"A": 1, "AAAA": 28, "CNAME": 5}.get(qtype.upper(), int(qtype) if qtype.isdigit() else 1)
    reply = {"Status": 0, "TC": False, "RD": True, "RA": True, "AD": False, "CD": False,
             "Question": [{"name": name, "type": code}]}
    try:
        canonical, _, v4 = socket.gethostbyname_ex(name)
    except OSError:
        canonical, v4 = None, []
    try:
        v6 = [i[4][0] for i in socket.getaddrinfo(name, None, socket.AF_INET6, socket.SOCK_STREAM)] if code == 28 else []
    except OSError:
        v6 = []
    if canonical is None and not v6:
        return dict(reply, Status=3)
    answers = [] if canonical in (None, name.rstrip(".")) else [(5, canonical + ".")]
    answers += [(1, a) for a in v4] if code == 1 else [(28, a) for a in v6]
    reply["Answer"] = [{"name": name, "type": t, "TTL": 0, "data": d} for t, d in dict.fromkeys(answers)]
    return reply


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, ctype="application/json"):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def route(self, method):
        url = urlsplit(self.path)
        host, _, path = url.path.lstrip("/").partition("/")
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        size = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(size) or b"{}") if size else {}
        service = SERVICES.get(host, Handler.unknown)
        try:
            with LOCK:
                status, reply = service(self, method, path, q, body)
        except Exception as e:
            status, reply = 500, {"error": repr(e)}
        if isinstance(reply, bytes):
            self.send(status, reply, "image/png")
        else:
            self.send(status, reply)

    def unknown(self, method, path, q, body):
        return 404, {"error": "no such service"}

    def config_service_example(self, method, path, q, body):
        if path != "api/app":
            return 404, {"error": "not found"}
        if "file" in q:
            content = given(q["file"])
            return (200, content) if content is not None else (404, {"error": "no such file"})
        root = {k: given(k) for k in ("versions", "app", "announcement") if given(k) is not None}
        return 200, root

    def backend_example(self, method, path, q, body):
        if path == "api/device/register" and method == "POST":
            d = device(body)
            d.update({k: body[k] for k in ("nickname", "user", "country") if body.get(k) is not None})
            return 200, device_view(d)
        if path == "api/device/credit":
            return 200, device_view(device(q))
        if path == "api/device/credit/add" and method == "POST":
            d, today = device(body), datetime.datetime.now(datetime.timezone.utc).strftime("%Y-%m-%d")
            seconds = int(body.get("seconds_to_add", 7200))
            d["vip_expiry_timestamp"] = max(d["vip_expiry_timestamp"], now_ms()) + seconds * 1000
            d["credit_seconds"], d["total_credit_seconds"] = seconds, d["total_credit_seconds"] + seconds
            d["rewards_today"] = (d["rewards_today"] if d["last_reward_date"] == today else 0) + 1
            d["last_reward_date"], d["total_rewards"] = today, d["total_rewards"] + 1
            return 200, dict(device_view(d), message="Credit added")
        if path == "api/device/nickname" and method == "POST":
            d = device(body)
            d["nickname"] = body.get("nickname", "").strip()
            return 200, {"success": True, "message": "Nickname saved", "nickname": d["nickname"]}
        if path == "api/leaderboard":
            ranked = sorted((d for d in DEVICES.values() if d["nickname"]), key=lambda d: -d["total_rewards"])
            return 200, {"success": True, "leaderboard": [
                {"nickname": d["nickname"], "total_rewards": d["total_rewards"]} for d in ranked[:50]]}
        if path == "api/redeem" and method == "POST":
            code = given("redeem", {}).get(body.get("code", ""))
            if code is None or body.get("code") in USED_CODES:
                return 200, {"success": False, "message": "Invalid or already used code"}
            USED_CODES.add(body["code"])
            return 200, {"success": True, "message": "Code redeemed", "tier": code.get("tier", "VIP"),
                         "expiresAt": now_ms() + int(code.get("days", 1)) * 86400000}
        if path == "api/shared-config" and method == "POST":
            code = secrets.token_hex(4).upper()
            SHARES[code] = dict(body, share_id=secrets.token_hex(8), share_code=code)
            return 200, {"success": True, **{k: SHARES[code][k] for k in ("share_id", "share_code")}}
        if path.startswith("api/shared-config/"):
            code = path.rsplit("/", 1)[1].upper()
            share = SHARES.get(code)
            if share and 0 < share.get("expires_at", 0) <= now_ms():
                del SHARES[code]
                return 410, {"success": False, "share_code": code}
            if not share:
                return 404, {"success": False, "share_code": code}
            if share.get("burn_after_read", 0):
                del SHARES[code]
            return 200, {"success": True, **share}
        if path == "api/servers/credentials" and method == "PUT":
            SERVERS.setdefault(body.get("id"), {}).update(body)
            return 200, {"success": True}
        if path == "api/servers":
            listed = [dict(s, **SERVERS.get(s.get("id"), {})) for s in (given("servers") or {}).get("servers", [])]
            return 200, {"servers": listed, "total": len(listed), "page": 1}
        if path == "api/app-config":
            app = given("app", {})
            return 200, {"adEnabled": bool(app.get("ad_enabled", False)),
                         "maintenanceMode": bool(app.get("maintenance_mode", False)),
                         "maintenanceMessage": app.get("maintenance_message", ""),
                         "latestVersion": app.get("latest_version", ""), "updateUrl": app.get("update_url", ""),
                         "forceUpdate": bool(app.get("force_update", False)), "announcement": given("announcement")}
        if path == "api/pro/auth":
            account = given("accounts", {}).get(q.get("username", ""))
            if not account or account.get("password") != q.get("password"):
                return 200, {"auth": False}
            bound = BINDINGS.setdefault(q["username"], q.get("device_id", ""))
            return 200, {"auth": True, "expiry": account.get("expiry", ""), "device_match": bound == q.get("device_id", "")}
        return 404, {"success": False, "message": "not found"}

    def ip_info(self, path):
        try:
            ip = socket.getaddrinfo(path, None)[0][4][0] if path else self.client_address[0]
        except OSError:
            return path, "invalid"
        return ip, ip_lookup(ip)

    def ipwho_is(self, method, path, q, body):
        ip, info = self.ip_info(path)
        if not isinstance(info, dict):
            return 200, {"ip": ip, "success": False, "message": "Invalid IP address" if info else "Reserved range"}
        cc = info.get("country_code", "")
        return 200, {"ip": ip, "success": True, "type": "IPv6" if ":" in ip else "IPv4",
                     "country": info.get("country", ""), "country_code": cc, "region": info.get("region", ""),
                     "city": info.get("city", ""), "latitude": info.get("latitude", 0), "longitude": info.get("longitude", 0),
                     "flag": {"emoji": "".join(chr(0x1F1E6 + ord(c) - 65) for c in cc.upper())},
                     "connection": {"asn": info.get("asn", ""), "org": info.get("org", ""), "isp": info.get("isp", "")},
                     "timezone": {"id": info.get("timezone", "")}}

    def ip_api_com(self, method, path, q, body):
        ip, info = self.ip_info(path.removeprefix("json").strip("/"))
        if not isinstance(info, dict):
            return 200, {"status": "fail", "message": "invalid query" if info else "reserved range", "query": ip}
        return 200, {"status": "success", "query": ip, "country": info.get("country", ""),
                     "countryCode": info.get("country_code", ""), "regionName": info.get("region", ""),
                     "city": info.get("city", ""), "isp": info.get("isp", ""), "org": info.get("org", ""),
                     "as": "AS%s" % info["asn"] if info.get("asn") else "", "timezone": info.get("timezone", ""),
                     "lat": info.get("latitude", 0), "lon": info.get("longitude", 0)}

    def cloudflare_dns_com(self, method, path, q, body):
        return 200, resolve(q.get("name", ""), q.get("type", "A"))

    def flagcdn_com(self, method, path, q, body):
        codes = given("codes")
        if path == "en/codes.json":
            return (200, codes) if codes is not None else (404, {})
        m = re.fullmatch(r"w\d+/([a-z-]+)\.png", path)
        if not m or (codes is not None and m.group(1) not in codes):
            return 404, {}
        return 200, flag_png(m.group(1))

    def log_message(self, fmt, *args):
        pass


SERVICES = {"config-service.example": Handler.config_service_example, "backend.example": Handler.backend_example,
            "ipwho.is": Handler.ipwho_is, "ip-api.com": Handler.ip_api_com, "cloudflare-dns.com": Handler.cloudflare_dns_com,
            "dns.google": Handler.cloudflare_dns_com, "flagcdn.com": Handler.flagcdn_com}

if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()
