#!/usr/bin/env bash
# Builds the app and runs every test: the server tests (*Test) against MariaDB, then the browser
# and HTTP tests (*IT) against the war that Maven starts in Jetty on port 8080.
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/setup-db.sh
exec mvn -B verify
