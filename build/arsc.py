"""Rewrites the resource ids of an apk made by aapt v1 (used by build/resources.py).

aapt v1 cannot give the ids the first commit's R.java files hold: it wants attr as type 0x01 and
knows no res/navigation. resources.py therefore hands it navigation graphs as xml resources and
attr/anim with swapped type ids; relink() then moves the graphs into a type `navigation`, puts
each type at its wanted type id and changes every reference to the new ids: in resources.arsc
(values, style/attr bags and parents) and in the compiled XML files (resource maps and typed
attribute values).
"""
import os
import struct
import zipfile

RES_STRING_POOL, RES_TABLE, RES_XML = 0x0001, 0x0002, 0x0003
RES_XML_START_ELEMENT, RES_XML_CDATA, RES_XML_RESOURCE_MAP = 0x0102, 0x0104, 0x0180
RES_TABLE_PACKAGE, RES_TABLE_TYPE, RES_TABLE_TYPE_SPEC = 0x0200, 0x0201, 0x0202
REF_TYPES = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference/attribute
NO_ENTRY = 0xFFFFFFFF


def read_pool(data, off):
    """Strings of the string pool chunk at off."""
    _, hsize, _ = struct.unpack_from("<HHI", data, off)
    count, _, flags, start, _ = struct.unpack_from("<IIIII", data, off + 8)
    utf8 = flags & 0x100
    out = []
    for i in range(count):
        p = off + start + struct.unpack_from("<I", data, off + hsize + 4 * i)[0]
        if utf8:
            p += 2 if data[p] & 0x80 else 1  # utf-16 length
            n = data[p]
            if n & 0x80:
                n = ((n & 0x7f) << 8) | data[p + 1]
                p += 1
            p += 1
            out.append(data[p:p + n].decode("utf-8"))
        else:
            n = struct.unpack_from("<H", data, p)[0]
            p += 2
            if n & 0x8000:
                n = ((n & 0x7fff) << 16) | struct.unpack_from("<H", data, p)[0]
                p += 2
            out.append(data[p:p + 2 * n].decode("utf-16-le"))
    return out


