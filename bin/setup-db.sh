#!/usr/bin/env bash
# Starts MariaDB if it is not running, creates the database `jaguards` and its user (as in
# src/main/resources/hibernate.cfg.xml) and, on a new database, loads the schema and the demo data.
# Run as root (Debian's MariaDB lets root in through its unix socket).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mysqladmin ping --silent >/dev/null 2>&1; then
  service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 60); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS jaguards CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'jaguards'@'localhost' IDENTIFIED BY 'jaguards';
GRANT ALL ON jaguards.* TO 'jaguards'@'localhost';
SQL
if [ -z "$(mysql -uroot -N -e 'SHOW TABLES' jaguards)" ]; then
  mysql -uroot jaguards < src/main/sql/schema.sql
  mysql -uroot jaguards < src/main/sql/demo-data.sql
  echo "database jaguards created with the demo data"
fi
