#!/bin/bash
# Builds the program, starts the stand-ins (MongoDB, Solr, the EP6 store database, the EP6 server) and the program with the
# configuration dir ./conf: http://127.0.0.1:8088/rs/api/  (stops what it started on exit)
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt \
  -DincludeScope=runtime -pl app,stubs/mongodb,stubs/solr,stubs/ep6 -am
PIDS=""
trap 'kill $PIDS 2>/dev/null || true' EXIT
trap 'exit 143' INT TERM
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

# MongoDB stand-in on MONGODB_PORT; one already listening there is reused
MONGODB_PORT=${MONGODB_PORT:-27017}
if ! listening "$MONGODB_PORT"; then
  java -cp "stubs/mongodb/target/classes:$(cat stubs/mongodb/target/cp.txt)" stubs.mongodb.MongoDbStandIn "$MONGODB_PORT" &
  PIDS="$PIDS $!"
  until listening "$MONGODB_PORT"; do sleep 0.2; done
fi

# Solr stand-in on SOLR_PORT over the program's Solr home; the index data stays in target/solr
SOLR_PORT=${SOLR_PORT:-8983}
if ! listening "$SOLR_PORT"; then
  java -cp "stubs/solr/target/classes:$(cat stubs/solr/target/cp.txt)" stubs.solr.SolrStandIn \
    app/src/main/resources/solr target/solr "$SOLR_PORT" &
  PIDS="$PIDS $!"
  until listening "$SOLR_PORT"; do sleep 0.2; done
fi

# EP6 store database: stubs/ep6-db (schema*.sql, then seed*.sql) loaded afresh into MariaDB database
# EP6_DB; the store "Store" connects to it through $EPAGES_CONFIG/Database.d/Store.conf
EP6_DB=${EP6_DB:-ep6_store}
export EPAGES_CONFIG=${EPAGES_CONFIG:-$PWD/target/ep6-config}
mariadb -h127.0.0.1 -uroot -e "DROP DATABASE IF EXISTS \`$EP6_DB\`; CREATE DATABASE \`$EP6_DB\` CHARACTER SET utf8mb4"
for f in stubs/ep6-db/schema.sql $(LC_ALL=C ls stubs/ep6-db/schema-*.sql 2>/dev/null) \
         stubs/ep6-db/seed.sql $(LC_ALL=C ls stubs/ep6-db/seed-*.sql 2>/dev/null); do
  mariadb -h127.0.0.1 -uroot "$EP6_DB" < "$f"
done
mkdir -p "$EPAGES_CONFIG/Database.d"
printf '[MasterConnection]\nActive = 1\nDataSource = dbi:mysql:database=%s;host=127.0.0.1;port=3306\nUsername = root\nPassword =\n' \
  "$EP6_DB" > "$EPAGES_CONFIG/Database.d/Store.conf"

# EP6 stand-in server (REST API and SOAP basket service) on EP6_PORT over the same database;
# conf/ep6WebService.conf and conf/epages.conf point the shops at 127.0.0.1:8089
EP6_PORT=${EP6_PORT:-8089}
java -cp "stubs/ep6/target/classes:$(cat stubs/ep6/target/cp.txt)" standin.ep6.Ep6StandIn "$EP6_PORT" \
  "jdbc:mariadb://127.0.0.1:3306/$EP6_DB?user=root" target/ep6-feeds &
PIDS="$PIDS $!"
until listening "$EP6_PORT"; do sleep 0.2; done

java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.net=ALL-UNNAMED \
  -DMongoDB.port="$MONGODB_PORT" -DSolr.url="http://127.0.0.1:$SOLR_PORT/solr" ${JAVA_OPTS:-} -cp "app/target/classes:$(cat app/target/cp.txt)" com.epages.server.Main &
PIDS="$PIDS $!"
wait $!
