#!/usr/bin/env bash
# Backend replacement (stubs/backend): compiles the server into target/backend and runs it on
# 127.0.0.1 at the port the app's settings name (res/values/strings.xml), until it is stopped.
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/backend
javac -encoding UTF-8 -d target/backend stubs/backend/src/*.java
exec java -cp target/backend Backend "${BACKEND_PORT:-18765}" stubs/backend/data
