#!/usr/bin/env bash
# Starts the app under Robolectric with the backend stand-in (see README.md). Arguments are user
# input for the screens reached: "id" taps that view, "id=text" types into it.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dtest.output.toFile=false \
    -Dhost.actions="$*"
