#!/usr/bin/env bash
# Build step for the backend stand-in, run from the project root. Writes target/stub-hosts, which
# maps localhost and every host named in a URL literal of src/main/java to 127.0.0.1, and makes
# with keytool a key store (target/stub-keystore.p12) and trust store (target/stub-truststore.p12)
# for those names. The stores are made again only when the list of hosts changes.
set -euo pipefail

out=${1:-target}
pass=changeit
keytool=keytool
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ]; then
    keytool="$JAVA_HOME/bin/keytool"
fi
mkdir -p "$out"
quiet() { local log; log=$("$@" 2>&1) || { echo "$log" >&2; return 1; }; }

hosts=$( { echo localhost; grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java | sed -E 's#^https?://##; s#\.$##'; } \
    | tr 'A-Z' 'a-z' | sort -u)
list=$(printf '127.0.0.1 %s\n' $hosts)

if [ "$(cat "$out/stub-hosts" 2>/dev/null)" = "$list" ] && [ -f "$out/stub-keystore.p12" ] && [ -f "$out/stub-truststore.p12" ]; then
    exit 0
fi

rm -f "$out/stub-hosts" "$out/stub-keystore.p12" "$out/stub-truststore.p12" "$out/stub-cert.pem"
quiet "$keytool" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=ip:127.0.0.1$(printf ',dns:%s' $hosts)" \
    -storetype PKCS12 -keystore "$out/stub-keystore.p12" -storepass "$pass" -keypass "$pass"
quiet "$keytool" -exportcert -rfc -alias stub -keystore "$out/stub-keystore.p12" -storepass "$pass" \
    -file "$out/stub-cert.pem"
quiet "$keytool" -importcert -noprompt -alias stub -file "$out/stub-cert.pem" \
    -storetype PKCS12 -keystore "$out/stub-truststore.p12" -storepass "$pass"
printf '%s\n' "$list" > "$out/stub-hosts"
echo "make-hosts: $(echo "$hosts" | wc -l) hosts, key store and trust store in $out/"
