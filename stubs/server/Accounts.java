// Part of the working replacement of the app's backend (stubs/server): shop accounts. Sign-up in
// steps with an SMS code, login of the owner or a staff member (each login issues a new token and
// makes the previous one stale), password reset, and password or phone changes.
// SMS code status: "1" sign-up, "2" change of phone (both for a phone not yet in use), "3" reset.
package server;

final class Accounts {
    private Accounts() {
    }

    static void register(Backend b) {
        b.on("BusinessRegisterPhoneCode", q -> {
            String phone = phone(q), status = q.need("status");
            if (!status.matches("[123]")) throw new Fail("验证码类型不正确");
            boolean taken = b.phoneTaken(phone);
            if (status.equals("3") && !taken) throw new Fail("该手机号未注册");
            if (!status.equals("3") && taken) throw new Fail("该手机号已注册");
            String code = b.digits();
            b.codes.put(phone + "/" + status, code);
            b.sms(phone, code);
            return Backend.ok("验证码已发送");
        });
        b.on("BusinessRegisterCode", q -> {
            String key = phone(q) + "/" + q.need("status");
            if (!q.need("code").equals(b.codes.get(key))) throw new Fail("验证码错误");
            b.codes.remove(key);
            b.verified.add(key);
            return Backend.ok("验证成功");
        });
        b.on("BusinessRegister", q -> {
            String phone = phone(q), password = q.need("password"), storeName = q.need("storeName");
            if (b.phoneTaken(phone)) throw new Fail("该手机号已注册");
            if (!b.verified.remove(phone + "/1")) throw new Fail("请先验证手机号");
            Business biz = b.newBusiness();
            biz.phone = phone;
            biz.password = password;
            biz.storeName = storeName;
            biz.storePhone = q.str("storePhone");
            biz.address = q.str("address");
            biz.longitude = q.str("longitude");
            biz.latitude = q.str("latitude");
            biz.businessName = q.str("businessName");
            biz.doorwayImage = q.str("doorwayImage");
            biz.type = q.str("type");
            return Backend.ok("注册成功");
        });
        b.on("BusinessLogin", q -> login(b, q, false));
        b.on("BusinessStaffLogin", q -> login(b, q, true));
        b.on("BusinessForgetPassword", q -> {
            String phone = phone(q), password = q.need("password");
            if (!b.verified.remove(phone + "/3")) throw new Fail("请先验证手机号");
            for (Business biz : b.businesses()) {
                if (biz.phone.equals(phone)) biz.password = password;
                for (Rec s : biz.staff()) if (s.str("staffPhone").equals(phone)) s.put("password", password);
            }
            return Backend.ok("设置成功");
        });
        // the caller's own password: the owner's, or the staff member's
        Backend.Handler modPassword = q -> {
            Business biz = q.biz();
            String password = q.need("password");
            if (q.staff() == null) biz.password = password;
            else q.staff().put("password", password);
            return Backend.ok("修改成功");
        };
        b.on("BusinessModPassword", modPassword);
        b.on("BusinessStaffModPassword", modPassword);
        // the caller's own login phone, to a new phone whose SMS code (status 2) was checked
        Backend.Handler modPhone = q -> {
            Business biz = q.biz();
            String phone = phone(q);
            if (b.phoneTaken(phone)) throw new Fail("该手机号已注册");
            if (!b.verified.remove(phone + "/2")) throw new Fail("请先验证手机号");
            if (q.staff() == null) biz.phone = phone;
            else q.staff().put("staffPhone", phone);
            return Backend.ok("修改成功");
        };
        b.on("BusinessModPhoneBs", modPhone);
        b.on("BusinessStaffModPhoneBs", modPhone);
    }

    private static String phone(Req q) {
        String phone = q.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return phone;
    }

    /** The owner (loginType "0") or a staff member (loginType "1") with this phone and password. */
    private static Rec login(Backend b, Req q, boolean staffOnly) {
        String phone = q.need("phone"), password = q.need("password");
        for (Business biz : b.businesses()) {
            if (!staffOnly && biz.phone.equals(phone)) {
                if (!biz.password.equalsIgnoreCase(password)) break;
                biz.token = newToken();
                return session(biz).set("loginType", "0").set("token", biz.token);
            }
            for (Rec s : biz.staff()) {
                if (!s.str("staffPhone").equals(phone)) continue;
                if (!s.str("password").equalsIgnoreCase(password)) throw new Fail("账号或密码错误");
                s.put("token", newToken());
                return session(biz).set("loginType", "1").set("token", s.str("token"))
                        .set("businessStaffId", s.str("businessStaffId")).set("position", s.str("position"))
                        .set("staffName", s.str("staffName"));
            }
        }
        throw new Fail("账号或密码错误");
    }

    private static Rec session(Business biz) {
        return Backend.ok("登录成功").set("businessId", biz.businessId).set("businessName", biz.businessName)
                .set("storeName", biz.storeName).set("doorwayImage", biz.doorwayImage)
                .set("vip", biz.vip()).set("vipEndTime", biz.vipEndTime).set("root", biz.root())
                .set("businessAudit", biz.businessAudit).set("businessFrost", biz.businessFrost);
    }

    private static String newToken() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
