package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement of the operator's backend (the HTTPS services under /api/services that the app
 * calls), for tests and the start. It keeps its state in memory, seeded from seed.json: subscribers
 * with their accounts and customers, vouchers, offers, plans, value-added services, voice mails,
 * bills, histories, ads, contacts, system parameters and privileges. It checks the token and sign
 * of every signed call, passwords and SMS codes, moves money and records orders and history. SMS
 * messages go to an outbox that a test reads as a user reads a text. Errors are non-2xx replies
 * with {"errorCode","errorDetail"}.
 */
public class Backend {
    private static final String CONTEXT = "/api/services";
    private static final String DES_KEY = "DmAll#17";
    private static final String SIGN_ALGORITHM = "HmacSHA256";

    private final HttpsServer server;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<String[]> outbox = Collections.synchronizedList(new ArrayList<String[]>());
    private final SecureRandom random = new SecureRandom();
    private int serial = 1000;

    /** Starts the backend on a free port of localhost, with the TLS key named by the build. */
    public static Backend start() throws Exception {
        return new Backend();
    }

    private Backend() throws Exception {
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> subscriber : obj(data, "subscribers").entrySet()) {
            JsonObject record = subscriber.getValue().getAsJsonObject();
            if (!str(record, "password").isEmpty()) {
                record.addProperty("password", desEncrypt(str(record, "password")));
            }
        }
        String store = System.getProperty("stub.tls.keystore", "target/stub-tls.p12");
        char[] password = System.getProperty("stub.tls.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext(CONTEXT, this::handle);
        defineRoutes();
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The texts sent to a number (92…), oldest first. */
    public List<String> messagesTo(String msisdn) {
        List<String> texts = new ArrayList<>();
        synchronized (outbox) {
            for (String[] sms : outbox) {
                if (sms[0].equals(msisdn)) {
                    texts.add(sms[1]);
                }
            }
        }
        return texts;
    }

    /** The last text sent to a number, or null. */
    public String lastMessageTo(String msisdn) {
        List<String> texts = messagesTo(msisdn);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** A subscriber's record (92…), as the backend holds it now. */
    public synchronized JsonObject subscriber(String msisdn) {
        return obj(data, "subscribers").getAsJsonObject(msisdn);
    }

    /** An account's record, as the backend holds it now. */
    public synchronized JsonObject account(String acctNbr) {
        return obj(data, "accounts").getAsJsonObject(acctNbr);
    }

    /** A customer's record, as the backend holds it now. */
    public synchronized JsonObject customer(String custCode) {
        return obj(data, "customers").getAsJsonObject(custCode);
    }

    /** A system parameter's entry, as the backend holds it now. */
    public synchronized JsonObject systemParameter(String code) {
        return find(arr(data, "parameters"), "code", code);
    }

    // ---------------------------------------------------------------- plumbing

    private interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signed;
        final Handler handler;

        Route(String method, String path, boolean signed, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.signed = signed;
            this.handler = handler;
        }
    }

    private static final class Session {
        final String msisdn;
        final String securityKey;

        Session(String msisdn, String securityKey) {
            this.msisdn = msisdn;
            this.securityKey = securityKey;
        }
    }

    /** One request: its params (query and body merged), path groups, caller and headers. */
    private static final class Call {
        JsonObject p;
        Matcher path;
        HttpExchange exchange;
        String token;
        Session session;

        String param(String name) {
            JsonElement value = p.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        String group(int i) {
            return path.group(i);
        }

        boolean english() {
            return "2".equals(header("local"));
        }

        /** A text in the language the request asks for (header local: 2 English, else Myanmar). */
        String say(String english, String myanmar) {
            return english() ? english : myanmar;
        }
    }

    /** A refusal, sent as a non-2xx reply with errorCode and errorDetail. */
    static final class Fail extends Exception {
        final int status;
        final String code;

        Fail(int status, String code, String detail) {
            super(detail);
            this.status = status;
            this.code = code;
        }
    }

    private void route(String method, String path, boolean signed, Handler handler) {
        routes.add(new Route(method, path, signed, handler));
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getRawPath().substring(CONTEXT.length());
            Call call = new Call();
            call.exchange = exchange;
            call.p = params(exchange);
            Route found = null;
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    found = route;
                    call.path = matcher;
                    break;
                }
            }
            if (found == null) {
                throw new Fail(404, "404", "No such service");
            }
            synchronized (this) {
                if (found.signed) {
                    checkSign(call, CONTEXT + path);
                }
                reply = found.handler.handle(call);
            }
        } catch (Fail fail) {
            status = fail.status;
            reply = error(fail.code, fail.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = error("500", String.valueOf(e));
        }
        try {
            boolean picture = reply instanceof byte[];
            byte[] body = picture ? (byte[]) reply : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", picture ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    private static JsonObject params(HttpExchange exchange) throws Exception {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.addProperty(key, value);
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    params.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The token must belong to a session and sign must be its key's HMAC of token, timestamp and path. */
    private void checkSign(Call call, String path) throws Exception {
        Session session = sessions.get(call.header("accesstoken"));
        if (session == null) {
            throw tokenFailed();
        }
        Mac mac = Mac.getInstance(SIGN_ALGORITHM);
        mac.init(new SecretKeySpec(session.securityKey.getBytes(StandardCharsets.UTF_8), SIGN_ALGORITHM));
        byte[] expected = mac.doFinal((call.header("accesstoken") + call.header("timestamp") + path)
                .getBytes(StandardCharsets.UTF_8));
        byte[] given;
        try {
            given = Base64.getDecoder().decode(call.header("sign"));
        } catch (IllegalArgumentException e) {
            throw tokenFailed();
        }
        if (!MessageDigest.isEqual(expected, given)) {
            throw tokenFailed();
        }
        call.token = call.header("accesstoken");
        call.session = session;
    }

    private static Fail tokenFailed() {
        return new Fail(401, "401", "token sign check failed");
    }

    private static JsonObject error(String code, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorDetail", detail);
        return error;
    }

    private static JsonObject ok() {
        return error("0", "success");
    }

    private static JsonObject obj(JsonObject parent, String key) {
        return parent.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    /** The entry of the list whose key holds the value, or null. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement entry : list) {
            if (value.equals(str(entry.getAsJsonObject(), key))) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private String nextId(String prefix) {
        return prefix + (++serial);
    }

    private static String plain(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    /** "92" followed by the number's digits, without a leading 0 or 92. */
    static String msisdn(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.startsWith("92") && digits.length() > 10) {
            return digits;
        }
        return "92" + (digits.startsWith("0") ? digits.substring(1) : digits);
    }

    private void sms(String msisdn, String text) {
        outbox.add(new String[]{msisdn, text});
    }

    /** The app's password form: DES (ECB, PKCS5) with its key, Base64. */
    public static String desEncrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The entry looked up, or a 404 with this code and detail when there is none. */
    private static JsonObject known(JsonObject entry, String code, String detail) throws Fail {
        if (entry == null) {
            throw new Fail(404, code, detail);
        }
        return entry;
    }

    private JsonObject subscriberOf(String number) throws Fail {
        return known(obj(data, "subscribers").getAsJsonObject(msisdn(number)), "DM-S-SUBS-00001", "The subscriber does not exist");
    }

    private JsonObject accountOf(JsonObject subscriber) {
        return obj(data, "accounts").getAsJsonObject(str(subscriber, "acctNbr"));
    }

    /** The signed-in subscriber, who must be the one the request names. */
    private JsonObject own(Call call, String number) throws Fail {
        if (!msisdn(number).equals(call.session.msisdn)) {
            throw new Fail(403, "DM-S-AUTH-00004", "The number does not belong to this session");
        }
        return subscriberOf(number);
    }

    // ---------------------------------------------------------------- services

    private void defineRoutes() {
        route("GET", "/auth/v1/priv", false, call -> data.get("privileges"));
        route("GET", "/auth/v1/auto", false, this::autoInfo);
        route("GET", "/auth/v1/login/smscode", false, this::sendCode);
        route("POST", "/auth/v1/login/subs", false, this::login);
        route("POST", "/auth/v1/logout", true, this::logout);
        route("POST", "/auth/v1/signup", false, this::signUp);
        route("POST", "/auth/v1/recoverpwd", false, this::recoverPassword);
        route("GET", "/system/v1/parameter", false, this::parameters);
        route("GET", "/subscriber/v1/services/msisdn/([^/]+)", true, this::subscriberProfile);
        route("GET", "/subscriber/v1/indentify/([^/]+)", true, this::identify);
        route("GET", "/account/v1/code/([^/]+)", true, this::accountProfile);
        route("GET", "/account/v1/balance/code/([^/]+)", true, this::balances);
        route("GET", "/customer/v1/certification", true, this::certification);
        route("GET", "/ads/v1", true, this::ads);
        route("GET", "/ads/v1/images/(\\d+)\\.png", false, this::adPicture);
        route("GET", "/offer/v2/subsplan", true, this::plans);
        route("PUT", "/subscriber/v2/subsplan", true, this::changePlan);
        route("POST", "/account/v1/recharge/voucher", true, this::topUp);
        route("GET", "/offer/v1/catalog", true, this::catalogs);
        route("GET", "/offer/v1", true, this::offers);
        route("POST", "/subscriber/v1/purchase/msisdn/([^/]+)", true, this::purchase);
        route("POST", "/account/v1/balance/transfer", true, this::transfer);
        route("POST", "/account/v1/emergencyCredit", true, this::loan);
        route("GET", "/offer/v1/VAS", true, this::valueAddedServices);
        route("GET", "/customer/v1/code/([^/]+)", true, this::customerProfile);
        route("PUT", "/customer/v1/modify", true, this::modifyCustomer);
        route("GET", "/customer/v1/certification/imagefiles/([^/]+)", true, this::customerImages);
        route("PUT", "/auth/v1/modifypwd", true, this::changePassword);
        route("POST", "/subscriber/v1/settings", true, this::settings);
        route("GET", "/account/v1/bill/history/msisdn/([^/]+)", true, this::billHistory);
        route("GET", "/account/v1/bill/detail/([^/]+)", true, this::billDetail);
        route("GET", "/account/v1/recharge/history/msisdn/([^/]+)", true, this::rechargeHistory);
        route("GET", "/offer/v1/purchase/history/all/([^/]+)", true, this::orderHistory);
        route("GET", "/contact/v1/information", true, call -> {
            JsonObject reply = new JsonObject();
            reply.add("contactList", arr(data, "contacts"));
            return reply;
        });
        route("POST", "/subscriber/v2/purchase/msisdn/([^/]+)", true, this::orderServices);
        route("POST", "/subscriber/v2/services/callmeback", true, this::callMeBack);
        route("GET", "/vas/v1/([^/]+)/vms/all", true, this::voiceMails);
        route("GET", "/vas/v1/([^/]+)/vms/([^/]+)/download", true, this::downloadVoiceMail);
        route("PUT", "/vas/v1/([^/]+)/vms/([^/]+)", true, this::markVoiceMail);
        route("DELETE", "/vas/v1/([^/]+)/vms/([^/]+)", true, this::deleteVoiceMail);
    }

    /** Who the number in x-msisdn is: registered or not, and its login option. */
    private JsonElement autoInfo(Call call) throws Fail {
        JsonObject subscriber = subscriberOf(call.header("x-msisdn"));
        JsonObject info = new JsonObject();
        info.addProperty("SDN", str(subscriber, "sdn"));
        info.addProperty("custId", str(subscriber, "custCode"));
        info.addProperty("register", subscriber.get("registered").getAsBoolean() ? "1" : "0");
        info.addProperty("loginFlag", str(subscriber, "loginFlag"));
        return info;
    }

    /** A new 6-digit code for the number, by SMS; valid for ttl (or SMS_CHECK_CODE_TIMEOUT) seconds. */
    private JsonElement sendCode(Call call) {
        String msisdn = msisdn(call.param("sdn"));
        String operation = call.param("operationType").isEmpty() ? "LOGIN" : call.param("operationType");
        String ttl = call.param("ttl").isEmpty() ? parameter("SMS_CHECK_CODE_TIMEOUT") : call.param("ttl");
        String code = String.format("%06d", random.nextInt(1000000));
        long expires = System.currentTimeMillis() + Long.parseLong(ttl) * 1000;
        smsCodes.put(msisdn + "|" + operation, new String[]{code, String.valueOf(expires)});
        sms(msisdn, "Your verification code is " + code);
        return ok();
    }

    /** Uses up the number's code for the operation; a wrong, used or expired code is refused. */
    private void checkCode(String msisdn, String operation, String code) throws Fail {
        String[] sent = smsCodes.get(msisdn + "|" + operation);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new Fail(400, "DM-S-AUTH-00010", "The SMS check code is wrong or has expired");
        }
        smsCodes.remove(msisdn + "|" + operation);
    }

    /** Opens a session for a password or an SMS code. */
    private JsonElement login(Call call) throws Exception {
        String msisdn = msisdn(call.param("sdn"));
        JsonObject subscriber = obj(data, "subscribers").getAsJsonObject(msisdn);
        if (subscriber == null || !subscriber.get("registered").getAsBoolean()) {
            throw new Fail(400, "DM-S-AUTH-00002", call.say("This number is not registered", "ဤနံပါတ်ကို မှတ်ပုံမတင်ရသေးပါ"));
        }
        if (call.p.has("SMSCheckCode")) {
            checkCode(msisdn, "LOGIN", call.param("SMSCheckCode"));
        } else if (!str(subscriber, "password").equals(call.param("pwd"))) {
            throw new Fail(400, "DM-S-AUTH-00001", call.say("Incorrect mobile number or password", "ဖုန်းနံပါတ် သို့မဟုတ် စကားဝှက် မှားနေပါသည်"));
        }
        String token = nextId("T") + Long.toHexString(random.nextLong());
        String securityKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, new Session(msisdn, securityKey));
        JsonObject user = new JsonObject();
        user.addProperty("accessToken", token);
        user.addProperty("securityKey", securityKey);
        user.addProperty("acctNbr", str(subscriber, "acctNbr"));
        user.addProperty("custCode", str(subscriber, "custCode"));
        user.addProperty("userId", str(subscriber, "userId"));
        return user;
    }

