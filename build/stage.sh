#!/usr/bin/env bash
# Staging: tries to bring every file on build/excludes.txt back into the build, then puts back on the
# list each file that fails to compile, round after round, until the build compiles. Files under the
# prefixes in build/keep-out.txt (other versions' copies) stay listed. Run from the project's root.
# usage: build/stage.sh [rounds]
set -u
ex=build/excludes.txt; keep=build/keep-out.txt
touch "$keep"; rm -f target/stage-kotlin-ok
grep -F -f <(grep -v '^#' "$keep" | sed '/^$/d') "$ex" > "$ex.new" || true
mv "$ex.new" "$ex"
for i in $(seq 1 "${1:-30}"); do
  phase=none; [ "$i" -gt 1 ] && [ -f target/stage-kotlin-ok ] && phase=generate-sources
  rm -rf target/classes  # a stale class would let a file that no longer compiles pass
  MAVEN_OPTS="-Xmx3g" mvn -B -o test-compile -Dkapt.phase=$phase > target/stage.log 2>&1
  rc=$?
  new=$(grep -E '^\[ERROR\] .*/target/app-src/' target/stage.log | sed -E 's#^\[ERROR\] .*/target/app-src/##; s#(\.kt|\.java)[:].*#\1#' | sort -u)
  n=$(echo -n "$new" | grep -c .)
  echo "round $i kapt=$phase rc=$rc listed=$(wc -l < "$ex") failing=$n"
  if [ $rc -eq 0 ]; then
    [ "$phase" = generate-sources ] && { rm -f target/stage-kotlin-ok; break; }
    touch target/stage-kotlin-ok; continue
  fi
  [ "$n" -eq 0 ] && { echo "failed without file errors:"; grep ERROR target/stage.log | head -20; break; }
  { cat "$ex"; echo "$new"; } | sort -u > "$ex.tmp" && mv "$ex.tmp" "$ex"
  python3 build/stage-deps.py src/main/java "$ex"
done
