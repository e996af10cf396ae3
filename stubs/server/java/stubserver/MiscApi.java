// Part of the replacement for the app's HTTP API server, which can't be had: cities, version info (and the
// release step that publishes a new one), join-us applications, agents, and the content moderation (text
// against a word list, images accepted when readable).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.util.*;

import static stubserver.ApiServer.*;

class MiscApi {
    /** invitee:inviter pairs entered in the invitation campaign. */
    static final Set<String> INVITED = new LinkedHashSet<>();
    static final JsonObject VERSION = data("version.json").getAsJsonObject();

    static void register() {
        route("city", r -> ok(data("cities.json"), r));
        route("get_new_version_number", r -> ok(VERSION, r));
        route("publish_version", r -> {
            VERSION.addProperty("versionNumber", r.s("versionNumber"));
            VERSION.addProperty("versionContent", r.s("versionContent"));
            return "1";
        });
        route("get_invitation_info", r -> {
            String me = r.s("myUserId");
            if (user(me) == null || !r.s("cityId").equals(VERSION.get("invitationActivityCityCode").getAsString())) return fail(r);
            return ok("\u8bf7\u597d\u53cb\u5728\u6b64\u586b\u5199\u4f60\u7684ID\uff1a" + me + "\uff0c\u5df2\u9080\u8bf7" + firsts(INVITED, me).size() + "\u4eba", r);
        });
        route("invited_url", r -> {
            String me = r.s("myUserId"), inviter = r.s("inviterUserId");
            if (user(me) == null || user(inviter) == null || inviter.equals(me)) return "-1";
            if (!seconds(INVITED, me).isEmpty()) return "-2";
            INVITED.add(key(me, inviter));
            return "1";
        });
        route("join_us_info", r -> {
            if (user(r.s("userId")) == null || r.s("name").isEmpty() || r.s("telephone").isEmpty()) return "-1";
            Map<String, String> a = new LinkedHashMap<>();
            for (String k : new String[]{"userId", "cityId", "cityName", "adCode", "addressInfo", "name", "telephone"}) a.put(k, r.s(k));
            JOIN_US.add(a);
            return "1";
        });
        route("get_agent_info", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : data("agents.json").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("userId").getAsString().equals(r.s("myUserId"))) continue;
                String city = a.get("cityId").getAsString(), adCode = a.get("adCode").getAsString();
                boolean cityLevel = a.get("agentIdentity").getAsString().equals("\u5e02\u7ea7\u4ee3\u7406\u5546");
                int users = 0, shops = 0;
                double orders = 0;
                for (User u : USERS.values()) if (!u.deleted && (cityLevel ? city.equals(u.cityId) : adCode.equals(u.adCode))) users++;
                for (Shop s : SHOPS.values())
                    if (cityLevel ? city.equals(s.cityId) : adCode.equals(s.adCode)) {
                        shops++;
                        for (Order o : ORDERS.values()) if (o.shopId.equals(s.id) && o.state >= 2) orders += o.allPrice;
                    }
                JsonObject j = a.deepCopy();
                j.addProperty("userCount", users);
                j.addProperty("shopCount", shops);
                j.addProperty("orderAccount", orders);
                out.add(j);
            }
            return out.isEmpty() ? fail(r) : ok(out, r);
        });
        route("text_check", r -> {
            String hit = null;
            for (String w : lines("censor_words.txt")) if (contains(r.s("text"), w)) hit = w;
            String suggestion = hit == null ? "pass" : "block";
            List<Object> details = hit == null ? new ArrayList<>() : List.of(m("label", "spam", "score", 1.0, "suggestion", "block"));
            return m("code", 200, "message", "OK", "result", m("suggestion", suggestion,
                    "scenes", m("antispam", m("suggestion", suggestion, "details", details))));
        });
        route("image_check", r -> {
            boolean readable = false;
            // Images are only decoded, not inspected: one file that ImageIO can read makes the
            // whole request pass, and every scene repeats that single verdict. A real moderation
            // service rates each scene from what the picture shows.
            for (byte[] f : r.files) readable |= ImageIO.read(new ByteArrayInputStream(f)) != null;
            String suggestion = readable ? "pass" : "block";
            Map<String, Object> part = m("suggestion", suggestion, "details", new ArrayList<>());
            return m("code", 200, "message", "OK", "result", m("suggestion", suggestion,
                    "scenes", m("pulp", part, "terror", part, "politician", m("suggestion", suggestion))));
        });
    }
}
