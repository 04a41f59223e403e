#!/usr/bin/env python3
"""Builds the sound effects src/main/assets/sound/<name>.wav that VoicePlayer plays.

Run from the project root:  python3 tools/mksounds.py

Each effect is a plain short tone of its own pitch (16-bit mono PCM at 11025 Hz, about 0.1 s, with
a short fade in and out so it does not click). The four delete sounds are one falling scale.
"""
import math, os, struct

RATE = 11025
# name: (pitch in Hz, length in seconds)
SOUNDS = {
    "flip": (880, 0.06), "check": (1320, 0.08), "dim": (440, 0.08),
    "delete0": (784, 0.1), "delete1": (698, 0.1), "delete2": (622, 0.1), "delete3": (554, 0.1),
    "new": (1046, 0.12), "move": (660, 0.06), "shake": (330, 0.15), "drop": (262, 0.1),
}


def tone(freq, seconds):
    n = int(RATE * seconds)
    fade = int(RATE * 0.01)
    samples = []
    for i in range(n):
        envelope = min(1.0, i / fade, (n - 1 - i) / fade)
        samples.append(int(12000 * envelope * math.sin(2 * math.pi * freq * i / RATE)))
    return struct.pack("<%dh" % n, *samples)


def wav(pcm):
    return (b"RIFF" + struct.pack("<I", 36 + len(pcm)) + b"WAVE"
            + b"fmt " + struct.pack("<IHHIIHH", 16, 1, 1, RATE, RATE * 2, 2, 16)
            + b"data" + struct.pack("<I", len(pcm)) + pcm)


def main():
    out = os.path.join("src", "main", "assets", "sound")
    os.makedirs(out, exist_ok=True)
    for name, (freq, seconds) in SOUNDS.items():
        with open(os.path.join(out, name + ".wav"), "wb") as f:
            f.write(wav(tone(freq, seconds)))


if __name__ == "__main__":
    main()
