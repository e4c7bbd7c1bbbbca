#!/bin/bash
# Builds the program and starts it with the configuration dir ./conf: http://127.0.0.1:8088/rs/api/
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt -pl app -am
exec java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.net=ALL-UNNAMED \
  ${JAVA_OPTS:-} -cp "app/target/classes:$(cat app/target/cp.txt)" com.epages.server.Main
