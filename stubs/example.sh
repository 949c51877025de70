#!/bin/bash
# Runs the example of the A8 device helpers and the test ticket (stubs/host/com/fy/fywait/host/A8Example.java) on the
# A8 stand-in under Robolectric, as stubs/start.sh runs the app. Usage: stubs/example.sh
set -e
cd "$(dirname "$0")/.."
mvn -B -q -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2
exec java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.fy.fywait.host.A8Example
