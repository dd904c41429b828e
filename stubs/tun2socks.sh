#!/bin/sh
# Stand-in for the tun2socks executable (libtun2socks.so in the app's native library folder), which
# these machines lack: it takes SocksVpnService's arguments, writes its pid to the --pid file and
# waits until it is killed. It forwards no traffic. A run installs it as
# <nativeLibraryDir>/libtun2socks.so.
pidfile=
while [ $# -gt 0 ]; do
    [ "$1" = "--pid" ] && pidfile=$2
    shift
done
echo $$ > "$pidfile"
while :; do sleep 1; done
