#!/usr/bin/env bash
# Builds the war and serves it at http://localhost:8080/ with the database ready.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/setup-db.sh
exec mvn -B -DskipTests jetty:run-war
