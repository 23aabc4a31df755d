// Part of the working replacement of the app's backend (stubs/server): the store's profile and
// its home-page figures. The figures are read from the takings ledger (Business.takings) and
// from the table "workOrders" (id key workOrderId), whose rows keep createTime, comeTime,
// outTime ("" until the car leaves), creditType ("1" on credit), status ("1" settled: credit paid off)
// and totalAmount (fen).
package server;

final class Store {
    private Store() {
    }

    static void register(Backend b) {
        b.on("QryBusinessMsgBs", q -> {
            Business biz = q.biz();
            return Backend.ok().set("storeName", biz.storeName).set("storePhone", biz.storePhone)
                    .set("address", biz.address).set("businessName", biz.businessName).set("type", biz.type)
                    .set("doorwayImage", biz.doorwayImage);
        });
        b.on("ModBusinessMsgBs", q -> {
            Business biz = q.biz();
            String storeName = q.need("storeName"), businessName = q.need("businessName");
            biz.storeName = storeName;
            biz.businessName = businessName;
            biz.storePhone = q.str("storePhone");
            biz.address = q.str("address");
            biz.doorwayImage = q.str("doorwayImage");
            biz.type = q.str("type");
            return Backend.ok("修改成功");
        });
        b.on("BusinessHomeBs", q -> {
            Business biz = q.biz();
            String today = Backend.today();
            long[] money = new long[3];
            for (Rec t : biz.takings()) {
                int payType = (int) t.num("payType");
                if (t.str("time").startsWith(today) && payType >= 0 && payType < 3) money[payType] += t.num("money");
            }
            int orders = 0, came = 0, left = 0, onSite = 0;
            long credit = 0;
            for (Rec w : WorkOrders.orders(biz)) {
                if (w.str("createTime").startsWith(today)) orders++;
                if (w.str("comeTime").startsWith(today)) came++;
                if (w.str("outTime").startsWith(today)) left++;
                if (!w.str("comeTime").isEmpty() && w.str("outTime").isEmpty()) onSite++;
                if (WorkOrderFlow.onCredit(w)) credit += w.num("totalAmount");
            }
            return Backend.ok().set("dayMoneyAli", money[0]).set("dayMoneyWx", money[1]).set("dayMoneyXj", money[2])
                    .set("dayWorkSun", orders).set("workCar", onSite).set("dayWorkCom", came)
                    .set("dayWorkLeave", left).set("creditMoney", credit);
        });
    }
}
