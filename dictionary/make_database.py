#!/usr/bin/env python3
"""Builds the app's dictionary asset (assets/database.db) from dictionary/entries.tsv.

The asset is a gzip of an SQLite file that DictionaryDatabase unpacks on first start:
  search_items  FTS4 (is_title, i_title, i_lang); docid = entry id
                is_title: the headword as shown; i_title: its search key (see search_key)
                i_lang: 0 = English, 1 = German
  items         (i_id = entry id, i_body = gzip of the entry's markup, UTF-8)
user_version stays 0, so the app's onCreate adds the user tables after unpacking.

Usage: make_database.py OUTPUT
"""
import gzip
import os
import re
import sqlite3
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
VALUES = os.path.join(HERE, "..", "res", "values")
STRINGS = open(os.path.join(VALUES, "strings.xml"), encoding="utf-8").read()
CONFIG = open(os.path.join(VALUES, "config.xml"), encoding="utf-8").read()


def string(name):
    return re.search(r'name="%s">"?([^"<]*)"?<' % name, STRINGS).group(1)


# The search-key markers (special_character_begining is quoted there, to keep its trailing space)
# and the character replacements (replacer_maps, "from:to") that the app applies to a query.
SPECIAL = string("special_character")
BEGIN = string("special_character_begining").strip()
REPLACER = dict(item.split(":") for item in
                re.findall(r"<item>(.:.)</item>", re.search(r'name="replacer_maps">(.*?)</string-array>', CONFIG, re.S).group(1)))


def normalize(text):
    """AppUtils.normalizeText: lowercase, replacer map, keep letters, digits and spaces, trim."""
    text = "".join(REPLACER.get(c, c) for c in text.lower())
    return "".join(c for c in text if c.isalnum() or c == " ").strip()


def search_key(title):
    """The form AppUtils.buildSearchQuery matches: the characters of the normalized title one token
    each, the title begun by BEGIN, each word ended by SPECIAL and each space by one more SPECIAL.
    "Black cat" -> "zzb b l a c k zzx zzx c a t zzx": a phrase "zzb b l" finds the title by its
    start, "zzx c a" by a later word's start and "c a t zzx" by a word's end."""
    words = normalize(title).split()
    return BEGIN + " " + (" " + SPECIAL + " " + SPECIAL + " ").join(" ".join(w) for w in words) + " " + SPECIAL


def main(output):
    rows = []
    with open(os.path.join(HERE, "entries.tsv"), encoding="utf-8") as f:
        for line in f:
            line = line.rstrip("\n")
            if line and not line.startswith("#"):
                lang, title, body = line.split("\t")
                rows.append((int(lang), title, body))

    os.makedirs(os.path.dirname(output), exist_ok=True)
    plain = output + ".sqlite"
    if os.path.exists(plain):
        os.remove(plain)
    db = sqlite3.connect(plain)
    db.execute("CREATE VIRTUAL TABLE search_items USING fts4(is_title, i_title, i_lang)")
    db.execute("CREATE TABLE items(i_id INTEGER PRIMARY KEY, i_body BLOB)")
    for docid, (lang, title, body) in enumerate(rows, 1):
        db.execute("INSERT INTO search_items(docid, is_title, i_title, i_lang) VALUES (?, ?, ?, ?)",
                   (docid, title, search_key(title), lang))
        db.execute("INSERT INTO items(i_id, i_body) VALUES (?, ?)",
                   (docid, gzip.compress(body.encode("utf-8"), mtime=0)))
    db.commit()
    db.execute("VACUUM")
    db.close()

    with open(plain, "rb") as f:
        data = f.read()
    os.remove(plain)
    with open(output, "wb") as f:
        f.write(gzip.compress(data, mtime=0))

    # DatabaseUpgradeTask counts the progress against datafile_decompressed_size.
    size = string("datafile_decompressed_size")
    print("dictionary: %d entries, %d bytes unpacked -> %s" % (len(rows), len(data), output))
    if int(size) != len(data):
        print("WARNING: set datafile_decompressed_size in res/values/strings.xml to %d (is %s)" % (len(data), size))


if __name__ == "__main__":
    main(sys.argv[1])
