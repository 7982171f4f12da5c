/*
 * Part of the stand-in backend server (see StubServer): users and their login, SMS codes, password
 * changes, the user's profile and the supply centres (运营中心) users belong to.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import static stubserver.Store.fail;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.s;

final class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** code_type of json_user_sendCode: 2 = register, 3 = reset the password. */
    private static final int CODE_REGISTER = 2, CODE_RESET = 3;

    private UserApi() {
    }

    static void register() {
        StubServer.open("user_login", UserApi::login);
        StubServer.open("user_sendCode", UserApi::sendCode);
        StubServer.open("user_register", UserApi::registerUser);
        StubServer.open("user_forgetPassword", UserApi::forgetPassword);
        StubServer.on("user_updPassword", UserApi::updPassword);
        StubServer.on("user_detail", UserApi::detail);
        StubServer.on("user_show_identity", r -> l(r.user, "show_identity"));
        StubServer.on("user_get_identity", UserApi::identity);
        StubServer.on("center_detail", r -> pick(center(r), "name", "brief", "mobile", "email", "address_detail", "status", "logo"));
        StubServer.on("user_center_list", r -> Store.page(
                Store.rows("centers", c -> s(c, "name").contains(r.str("name"))), r, c -> pick(c, "id", "name")));
        StubServer.on("center_getCenterId", UserApi::centerId);
        StubServer.open("center_privilege_list", r -> Store.cfg.get("privilege"));
        StubServer.open("center_privilege_list2", r -> Store.cfg.get("privilege2"));
    }

    /** Checks mobile+password, issues a fresh anycode and returns the User. */
    private static Object login(Req r) {
        String mobile = r.need("name", "请输入手机号码");
        String password = r.need("password", "请输入密码");
        JsonObject u = byMobile(mobile);
        if (u == null || !s(u, "password").equals(password)) throw fail("手机号或密码错误");
        u.addProperty("anycode", UUID.randomUUID().toString().replace("-", ""));
        JsonObject user = pick(u, "id", "user_id", "member_id", "name", "anycode", "img", "mobile", "centerId");
        JsonObject c = row("centers", l(u, "centerId"));
        user.addProperty("centerName", s(c, "name"));
        return user;
    }

    /** There is no SMS gateway here: the code is kept for register/forgetPassword and handed back as data. */
    private static Object sendCode(Req r) {
        String mobile = mobile(r, "mobile");
        int type = r.num("code_type", 0);
        if (type != CODE_REGISTER && type != CODE_RESET) throw fail("验证码类型错误");
        boolean known = byMobile(mobile) != null;
        if (type == CODE_REGISTER && known) throw fail("该手机号已注册");
        if (type == CODE_RESET && !known) throw fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        Store.t("codes").removeIf(c -> s(c, "mobile").equals(mobile) && l(c, "code_type") == type);
        Store.t("codes").add(obj("mobile", mobile, "code_type", type, "code", code, "create_at", Store.now()));
        return code;
    }

    private static Object registerUser(Req r) {
        String mobile = mobile(r, "mobile");
        if (byMobile(mobile) != null) throw fail("该手机号已注册");
        String password = password(r, "password");
        useCode(r, mobile, CODE_REGISTER);
        JsonObject u = Store.add("users", obj("mobile", mobile, "password", password, "name", "用户" + mobile.substring(7),
                "img", "", "centerId", 0, "anycode", "", "sex", "", "birthday", "", "contacts_name", "", "detail", "",
                "market_id", 0, "end_at", "", "is_vip_id", 1, "show_identity", 0, "identity_img", "", "balance", "0.00"));
        u.addProperty("user_id", l(u, "id"));
        u.addProperty("member_id", 100 + l(u, "id"));
        return l(u, "id");
    }

    private static Object forgetPassword(Req r) {
        String mobile = mobile(r, "mobile");
        JsonObject u = byMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        String password = password(r, "newPassword");
        useCode(r, mobile, CODE_RESET);
        u.addProperty("password", password);
        u.addProperty("anycode", "");
        return "";
    }

    /** A changed password ends the login (the app logs out and shows LoginAc). */
    private static Object updPassword(Req r) {
        if (!s(r.user, "password").equals(r.need("oldPassword", "请输入密码"))) throw fail("原密码错误");
        r.user.addProperty("password", password(r, "newPassword"));
        r.user.addProperty("anycode", "");
        return "";
    }

    /** Both shapes the app reads from json_user_detail: UserVip (logo, end_at, is_vip_id) and UserDetail. */
    private static Object detail(Req r) {
        JsonObject o = pick(r.user, "name", "img", "sex", "mobile", "birthday", "contacts_name", "detail", "market_id", "end_at", "is_vip_id");
        o.addProperty("logo", s(r.user, "img"));
        return o;
    }

    /** The user's identity picture, as a Banner. */
    private static Object identity(Req r) {
        if (s(r.user, "identity_img").isEmpty()) throw fail("暂无身份信息");
        return obj("title", s(r.user, "name"), "img", s(r.user, "identity_img"), "ref_id", 0);
    }

    /** The centre whose province, city or district the area name holds. */
    private static Object centerId(Req r) {
        String area = r.need("area_name", "请选择地区");
        for (JsonObject c : Store.t("centers")) {
            for (String k : new String[]{"area", "city", "province"}) {
                if (!s(c, k).isEmpty() && area.contains(s(c, k))) return obj("center_id", l(c, "id"));
            }
        }
        throw fail("该地区暂无运营中心");
    }

    /** The logged-in user's centre. */
    static JsonObject center(Req r) {
        JsonObject c = row("centers", l(r.user, "centerId"));
        if (c == null) throw fail("未绑定运营中心");
        return c;
    }

    static JsonObject byMobile(String mobile) {
        for (JsonObject u : Store.t("users")) if (s(u, "mobile").equals(mobile)) return u;
        return null;
    }

    /** An 11-digit mobile number starting with 1. */
    static String mobile(Req r, String key) {
        String m = r.need(key, "请输入手机号");
        if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return m;
    }

    static String password(Req r, String key) {
        String p = r.need(key, "请输入密码");
        if (p.length() < 6 || p.length() > 20) throw fail("请输入6-20位密码");
        return p;
    }

    private static void useCode(Req r, String mobile, int type) {
        String code = r.need("verify_code", "请输入验证码");
        if (!Store.t("codes").removeIf(c -> s(c, "mobile").equals(mobile) && l(c, "code_type") == type && s(c, "code").equals(code))) {
            throw fail("验证码错误");
        }
    }
}
