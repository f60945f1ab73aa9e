#!/usr/bin/env bash
# Runs a command while the stand-in for https://service.example (Server.java) answers on 127.0.0.1:443,
# after making what a device would have: the app's data folder /data/data/check.cek.ktp, fresh as
# after an install. Usage: stubs/service/run-with-service.sh COMMAND [ARGS...]
set -u
here=$(cd "$(dirname "$0")" && pwd)
keys=$here/keys
if [ ! -f "$keys/truststore.p12" ]; then
    mkdir -p "$keys"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=service.example" \
        -ext SAN=dns:service.example -keystore "$keys/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -rfc -file "$keys/stub.crt" -keystore "$keys/server.p12" -storepass changeit
    keytool -importcert -noprompt -alias stub -file "$keys/stub.crt" -keystore "$keys/truststore.p12" \
        -storetype PKCS12 -storepass changeit
fi
rm -rf /data/data/check.cek.ktp && mkdir -p /data/data/check.cek.ktp

java "$here/Server.java" "$here" "$keys/server.p12" &
server=$!
for _ in $(seq 1 150); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    kill -0 "$server" 2>/dev/null || { echo "the service stand-in did not start" >&2; exit 1; }
    sleep 0.2
done
"$@"
status=$?
kill "$server"
wait "$server" 2>/dev/null
exit $status