    /** Registers a subscriber of the operator for the app, with the password chosen. */
    private JsonElement signUp(Call call) throws Fail {
        JsonObject subscriber = subscriberOf(call.param("sdn"));
        if (subscriber.get("registered").getAsBoolean()) {
            throw new Fail(409, "DM-S-AUTH-00003", call.say("This number is already registered", "ဤနံပါတ်ကို မှတ်ပုံတင်ပြီးပါပြီ"));
        }
        checkCode(msisdn(call.param("sdn")), "LOGIN", call.param("smsCheckCode"));
        subscriber.addProperty("registered", true);
        subscriber.addProperty("password", call.param("pwd"));
        subscriber.addProperty("loginFlag", "0");
        return ok();
    }

    /** Gives a registered subscriber a new password, sent by SMS. */
    private JsonElement recoverPassword(Call call) throws Exception {
        String msisdn = msisdn(call.param("sdn"));
        JsonObject subscriber = subscriberOf(msisdn);
        if (!subscriber.get("registered").getAsBoolean()) {
            throw new Fail(400, "DM-S-AUTH-00002", call.say("This number is not registered", "ဤနံပါတ်ကို မှတ်ပုံမတင်ရသေးပါ"));
        }
        checkCode(msisdn, "LOGIN", call.param("SMSCheckCode"));
        String password = String.format("%06d", random.nextInt(1000000));
        subscriber.addProperty("password", desEncrypt(password));
        sms(msisdn, "Your new password is " + password);
        return ok();
    }

