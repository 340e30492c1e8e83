#!/usr/bin/env bash
# Installs PostgreSQL where missing, starts it, and creates the user, the database and the table.
set -e
cd "$(dirname "$0")"
dpkg -s postgresql >/dev/null 2>&1 || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql; }
service postgresql start
exists() { su postgres -c "psql -tAc \"$1\"" | grep -q 1; }
exists "select 1 from pg_roles where rolname = 'fensatec'" || su postgres -c "psql -c \"create user fensatec password 'fensatec'\""
exists "select 1 from pg_database where datname = 'fensatec'" || su postgres -c "createdb -O fensatec fensatec"
PGPASSWORD=fensatec psql -q -h localhost -U fensatec -f src/main/resources/schema.sql fensatec
