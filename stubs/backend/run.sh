#!/usr/bin/env bash
# Starts the backend stand-in on a port of this machine (default 8089), built with the project's tests.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B test-compile
# Through a file: Maven's console output may carry colour codes.
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/backend-classpath.txt
cp=$(cat target/backend-classpath.txt)
exec java -Djavax.net.ssl.keyStore=target/tls/localhost.p12 -Djavax.net.ssl.keyStorePassword=changeit -cp "target/test-classes:$cp" backend.Backend "${1:-8089}"
