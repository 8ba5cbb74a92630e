/*
 * Adds the sign-in path, which decrypts the id, compares the sent pwd with the stored hash and
 * issues tokens with the member's type. It also adds the member-info path, answered by memberJson,
 * where hasClass looks for an F relation.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sign-in paths of the backend stand-in: the token for an id and password, and the member's own
 * information. The refresh of tokens is in Backend.
 */
public class AuthRoutes {
    public static void register(Backend backend) {
        backend.route("/auth/token", false, call -> {
            String id = Backend.decrypt(call.param("id"));
            JsonObject member = id == null ? null : backend.find("members", "id", id);
            if (member == null || !Backend.text(member, "pwd").equals(call.param("pwd"))) {
                return Backend.error("01", "아이디 또는 비밀번호가 일치하지 않습니다.");
            }
            return backend.issueTokens(Backend.text(member, "idx")).put("member_flag", Backend.text(member, "type")).json;
        });
        backend.route("/my/info/ws", true, call -> memberJson(backend, call.member, Backend.ok()).json);
    }

    /** The member as the app reads it: id, name and phone encrypted, the school spelled out. */
    public static Backend.Answer memberJson(Backend backend, JsonObject m, Backend.Answer answer) {
        answer.put("idx", Backend.text(m, "idx"))
                .put("id", Backend.encrypt(Backend.text(m, "id")))
                .put("name", Backend.encrypt(Backend.text(m, "name")))
                .put("phoneNo", Backend.encrypt(Backend.text(m, "phoneNo")));
        for (String field : new String[]{"gender", "payYn", "useEDate", "minorYn", "code", "type", "regist_dttm", "schCd", "schGrade"}) {
            answer.put(field, Backend.text(m, field));
        }
        JsonObject school = backend.find("schools", "schCd", Backend.text(m, "schCd"));
        answer.put("schoolName", school == null ? "" : Backend.text(school, "schoolName"))
                .put("schType", school == null ? "" : Backend.text(school, "schType"))
                .put("hasClass", hasClass(backend, Backend.text(m, "idx")) ? "Y" : "N");
        return answer;
    }

    /** A member has a class once a teacher approved the member's request. */
    public static boolean hasClass(Backend backend, String memberIdx) {
        for (JsonElement e : backend.array("relations")) {
            JsonObject relation = e.getAsJsonObject();
            if (Backend.text(relation, "memIdx").equals(memberIdx) && Backend.text(relation, "confirm").equals("F")) {
                return true;
            }
        }
        return false;
    }
}
