#!/usr/bin/env python3
"""Builds the app's sample dictionary lexicons from sample_dict.json into src/main/assets/lexicon/.

A lexicon is a zip archive whose entries are named by their key (see welderex.app.LocalDict),
shipped gzip-packed as "<name>.dgz" and installed at the first start (InitActivity):
  sw_gjgdhycd_10032.dict   uwid -> the entry (DictWord JSON); headword -> its uwids, tab-separated
  sw_gjgdhycd_10032.index  headword -> JSON array of its uwids; also the word books' units of "units"
                           (<book id>-<unit index>: the uwids of that unit, see json/index_v7_describe.json)
                           and the browse index's keys (index_keys: "sw_gjgdhycd-<type>_<key>..." -> uwids)
  sw_gjgdhycd_10032.sugg   every prefix of a headword -> JSON array of the uwids it starts; also the
                           word lists of "lists" (r_mryc_<letter>: the daily-word column's words by initial;
                           r_103_<A-Z>: scene pictures by letter; r_<key>: a special column's sections)
  sw_gjgdhycd_10032.ui_resources  dictpage/index.html, the word page, and the local pages under
                                  pages/ by their path (the discrimination page, the appendix pages);
                                  the interface texts of index keys (labels)
  sw_gjgdhycd_10032.fulu   special column / appendix key -> its content (FuluContentInfo JSON)
  sw_gjgdhycd_10032.bianxi uwid of a special column's or the daily column's word -> its column page
                           data (BianxiWordInfo JSON: word, pinyin, def, and "h", what the page shows)
  sw_gjgdhycd_10032.svg    character -> its stroke-order picture (SVG drawn from "strokes", each
                           stroke a path on a 100x100 grid, drawn one after another)
It also writes json/freeword.json and json/hotword.json (the free and the hot words) and
json/index.json (index_tree: the browse index's first level per index type).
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
sugg.update(data.get("lists", {}))
index.update(data.get("units", {}))
pack("sw_gjgdhycd_10032.dict", dict_entries)
index.update(data["index_keys"])
pack("sw_gjgdhycd_10032.index", {k: json.dumps(v) for k, v in index.items()})
pack("sw_gjgdhycd_10032.sugg", {k: json.dumps(v) for k, v in sugg.items()})
pack("sw_gjgdhycd_10032.fulu", {k: json.dumps(v, ensure_ascii=False) for k, v in data["fulu"].items()})
# The column pages' entries (special columns' sections and the daily words): each word of those
# lists with its page data ("h"), which the column's word page shows.
bianxi = {}
for key, uwids in data["lists"].items():
    if key.startswith("r_103_"):
        continue
    for uwid in uwids:
        e = entries[uwid]
        h = {"word": e["word"], "pinyin": e["pinyin"], "def": e["def"]}
        bianxi[uwid] = json.dumps(dict(h, uwid=uwid, key=e["key"], h=h), ensure_ascii=False)
pack("sw_gjgdhycd_10032.bianxi", bianxi)
page = open(os.path.join(here, "index.html"), encoding="utf-8").read()
pages = dict(data["labels"], **{"dictpage/index.html": page, "dictpage/": page})
pages_dir = os.path.join(here, "pages")
for folder, _, files in os.walk(pages_dir):
    for name in files:
        path = os.path.join(folder, name)
        pages[os.path.relpath(path, pages_dir).replace(os.sep, "/")] = open(path, encoding="utf-8").read()
pack("sw_gjgdhycd_10032.ui_resources", pages)

def stroke_svg(paths):
    """A character's strokes: grey underneath, then drawn in order, 0.7 s apart."""
    guide = "".join('<path d="%s"/>' % d for d in paths)
    drawn = "".join('<path d="%s" pathLength="1" stroke-dasharray="1" stroke-dashoffset="1">'
                    '<animate attributeName="stroke-dashoffset" from="1" to="0" begin="%.1fs" dur="0.6s" fill="freeze"/></path>'
                    % (d, i * 0.7) for i, d in enumerate(paths))
    return ('<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 100 100" width="100%" height="100%">'
            '<g fill="none" stroke-width="6" stroke-linecap="round" stroke-linejoin="round">'
            '<g stroke="#dddddd">' + guide + '</g><g stroke="#333333">' + drawn + '</g></g></svg>')

pack("sw_gjgdhycd_10032.svg", {k: stroke_svg(v) for k, v in data["strokes"].items()})
os.makedirs(os.path.join(assets, "json"), exist_ok=True)
json.dump(data["free"], open(os.path.join(assets, "json", "freeword.json"), "w"))
json.dump(data["index_tree"], open(os.path.join(assets, "json", "index.json"), "w", encoding="utf-8"), ensure_ascii=False)
json.dump({"state": 1, "countlist": [{"uwid": u} for u in data["hot"]]}, open(os.path.join(assets, "json", "hotword.json"), "w"))
