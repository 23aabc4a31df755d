// Part of the working replacement of the app's backend (stubs/server): what the platform
// provides to every shop. The categories ("molds") are the platform's own: the app reads them
// without a login (at sign-up too) and never writes them, and its car-wash screen looks for the
// service category "洗车". The app version check offers only what the operator published.
package server;

import java.util.ArrayList;
import java.util.List;

final class Catalogue {
    private Catalogue() {
    }

    /** moldCode "3": service categories, also a shop's main business. */
    static final String[] SERVICE_MOLDS = {"洗车", "美容", "保养", "维修", "钣金喷漆", "轮胎"};
    /** moldCode "2": parts categories. */
    static final String[] PARTS_MOLDS = {"机油", "滤清器", "刹车片", "轮胎", "蓄电池", "其他配件"};

    static void register(Backend b) {
        for (String name : SERVICE_MOLDS) b.molds.add(Rec.of("moldId", b.nextId(), "moldCode", "3", "moldName", name));
        for (String name : PARTS_MOLDS) b.molds.add(Rec.of("moldId", b.nextId(), "moldCode", "2", "moldName", name));

        b.on("QryMoldBs", q -> {
            String code = q.need("moldCode");
            List<Rec> list = new ArrayList<>();
            for (Rec m : b.molds) if (m.str("moldCode").equals(code)) list.add(m.pick("moldId", "moldName"));
            return Backend.ok().set("moldList", list);
        });
        b.on("AndroidVersion", q -> {
            Rec v = b.version;
            if (v == null || v.num("versionCode") <= q.num("versionCode")) return Backend.ok().set("versionNo", "");
            return Backend.ok().set("versionNo", v.str("versionCode")).set("versionName", v.str("versionName"))
                    .set("versionAddress", v.str("versionAddress")).set("versionContent", v.str("versionContent"))
                    .set("updateMode", v.str("updateMode"));
        });
    }
}
