# Stand-in for the app's feed hosts data.example and typhoon-tracker.example, which can't be had here.
# Serves a folder over HTTPS on 127.0.0.1 (port 443 unless given) with feed-cert.pem/feed-key.pem;
# the JVM reaches it through the hosts file and truststore.p12 (password typhoon) beside this script.
# Usage: python3 stubs/feed-server/feed_server.py stubs/sample-feed [port]
import functools
import os
import ssl
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer


class QuietHandler(SimpleHTTPRequestHandler):
    def log_message(self, format, *args):
        pass


def main():
    folder = sys.argv[1]
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 443
    here = os.path.dirname(os.path.abspath(__file__))
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(here, "feed-cert.pem"), os.path.join(here, "feed-key.pem"))
    handler = functools.partial(QuietHandler, directory=folder)
    server = ThreadingHTTPServer(("127.0.0.1", port), handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