def write_pool(strings):
    """A UTF-16 string pool chunk."""
    body, offsets = b"", []
    for s in strings:
        offsets.append(len(body))
        enc = s.encode("utf-16-le")
        body += struct.pack("<H", len(enc) // 2) + enc + b"\0\0"
    body += b"\0" * (-len(body) % 4)
    start = 28 + 4 * len(strings)
    head = struct.pack("<HHIIIIII", RES_STRING_POOL, 28, start + len(body), len(strings), 0, 0,
                       start, 0)
    return head + b"".join(struct.pack("<I", o) for o in offsets) + body


class Relinker:
    def __init__(self, type_ids, moves):
        """type_ids: {type name: wanted type id} (types not named keep theirs unless taken);
        moves: {(from type, entry name): (to type, wanted entry index or None)}."""
        self.type_ids = type_ids
        self.moves = moves
        self.idmap = {}

    def remap(self, v):
        if v >> 24 != 0x7f:
            return v
        if v in self.idmap:
            return self.idmap[v]
        t = (v >> 16) & 0xff
        return (v & 0xff00ffff) | (self.tmap.get(t, t) << 16) if t in self.tmap else v

    def remap_value(self, buf, p):
        """Res_value at p (size u16, res0 u8, dataType u8, data u32)."""
        dtype = buf[p + 3]
        if dtype in REF_TYPES:
            struct.pack_into("<I", buf, p + 4, self.remap(struct.unpack_from("<I", buf, p + 4)[0]))

    # ------------------------------------------------------------------ resources.arsc
    def relink_table(self, data):
        data = bytearray(data)
        _, thsize, _, npkg = struct.unpack_from("<HHII", data, 0)
        p = thsize
        head = data[:thsize]
        chunks = []
        while p < len(data):
            ctype, _, csize = struct.unpack_from("<HHI", data, p)
            chunk = data[p:p + csize]
            if ctype == RES_TABLE_PACKAGE:
                chunk = self.relink_package(chunk)
            chunks.append(bytes(chunk))
            p += csize
        body = b"".join(chunks)
        struct.pack_into("<I", head, 4, thsize + len(body))
        return bytes(head) + body

    def relink_package(self, pkg):
        hsize = struct.unpack_from("<H", pkg, 2)[0]
        type_off, _, key_off = struct.unpack_from("<III", pkg, 268)
        type_names = read_pool(pkg, type_off)
        key_names = read_pool(pkg, key_off)
        key_size = struct.unpack_from("<I", pkg, key_off + 4)[0]
        # chunks after the pools, grouped by old type id
        specs, types = {}, {}
        p = key_off + key_size
        other = []
        while p < len(pkg):
            ctype, _, csize = struct.unpack_from("<HHI", pkg, p)
            c = bytearray(pkg[p:p + csize])
            if ctype == RES_TABLE_TYPE_SPEC:
                specs[c[8]] = c
            elif ctype == RES_TABLE_TYPE:
                types.setdefault(c[8], []).append(c)
            else:
                other.append(c)
            p += csize
        old_ids = {type_names[i]: i + 1 for i in range(len(type_names)) if (i + 1) in specs}

        # new types made of moved entries
        by_target = {}
        for (frm, name), (to, idx) in self.moves.items():
            by_target.setdefault(to, []).append((frm, name, idx))
        new_types = {}  # name -> {old id: new index}
        for to, items in by_target.items():
            taken = {idx for _, _, idx in items if idx is not None}
            nxt = max(taken, default=-1) + 1
            assign = {}
            for frm, name, idx in sorted(items, key=lambda i: i[1]):
                if frm not in old_ids or name not in key_names:
                    continue
                t = old_ids[frm]
                index = self.entry_index(specs[t], types[t], key_names.index(name))
                if index is None:
                    continue
                if idx is None:
                    idx, nxt = nxt, nxt + 1
                assign[(t << 16) | index] = idx
            if assign:
                new_types[to] = assign

        # type ids: wanted ones first, the others keep theirs if free, else take the next free
        names = [n for n in old_ids] + [n for n in new_types if n not in old_ids]
        final = {}
        for n in names:
            if n in self.type_ids:
                final[n] = self.type_ids[n]
        used = set(final.values())
        for n in names:
            if n not in final:
                t = old_ids.get(n)
                if t is None or t in used:
                    t = 1
                    while t in used:
                        t += 1
                final[n] = t
                used.add(t)
        self.tmap = {old_ids[n]: final[n] for n in old_ids}
        for to, assign in new_types.items():
            for old, idx in assign.items():
                self.idmap[0x7f000000 | old] = 0x7f000000 | (final[to] << 16) | idx

        # build the new chunks
        out_chunks = {}
        for to, assign in new_types.items():
            spec, tchunks = self.build_type(final[to], assign, specs, types)
            out_chunks[final[to]] = [spec] + tchunks
        for n, t in old_ids.items():
            moved = {old & 0xffff for old in self.idmap if (old >> 16) & 0xff == t}
            for c in [specs[t]] + types[t]:
                if moved and c is not specs[t]:
                    self.drop_entries(c, moved)
            for c in [specs[t]] + types[t]:
                c[8] = final[n]
            for c in types[t]:
                self.relink_type_chunk(c)
            out_chunks[final[n]] = [specs[t]] + types[t]
        max_id = max(final.values())
        pool_names = ["" for _ in range(max_id)]
        for n, t in final.items():
            pool_names[t - 1] = n
        for i, n in enumerate(pool_names):
            if not n:
                pool_names[i] = "unused%02x" % (i + 1)
        new_type_pool = write_pool(pool_names)
        key_pool = bytes(pkg[key_off:key_off + key_size])
        header = bytearray(pkg[:hsize])
        struct.pack_into("<I", header, 268, hsize)
        struct.pack_into("<I", header, 272, max_id)
        struct.pack_into("<I", header, 276, hsize + len(new_type_pool))
        body = new_type_pool + key_pool + b"".join(
            bytes(c) for t in sorted(out_chunks) for c in out_chunks[t]) + b"".join(
            bytes(c) for c in other)
        struct.pack_into("<I", header, 4, hsize + len(body))
        return bytes(header) + body

    @staticmethod
    def entries(c):
        """(index, offset of entry in chunk) of a type chunk."""
        hsize = struct.unpack_from("<H", c, 2)[0]
        count, start = struct.unpack_from("<II", c, 12)
        for i in range(count):
            o = struct.unpack_from("<I", c, hsize + 4 * i)[0]
            if o != NO_ENTRY:
                yield i, start + o

    def entry_index(self, spec, tchunks, key):
        for c in tchunks:
            for i, p in self.entries(c):
                if struct.unpack_from("<I", c, p + 4)[0] == key:
                    return i
        return None

    @staticmethod
    def drop_entries(c, indices):
        hsize = struct.unpack_from("<H", c, 2)[0]
        for i in indices:
            if i < struct.unpack_from("<I", c, 12)[0]:
                struct.pack_into("<I", c, hsize + 4 * i, NO_ENTRY)

    def build_type(self, new_id, assign, specs, types):
        """typeSpec and type chunks of a new type holding the entries of assign."""
        count = max(assign.values()) + 1
        flags = [0] * count
        for old, idx in assign.items():
            t, i = old >> 16, old & 0xffff
            flags[idx] = struct.unpack_from("<I", specs[t], 16 + 4 * i)[0]
        spec = bytearray(struct.pack("<HHIBBHI", RES_TABLE_TYPE_SPEC, 16, 16 + 4 * count, new_id,
                                     0, 0, count) + b"".join(struct.pack("<I", f) for f in flags))
        out = []
        configs = {}
        for old, idx in assign.items():
            t, i = old >> 16, old & 0xffff
            for c in types[t]:
                hsize = struct.unpack_from("<H", c, 2)[0]
                for j, p in self.entries(c):
                    if j == i:
                        size = struct.unpack_from("<H", c, p)[0]
                        flags_e = struct.unpack_from("<H", c, p + 2)[0]
                        if flags_e & 1:
                            n = struct.unpack_from("<I", c, p + 12)[0]
                            length = size + 12 * n
                        else:
                            length = size + 8
                        cfg = bytes(c[20:hsize])
                        configs.setdefault(cfg, {})[idx] = bytes(c[p:p + length])
        for cfg, ents in configs.items():
            hsize = 20 + len(cfg)
            offsets, body = [], b""
            for idx in range(count):
                if idx in ents:
                    offsets.append(len(body))
                    body += ents[idx]
                else:
                    offsets.append(NO_ENTRY)
            start = hsize + 4 * count
            c = bytearray(struct.pack("<HHIBBHII", RES_TABLE_TYPE, hsize, start + len(body),
                                      new_id, 0, 0, count, start) + cfg +
                          b"".join(struct.pack("<I", o) for o in offsets) + body)
            out.append(c)
        for c in out:
            self.relink_type_chunk(c)
        return spec, out

    def relink_type_chunk(self, c):
        seen = set()
        for _, p in self.entries(c):
            if p in seen:
                continue
            seen.add(p)
            size, flags = struct.unpack_from("<HH", c, p)
            if flags & 1:
                parent, n = struct.unpack_from("<II", c, p + 8)
                struct.pack_into("<I", c, p + 8, self.remap(parent))
                q = p + size
                for _ in range(n):
                    struct.pack_into("<I", c, q, self.remap(struct.unpack_from("<I", c, q)[0]))
                    self.remap_value(c, q + 4)
                    q += 12
            else:
                self.remap_value(c, p + size)

    # ------------------------------------------------------------------ compiled XML
    def relink_xml(self, data):
        if len(data) < 8 or struct.unpack_from("<H", data, 0)[0] != RES_XML:
            return data
        buf = bytearray(data)
        p = struct.unpack_from("<H", buf, 2)[0]
        while p < len(buf):
            ctype, hsize, csize = struct.unpack_from("<HHI", buf, p)
            if ctype == RES_XML_RESOURCE_MAP:
                for q in range(p + hsize, p + csize, 4):
                    struct.pack_into("<I", buf, q, self.remap(struct.unpack_from("<I", buf, q)[0]))
            elif ctype == RES_XML_START_ELEMENT:
                ext = p + hsize
                astart, asize, acount = struct.unpack_from("<HHH", buf, ext + 8)
                for i in range(acount):
                    self.remap_value(buf, ext + astart + i * asize + 12)
            elif ctype == RES_XML_CDATA:
                self.remap_value(buf, p + hsize + 4)
            p += csize
        return bytes(buf)


def relink(apk, type_ids, moves):
    """Rewrites apk in place; returns the function that maps an aapt id to its new id."""
    r = Relinker(type_ids, moves)
    with zipfile.ZipFile(apk) as z:
        infos = z.infolist()
        contents = {i.filename: z.read(i.filename) for i in infos}
    contents["resources.arsc"] = r.relink_table(contents["resources.arsc"])
    for name, data in contents.items():
        if name.endswith(".xml"):
            contents[name] = r.relink_xml(data)
    tmp = apk + ".tmp"
    with zipfile.ZipFile(tmp, "w") as z:
        for i in infos:
            z.writestr(i, contents[i.filename])
    os.replace(tmp, apk)
    return r.remap
