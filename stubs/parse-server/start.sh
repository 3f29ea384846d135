#!/bin/bash
# Starts PostgreSQL and the Parse backend stand-in (index.js) in the background; returns once it answers.
set -e
cd "$(dirname "$0")"
PG="runuser -u postgres -- $(ls -d /usr/lib/postgresql/*/bin | tail -1)"
DATA=/tmp/motomagazine-pgdata
[ -d $DATA ] || { install -d -o postgres $DATA; $PG/initdb -A trust -U postgres -D $DATA > /dev/null; }
$PG/pg_ctl status -D $DATA > /dev/null || $PG/pg_ctl start -w -D $DATA -l $DATA/log -o "-c listen_addresses=127.0.0.1 -p 5433 -k /tmp"
node index.js > /tmp/motomagazine-parse-server.log &
for i in $(seq 60); do
  kill -0 $! && curl -sf localhost:1337/parse/health && exit 0
  sleep 1
done
exit 1
