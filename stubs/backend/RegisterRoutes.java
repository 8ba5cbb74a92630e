package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

/**
 * Paths of the backend stand-in for sign-up, finding an id or password, regions and schools.
 * The identity-check page (an outside service) is served under /join/auth/: member, findId, findPw
 * or parent, with ?id= for a signed-in member. Opened plainly it is a form; asked with name and
 * phoneNo it answers the JSON the real page hands to window.android.callSuccess.
 */
public class RegisterRoutes {
    public static final String PAGE = "<html><body><form><input name=\"name\"><input name=\"phoneNo\">"
            + "<button type=\"button\" onclick=\"fetch(location.href + (location.search ? '&' : '?')"
            + " + new URLSearchParams(new FormData(document.forms[0]))).then(r => r.text())"
            + ".then(t => window.android.callSuccess(t))\">OK</button></form></body></html>";

    public static void register(Backend backend) {
        backend.route("/join/terms", false, call -> {
            JsonObject terms = backend.data.getAsJsonObject("terms");
            Backend.Answer answer = Backend.ok();
            for (String field : new String[]{"use_ver", "priv_ver", "use", "private"}) {
                answer.put(field, Backend.text(terms, field));
            }
            return answer.json;
        });
        backend.route("/join/area", false, call -> Backend.ok().put("list", backend.array("regions")).json);
        backend.route("/join/school/list", false, call -> {
            if (!backend.array("regions").toString().contains("\"" + call.param("region") + "\"")) {
                return Backend.error("01", "지역을 선택해 주세요.");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : backend.array("schools")) {
                if (Backend.text(e.getAsJsonObject(), "region").equals(call.param("region"))) {
                    list.add(e);
                }
            }
            return Backend.ok().put("list", list).json;
        });
        backend.route("/join/member", false, call -> {
            String id = Backend.decrypt(call.param("id"));
            String schCd = Backend.decrypt(call.param("schCd"));
            JsonObject terms = backend.data.getAsJsonObject("terms");
            if (id == null || backend.find("members", "id", id) != null) {
                return Backend.error("J01", "이미 사용 중인 아이디입니다.");
            }
            if (!Backend.text(terms, "use_ver").equals(call.param("useVer")) || !Backend.text(terms, "priv_ver").equals(call.param("privVer"))) {
                return Backend.error("J02", "약관에 동의해 주세요.");
            }
            if (schCd == null || !schCd.equals("00") && backend.find("schools", "schCd", schCd) == null) {
                return Backend.error("J04", "학교 정보가 올바르지 않습니다.");
            }
            JsonObject member = new JsonObject();
            int idx = backend.array("members").size() + 1;
            member.addProperty("idx", "" + idx);
            member.addProperty("id", id);
            member.addProperty("pwd", call.param("pwd"));
            member.addProperty("name", Backend.decrypt(call.param("name")));
            String phone = call.param("phoneNo");
            member.addProperty("phoneNo", phone.isEmpty() ? "" : Backend.decrypt(phone));
            member.addProperty("payYn", "N");
            member.addProperty("code", String.format("ST%04d", idx));
            member.addProperty("type", call.param("type"));
            member.addProperty("regist_dttm", LocalDate.now().toString());
            member.addProperty("schCd", schCd);
            member.addProperty("schGrade", call.param("schGrade"));
            backend.array("members").add(member);
            return Backend.ok().put("id", id).json;
        });
        backend.route("/join/update/pwd", false, call -> {
            JsonObject member = backend.member(call.param("idx"));
            if (member == null || Backend.text(member, "pwToken").isEmpty() || !Backend.text(member, "pwToken").equals(call.param("pwToken"))) {
                return Backend.error("P01", "본인인증 정보가 올바르지 않습니다.");
            }
            member.addProperty("pwd", call.param("pwd"));
            member.remove("pwToken");
            return Backend.ok().json;
        });
        backend.raw("/join/auth/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> form = Backend.form(query == null ? "" : query);
            if (form.get("name") == null) {
                Backend.send(exchange, 200, "text/html; charset=utf-8", PAGE);
                return;
            }
            String kind = exchange.getRequestURI().getPath().substring("/join/auth/".length());
            Backend.send(exchange, 200, "application/json; charset=utf-8", identify(backend, kind, form).toString());
        });
    }

    /** The identity check: the member with this name and phone number, as the page reports it. */
    public static JsonObject identify(Backend backend, String kind, Map<String, String> form) {
        String name = form.get("name");
        String phone = form.getOrDefault("phoneNo", "").replaceAll("[^0-9]", "");
        if (kind.equals("member") && form.containsKey("id")) {
            // A signed-in member's new phone number; the id arrives encrypted and not URL-encoded.
            JsonObject member = backend.find("members", "id", String.valueOf(Backend.decrypt(form.get("id").replace(' ', '+'))));
            if (member == null || !Backend.text(member, "name").equals(name)) {
                return Backend.error("01", "회원 정보와 일치하지 않습니다.");
            }
            member.addProperty("phoneNo", phone);
            return AuthRoutes.memberJson(backend, member, Backend.ok()).json;
        }
        JsonObject found = null;
        for (JsonElement e : backend.array("members")) {
            JsonObject m = e.getAsJsonObject();
            if (Backend.text(m, "name").equals(name) && Backend.text(m, "phoneNo").equals(phone)) {
                found = m;
            }
        }
        if (kind.equals("findId") || kind.equals("findPw")) {
            if (found == null) {
                return Backend.error("01", "일치하는 회원 정보가 없습니다.");
            }
            Backend.Answer answer = AuthRoutes.memberJson(backend, found, Backend.ok());
            if (kind.equals("findPw")) {
                String token = UUID.randomUUID().toString();
                found.addProperty("pwToken", token);
                answer.put("pwToken", token);
            }
            return answer.json;
        }
        if (kind.equals("member") && found != null) {
            return Backend.error("01", "이미 가입된 회원입니다.");
        }
        return Backend.ok().put("name", Backend.encrypt(name)).put("phoneNo", Backend.encrypt(phone)).json;
    }
}
