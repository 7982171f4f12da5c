/*
 * Part of the stand-in backend server (see StubServer): the user's balance, income, withdrawals,
 * bank card and invoice details; VIP plans; payments (WeChat / Alipay) for VIP renewal, purchase
 * orders and the paid sign-up of a centre; trade statistics; the marketing centres (营销中心,
 * table "markets") and the sales users (table "saleUsers").
 *
 * A payment endpoint only records a payment (table "payments", status 待支付) and returns what the
 * pay SDK needs; nothing here marks anything paid: that would be the pay provider's notice, which
 * does not exist here.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import static stubserver.Store.cfg;
import static stubserver.Store.d;
import static stubserver.Store.fail;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.money;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.pick;
import static stubserver.Store.row;
import static stubserver.Store.rows;
import static stubserver.Store.s;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register() {
        StubServer.on("user_balance", MoneyApi::fund);
        StubServer.on("sale_withdrawal_add", MoneyApi::withdraw);
        StubServer.on("sale_withdrawal_list", r -> page(Store.mine("withdrawals", r), r,
                w -> pick(w, "id", "money", "status", "date", "bank_name", "card_no")));
        StubServer.on("sale_income_list", r -> page(Store.mine("incomes", r), r,
                x -> pick(x, "id", "user_name", "so_number", "commission_price", "date", "user_avatar")));
        StubServer.on("sale_income_summary", r -> obj("leave", money(d(r.user, "balance")), "all", income(r, ""),
                "month", income(r, Store.now().substring(0, 7)), "day", income(r, Store.now().substring(0, 10))));
        StubServer.on("bank_list", r -> Store.list(Store.t("banks"), x -> pick(x, "id", "name")));
        StubServer.on("user_bankCard_info", r -> one("bankCards", r, "bank_id", "card_no", "contacts_name", "contacts_phone"));
        StubServer.on("user_bankCard_add", r -> {
            if (row("banks", r.lng("bank_id", -1)) == null) throw fail("请选择银行");
            return save("bankCards", r, obj("bank_id", r.lng("bank_id", -1), "card_no", r.need("card_no", "请输入银行卡号码"),
                    "contacts_name", r.need("contacts_name", "请输入联系人姓名"), "contacts_phone", r.need("contacts_phone", "请输入联系人电话")));
        });
        StubServer.on("user_invoice_info", r -> one("invoices", r, "company_name", "number", "address", "bank_name", "account", "mobile"));
        StubServer.on("user_invoice_add", r -> save("invoices", r, obj("company_name", r.need("company_name", "请输入公司名称"),
                "number", r.need("number", "请输入税号"), "address", r.need("address", "请输入地址"), "bank_name", r.need("bank_name", "请输入开户行"),
                "account", r.need("account", "请输入账号"), "mobile", r.need("mobile", "请输入电话号码"))));

        StubServer.on("center_vip_list", r -> Store.list(Store.t("vipPlans"), x -> pick(x, "describe", "price", "amount_type")));
        StubServer.on("center_vip_pay_wx", r -> wx(vipPayment(r, "微信支付")));
        StubServer.on("center_vip_pay_ali", r -> ali(vipPayment(r, "支付宝")));
        StubServer.on("center_so_pay_wx", r -> wx(orderPayment(r, "微信支付")));
        StubServer.on("center_so_pay_ali", r -> ali(orderPayment(r, "支付宝")));
        StubServer.open("center_pay_wx", r -> wx(centerPayment(r, "微信支付")));
        StubServer.open("center_pay_alipay", r -> ali(centerPayment(r, "支付宝")));

        StubServer.on("user_info", MoneyApi::trade);
        StubServer.on("center_deal", MoneyApi::trade);

        StubServer.on("sale_center_list", r -> page(Store.mine("markets", r).stream()
                .filter(m -> s(m, "company").contains(r.str("name")) || s(m, "name").contains(r.str("name"))).toList(), r, m -> {
            JsonObject o = pick(m, "id", "company", "name", "mobile", "email", "logo", "status", "voucher_img_url");
            o.addProperty("user_number", String.valueOf(rows("saleUsers", u -> l(u, "market_id") == l(m, "id")).size()));
            return o;
        }));
        StubServer.on("sale_center_create", r -> l(Store.add("markets", obj("user_id", r.uid(), "company", r.need("company", "请输入公司名称"),
                "name", r.need("name", "请输入联系人名称"), "mobile", r.need("mobile", "请输入联系人电话"), "logo", r.need("logo", "请选择logo"),
                "email", r.need("email", "请输入邮箱"), "status", "待支付", "voucher_img_url", "", "create_at", Store.now())), "id"));
        StubServer.on("sale_center_upload", r -> {
            JsonObject m = Store.mine("markets", r.lng("market_id", -1), r, "营销中心");
            if (!List.of("待处理", "待支付", "审核失败").contains(s(m, "status"))) throw fail("该营销中心已支付");
            m.addProperty("voucher_img_url", r.need("voucher_img_url", "请上传凭证"));
            m.addProperty("status", "待审核");
            return s(m, "status");
        });
        StubServer.on("sale_center_update_status", r -> {
            JsonObject m = Store.mine("markets", r.lng("market_id", -1), r, "营销中心");
            if (!List.of("可用", "不可用").contains(s(m, "status"))) throw fail("营销中心尚未开通");
            m.addProperty("status", r.num("status", 1) == 1 ? "可用" : "不可用");
            return s(m, "status");
        });

        // Not named by the app (its SalesUserListAc / SalesUserNewAc are missing): the sales users' list and form.
        StubServer.on("sale_user_list", r -> page(Store.mine("saleUsers", r), r,
                u -> pick(u, "id", "company", "name", "mobile", "address", "province", "city", "area", "status", "logo", "create_at")));
        StubServer.on("sale_user_add", MoneyApi::addSaleUser);
    }

    /** FundInfo: balance (= available_balance), income this month, all income, completed sales. */
    private static Object fund(Req r) {
        String balance = money(d(r.user, "balance"));
        return obj("balance", balance, "available_balance", balance, "income", income(r, Store.now().substring(0, 7)),
                "pay", income(r, ""), "total_sales", String.valueOf(rows("sales", o -> l(o, "user_id") == r.uid() && i(o, "status") == 4).size()));
    }

    /** The user's income whose date starts with `when` ("" = all). */
    private static String income(Req r, String when) {
        return money(Store.mine("incomes", r).stream().filter(x -> s(x, "date").startsWith(when)).mapToDouble(x -> d(x, "commission_price")).sum());
    }

    /** Takes the money from the balance at once and records the withdrawal as 审核中. */
    private static Object withdraw(Req r) {
        int amount = r.num("money", 0);
        if (amount <= 0) throw fail("请输入提现金额");
        if (amount > d(r.user, "balance")) throw fail("可提现余额不足");
        r.user.addProperty("balance", money(d(r.user, "balance") - amount));
        JsonObject card = mineOne("bankCards", r);
        JsonObject bank = card == null ? null : row("banks", l(card, "bank_id"));
        return l(Store.add("withdrawals", obj("user_id", r.uid(), "money", money(amount), "status", "审核中", "date", Store.now(),
                "bank_name", s(bank, "name"), "card_no", s(card, "card_no"))), "id");
    }

    private static JsonObject mineOne(String table, Req r) {
        List<JsonObject> rows = Store.mine(table, r);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The user's one row of the table (fields named), or "" when there is none. */
    private static Object one(String table, Req r, String... fields) {
        JsonObject o = mineOne(table, r);
        return o == null ? "" : pick(o, fields);
    }

    /** Puts the user's one row of the table (adds it or overwrites its fields). */
    private static Object save(String table, Req r, JsonObject fields) {
        JsonObject o = mineOne(table, r);
        if (o == null) o = Store.add(table, obj("user_id", r.uid()));
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue());
        return l(o, "id");
    }

    // ---- payments ----

    private static JsonObject vipPayment(Req r, String channel) {
        for (JsonObject plan : Store.t("vipPlans")) {
            if (i(plan, "amount_type") == r.num("amount_type", -1)) {
                return pay(r.uid(), "vip", i(plan, "amount_type"), d(plan, "price"), "会员续费-" + s(plan, "describe"), channel);
            }
        }
        throw fail("请选择套餐");
    }

    private static JsonObject orderPayment(Req r, String channel) {
        JsonObject o = Store.mine("orders", r.lng("po_id", -1), r, "订单");
        if (i(o, "status") != 1) throw fail("订单不是待支付状态");
        return pay(r.uid(), "order", l(o, "id"), d(o, "totalPrice"), "订单" + s(o, "number"), channel);
    }

    /** The paid sign-up of a centre: records the application (待支付) and its payment. */
    private static JsonObject centerPayment(Req r, String channel) {
        JsonObject app = obj("name", r.need("name", "请输入用户名称"), "brief", r.need("brief", "请输入简称"),
                "password", r.need("password", "请输入密码"), "mobile", UserApi.mobile(r, "mobile"), "email", r.need("email", "请输入邮箱"),
                "logo", r.need("logo", "请上传头像"), "cert_urls", r.need("cert_urls", "请上传营业执照或者法人身份证"),
                "amount_type", r.num("amount_type", -1), "status", "待支付", "create_at", Store.now());
        if (!s(app, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请输入正确的邮箱");
        if (UserApi.byMobile(s(app, "mobile")) != null) throw fail("该手机号已注册");
        JsonObject plan = null;
        for (JsonObject p : Store.t("centerPlans")) if (i(p, "amount_type") == i(app, "amount_type")) plan = p;
        if (plan == null) throw fail("请选择套餐");
        Store.t("applications").removeIf(a -> s(a, "mobile").equals(s(app, "mobile")) && s(a, "status").equals("待支付"));
        Store.add("applications", app);
        return pay(0, "center", l(app, "id"), d(plan, "price"), "运营中心入驻-" + s(app, "name"), channel);
    }

    private static JsonObject pay(long userId, String kind, long refId, double amount, String subject, String channel) {
        JsonObject p = Store.add("payments", obj("user_id", userId, "kind", kind, "ref_id", refId, "amount", money(amount),
                "subject", subject, "channel", channel, "status", "待支付", "create_at", Store.now()));
        p.addProperty("out_trade_no", kind.toUpperCase() + System.currentTimeMillis() + l(p, "id"));
        return p;
    }

    /** What WXAPI's PayReq needs; the sign is the MD5 of the sorted fields and the key, as WeChat signs. */
    private static Object wx(JsonObject p) {
        // WeChat Pay gives out the prepayid from its unified-order call. This stub makes one up
        // locally as "wx" plus out_trade_no, so the id names no order that WeChat itself holds.
        // The MD5 sign built below does follow WeChat's rule.
        Map<String, String> f = new TreeMap<>(Map.of("appid", s(cfg, "wxAppId"), "partnerid", s(cfg, "wxPartnerId"),
                "prepayid", "wx" + s(p, "out_trade_no"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay"));
        StringBuilder text = new StringBuilder();
        f.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        f.put("sign", hex(digest("MD5", text.append("key=").append(s(cfg, "wxKey")).toString())).toUpperCase());
        JsonObject o = new JsonObject();
        f.forEach(o::addProperty);
        return o;
    }

    /** An Alipay app-pay order string; signed here with a SHA-256 digest over the text and key (no RSA key exists here). */
    private static Object ali(JsonObject p) {
        String biz = obj("out_trade_no", s(p, "out_trade_no"), "total_amount", s(p, "amount"), "subject", s(p, "subject"),
                "product_code", "QUICK_MSECURITY_PAY").toString();
        Map<String, String> f = new TreeMap<>(Map.of("app_id", s(cfg, "aliAppId"), "biz_content", biz, "charset", "utf-8",
                "method", "alipay.trade.app.pay", "sign_type", "RSA2", "timestamp", Store.now(), "version", "1.0"));
        StringBuilder text = new StringBuilder();
        f.forEach((k, v) -> text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(v));
        StringBuilder out = new StringBuilder();
        f.forEach((k, v) -> out.append(out.length() > 0 ? "&" : "").append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        // sign_type says RSA2, and Alipay checks such an order string as an SHA256withRSA
        // signature against the app's RSA public key. Here the sign is a plain Base64 SHA-256
        // digest of the text with aliKey appended, and Alipay's check does not take that in place
        // of an RSA signature.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", text + s(cfg, "aliKey")));
        return out.append("&sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8)).toString();
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- statistics ----

    /**
     * TradeAll for year+month: month_tran / total_tran = paid sales (待发货, 待收货, 已完成) in the month / ever,
     * total = income in the month, so_number / so_total = completed sales in the month, user_number = sales users
     * added in the month.
     */
    private static Object trade(Req r) {
        String ym;
        try {
            ym = r.need("year", "请选择年份") + "-" + String.format("%02d", Integer.parseInt(r.need("month", "请选择月份")));
        } catch (NumberFormatException e) {
            throw fail("参数错误: month");
        }
        List<JsonObject> sales = Store.mine("sales", r);
        Predicate<JsonObject> paid = o -> List.of(2, 3, 4).contains(i(o, "status")), inMonth = o -> s(o, "create_at").startsWith(ym);
        List<JsonObject> done = sales.stream().filter(inMonth.and(o -> i(o, "status") == 4)).toList();
        return obj("month_tran", sum(sales.stream().filter(paid.and(inMonth)).toList()), "total_tran", sum(sales.stream().filter(paid).toList()),
                "total", income(r, ym), "so_number", String.valueOf(done.size()), "so_total", sum(done),
                "user_number", String.valueOf(Store.mine("saleUsers", r).stream().filter(inMonth).count()));
    }

    private static String sum(List<JsonObject> orders) {
        return money(orders.stream().mapToDouble(o -> d(o, "tranPrice")).sum());
    }

    // ---- sales users ----

    private static Object addSaleUser(Req r) {
        JsonObject u = obj("user_id", r.uid(), "market_id", l(r.user, "market_id"), "company", r.need("company", "请输入公司名称"),
                "name", r.need("name", "请输入联系人姓名"), "mobile", UserApi.mobile(r, "mobile"),
                "province", r.need("province", "请选择地区"), "city", r.need("city", "请选择地区"), "area", r.need("area", "请选择地区"),
                "address", r.need("address", "请输入详细地址"), "password", UserApi.password(r, "password"),
                "status", "待审核", "logo", "", "create_at", Store.now());
        if (!rows("saleUsers", x -> s(x, "mobile").equals(s(u, "mobile"))).isEmpty()) throw fail("该手机号已添加");
        return l(Store.add("saleUsers", u), "id");
    }
}
