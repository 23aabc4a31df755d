// Part of the working replacement of the app's backend (stubs/server): a plain stand-in for the vehicle
// database behind 查询车辆信息 (QryCarMsBs), not a real decoder. It answers only from what a VIN itself
// encodes (ISO 3779: the maker's code in characters 1-3, the model year in character 10) and from the car
// the shop has stored under that VIN (its model); what neither tells stays empty. Paid-up members only.
package server;

import java.util.Calendar;

final class Vin {
    private Vin() {
    }

    /** A few world manufacturer identifiers: code, maker, brand. */
    private static final String[][] MAKERS = {
            {"LSV", "上汽大众", "大众"}, {"LFV", "一汽-大众", "大众"}, {"LSG", "上汽通用", "别克"},
            {"LVS", "长安福特", "福特"}, {"LHG", "广汽本田", "本田"}, {"LVH", "东风本田", "本田"},
            {"LFM", "一汽丰田", "丰田"}, {"LVG", "广汽丰田", "丰田"}, {"LGB", "东风日产", "日产"},
            {"LBV", "华晨宝马", "宝马"}, {"LE4", "北京奔驰", "奔驰"}, {"LGX", "比亚迪", "比亚迪"},
            {"LB3", "吉利汽车", "吉利"}, {"LGW", "长城汽车", "长城"}};
    /** The model-year codes from 1980 on; the cycle repeats every 30 years. */
    private static final String YEARS = "ABCDEFGHJKLMNPRSTVWXY123456789";

    static void register(Backend b) {
        b.on("QryCarMsBs", q -> {
            Business biz = Projects.paid(q);
            String vin = q.need("vin").toUpperCase();
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) throw new Fail("请输入正确的VIN码");
            String maker = "", brand = "", name = "", year = "";
            for (String[] m : MAKERS) {
                if (vin.startsWith(m[0])) {
                    maker = m[1];
                    brand = m[2];
                }
            }
            for (Rec c : WorkOrders.cars(biz)) if (c.str("vin").equalsIgnoreCase(vin)) name = c.str("carType");
            if (maker.isEmpty() && name.isEmpty()) throw new Fail("未查询到该VIN码的车辆信息");
            int i = YEARS.indexOf(vin.charAt(9));
            if (i >= 0) {
                int y = 1980 + i, latest = Calendar.getInstance().get(Calendar.YEAR) + 1;
                while (y + 30 <= latest) y += 30;
                year = String.valueOf(y);
            }
            Rec result = Rec.of("manufacturer", maker, "brand", brand, "cartype", name, "name", name, "yeartype", year);
            for (String k : new String[]{"environmentalstandards", "comfuelconsumption", "engine", "gearbox", "drivemode",
                    "carbody", "reartiresize", "fronttiresize", "displacement", "fuelgrade", "price"}) result.put(k, "");
            return Backend.ok().set("result", result.set("vin", vin));
        });
    }
}
