package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (not the real service): the in-memory state behind the REST API,
 * the booking API and the fixed hosts, seeded from one data file (stubs/server/seed.json).
 * A login makes or finds a member; that member's stores, coupons, notices, stamps and answers
 * change as the app calls. Seed keys starting with "_" belong to the stand-in and are never sent.
 * Every method is called under the lock of this object.
 */
final class State {

    /** Error codes sent with HTTP 200, as the app expects. */
    static final int BAD_TOKEN = 401, NOT_FOUND = 404, ALREADY_DONE = 409, ALREADY_MEMBER = 411, BAD_REQUEST = 400;

    final Path seedFile;
    long seededAt;
    final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
    final Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
    final Map<Integer, JsonObject> informations = new LinkedHashMap<>();
    final Map<Integer, JsonObject> stamps = new LinkedHashMap<>();
    final Map<Integer, JsonObject> questionnaires = new LinkedHashMap<>();
    JsonArray campaigns, appInformations;
    JsonObject appVersion, menu, enquetes;
    final Map<String, Member> byToken = new HashMap<>();
    final Map<String, Member> byKey = new HashMap<>();
    /** gmor_user_id|shop_id|day (Tokyo) → time of the beacon stamp. */
    final Map<String, Long> gmorStamps = new HashMap<>();
    int nextMemberId;

    State(Path seedFile) throws IOException {
        this.seedFile = seedFile;
        reset();
    }

