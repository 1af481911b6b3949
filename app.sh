#!/usr/bin/env bash
# ./app.sh test [maven args]  builds the app and runs its tests with the stub server running
# ./app.sh start              starts the app under Robolectric and prints the main screen
set -eu
cd "$(dirname "$0")"
mkdir -p target
java stubs/server/StubServer.java target/stub > target/stub-server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 1 120); do
  if [ -f target/stub/truststore.p12 ] && (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then break; fi
  kill -0 $server 2>/dev/null || { cat target/stub-server.log; exit 1; }
  sleep 0.5
done
args="-Djdk.net.hosts.file=$PWD/stubs/server/hosts -Djavax.net.ssl.trustStore=$PWD/target/stub/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit"
mode=${1:-test}
shift || true
if [ "$mode" = start ]; then
  mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dredirect.output=false "-Dapp.jvm.args=$args" "$@"
else
  mvn -B test "-Dapp.jvm.args=$args" "$@"
fi
