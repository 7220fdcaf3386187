#!/usr/bin/env bash
# Starts the backend stand-in on a port of this machine (default 8089), built with the project's tests.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B test-compile
cp=$(mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=/dev/stdout)
exec java -cp "target/test-classes:$cp" backend.Backend "${1:-8089}"
