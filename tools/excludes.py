#!/usr/bin/env python3
"""Finds the sources that don't compile yet and writes them as the compiler's excludes in pom.xml.

Compiles src/main/java and stubs/sdk/java against R made afresh, drops every file javac reports an
error in, and repeats until the rest compiles. Needs `mvn -B generate-sources` run once before.
Usage: python3 tools/excludes.py
"""
import os
import re
import subprocess
import sys
import tempfile

ROOTS = ["src/main/java", "stubs/sdk/java"]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
tmp = tempfile.mkdtemp()
subprocess.run(["bash", "tools/aapt.sh", base, base + "/target", tmp + "/r"], check=True)
r_sources = [os.path.join(d, f) for d, _, fs in os.walk(tmp + "/r") for f in fs if f.endswith(".java")]
sources = {}
for root in ROOTS:
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(".java"):
                path = os.path.join(d, f)
                sources[os.path.abspath(path)] = os.path.relpath(path, root)
classpath = open("target/javac-main.cp").read().strip()
left = set(sources)
while True:
    with open(tmp + "/sources", "w") as out:
        out.write("\n".join(sorted(left) + r_sources))
    run = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-proc:none",
                          "-d", tmp + "/out", "-cp", classpath, "@" + tmp + "/sources"],
                         capture_output=True, text=True)
    if run.returncode == 0:
        break
    bad = {os.path.abspath(m) for m in re.findall(r"^(/\S+\.java):\d+: error", run.stderr, re.M)}
    if not bad & left:
        sys.exit("javac failed outside the app's sources:\n" + run.stderr[-3000:])
    left -= bad
excluded = sorted(sources[p] for p in set(sources) - left)
pom = open("pom.xml", encoding="utf-8").read()
lines = "".join("            <exclude>%s</exclude>\n" % e for e in excluded)
pom = re.sub(r"(<excludes>\n\s*<!--[^\n]*-->\n)(?:\s*<exclude>[^\n]*\n)*", lambda m: m.group(1) + lines, pom)
open("pom.xml", "w", encoding="utf-8").write(pom)
print("%d of %d sources excluded" % (len(excluded), len(sources)))
