#!/usr/bin/env python3
"""Builds the bundled dictionaries src/main/assets/dict/<source>_to_<target>.cwd from tools/dict/<source>.tsv.

Run from the project root:  python3 tools/mkdict.py

A word list is a TSV whose header is: word, class, ref, then one column per target language code.
Each row gives a word, its word class (n, v, adj, ...), the words it relates to (space-separated,
e.g. "went" -> "go"), and its meaning in each target language. Rows of the same word are merged:
their meanings are joined by U+2424, each after its class and U+2402. The file layout is the one
DictionaryReader reads (little-endian ints, zlib blocks and text chunks).
"""
import os, struct, sys, zlib

NAMES = {"en": "english", "ko": "korean", "ja": "japanese", "zh": "chinese", "zt": "chinese_traditional",
         "es": "spanish", "fr": "french", "ru": "russian", "de": "german", "tr": "turkish",
         "pt": "portuguese", "it": "italian", "ar": "arabic"}
BLOCK_ENTRIES = 7     # entries per block (more when case variants of one key must stay together)
CHUNK_BYTES = 1024     # text chunk size before compression (the reader allows up to 32 KiB)


def key(word):
    # Java String.compareTo order of the lowercased word (UTF-16 code units), then the word itself
    return word.lower().encode("utf-16-be"), word.encode("utf-16-be")


def block(data, next_offset):
    packed = zlib.compress(data)
    return struct.pack("<iiBi", len(packed), len(data), 0, next_offset) + packed


def build(rows, source, target):
    words = {}
    for word, cls, refs, meaning in rows:
        entry = words.setdefault(word, [[], []])
        if meaning:
            entry[0].append(cls + "\u2402" + meaning if cls else meaning)
        entry[1] += [r for r in refs.split() if r not in entry[1]]
    order = sorted(words, key=key)
    number = {w: i for i, w in enumerate(order)}

    # text records {int length, UTF-8} in chunks; a record never crosses a chunk
    chunks, text, offsets, done = [], b"", {}, 0
    for w in order:
        data = "\u2424".join(words[w][0]).encode("utf-8")
        if text and len(text) + 4 + len(data) > CHUNK_BYTES:
            chunks.append(text)
            done += len(text)
            text = b""
        offsets[w] = done + len(text)
        text += struct.pack("<i", len(data)) + data
    chunks.append(text)

    # cumulative {compressed end, text end} per chunk
    table, packed, text_end = b"", b"", 0
    for c in chunks:
        packed += zlib.compress(c)
        text_end += len(c)
        table += struct.pack("<ii", len(packed), text_end)

    # entry blocks of BLOCK_ENTRIES words, first block at offset 0, index block after them
    groups = []
    for w in order:
        if groups and (len(groups[-1]) < BLOCK_ENTRIES or groups[-1][-1].lower() == w.lower()):
            groups[-1].append(w)
        else:
            groups.append([w])
    datas = []
    for g in groups:
        data = struct.pack("<i", len(g))
        for w in g:
            refs = [number[r] for r in words[w][1]]
            encoded = w.encode("utf-8")
            data += struct.pack("<ii", (len(refs) << 24) | len(encoded), offsets[w])
            data += b"".join(struct.pack("<i", r) for r in refs) + encoded
        datas.append(data)
    blocks, starts = b"", []
    for n, data in enumerate(datas):
        starts.append(len(blocks))
        size = len(block(data, 0))
        blocks += block(data, len(blocks) + size if n + 1 < len(datas) else -1)
    index = struct.pack("<i", len(groups))
    for g, start in zip(groups, starts):
        first = g[0].encode("utf-8")
        index += struct.pack("<iii", len(first), start, len(g)) + first
    index_offset = len(blocks)
    blocks += block(index, -1)

    head = (source + target).encode("ascii")
    index_start = 8 + len(head)
    out = struct.pack("<ii", 0x31445743, index_start) + head
    out += struct.pack("<iii", 0, 12 + len(blocks), index_offset) + blocks
    out += struct.pack("<iii", 0, 0, len(chunks)) + table + packed
    return out


def main(root):
    src = os.path.join(root, "tools", "dict")
    for name in sorted(os.listdir(src)):
        if not name.endswith(".tsv"):
            continue
        source = [c for c, n in NAMES.items() if n == name[:-4]][0]
        with open(os.path.join(src, name), encoding="utf-8") as f:
            lines = [l.rstrip("\n").split("\t") for l in f if l.strip()]
        header = lines[0]
        for col in range(3, len(header)):
            rows = [(l[0], l[1], l[2], l[col] if col < len(l) else "") for l in lines[1:]]
            path = os.path.join(root, "src", "main", "assets", "dict",
                                "%s_to_%s.cwd" % (NAMES[source], NAMES[header[col]]))
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(build(rows, source, header[col]))
            print(path)


if __name__ == "__main__":
    main(sys.argv[1] if len(sys.argv) > 1 else ".")
