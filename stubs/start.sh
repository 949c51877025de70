#!/bin/bash
# Starts the shop's server stand-in and the app under Robolectric (stubs/host/com/fy/fywait/host/AppHost.java),
# which reads commands from standard input. Usage: stubs/start.sh [--printer none|a8|nyx|kp|imin|sunmi] < commands
set -e
cd "$(dirname "$0")/.."
# </dev/null: the build must not eat the commands waiting on standard input
mvn -B -q -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt </dev/null >&2
exec java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" com.fy.fywait.host.AppHost "$@"
