#!/usr/bin/env bash
# Starts the backend stand-in by itself on 127.0.0.1: bash stubs/backend/run.sh [port]   (port 8080 by default)
# Compiles stubs/backend/java (it needs only gson and the JDK) into a temporary folder and serves the seed data of
# stubs/backend/data. Point the app at it with -Dwelbelia.backend.port=<port>.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
gson=$(tr ':' '\n' < "$here/../../target/classpath.txt" 2>/dev/null | grep '/gson-' | head -1 || true)
[ -n "$gson" ] || gson="$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar"
out=$(mktemp -d /tmp/backend.XXXXXX)
trap 'rm -rf "$out"' EXIT
find "$here/java" -name '*.java' > "$out/sources.txt"
javac -nowarn -encoding UTF-8 -d "$out" -cp "$gson" @"$out/sources.txt"
java -cp "$out:$gson" com.welbelia.backend.Backend "${1:-8080}" "$here/data"
