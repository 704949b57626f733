/*
 * Stand-in for the app backend's data store: the in-memory state behind BackendServer (users and
 * their sessions, SMS codes, points, tasks, invites, orders, feedback threads, read messages, CDK
 * codes, uploads and the recorded reports), seeded from seed.json beside this class. Tests read and
 * change it through the public methods.
 */
package com.kf.ttjsq.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kf.ttjsq.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class User {
        public String id;
        public String mobile = "";
        public String name = "";
        public String headImgUrl = "";
        public String loginType = "1";
        public String sex = "";
        public String province = "";
        public String openIdQQ = "";
        public String unionIdQQ = "";
        public String openIdWX = "";
        public String alipayUserId = "";
        /** Session token bound at sign-in (the one the settings operation handed out). */
        public String token;
        /** End of the membership in ms, 0 = never a member. */
        public long vipUntil;
        public int points;
        public int exchangedHours;
        public boolean first = true;
        /** Claimed task keys: "id" for one-off tasks, "id@yyyy-MM-dd" for daily ones. */
        public final Set<String> claimedTasks = new HashSet<>();
        /** Tasks done today or once: same keys as claimedTasks. */
        public final Set<String> doneTasks = new HashSet<>();
        public final Set<String> readMessages = new HashSet<>();
        public String videoDay = "";
        public int videosToday;
    }

    public static class Sms {
        public String mobile;
        public String smsType;
        public String code;
        public long time;
    }

    public static class Invite {
        public String inviterId;
        public String newUserId;
        public String newUserMobile;
        public boolean rewarded;
    }

    public static class Order {
        public String id;
        public String userId;
        public String planId;
        public String title;
        public String money;
        /** 1 WeChat, 2 Alipay, 3 UnionPay. */
        public int payType;
        /** 1 paid, 2 failed, 3 waiting for payment. */
        public int state = 3;
        public String date;
    }

    public static class FeedbackEntry {
        /** 0 staff, 1 user. */
        public int type;
        public String content;
        public String img;
        public String date;
    }

    public static class Feedback {
        public int id;
        public String userId;
        public int category;
        public String contact = "";
        /** 0 answered (awaiting the user's verdict), 1 solved, 2 waiting for an answer. */
        public int state = 2;
        public final List<FeedbackEntry> entries = new ArrayList<>();
    }

    public final JsonObject seed;
    public final JsonObject settings;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Set<String> issuedTokens = new HashSet<>();
    public final List<Sms> smsSent = new ArrayList<>();
    /** smsToken handed out by a passed old-phone check: token -> user id. */
    public final Map<String, String> smsTokens = new HashMap<>();
    public final List<Invite> invites = new ArrayList<>();
    /** Mobile registered on the share page -> inviter id, linked when that mobile signs up. */
    public final Map<String, String> pendingInvites = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Points records: {userId, type ("1" earned, "2" exchanged), name, udate, useintegral, isFictitious}. */
    public final List<JsonObject> pointRecords = new ArrayList<>();
    /** Remaining stock of each shop item by id. */
    public final Map<String, Integer> shopStock = new HashMap<>();
    /** CDK code -> id of the user who redeemed it ("" while unused). */
    public final Map<String, String> cdkUsedBy = new LinkedHashMap<>();
    public final Map<String, Integer> cdkDays = new HashMap<>();
    public final List<JsonObject> clickReports = new ArrayList<>();
    public final List<JsonObject> speedReports = new ArrayList<>();
    public final List<JsonObject> gameRequests = new ArrayList<>();
    public final List<JsonObject> sdkReports = new ArrayList<>();
    /** One-click sign-in: carrier access token -> mobile; unknown tokens resolve to carrierMobile. */
    public final Map<String, String> carrierTokens = new HashMap<>();
    /** QQ access token -> {openid, unionid} registered by tests; others are derived from the token. */
    public final Map<String, String[]> qqAccounts = new HashMap<>();
    /** One-click SDK app id -> issued carrier keys. */
    public final Map<String, JsonObject> sdkApps = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadSeq;
    private int nextUserId = 10001;
    private int nextOrderId = 1;
    private final SecureRandom random = new SecureRandom();

    public Store(String base) {
        seed = JsonParser.parseString(readSeed().replace("{base}", base)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("shopItems")) {
            JsonObject item = e.getAsJsonObject();
            shopStock.put(item.get("id").getAsString(), Integer.parseInt(item.get("times").getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("cdks")) {
            JsonObject cdk = e.getAsJsonObject();
            cdkUsedBy.put(cdk.get("code").getAsString(), "");
            cdkDays.put(cdk.get("code").getAsString(), cdk.get("days").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User u = new User();
            u.id = s.get("id").getAsString();
            u.mobile = s.get("mobile").getAsString();
            u.name = s.get("name").getAsString();
            u.headImgUrl = setting("defaultHeadImg");
            u.vipUntil = System.currentTimeMillis() + s.get("vipDays").getAsLong() * 86400000L;
            u.points = s.get("points").getAsInt();
            u.first = false;
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
    }

    /** seed.json from the class path (stubs/server as a resource root), else from the source folder. */
    private static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/com/kf/ttjsq/server/seed.json"));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json of the backend stand-in not found", e);
        }
    }

    public String setting(String key) {
        return settings.get(key).getAsString();
    }

    public JsonArray list(String key) {
        return seed.getAsJsonArray(key);
    }

    // ---- users and sessions ----

    public synchronized String newToken() {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        issuedTokens.add(token);
        return token;
    }

    public synchronized User newUser() {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.headImgUrl = setting("defaultHeadImg");
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose id is uid and whose session token is token; null when there is no such session. */
    public synchronized User session(String uid, String token) {
        User u = users.get(uid);
        return (u != null && token != null && token.equals(u.token)) ? u : null;
    }

    /** Signs the user in with the session token (a later sign-in elsewhere expires this one). */
    public synchronized void bindSession(User u, String token) {
        u.token = token;
    }

    /** Ends the user's session: the next request answers the session-expired code. */
    public synchronized void expireSession(String uid) {
        users.get(uid).token = null;
    }

    public synchronized void addVip(User u, long ms) {
        u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + ms;
    }

    public boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    // ---- SMS codes ----

    public synchronized Sms sendSms(String mobile, String smsType) {
        Sms sms = new Sms();
        sms.mobile = mobile;
        sms.smsType = smsType;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.time = System.currentTimeMillis();
        smsSent.add(sms);
        return sms;
    }

    /** The last code sent to mobile (any type), null if none: what the user would read on the phone. */
    public synchronized String smsCode(String mobile) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            if (smsSent.get(i).mobile.equals(mobile)) {
                return smsSent.get(i).code;
            }
        }
        return null;
    }

    /** The success code when captcha is the last code of this type sent to mobile and still valid, "-2" expired, "1" wrong. */
    public synchronized String checkSms(String mobile, String smsType, String captcha, boolean consume) {
        for (int i = smsSent.size() - 1; i >= 0; i--) {
            Sms sms = smsSent.get(i);
            if (sms.mobile.equals(mobile) && sms.smsType.equals(smsType)) {
                if (System.currentTimeMillis() - sms.time > Long.parseLong(setting("smsValidSeconds")) * 1000L) {
                    return "-2";
                }
                if (!sms.code.equals(captcha)) {
                    return "1";
                }
                if (consume) {
                    smsSent.remove(i);
                }
                return AppConstants.successCode;
            }
        }
        return "-2";
    }

    // ---- points ----

    public synchronized void addPoints(User u, int points, String type, String name, String isFictitious) {
        u.points += points;
        JsonObject r = new JsonObject();
        r.addProperty("userId", u.id);
        r.addProperty("type", type);
        r.addProperty("name", name);
        r.addProperty("udate", now());
        r.addProperty("useintegral", (points > 0 ? "+" : "") + points);
        r.addProperty("isFictitious", isFictitious);
        pointRecords.add(r);
    }

    // ---- orders, uploads, feedback ----

    public synchronized Order newOrder(User u) {
        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.userId = u.id;
        o.date = now();
        orders.add(o);
        return o;
    }

    /** Stores an upload; file names start with "155" followed by a sequence number. */
    public synchronized String storeUpload(byte[] data) {
        String name = String.format("155%010d.jpg", ++uploadSeq);
        uploads.put(name, data);
        return name;
    }

    public synchronized Feedback feedback(int id) {
        for (Feedback f : feedbacks) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    public synchronized Feedback newFeedback(User u) {
        Feedback f = new Feedback();
        f.id = feedbacks.size() + 1;
        f.userId = u.id;
        feedbacks.add(f);
        return f;
    }

    public synchronized void addFeedbackEntry(Feedback f, int type, String content, String img) {
        FeedbackEntry e = new FeedbackEntry();
        e.type = type;
        e.content = content;
        e.img = img;
        e.date = now();
        f.entries.add(e);
    }

    /** Customer service answers thread fid: the thread waits for the user's verdict (state 0). */
    public synchronized void replyFeedback(int fid, String content) {
        Feedback f = feedback(fid);
        addFeedbackEntry(f, 0, content, "");
        f.state = 0;
    }

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
