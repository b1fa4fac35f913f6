#!/usr/bin/env bash
# Stand-in for the app's REST/FTP backend for local runs and tests: starts/stops it.
# Run from the project root after Maven compiled stubs/backend/java into target/test-classes
# and wrote target/test-classpath.txt.
#   bash stubs/backend/backend.sh start [PID]   # the server exits when PID ends (default: the caller, $PPID)
#   bash stubs/backend/backend.sh stop
# Logs go to target/backend.log. Needs root (ports 80, 443, 21 on 127.0.0.1).
set -u
LOG=target/backend.log
PIDFILE=target/backend.pid

http_up() {
    if command -v curl >/dev/null 2>&1; then
        curl -s -o /dev/null --max-time 2 http://127.0.0.1:80/
    else
        (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null
    fi
}

ftp_up() {
    (exec 3<>/dev/tcp/127.0.0.1/21) 2>/dev/null
}

case "${1:-}" in
start)
    if http_up && ftp_up; then
        echo "backend: already running (logs in $LOG)"
        exit 0
    fi
    if [ ! -f target/test-classpath.txt ] || [ ! -f target/test-classes/backend/Backend.class ]; then
        echo "backend: target/test-classpath.txt or target/test-classes/backend/Backend.class missing; build the test classes first" >&2
        exit 1
    fi
    WATCH="${2:-$PPID}"
    mkdir -p target
    nohup java -cp "$(cat target/test-classpath.txt):target/test-classes" backend.Backend --watch "$WATCH" >"$LOG" 2>&1 </dev/null &
    echo $! >"$PIDFILE"
    echo "backend: starting (pid $(cat "$PIDFILE"), stops when pid $WATCH ends; logs in $LOG)"
    for _ in $(seq 1 120); do
        if http_up && ftp_up; then
            echo "backend: up"
            exit 0
        fi
        if ! kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
            echo "backend: exited during start; last log lines:" >&2
            tail -n 20 "$LOG" >&2
            exit 1
        fi
        sleep 0.5
    done
    echo "backend: not answering after 60 s; see $LOG" >&2
    exit 1
    ;;
stop)
    if [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; then
        kill "$(cat "$PIDFILE")"
        echo "backend: stopped pid $(cat "$PIDFILE")"
    else
        echo "backend: not running from $PIDFILE"
    fi
    rm -f "$PIDFILE"
    ;;
*)
    echo "usage: $0 start [PID] | stop" >&2
    exit 2
    ;;
esac
