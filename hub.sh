#!/bin/sh
# Builds, starts the stand-in game server and opens a hub MIDlet in a MicroEmulator window.
# Usage: ./hub.sh unnamed.TestMidlet   or   ./hub.sh unnamed.MainMidlet
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -cp target/test-classes HubServer 18080 &
SERVER=$!
trap 'kill $SERVER' EXIT INT TERM
java -cp "target/classes:$(cat target/cp.txt)" org.microemu.app.Main --appclassloader system \
    --resizableDevice 240 320 "${1:-unnamed.TestMidlet}" --propertiesjad src/main/resources/hub.jad
