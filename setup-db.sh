#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it, and creates the user that the
# default config.yml names. Run as root.
set -eu
if ! command -v mariadbd >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE USER IF NOT EXISTS 'vexp'@'localhost' IDENTIFIED BY 'vexp';
  GRANT ALL PRIVILEGES ON \`vexp%\`.* TO 'vexp'@'localhost';"