    private JsonElement logout(Call call) {
        sessions.remove(call.token);
        return ok();
    }

    private String parameter(String code) {
        JsonObject entry = find(arr(data, "parameters"), "code", code);
        return entry == null ? "" : str(entry, "value");
    }

    /** The system parameters named in codeList, in its order; valueLocal in the language asked for. */
    private JsonElement parameters(Call call) {
        JsonArray result = new JsonArray();
        for (String code : call.param("codeList").split(",")) {
            JsonObject entry = find(arr(data, "parameters"), "code", code.trim());
            if (entry != null) {
                JsonObject parameter = entry.deepCopy();
                if (call.english()) {
                    parameter.addProperty("valueLocal", str(parameter, "value"));
                }
                result.add(parameter);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("resultList", result);
        return reply;
    }

    private JsonObject plan(String code) throws Fail {
        return known(find(arr(data, "plans"), "subsPlanCode", code), "DM-S-PLAN-00001", "No such plan");
    }

    /** Available credit of a postpaid account: its limit less what it has used. */
    private static BigDecimal availableCredit(JsonObject account) {
        return new BigDecimal(str(account, "creditLimit")).subtract(new BigDecimal(str(account, "consumedCredit")));
    }

    private JsonElement subscriberProfile(Call call) throws Fail {
        JsonObject subscriber = subscriberOf(call.group(1));
        JsonObject account = accountOf(subscriber);
        JsonObject profile = new JsonObject();
        profile.addProperty("MSISDN", msisdn(call.group(1)));
        profile.addProperty("State", str(subscriber, "state"));
        profile.addProperty("subsPlanCode", str(subscriber, "subsPlanCode"));
        profile.addProperty("SubsPlanName", str(plan(str(subscriber, "subsPlanCode")), "subsPlanName"));
        boolean postpaid = "postpaid".equals(str(account, "acctType"));
        profile.addProperty("creditLimit", postpaid ? plain(availableCredit(account)) : "0");
        profile.addProperty("totalCreditlimit", postpaid ? str(account, "creditLimit") : "0");
        profile.addProperty("consumedCreditLimit", postpaid ? str(account, "consumedCredit") : "0");
        for (String key : new String[]{"iccid", "imsi", "defLang", "defLangName", "startDate"}) {
            profile.addProperty(key, str(subscriber, key));
        }
        profile.add("ProdAttrValueDtoList", arr(subscriber, "prodAttrs"));
        profile.add("ServiceList", arr(subscriber, "services"));
        profile.add("PricePlanList", arr(subscriber, "pricePlans"));
        return profile;
    }

    private JsonElement identify(Call call) throws Fail {
        JsonObject subscriber = own(call, call.group(1));
        JsonObject identify = new JsonObject();
        for (String key : new String[]{"sdn", "acctNbr", "custCode", "userId"}) {
            identify.addProperty(key, str(subscriber, key));
        }
        return identify;
    }

    private JsonObject accountByNumber(String acctNbr) throws Fail {
        return known(obj(data, "accounts").getAsJsonObject(acctNbr), "DM-S-ACCT-00002", "The account does not exist");
    }

    private JsonElement accountProfile(Call call) throws Fail {
        JsonObject account = accountByNumber(call.group(1));
        JsonObject profile = new JsonObject();
        profile.addProperty("acctNbr", call.group(1));
        for (String key : new String[]{"acctType", "billDeliveryMode", "billFileFormat", "billAddress", "email"}) {
            profile.addProperty(key, str(account, key));
        }
        return profile;
    }

    /**
     * The main balance (prepaid money, or postpaid available credit) first, then the quotas; a
     * summary per quota type, and the reminders: top up when a prepaid balance is low, and the
     * offers on sale.
     */
    private JsonElement balances(Call call) throws Fail {
        JsonObject account = accountByNumber(call.group(1));
        boolean postpaid = "postpaid".equals(str(account, "acctType"));
        String main = postpaid ? plain(availableCredit(account)) : str(account, "balance");
        String total = postpaid ? str(account, "creditLimit") : main;
        JsonArray balanceList = new JsonArray();
        JsonObject money = new JsonObject();
        money.addProperty("balanceType", "5");
        money.addProperty("acctResName", postpaid ? "Available credit" : "Main balance");
        money.addProperty("balance", main);
        money.addProperty("total", total);
        money.addProperty("unitType", "Rs");
        money.addProperty("displayBalTxt", main);
        money.addProperty("displayTotalTxt", total);
        money.addProperty("expDate", str(account, "expDate"));
        balanceList.add(money);
        Map<String, BigDecimal[]> sums = new HashMap<>();
        Map<String, String> units = new HashMap<>();
        for (JsonElement element : arr(account, "quotas")) {
            JsonObject quota = element.getAsJsonObject().deepCopy();
            quota.addProperty("displayBalTxt", str(quota, "balance") + " " + str(quota, "unitType"));
            quota.addProperty("displayTotalTxt", str(quota, "total") + " " + str(quota, "unitType"));
            balanceList.add(quota);
            String type = str(quota, "balanceType");
            BigDecimal[] sum = sums.computeIfAbsent(type, t -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            sum[0] = sum[0].add(new BigDecimal(str(quota, "total")).subtract(new BigDecimal(str(quota, "balance"))));
            sum[1] = sum[1].add(new BigDecimal(str(quota, "total")));
            units.put(type, str(quota, "unitType"));
        }
        JsonArray summarys = new JsonArray();
        for (Map.Entry<String, BigDecimal[]> sum : sums.entrySet()) {
            JsonObject summary = new JsonObject();
            summary.addProperty("balanceType", sum.getKey());
            summary.addProperty("used", plain(sum.getValue()[0]));
            summary.addProperty("total", plain(sum.getValue()[1]));
            summary.addProperty("unitType", units.get(sum.getKey()));
            summarys.add(summary);
        }
        JsonArray reminders = new JsonArray();
        BigDecimal low = new BigDecimal(parameter("LOW_BALANCE_REMINDER"));
        if (!postpaid && new BigDecimal(main).compareTo(low) < 0) {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("type", 1);
            reminder.addProperty("formantText", call.english()
                    ? "Your balance is Rs " + main + ". Top up now." : "လက်ကျန်ငွေ Rs " + main + " ဖြစ်ပါသည်။ ငွေဖြည့်ပါ။");
            reminders.add(reminder);
        }
        for (JsonElement offer : arr(data, "offers")) {
            if (offer.getAsJsonObject().get("hot").getAsBoolean()) {
                JsonObject reminder = new JsonObject();
                reminder.addProperty("type", 2);
                reminder.addProperty("formantText", (call.english() ? "On sale: " : "ပရိုမိုးရှင်း: ")
                        + str(offer.getAsJsonObject(), "name"));
                reminders.add(reminder);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("balanceList", balanceList);
        reply.add("summarys", summarys);
        reply.add("remiders", reminders);
        return reply;
    }

    private JsonElement certification(Call call) throws Fail {
        JsonObject customer = obj(data, "customers").getAsJsonObject(str(own(call, call.param("msisdn")), "custCode"));
        JsonObject reply = new JsonObject();
        reply.addProperty("authFlag", str(customer, "authFlag"));
        return reply;
    }

    /** The banner's ads: a picture served here, and the page each links to in either language. */
    private JsonElement ads(Call call) {
        JsonArray adList = new JsonArray();
        int i = 0;
        for (JsonElement element : arr(data, "ads")) {
            JsonObject ad = element.getAsJsonObject();
            JsonObject picture = new JsonObject();
            picture.addProperty("url", "https://" + call.header("Host") + CONTEXT + "/ads/v1/images/" + (++i) + ".png");
            JsonArray pictures = new JsonArray();
            pictures.add(picture);
            JsonArray links = new JsonArray();
            for (String[] link : new String[][]{{"LINK", "link"}, {"LOCAL_LINK", "localLink"}}) {
                JsonObject item = new JsonObject();
                item.addProperty("itemCode", link[0]);
                item.addProperty("itemValue", str(ad, link[1]));
                links.add(item);
            }
            JsonObject content = new JsonObject();
            content.add("fileItemVars", pictures);
            content.add("txtItemVars", links);
            JsonObject entry = new JsonObject();
            entry.add("content", content);
            adList.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("adList", adList);
        return reply;
    }

    private Object adPicture(Call call) throws Exception {
        try (InputStream picture = Backend.class.getResourceAsStream("ad_" + call.group(1) + ".png")) {
            if (picture == null) {
                throw new Fail(404, "404", "No such picture");
            }
            return readAll(picture);
        }
    }

    /** The plans, with the code of the one the subscriber has. */
    private JsonElement plans(Call call) throws Fail {
        JsonObject subscriber = own(call, call.param("msisdn"));
        JsonObject reply = new JsonObject();
        reply.addProperty("subsPlanCode", str(subscriber, "subsPlanCode"));
        reply.add("planList", arr(data, "plans"));
        return reply;
    }

    /** Moves the subscriber to another plan from today: the old one ends, the new one starts. */
    private JsonElement changePlan(Call call) throws Fail {
        JsonObject subscriber = own(call, call.param("msisdn"));
        JsonObject plan = plan(call.param("subsPlanCode"));
        if (call.param("subsPlanCode").equals(str(subscriber, "subsPlanCode"))) {
            throw new Fail(400, "DM-S-PLAN-00002", call.say("You already have this plan", "ဤအစီအစဉ်ကို သုံးနေပြီး ဖြစ်ပါသည်"));
        }
        for (JsonElement pricePlan : arr(subscriber, "pricePlans")) {
            if (str(pricePlan.getAsJsonObject(), "expDate").isEmpty()) {
                pricePlan.getAsJsonObject().addProperty("expDate", day(0));
            }
        }
        JsonObject pricePlan = new JsonObject();
        pricePlan.addProperty("pricePlanName", str(plan, "subsPlanName"));
        pricePlan.addProperty("createdDate", day(0));
        pricePlan.addProperty("effDate", day(0));
        pricePlan.addProperty("expDate", "");
        arr(subscriber, "pricePlans").add(pricePlan);
        subscriber.addProperty("subsPlanCode", str(plan, "subsPlanCode"));
        JsonObject reply = new JsonObject();
        reply.addProperty("orderItemId", nextId("OI"));
        return reply;
    }

    private static Fail insufficient(Call call) {
        return new Fail(400, "DM-S-ACCT-00001", call.say("The account balance is insufficient", "လက်ကျန်ငွေ မလုံလောက်ပါ"));
    }

    private static String later(String date, int days) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (!date.isEmpty() && format.parse(date).after(calendar.getTime())) {
            calendar.setTime(format.parse(date));
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }

    /** Adds to a prepaid balance; on a postpaid account it pays off used credit. */
    private static void credit(JsonObject account, BigDecimal amount) {
        if ("postpaid".equals(str(account, "acctType"))) {
            BigDecimal used = new BigDecimal(str(account, "consumedCredit")).subtract(amount);
            account.addProperty("consumedCredit", plain(used.max(BigDecimal.ZERO)));
        } else {
            account.addProperty("balance", plain(new BigDecimal(str(account, "balance")).add(amount)));
        }
    }

    /** What the account can spend: a prepaid balance or postpaid available credit. */
    private static BigDecimal spendable(JsonObject account) {
        return "postpaid".equals(str(account, "acctType")) ? availableCredit(account) : new BigDecimal(str(account, "balance"));
    }

    private static void debit(JsonObject account, BigDecimal amount) {
        if ("postpaid".equals(str(account, "acctType"))) {
            account.addProperty("consumedCredit", plain(new BigDecimal(str(account, "consumedCredit")).add(amount)));
        } else {
            account.addProperty("balance", plain(new BigDecimal(str(account, "balance")).subtract(amount)));
        }
    }

    /**
     * Uses a voucher once: its value is credited, the validity extended and an outstanding loan
     * with its fee taken back; the top-up is recorded.
     */
    private JsonElement topUp(Call call) throws Exception {
        JsonObject subscriber = own(call, call.param("msisdn"));
        JsonObject account = accountOf(subscriber);
        JsonObject voucher = obj(data, "vouchers").getAsJsonObject(call.param("voucherNumber"));
        if (voucher == null || voucher.get("used").getAsBoolean() || day(0).compareTo(str(voucher, "expDate")) > 0) {
            throw new Fail(400, "DM-S-RECH-00001", call.say("The voucher is not valid or has been used", "ဘောက်ချာ မမှန်ကန်ပါ သို့မဟုတ် အသုံးပြုပြီးပါပြီ"));
        }
        voucher.addProperty("used", true);
        credit(account, new BigDecimal(str(voucher, "faceValue")));
        int days = Integer.parseInt(str(voucher, "extendDays"));
        if (!"postpaid".equals(str(account, "acctType"))) {
            account.addProperty("expDate", later(str(account, "expDate"), days));
        }
        if (account.has("loan")) {
            JsonObject loan = account.getAsJsonObject("loan");
            debit(account, new BigDecimal(str(loan, "amount")).add(new BigDecimal(str(loan, "fee"))));
            account.remove("loan");
        }
        String sn = nextId("TX");
        JsonObject record = new JsonObject();
        record.addProperty("amount", str(voucher, "faceValue"));
        record.addProperty("tradeType", "Recharge");
        record.addProperty("extendDays", String.valueOf(days));
        record.addProperty("tradeTime", now());
        record.addProperty("afterExpDate", str(account, "expDate"));
        record.addProperty("tradeMethod", "Voucher");
        arr(account, "recharges").add(record);
        JsonObject reply = new JsonObject();
        reply.addProperty("balance", plain(spendable(account)));
        reply.addProperty("rechargeDate", str(record, "tradeTime"));
        reply.addProperty("sn", sn);
        return reply;
    }

    private JsonElement catalogs(Call call) {
        JsonArray catalogList = new JsonArray();
        for (JsonElement name : arr(data, "catalogs")) {
            JsonObject catalog = new JsonObject();
            catalog.add("catalogName", name);
            catalogList.add(catalog);
        }
        JsonObject reply = new JsonObject();
        reply.add("catalogList", catalogList);
        return reply;
    }

    /** The offers on sale (iPoint HOT: the promoted ones), of one catalog when one is given. */
    private JsonElement offers(Call call) {
        JsonArray offerList = new JsonArray();
        for (JsonElement element : arr(data, "offers")) {
            JsonObject offer = element.getAsJsonObject();
            if (("HOT".equals(call.param("iPoint")) && !offer.get("hot").getAsBoolean())
                    || (!call.param("catalog").isEmpty() && !call.param("catalog").equals(str(offer, "catalog")))) {
                continue;
            }
            JsonArray items = new JsonArray();
            String[][] texts = {{"OFFER_NAME", "name"}, {"OFFER_DESC", "desc"}, {"OFFER_CHARGE", "charge"}, {"OFFER_LIMIT", "limit"}};
            for (int i = 0; i < texts.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("seq", String.valueOf(i + 1));
                item.addProperty("itemCode", texts[i][0]);
                item.addProperty("itemValue", str(offer, texts[i][1]));
                items.add(item);
            }
            JsonObject content = new JsonObject();
            content.add("txtItemVars", items);
            JsonObject entry = new JsonObject();
            entry.add("offerId", offer.get("offerId"));
            entry.add("score", offer.get("score"));
            entry.add("content", content);
            offerList.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.add("offerList", offerList);
        return reply;
    }

    private JsonObject offer(JsonElement offerId) throws Fail {
        for (JsonElement offer : arr(data, "offers")) {
            if (offer.getAsJsonObject().get("offerId").getAsInt() == offerId.getAsInt()) {
                return offer.getAsJsonObject();
            }
        }
        throw new Fail(404, "DM-S-OFFER-00001", "No such offer");
    }

    /**
     * Buys offers from the account: within each offer's monthly limit and the money there is; the
     * offer's allowance is added and the order recorded.
     */
    private JsonElement purchase(Call call) throws Exception {
        JsonObject subscriber = own(call, call.group(1));
        JsonObject account = accountOf(subscriber);
        JsonObject reply = new JsonObject();
        for (JsonElement offerId : call.p.getAsJsonArray("offerIds")) {
            JsonObject offer = offer(offerId);
            int bought = 0;
            for (JsonElement order : arr(subscriber, "orders")) {
                if (str(order.getAsJsonObject(), "orderTime").startsWith(day(0).substring(0, 7))
                        && order.getAsJsonObject().get("offerId").getAsInt() == offerId.getAsInt()) {
                    bought++;
                }
            }
            if (bought >= Integer.parseInt(str(offer, "limit"))) {
                throw new Fail(400, "DM-S-OFFER-00002", call.say("You have bought this offer as often as a month allows",
                        "ဤလအတွက် ဝယ်ယူနိုင်သည့် အကြိမ်ရေ ပြည့်သွားပါပြီ"));
            }
            BigDecimal charge = new BigDecimal(str(offer, "charge"));
            if (spendable(account).compareTo(charge) < 0) {
                throw insufficient(call);
            }
            debit(account, charge);
            JsonObject allowance = offer.getAsJsonObject("quota");
            JsonObject quota = new JsonObject();
            for (String key : new String[]{"balanceType", "acctResName", "unitType"}) {
                quota.add(key, allowance.get(key));
            }
            quota.add("balance", allowance.get("amount"));
            quota.add("total", allowance.get("amount"));
            quota.addProperty("expDate", day(allowance.get("days").getAsInt()));
            arr(account, "quotas").add(quota);
            JsonObject line = new JsonObject();
            for (String[] key : new String[][]{{"offerName", "name"}, {"offerDesc", "desc"}, {"charge", "charge"}}) {
                line.addProperty(key[0], str(offer, key[1]));
            }
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject order = new JsonObject();
            order.add("offerId", offerId);
            order.addProperty("orderTime", now());
            order.addProperty("orderState", "C");
            order.add("offerList", lines);
            arr(subscriber, "orders").add(order);
            reply.addProperty("orderId", nextId("O"));
            reply.addProperty("orderItemId", nextId("OI"));
            reply.addProperty("offerName", str(offer, "name"));
            reply.addProperty("charge", str(offer, "charge"));
            reply.addProperty("orderTime", str(order, "orderTime"));
        }
        reply.addProperty("balance", plain(spendable(account)));
        return reply;
    }

    /**
     * Moves money between two prepaid subscribers, with the SMS code sent for it: within the
     * limits, and the sender pays the fee too. The receiver is told by SMS.
     */
    private JsonElement transfer(Call call) throws Exception {
        String source = msisdn(call.param("srcMSISDN"));
        JsonObject from = own(call, source);
        checkCode(source, "BAL_TRAN", call.param("SMSCheckCode"));
        BigDecimal amount = new BigDecimal(call.param("amount"));
        if (amount.compareTo(new BigDecimal(parameter("BAL_TRANSFER_LIMIT_MIN"))) < 0
                || amount.compareTo(new BigDecimal(parameter("BAL_TRANSFER_LIMIT_MAX"))) > 0) {
            throw new Fail(400, "DM-S-ACCT-00003", call.say("The amount is not within the limits", "ပမာဏသည် သတ်မှတ်ချက်အတွင်း မရှိပါ"));
        }
        String destination = msisdn(call.param("destMSISDN"));
        JsonObject to = subscriberOf(destination);
        JsonObject fromAccount = accountOf(from);
        JsonObject toAccount = accountOf(to);
        if (destination.equals(source) || !"A".equals(str(to, "state")) || !"prepaid".equals(str(toAccount, "acctType"))
                || !"prepaid".equals(str(fromAccount, "acctType"))) {
            throw new Fail(400, "DM-S-ACCT-00004", call.say("Balance cannot be transferred to this number", "ဤနံပါတ်သို့ ငွေလွှဲ၍ မရပါ"));
        }
        BigDecimal fee = new BigDecimal(parameter("BAL_TRANSFER_FEE"));
        if (spendable(fromAccount).compareTo(amount.add(fee)) < 0) {
            throw insufficient(call);
        }
        debit(fromAccount, amount.add(fee));
        credit(toAccount, amount);
        sms(destination, "You have received Rs " + plain(amount) + " from " + str(from, "sdn"));
        JsonObject charge = new JsonObject();
        charge.addProperty("fee", plain(fee));
        JsonArray fees = new JsonArray();
        fees.add(charge);
        JsonObject reply = new JsonObject();
        reply.addProperty("transDate", now());
        reply.addProperty("balance", plain(spendable(fromAccount)));
        reply.add("chargeFee", fees);
        return reply;
    }

    /** Lends a prepaid subscriber one of the offered amounts, if no loan is outstanding. */
    private JsonElement loan(Call call) throws Fail {
        JsonObject account = accountOf(own(call, call.param("msisdn")));
        java.util.List<String> amounts = java.util.Arrays.asList(parameter("BAL_LOAN_LIST").split(","));
        int index = amounts.indexOf(call.param("amount"));
        if (index < 0 || !"prepaid".equals(str(account, "acctType"))) {
            throw new Fail(400, "DM-S-ACCT-00005", call.say("This loan is not offered", "ဤချေးငွေကို မပေးနိုင်ပါ"));
        }
        if (account.has("loan")) {
            throw new Fail(400, "DM-S-ACCT-00006", call.say("Your last loan has not been paid back yet", "ယခင်ချေးငွေကို မပြန်ဆပ်ရသေးပါ"));
        }
        JsonObject loan = new JsonObject();
        loan.addProperty("amount", amounts.get(index));
        loan.addProperty("fee", parameter("BAL_LOAN_FEE_LIST").split(",")[index]);
        account.add("loan", loan);
        credit(account, new BigDecimal(amounts.get(index)));
        JsonObject reply = new JsonObject();
        reply.addProperty("sucAmount", amounts.get(index));
        reply.addProperty("transDate", now());
        reply.addProperty("afterBal", str(account, "balance"));
        return reply;
    }

    /** The value-added services, each with whether (and since when) the subscriber has it. */
    private JsonElement valueAddedServices(Call call) throws Fail {
        JsonObject held = own(call, call.param("msisdn")).getAsJsonObject("vas");
        JsonArray offerList = new JsonArray();
        for (JsonElement element : arr(data, "vasOffers")) {
            JsonObject service = element.getAsJsonObject();
            String code = str(service, "serviceCode");
            JsonObject offer = new JsonObject();
            offer.add("offerId", service.get("offerId"));
            offer.addProperty("serviceCode", code);
            offer.addProperty("offerNameLocal", str(service, "name"));
            offer.addProperty("offerDescLocal", str(service, "desc"));
            offer.addProperty("subscribed", held.has(code));
            offer.addProperty("effDate", held.has(code) ? str(held, code) : "");
            offerList.add(offer);
        }
        JsonObject reply = new JsonObject();
        reply.add("offerList", offerList);
        return reply;
    }

    private JsonObject vasOffer(String offerId) throws Fail {
        return known(find(arr(data, "vasOffers"), "offerId", offerId), "DM-S-VAS-00001", "No such service");
    }

    /**
     * Adds (action A, paid from the account) or removes (D) services: Voice Mail and Missed Call
     * Alert exclude each other, and Conference Call needs Call Waiting.
     */
    private JsonElement orderServices(Call call) throws Fail {
        JsonObject subscriber = own(call, call.group(1));
        JsonObject held = subscriber.getAsJsonObject("vas");
        for (JsonElement element : call.p.getAsJsonArray("offerList")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject service = vasOffer(str(item, "offerId"));
            String code = str(service, "serviceCode");
            if ("D".equals(str(item, "action"))) {
                if (!held.has(code)) {
                    throw new Fail(400, "DM-S-VAS-00002", call.say("You do not have this service", "ဤဝန်ဆောင်မှုကို မရယူထားပါ"));
                }
                if ("CW".equals(code) && held.has("CC")) {
                    throw new Fail(400, "DM-S-VAS-00003", call.say("Conference Call needs Call Waiting", "Conference Call သည် Call Waiting လိုအပ်ပါသည်"));
                }
                held.remove(code);
                continue;
            }
            String other = "VMS".equals(code) ? "MCA" : "MCA".equals(code) ? "VMS" : null;
            if (held.has(code) || (other != null && held.has(other)) || ("CC".equals(code) && !held.has("CW"))) {
                throw new Fail(400, "DM-S-VAS-00004", call.say("This service cannot be added now", "ဤဝန်ဆောင်မှုကို ယခု မရယူနိုင်ပါ"));
            }
            JsonObject account = accountOf(subscriber);
            BigDecimal charge = new BigDecimal(str(service, "charge"));
            if (spendable(account).compareTo(charge) < 0) {
                throw insufficient(call);
            }
            debit(account, charge);
            held.addProperty(code, day(0));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("orderItemId", nextId("OI"));
        return reply;
    }

    /** Texts the number given that the subscriber asks to be called back. */
    private JsonElement callMeBack(Call call) throws Fail {
        JsonObject subscriber = own(call, call.param("msisdn"));
        if (!subscriber.getAsJsonObject("vas").has("CB")) {
            return error("DM-S-VAS-00005", call.say("You do not have Call Me Back", "Call Me Back ကို မရယူထားပါ"));
        }
        if (call.param("calledNbr").replaceAll("[^0-9]", "").length() < 7) {
            return error("DM-S-VAS-00006", call.say("Please enter the number to call you back", "ပြန်ခေါ်ရန် နံပါတ်ကို ထည့်ပါ"));
        }
        sms(msisdn(call.param("calledNbr")), "Please call me back: " + str(subscriber, "sdn"));
        return ok();
    }

    private JsonObject voiceMail(Call call) throws Fail {
        return known(find(arr(own(call, call.group(1)), "voicemails"), "logicIndex", call.group(2)), "DM-S-VMS-00001", "No such voice mail");
    }

    private JsonElement voiceMails(Call call) throws Fail {
        JsonObject reply = new JsonObject();
        reply.add("voicemailList", arr(own(call, call.group(1)), "voicemails"));
        return reply;
    }

    /** The voice mail's recording, Base64. */
    private JsonElement downloadVoiceMail(Call call) throws Exception {
        voiceMail(call);
        JsonObject reply = new JsonObject();
        try (InputStream audio = Backend.class.getResourceAsStream("voicemail.wav")) {
            reply.addProperty("filedata", Base64.getEncoder().encodeToString(readAll(audio)));
        }
        return reply;
    }

    private JsonElement markVoiceMail(Call call) throws Fail {
        JsonObject mail = voiceMail(call);
        mail.addProperty("heaerFlag", Integer.parseInt(call.param("heaerFlag")));
        mail.addProperty("saveFlag", Integer.parseInt(call.param("saveFlag")));
        return ok();
    }

    private JsonElement deleteVoiceMail(Call call) throws Fail {
        arr(own(call, call.group(1)), "voicemails").remove(voiceMail(call));
        return ok();
    }

    /** The signed-in subscriber's customer. */
    private JsonObject ownCustomer(Call call, String custCode) throws Fail {
        JsonObject subscriber = obj(data, "subscribers").getAsJsonObject(call.session.msisdn);
        if (!custCode.equals(str(subscriber, "custCode"))) {
            throw new Fail(403, "DM-S-AUTH-00004", "The customer does not belong to this session");
        }
        return obj(data, "customers").getAsJsonObject(custCode);
    }

    private JsonElement customerProfile(Call call) throws Fail {
        JsonObject customer = ownCustomer(call, call.group(1));
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"custName", "gender", "address", "email", "certType", "certNbr"}) {
            profile.addProperty(key, str(customer, key));
        }
        return profile;
    }

    /**
     * Changes the fields sent and keeps the ID pictures by name; an uncertified customer must
     * send the front side, and is certified once it is there with an ID number.
     */
    private JsonElement modifyCustomer(Call call) throws Fail {
        JsonObject customer = ownCustomer(call, str(own(call, call.param("msisdn")), "custCode"));
        JsonObject images = customer.getAsJsonObject("images");
        JsonArray sent = call.p.has("imageList") ? call.p.getAsJsonArray("imageList") : new JsonArray();
        boolean front = false;
        for (JsonElement image : sent) {
            front |= str(image.getAsJsonObject(), "imageName").contains("frontSide");
        }
        if ("N".equals(str(customer, "authFlag")) && !front) {
            throw new Fail(400, "DM-S-CUST-00001", call.say("The front side of the ID is required", "မှတ်ပုံတင် အရှေ့ဘက် ဓာတ်ပုံ လိုအပ်ပါသည်"));
        }
        for (String key : new String[]{"custName", "gender", "address", "email", "certType", "certNbr"}) {
            if (call.p.has(key)) {
                customer.addProperty(key, call.param(key));
            }
        }
        for (JsonElement image : sent) {
            images.add(str(image.getAsJsonObject(), "imageName"), image.getAsJsonObject().get("image"));
        }
        if (front && !str(customer, "certNbr").isEmpty()) {
            customer.addProperty("authFlag", "Y");
        }
        return ok();
    }

    private JsonElement customerImages(Call call) throws Fail {
        JsonArray imageList = new JsonArray();
        for (Map.Entry<String, JsonElement> image : ownCustomer(call, call.group(1)).getAsJsonObject("images").entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("imageName", image.getKey());
            item.add("image", image.getValue());
            imageList.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("imageList", imageList);
        return reply;
    }

    private JsonElement changePassword(Call call) throws Fail {
        JsonObject subscriber = own(call, call.param("sdn"));
        if (!str(subscriber, "password").equals(call.param("userPwd"))) {
            throw new Fail(400, "DM-S-AUTH-00001", call.say("The old password is wrong", "စကားဝှက်ဟောင်း မှားနေပါသည်"));
        }
        subscriber.addProperty("password", call.param("newUserPwd"));
        return ok();
    }

    /** Keeps the login option (loginFlag: 1 automatic, 0 password). */
    private JsonElement settings(Call call) throws Fail {
        JsonObject subscriber = own(call, call.param("sdn"));
        for (JsonElement setting : call.p.getAsJsonArray("settings")) {
            if ("loginFlag".equals(str(setting.getAsJsonObject(), "code"))) {
                subscriber.addProperty("loginFlag", str(setting.getAsJsonObject(), "value"));
            }
        }
        return ok();
    }

    /** The last bills, newest first, as many as billCount asks for. */
    private JsonElement billHistory(Call call) throws Fail {
        JsonArray bills = arr(accountOf(own(call, call.group(1))), "bills");
        JsonArray billList = new JsonArray();
        for (int i = 0; i < bills.size() && i < Integer.parseInt(call.param("billCount")); i++) {
            JsonObject bill = bills.get(i).getAsJsonObject().deepCopy();
            bill.remove("items");
            billList.add(bill);
        }
        JsonObject reply = new JsonObject();
        reply.add("billList", billList);
        return reply;
    }

    private JsonElement billDetail(Call call) throws Fail {
        JsonObject subscriber = obj(data, "subscribers").getAsJsonObject(call.session.msisdn);
        if (!call.param("accountNbr").equals(str(subscriber, "acctNbr"))) {
            throw new Fail(403, "DM-S-AUTH-00004", "The account does not belong to this session");
        }
        JsonObject bill = known(find(arr(accountOf(subscriber), "bills"), "billId", call.group(1)), "DM-S-BILL-00001", "No such bill");
        JsonObject reply = new JsonObject();
        reply.add("acctItemDtoList", bill.get("items"));
        return reply;
    }

    /** Whether a "yyyy-MM-dd..." time falls in the year and month (1 to 12) asked for. */
    private static boolean inMonth(Call call, String time) {
        return time.startsWith(String.format("%s-%02d", call.param("year"), Integer.parseInt(call.param("month"))));
    }

    private JsonElement rechargeHistory(Call call) throws Fail {
        JsonArray rechargeList = new JsonArray();
        for (JsonElement record : arr(accountOf(own(call, call.group(1))), "recharges")) {
            if (inMonth(call, str(record.getAsJsonObject(), "tradeTime"))) {
                rechargeList.add(record);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("rechargeList", rechargeList);
        return reply;
    }

    private JsonElement orderHistory(Call call) throws Fail {
        JsonArray histories = new JsonArray();
        for (JsonElement order : arr(own(call, call.group(1)), "orders")) {
            if (inMonth(call, str(order.getAsJsonObject(), "orderTime"))) {
                histories.add(order);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("purchaseHistories", histories);
        return reply;
    }
}
