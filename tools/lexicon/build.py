#!/usr/bin/env python3
"""Builds the app's sample dictionary lexicons from sample_dict.json into src/main/assets/lexicon/.

A lexicon is a zip archive whose entries are named by their key (see welderex.app.LocalDict),
shipped gzip-packed as "<name>.dgz" and installed at the first start (InitActivity):
  sw_gjgdhycd_10032.dict   uwid -> the entry (DictWord JSON); headword -> its uwids, tab-separated
  sw_gjgdhycd_10032.index  headword -> JSON array of its uwids
  sw_gjgdhycd_10032.sugg   every prefix of a headword -> JSON array of the uwids it starts
  sw_gjgdhycd_10032.ui_resources  dictpage/index.html, the word page
It also writes json/freeword.json and json/hotword.json (the free and the hot words).
Run: python3 tools/lexicon/build.py
"""
import gzip, io, json, os, zipfile

here = os.path.dirname(os.path.abspath(__file__))
root = os.path.normpath(os.path.join(here, "..", ".."))
assets = os.path.join(root, "src", "main", "assets")
data = json.load(open(os.path.join(here, "sample_dict.json"), encoding="utf-8"))

def pack(name, entries):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        for key in sorted(entries):
            info = zipfile.ZipInfo(key, date_time=(2020, 1, 1, 0, 0, 0))
            z.writestr(info, entries[key])
    os.makedirs(os.path.join(assets, "lexicon"), exist_ok=True)
    with open(os.path.join(assets, "lexicon", name + ".dgz"), "wb") as f:
        f.write(gzip.compress(buf.getvalue(), mtime=0))

entries = data["entries"]
dict_entries, index, sugg = {}, {}, {}
for uwid, e in entries.items():
    word = dict(e)
    word["uwid"] = uwid
    dict_entries[uwid] = json.dumps(word, ensure_ascii=False)
    index.setdefault(e["key"], []).append(uwid)
    for i in range(1, len(e["key"]) + 1):
        sugg.setdefault(e["key"][:i], []).append(uwid)
# The engine's prefix search (welderex.app.LexiconEngine) reads the headwords of the .dict lexicon:
# each is filed there too, with its uwids tab-separated.
for key, uwids in index.items():
    dict_entries[key] = "\t".join(uwids)
pack("sw_gjgdhycd_10032.dict", dict_entries)
pack("sw_gjgdhycd_10032.index", {k: json.dumps(v) for k, v in index.items()})
pack("sw_gjgdhycd_10032.sugg", {k: json.dumps(v) for k, v in sugg.items()})
page = open(os.path.join(here, "index.html"), encoding="utf-8").read()
pack("sw_gjgdhycd_10032.ui_resources", {"dictpage/index.html": page, "dictpage/": page})
os.makedirs(os.path.join(assets, "json"), exist_ok=True)
json.dump(data["free"], open(os.path.join(assets, "json", "freeword.json"), "w"))
json.dump({"state": 1, "countlist": [{"uwid": u} for u in data["hot"]]}, open(os.path.join(assets, "json", "hotword.json"), "w"))
