#!/usr/bin/env bash
# Starts the app on this machine: the server stand-in (stubs/server/AppServer.java) on the feeds of
# stubs/server/feeds, then the app under Robolectric (src/start/java, com.belravel.start.AppStart),
# which prints what each screen shows. Builds what it needs (mvn test-compile) when target lacks it.
#   scripts/start.sh                                  the launcher
#   scripts/start.sh yc://feature/YINZ_VR             the screen of a link
#   scripts/start.sh com.example.SomeActivity [key=value ...]   a screen, with string extras
#   ... tap=TEXT                                      then taps the view that shows TEXT
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/start
if [ ! -f target/test-classes/com/android/tools/test_config.properties ] \
    || [ ! -f target/classes/com/belravel/nba/mobile/application/CelticsApplication.class ]; then
  mvn -B -q -Dstyle.color=never test-compile
fi
mkdir -p "$out/com/android/tools"
[ -s "$out/classpath" ] || mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile="$out/classpath" >/dev/null
# Robolectric finds the app's resources through this file; the tests' own classes stay off the path.
cp target/test-classes/com/android/tools/test_config.properties "$out/com/android/tools/"
cp="target/classes:$(cat "$out/classpath")"
javac -nowarn -d "$out" -cp "$cp" src/start/java/com/belravel/start/AppStart.java

# The stand-in takes config_base_url's port; while another run holds it, wait (up to two minutes).
for attempt in $(seq 240); do
  java stubs/server/AppServer.java stubs/server/feeds > "$out/server.log" 2>&1 &
  server=$!
  until grep -q serving "$out/server.log" || ! kill -0 "$server" 2>/dev/null; do sleep 0.2; done
  grep -q serving "$out/server.log" && break
  [ "$attempt" = 240 ] && { cat "$out/server.log"; exit 1; }
  sleep 0.5
done
trap 'kill "$server" 2>/dev/null' EXIT
java -Drobolectric.usePreinstrumentedJars=false -Xmx3g -cp "$out:$cp" com.belravel.start.AppStart "$@"