    /** Drops every member and reloads the seed. */
    void reset() throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        seededAt = now();
        resolveDates(seed);
        stores.clear();
        coupons.clear();
        informations.clear();
        stamps.clear();
        questionnaires.clear();
        for (JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject at = s.getAsJsonObject("store_location");
            s.addProperty("latitude", at.get("latitude").getAsDouble());
            s.addProperty("longitude", at.get("longitude").getAsDouble());
            stores.put(s.get("id").getAsInt(), s);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) coupons.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("informations")) informations.put(e.getAsJsonObject().get("information_id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("stamps")) stamps.put(e.getAsJsonObject().get("store_id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("questionnaires")) questionnaires.put(e.getAsJsonObject().get("store_id").getAsInt(), e.getAsJsonObject());
        campaigns = seed.getAsJsonArray("campaigns");
        appInformations = seed.getAsJsonArray("app_informations");
        appVersion = seed.getAsJsonObject("app_version");
        menu = seed.getAsJsonObject("menu");
        enquetes = seed.getAsJsonObject("enquetes");
        byToken.clear();
        byKey.clear();
        gmorStamps.clear();
        nextMemberId = 1001;
    }

    // ---- members and tokens ----

    static final class Member {
        final int id;
        final String code;
        int deliverySetting = 1;
        long changed, storesChanged;
        /** store_id → store_member (with _since); brand_id → brand_member (with _since). */
        final Map<Integer, JsonObject> storeMembers = new LinkedHashMap<>(), brandMembers = new LinkedHashMap<>();
        /** coupon id → {user_code, limit_time, _at}. */
        final Map<Integer, JsonObject> used = new HashMap<>();
        /** coupon id → time given (stamp rewards, answers); coupon id → store it was given for. */
        final Map<Integer, Long> given = new HashMap<>();
        final Map<Integer, Integer> givenFor = new HashMap<>();
        /** information_id → time read. */
        final Map<Integer, Long> read = new HashMap<>();
        /** stamp store_id → card. */
        final Map<Integer, Card> cards = new HashMap<>();
        /** question id → answer. */
        final Map<Integer, String> answers = new HashMap<>();
        String fcmToken;

        Member(int id, long now) {
            this.id = id;
            this.code = String.format("%012d", 300000000000L + id);
            this.changed = now;
            this.storesChanged = now;
        }
    }

    static final class Card {
        int count;
        long updated;
        final JsonArray histories = new JsonArray();
    }

    /** POST login: the same unique_key is the same member; every login issues a new token. */
    JsonObject login(JsonObject body) {
        String key = str(body, "unique_key");
        if (key == null || key.isEmpty()) return error(BAD_REQUEST, "端末情報がありません。");
        Member m = byKey.computeIfAbsent(key, k -> new Member(nextMemberId++, now()));
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, m);
        JsonObject r = ok();
        r.addProperty("token", token);
        return r;
    }

    Member member(String token) {
        return token == null ? null : byToken.get(token);
    }

    // ---- updates, version, member infos ----

    JsonObject updates(Member m) {
        long store = m.storesChanged, coupon = seededAt, info = seededAt, stamp = seededAt;
        for (int id : m.storeMembers.keySet()) store = Math.max(store, changedAt(stores.get(id)));
        for (long t : visibleCoupons(m).values()) coupon = Math.max(coupon, t);
        for (long t : visibleInformations(m, false).values()) info = Math.max(info, t);
        for (long t : visibleStamps(m).values()) stamp = Math.max(stamp, t);
        long member = m.changed;
        for (JsonObject sm : m.storeMembers.values()) member = Math.max(member, sm.get("_since").getAsLong());
        JsonObject u = new JsonObject();
        u.addProperty("member", format(member));
        u.addProperty("store", format(store));
        u.addProperty("coupon", format(coupon));
        u.addProperty("information", format(info));
        u.addProperty("stamp", format(stamp));
        u.addProperty("app_information", format(changedAt(appVersion)));
        u.addProperty("app_last_version", format(changedAt(appVersion)));
        JsonObject r = ok();
        r.add("update", u);
        return r;
    }

    JsonObject version() {
        JsonObject v = clean(appVersion);
        JsonObject r = ok();
        r.add("app_last_version", v);
        r.add("version", v.get("version"));
        r.add("store_url", v.get("store_url"));
        return r;
    }

    /** A new app release: its version and store URL, changed now (so /updates names it newer). */
    JsonObject publishVersion(JsonObject release) {
        appVersion = release.deepCopy();
        appVersion.addProperty("_updated", format(now()));
        return ok();
    }

    JsonObject appInformation() {
        JsonObject r = ok();
        r.add("app_information", clean(appInformations));
        return r;
    }

    JsonObject memberInfos(Member m, long since) {
        JsonObject member = new JsonObject();
        member.addProperty("member", m.id);
        member.addProperty("code_of_coupon", m.code);
        member.addProperty("delivery_setting", m.deliverySetting);
        JsonArray brandMembers = new JsonArray(), storeMembers = new JsonArray();
        for (JsonObject b : m.brandMembers.values()) if (b.get("_since").getAsLong() >= since) brandMembers.add(clean(b));
        for (JsonObject s : m.storeMembers.values()) if (s.get("_since").getAsLong() >= since) storeMembers.add(clean(s));
        JsonObject r = ok();
        r.add("member", member);
        r.add("brand_member", brandMembers);
        r.add("store_member", storeMembers);
        return r;
    }

    /** PUT store_setting: the member's delivery setting and the store member's settings. */
    JsonObject storeSetting(Member m, JsonObject body) {
        Integer storeId = integer(body, "store_id");
        JsonObject sm = storeId == null ? null : m.storeMembers.get(storeId);
        if (sm == null) return error(NOT_FOUND, "登録されていない店舗です。");
        long now = now();
        if (integer(body, "member_delivery_setting") != null) m.deliverySetting = integer(body, "member_delivery_setting");
        copyInt(body, "store_member_delivery_setting", sm, "delivery_setting");
        copyInt(body, "mail_reception", sm, "mail_reception");
        copyInt(body, "push_reception", sm, "push_reception");
        sm.addProperty("_since", now);
        m.changed = now;
        JsonObject r = ok();
        for (String k : new String[]{"store_id", "member_delivery_setting", "store_member_delivery_setting", "mail_reception", "push_reception"})
            if (body.has(k)) r.addProperty(k, body.get(k).getAsString());
        return r;
    }

    /** PUT name_identification: records the mail address on the store's brand member. */
    JsonObject nameIdentification(Member m, JsonObject body) {
        Integer storeId = integer(body, "store_id");
        JsonObject store = storeId == null ? null : stores.get(storeId);
        JsonObject bm = store == null ? null : m.brandMembers.get(store.get("brand_id").getAsInt());
        if (bm == null) return error(NOT_FOUND, "登録されていない店舗です。");
        bm.addProperty("name_identification_mail_address", str(body, "mail_address"));
        bm.addProperty("name_identification_status", 1);
        bm.addProperty("_since", now());
        JsonObject r = ok();
        r.addProperty("has_coupon", 0);
        return r;
    }

    JsonObject pushToken(Member m, JsonObject body) {
        m.fcmToken = str(body, "fcm_token");
        JsonObject r = ok();
        r.addProperty("fcm_token", m.fcmToken);
        return r;
    }

    /** DELETE push_token {fcm_token}: forgets the member's push token when it is the one sent. */
    JsonObject deletePushToken(Member m, JsonObject body) {
        if (m.fcmToken == null || !m.fcmToken.equals(str(body, "fcm_token"))) return error(NOT_FOUND, "登録されていないトークンです。");
        m.fcmToken = null;
        return ok();
    }

    // ---- stores ----

    JsonObject storeFor(Member m, JsonObject s, double[] from) {
        JsonObject o = clean(s);
        JsonObject sm = m == null ? null : m.storeMembers.get(s.get("id").getAsInt());
        o.addProperty("store_member_status", sm == null ? 0 : sm.get("status").getAsInt());
        o.addProperty("distance", from == null ? 0 : distance(from, s));
        return o;
    }

    /** GET genki/stores/me: the member's stores changed since last_update. */
    JsonObject myStores(Member m, long since) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : m.storeMembers.entrySet()) {
            JsonObject s = stores.get(e.getKey());
            if (Math.max(changedAt(s), e.getValue().get("_since").getAsLong()) >= since) list.add(storeFor(m, s, null));
        }
        JsonObject r = ok();
        r.add("stores", list);
        return r;
    }

    /**
     * GET stores: open stores whose name, brand, address or prefecture holds the keyword, nearest
     * first when a location "lat,lng" is given, one page at a time; or, with last_update only,
     * every open store changed since then.
     */
    JsonObject searchStores(Member m, String keyword, String location, int page, int perPage, long since) {
        double[] from = null;
        if (location != null && location.contains(",")) {
            String[] p = location.split(",");
            try {
                from = new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            } catch (NumberFormatException ignored) {
            }
        }
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            if (s.get("store_status").getAsInt() != 3 || changedAt(s) < since) continue;
            String text = (str(s, "store_name") + " " + str(s, "brand_name") + " " + str(s, "store_address") + " " + str(s, "store_prefectures")).toLowerCase(Locale.ROOT);
            if (k.isEmpty() || text.contains(k)) found.add(s);
        }
        final double[] origin = from;
        if (origin != null) found.sort((a, b) -> Double.compare(distance(origin, a), distance(origin, b)));
        JsonArray list = new JsonArray();
        int first = perPage > 0 ? (Math.max(page, 1) - 1) * perPage : 0;
        int last = perPage > 0 ? Math.min(found.size(), first + perPage) : found.size();
        for (int i = first; i < last; i++) list.add(storeFor(m, found.get(i), origin));
        JsonObject r = ok();
        r.add("stores", list);
        return r;
    }

    JsonObject storeDetail(Member m, int id) {
        JsonObject s = stores.get(id);
        // a brand's stamp card id (4093–4095) is no shop: the app keeps the card under it only when this fails
        if (s == null || stamps.containsKey(id) && bool(stamps.get(id), "_brand_card")) return error(NOT_FOUND, "店舗が見つかりません。");
        JsonObject r = ok();
        r.add("store", storeFor(m, s, null));
        return r;
    }

    /** POST store: makes the store a member store and answers with what the app saves with it. */
    JsonObject registerStore(Member m, JsonObject body) {
        Integer id = integer(body, "store_id");
        JsonObject s = id == null ? null : stores.get(id);
        if (s == null) return error(NOT_FOUND, "店舗が見つかりません。");
        if (m.storeMembers.containsKey(id)) return error(ALREADY_MEMBER, "この店舗はすでに登録されています。");
        long now = now();
        int brandId = s.get("brand_id").getAsInt();
        JsonObject sm = new JsonObject();
        sm.addProperty("store_id", id);
        sm.addProperty("status", 1);
        sm.addProperty("registration_date", format(now));
        sm.addProperty("delivery_setting", 1);
        sm.addProperty("brand_id", brandId);
        sm.addProperty("mail_reception", 1);
        sm.addProperty("push_reception", 1);
        sm.addProperty("_since", now);
        m.storeMembers.put(id, sm);
        JsonObject bm = m.brandMembers.get(brandId);
        if (bm == null) {
            bm = new JsonObject();
            bm.addProperty("brand_id", brandId);
            bm.addProperty("status", 1);
            bm.addProperty("name_identification_status", 0);
            bm.addProperty("store_id", id);
            bm.addProperty("_since", now);
            m.brandMembers.put(brandId, bm);
        }
        m.storesChanged = now;
        JsonArray storeCoupons = new JsonArray();
        for (Map.Entry<Integer, Long> e : visibleCoupons(m).entrySet()) {
            JsonObject c = coupons.get(e.getKey());
            if (c.get("store_id").getAsInt() == id) storeCoupons.add(couponFor(m, c));
        }
        JsonArray notices = new JsonArray();
        for (int infoId : visibleInformations(m, false).keySet()) {
            JsonObject i = informations.get(infoId);
            if (i.get("store_id").getAsInt() == id) notices.add(informationFor(m, i));
        }
        JsonObject r = ok();
        r.addProperty("has_coupon", storeCoupons.size() > 0 ? 1 : 0);
        r.add("brand_member", clean(bm));
        r.add("store_member", clean(sm));
        r.add("store", storeFor(m, s, null));
        r.add("informations", notices);
        r.add("coupon", storeCoupons);
        if (questionnaires.containsKey(id)) r.add("questionnaire", questionnaireFor(m, questionnaires.get(id)));
        if (stamps.containsKey(id)) r.add("stamp", stampFor(m, stamps.get(id)));
        return r;
    }

    /** DELETE store/{id}: the store stops being a member store (the brand member stays). */
    JsonObject deleteStore(Member m, int id) {
        if (m.storeMembers.remove(id) == null) return error(NOT_FOUND, "登録されていない店舗です。");
        m.storesChanged = now();
        m.changed = m.storesChanged;
        return ok();
    }

    // ---- coupons ----

    /** Coupon id → the time it became visible to the member or last changed for them. */
    Map<Integer, Long> visibleCoupons(Member m) {
        Map<Integer, Long> out = new LinkedHashMap<>();
        for (JsonObject c : coupons.values()) {
            int id = c.get("id").getAsInt();
            Long since;
            if (bool(c, "_given_only")) {
                since = m.given.get(id);
            } else if (c.get("store_id").getAsInt() > 0) {
                JsonObject sm = m.storeMembers.get(c.get("store_id").getAsInt());
                since = sm == null ? null : sm.get("_since").getAsLong();
            } else {
                JsonObject bm = m.brandMembers.get(c.get("brand_id").getAsInt());
                since = bm == null ? null : bm.get("_since").getAsLong();
            }
            if (since == null) continue;
            long t = Math.max(since, changedAt(c));
            if (m.used.containsKey(id)) t = Math.max(t, m.used.get(id).get("_at").getAsLong());
            out.put(id, t);
        }
        return out;
    }

    JsonObject couponFor(Member m, JsonObject c) {
        JsonObject o = clean(c);
        int id = c.get("id").getAsInt();
        if (m.given.containsKey(id)) {
            o.addProperty("store_id", m.givenFor.get(id));
            o.add("brand_id", stores.get(m.givenFor.get(id)).get("brand_id"));
            if (!o.has("coupon_delivery_date")) o.addProperty("coupon_delivery_date", format(m.given.get(id)));
        }
        if (m.used.containsKey(id)) o.addProperty("coupon_second_used_date", format(m.used.get(id).get("_at").getAsLong()));
        return o;
    }

    JsonObject coupons(Member m, long since) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : visibleCoupons(m).entrySet())
            if (e.getValue() >= since) list.add(couponFor(m, coupons.get(e.getKey())));
        JsonObject r = ok();
        r.add("coupons", list);
        return r;
    }

    /** PUT coupon/{id}: records the use (user code, time, minutes the second step stays open). */
    JsonObject useCoupon(Member m, int id) {
        if (!visibleCoupons(m).containsKey(id)) return error(NOT_FOUND, "クーポンが見つかりません。");
        if (m.used.containsKey(id)) return error(ALREADY_DONE, "このクーポンはすでに使用されています。");
        JsonObject c = coupons.get(id);
        JsonObject use = new JsonObject();
        use.addProperty("user_code", m.code);
        use.addProperty("limit_time", c.has("coupon_two_step_limit_min") ? c.get("coupon_two_step_limit_min").getAsString() : "");
        use.addProperty("_at", now());
        m.used.put(id, use);
        JsonObject r = ok();
        r.add("user_code", use.get("user_code"));
        r.add("limit_time", use.get("limit_time"));
        return r;
    }

    /** Gives a coupon that is only given (stamp reward, answer); a given-again coupon is fresh. */
    JsonObject give(Member m, int couponId, int storeId) {
        JsonObject c = coupons.get(couponId);
        if (c == null) return null;
        m.given.put(couponId, now());
        m.givenFor.put(couponId, storeId);
        m.used.remove(couponId);
        return couponFor(m, c);
    }

    // ---- stamps ----

    /** Stamp store_id → time changed for the member: brand cards always, others for member stores. */
    Map<Integer, Long> visibleStamps(Member m) {
        Map<Integer, Long> out = new LinkedHashMap<>();
        for (JsonObject st : stamps.values()) {
            int storeId = st.get("store_id").getAsInt();
            JsonObject sm = m.storeMembers.get(storeId);
            if (!bool(st, "_brand_card") && sm == null) continue;
            long t = Math.max(changedAt(st), sm == null ? seededAt : sm.get("_since").getAsLong());
            Card card = m.cards.get(storeId);
            out.put(storeId, card == null ? t : Math.max(t, card.updated));
        }
        return out;
    }

    JsonObject stampFor(Member m, JsonObject st) {
        JsonObject o = clean(st);
        Card card = m.cards.get(st.get("store_id").getAsInt());
        o.addProperty("stamp_point_count", card == null ? 0 : card.count);
        o.add("histories", card == null ? new JsonArray() : card.histories.deepCopy());
        return o;
    }

    JsonObject stamps(Member m, long since) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : visibleStamps(m).entrySet())
            if (e.getValue() >= since) list.add(stampFor(m, stamps.get(e.getKey())));
        JsonObject r = ok();
        r.add("stamps", list);
        return r;
    }

    /**
     * PUT stamp/{store_id}: one point on the card; reaching a reward's point count gives its
     * coupon. A full card starts again from the next point.
     */
    JsonObject checkin(Member m, int storeId) {
        JsonObject st = stamps.get(storeId);
        if (st == null || !visibleStamps(m).containsKey(storeId)) return error(NOT_FOUND, "スタンプカードが見つかりません。");
        Card card = m.cards.computeIfAbsent(storeId, k -> new Card());
        long now = now();
        card.count = card.count >= st.get("point_max").getAsInt() ? 1 : card.count + 1;
        card.updated = now;
        JsonObject h = new JsonObject();
        h.addProperty("gain_date", format(now));
        h.addProperty("gain_point", 1);
        h.addProperty("store_id", storeId);
        card.histories.add(h);
        JsonArray given = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            if (reward.get("point").getAsInt() == card.count) {
                JsonObject c = give(m, reward.get("coupon_id").getAsInt(), storeId);
                if (c != null) given.add(c);
            }
        }
        JsonObject r = ok();
        r.add("coupons", given);
        return r;
    }

    // ---- notices ----

    /** information_id → time changed for the member; genki lists every notice. */
    Map<Integer, Long> visibleInformations(Member m, boolean genki) {
        Map<Integer, Long> out = new LinkedHashMap<>();
        for (JsonObject i : informations.values()) {
            int id = i.get("information_id").getAsInt();
            int storeId = i.get("store_id").getAsInt();
            JsonObject owner = storeId > 0 ? m.storeMembers.get(storeId) : m.brandMembers.get(i.get("brand_id").getAsInt());
            if (owner == null && !genki) continue;
            long t = Math.max(changedAt(i), owner == null ? seededAt : owner.get("_since").getAsLong());
            out.put(id, Math.max(t, m.read.getOrDefault(id, 0L)));
        }
        return out;
    }

    JsonObject informationFor(Member m, JsonObject i) {
        JsonObject o = clean(i);
        o.addProperty("is_read", m.read.containsKey(i.get("information_id").getAsInt()) ? 1 : 0);
        return o;
    }

    JsonObject informations(Member m, long since, boolean genki) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Long> e : visibleInformations(m, genki).entrySet())
            if (e.getValue() >= since) list.add(informationFor(m, informations.get(e.getKey())));
        JsonObject r = ok();
        r.add("informations", list);
        return r;
    }

    JsonObject information(Member m, int id) {
        JsonObject i = informations.get(id);
        if (i == null) return error(NOT_FOUND, "お知らせが見つかりません。");
        JsonObject r = ok();
        r.add("information", informationFor(m, i));
        return r;
    }

    /** PUT information/{i}/brand/{b}/store/{s}/type/{t}: the notice becomes read. */
    JsonObject markRead(Member m, int id, int brandId, int storeId, int type) {
        if (!informations.containsKey(id)) return error(NOT_FOUND, "お知らせが見つかりません。");
        m.read.putIfAbsent(id, now());
        JsonObject r = ok();
        r.addProperty("information_id", id);
        r.addProperty("brand_id", brandId);
        r.addProperty("store_id", storeId);
        r.addProperty("type", type);
        return r;
    }

    // ---- questionnaires, campaigns, menus ----

    JsonObject questionnaireFor(Member m, JsonObject q) {
        JsonObject o = clean(q);
        for (JsonElement se : o.getAsJsonArray("steps")) {
            JsonObject step = se.getAsJsonObject();
            boolean all = true;
            for (JsonElement qe : step.getAsJsonArray("questions")) {
                JsonObject question = qe.getAsJsonObject();
                int id = question.get("id").getAsInt();
                question.addProperty("question_id", id);
                String answer = m.answers.get(id);
                question.addProperty("is_responded", answer == null ? 0 : 1);
                if (answer != null) question.addProperty("app_question_response", answer);
                all &= answer != null;
            }
            step.addProperty("is_responded", all ? 1 : 0);
        }
        return o;
    }

    JsonObject questionnaire(Member m, int storeId) {
        JsonObject q = questionnaires.get(storeId);
        if (q == null) return error(NOT_FOUND, "アンケートがありません。");
        JsonObject r = ok();
        r.add("questionnaire", questionnaireFor(m, q));
        return r;
    }

    /**
     * POST questionnaire {questionnaire:{id, step:{step_number, questions:[{question_id,
     * question_answer}]}}}: stores the answers; a step with a coupon gives it the first time.
     */
    JsonObject answer(Member m, JsonObject body) {
        JsonObject sent = body.has("questionnaire") ? body.getAsJsonObject("questionnaire") : null;
        Integer qid = sent == null ? null : integer(sent, "id");
        JsonObject q = null;
        for (JsonObject each : questionnaires.values()) if (qid != null && each.get("id").getAsInt() == qid) q = each;
        if (q == null || !sent.has("step")) return error(NOT_FOUND, "アンケートが見つかりません。");
        JsonObject sentStep = sent.getAsJsonObject("step");
        JsonObject step = null;
        for (JsonElement se : q.getAsJsonArray("steps"))
            if (se.getAsJsonObject().get("step_number").getAsInt() == integer(sentStep, "step_number")) step = se.getAsJsonObject();
        if (step == null) return error(NOT_FOUND, "アンケートが見つかりません。");
        boolean first = true;
        for (JsonElement qe : step.getAsJsonArray("questions")) first &= !m.answers.containsKey(qe.getAsJsonObject().get("id").getAsInt());
        if (sentStep.has("questions")) {
            for (JsonElement ae : sentStep.getAsJsonArray("questions")) {
                JsonObject a = ae.getAsJsonObject();
                Integer id = integer(a, "question_id");
                if (id != null) m.answers.put(id, a.has("question_answer") && !a.get("question_answer").isJsonNull() ? a.get("question_answer").getAsString() : "");
            }
        }
        int hasCoupon = 0;
        if (first && step.has("_coupon_id") && give(m, step.get("_coupon_id").getAsInt(), q.get("store_id").getAsInt()) != null) hasCoupon = 1;
        JsonObject r = ok();
        r.addProperty("has_coupon", hasCoupon);
        return r;
    }

    JsonObject campaigns(int storeId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : campaigns)
            if (e.getAsJsonObject().get("_store_id").getAsInt() == storeId) list.add(clean(e));
        JsonObject r = ok();
        r.add("campaigns", list);
        return r;
    }

    JsonObject menus(int storeId) {
        if (!stores.containsKey(storeId)) return error(NOT_FOUND, "店舗が見つかりません。");
        JsonObject r = ok();
        r.add("menu", clean(menu));
        return r;
    }

    // ---- booking and the fixed hosts ----

    /** GET /front/shopcall: the booking state of the shop with that genki_shop_id (or store id). */
    JsonObject shopcall(long shopId, long repeaterShopId) {
        for (JsonObject s : stores.values())
            if (s.has("genki_shop_id") && s.get("genki_shop_id").getAsLong() == shopId && s.has("_booking")) return clean(s.getAsJsonObject("_booking"));
        JsonObject s = stores.get((int) repeaterShopId);
        return s != null && s.has("_booking") ? clean(s.getAsJsonObject("_booking")) : null;
    }

    /**
     * GET /front/…: a booking page (reserve, reserve/status, takeout, takeout/history) for the member of that token,
     * naming the shop with that genki_shop_id; an unknown token gets the login page.
     */
    String bookingPage(String path, String token, long shopId) {
        Member m = member(token);
        String shop = "";
        for (JsonObject s : stores.values())
            if (s.has("genki_shop_id") && s.get("genki_shop_id").getAsLong() == shopId) shop = str(s, "store_name");
        String body = m == null ? "<p>ログインしてください</p>"
                : "<p>" + shop + "</p><p>会員番号 " + m.code + "</p><form><input type=\"hidden\" name=\"firebase_params\" value=\"{}\"></form>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path + "</h1>" + body + "</body></html>";
    }

    /** waitingTimeInfo: one entry per shop with wait times, keyed by the app's store id. */
    JsonArray waitingTimes() {
        JsonArray list = new JsonArray();
        for (JsonObject s : stores.values()) {
            if (!s.has("_wait")) continue;
            JsonObject w = s.getAsJsonObject("_wait"), o = new JsonObject();
            o.addProperty("gmorepeaterShopId", s.get("id").getAsString());
            o.addProperty("kgShopId", s.get("genki_shop_id").getAsLong());
            o.add("cgShopId", w.get("cg_shop_id"));
            o.add("shopName", s.get("store_name"));
            o.add("reservationWaitingTime", w.get("reservation"));
            o.add("takeoutWaitingTime", w.get("takeout"));
            list.add(o);
        }
        return list;
    }

    /** getShopList: open stores grouped by prefecture, in the order the prefectures first appear. */
    JsonObject shopList(Member m) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject s : stores.values())
            if (s.get("store_status").getAsInt() == 3)
                groups.computeIfAbsent(str(s, "store_prefectures"), k -> new JsonArray()).add(storeFor(m, s, null));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("name", e.getKey());
            g.add("stores", e.getValue());
            list.add(g);
        }
        JsonObject r = ok();
        r.add("prefectures", list);
        return r;
    }

    /** displayEnquete: true while the survey of that kind is open. */
    boolean enqueteOpen(String kind) {
        return kind != null && enquetes.has(kind) && enquetes.get(kind).getAsBoolean();
    }

    /** gmor/shop: the shops whose beacon has that uuid (any case), major and minor. */
    JsonObject beaconShop(String uuid, int major, int minor) {
        JsonArray shops = new JsonArray();
        for (JsonObject s : stores.values()) {
            if (!s.has("_beacons")) continue;
            for (JsonElement e : s.getAsJsonArray("_beacons")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("uuid").getAsString().equalsIgnoreCase(uuid) && b.get("major").getAsInt() == major && b.get("minor").getAsInt() == minor) {
                    JsonObject o = b.deepCopy();
                    o.addProperty("shop_id", s.get("id").getAsString());
                    shops.add(o);
                }
            }
        }
        if (shops.size() == 0) return error(NOT_FOUND, "店舗が見つかりません。");
        JsonObject r = ok();
        r.add("shops", shops);
        return r;
    }

    /** gmor/stamp: one stamp per user, shop and (Tokyo) day. */
    JsonObject beaconStamp(String userId, String shopId) {
        if (userId == null || userId.isEmpty() || shopId == null || !stores.containsKey(parseInt(shopId, -1)))
            return error(BAD_REQUEST, "店舗またはユーザーが不正です。");
        long now = now();
        String day = format(now).substring(0, 10);
        String key = userId + "|" + shopId + "|" + day;
        if (gmorStamps.containsKey(key)) return error(ALREADY_DONE, "本日のスタンプは取得済みです。");
        gmorStamps.put(key, now);
        JsonObject r = ok();
        JsonObject stamp = new JsonObject();
        stamp.addProperty("shop_id", shopId);
        stamp.addProperty("stamp_date", format(now));
        int count = 0;
        for (String k : gmorStamps.keySet()) if (k.startsWith(userId + "|" + shopId + "|")) count++;
        stamp.addProperty("stamp_count", count);
        r.add("stamp", stamp);
        return r;
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000 * 1000;
    }

    /** Dates as the app's adapters parse them: yyyy-MM-dd'T'HH:mm:ss+0900. */
    static String format(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return f.format(millis);
    }

    /**
     * A last_update as the app sends it: with an offset (+0900, +09:00) or without one, which the
     * app formats in the device's zone and which is read here as Japan time, the zone of the phones
     * the app is for (the tests run it so). Empty or unreadable: no filter.
     */
    static long parseSince(String value) {
        if (value == null || value.isBlank()) return Long.MIN_VALUE;
        String v = value.trim().replace(' ', '+');
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            f.setLenient(false);
            try {
                return f.parse(v).getTime();
            } catch (ParseException ignored) {
            }
        }
        return Long.MIN_VALUE;
    }

    static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");

    /** Seed strings "now", "now-3d", "now+30d", "now+2h", "now-15m" become dates at load time. */
    void resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                String d = relative(a.get(i));
                if (d != null) a.set(i, new JsonPrimitive(d));
                else resolveDates(a.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                String d = relative(en.getValue());
                if (d != null) en.setValue(new JsonPrimitive(d));
                else resolveDates(en.getValue());
            }
        }
    }

    String relative(JsonElement e) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        Matcher m = RELATIVE.matcher(e.getAsString());
        if (!m.matches()) return null;
        long t = seededAt;
        if (m.group(1) != null) {
            long unit = m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L;
            t += Long.parseLong(m.group(1)) * unit;
        }
        return format(t);
    }

    /** When a seeded thing last changed: its "_updated" date, else the load time. */
    long changedAt(JsonObject o) {
        return o != null && o.has("_updated") ? parseSince(o.get("_updated").getAsString()) : seededAt;
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", 0);
        r.addProperty("last_update", format(now()));
        return r;
    }

    static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", code);
        r.addProperty("user_message", message);
        r.addProperty("developer_message", "stand-in: " + message);
        r.addProperty("last_update", format(now()));
        return r;
    }

    /** A deep copy without the stand-in's own "_" keys. */
    static <T extends JsonElement> T clean(T e) {
        @SuppressWarnings("unchecked") T copy = (T) e.deepCopy();
        strip(copy);
        return copy;
    }

    static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().keySet().removeIf(k -> k.startsWith("_"));
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) strip(en.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) strip(c);
        }
    }

    /** Metres along the earth's surface from {lat, lng} to the store. */
    static double distance(double[] from, JsonObject s) {
        double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians(s.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(s.get("longitude").getAsDouble() - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        int v = parseInt(s, Integer.MIN_VALUE);
        return v == Integer.MIN_VALUE ? null : v;
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    static void copyInt(JsonObject from, String key, JsonObject to, String toKey) {
        Integer v = integer(from, key);
        if (v != null) to.addProperty(toKey, v);
    }

    static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
